/*
 * Lists the stored messages of one fixed chat conversation, and offers a header button that opens
 * the label list screen to create a new group message. onCreate fetches the conversation from the
 * chat SDK, creating it if absent through the true flag. It then hands the shared messages list to
 * the adapter. Each onResume calls refreshMsg, which refills that same list object in place and
 * tells the adapter to redraw. Because of this, the list must never be reassigned.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.InquiryLabelListActivity;
import com.norvitor.adrnews.project.adapter.EaseGroupMessageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description : 群发界面
 */
public class GroupMsgActivity extends Activity {
    private EaseGroupMessageAdapter adapter;
    private EMConversation conversation;
    private ListView groupList;
    /**
     * The adapter holds this same instance, so refreshMsg clears and refills it rather than
     * replacing it.
     */
    List<EMMessage> messages = new ArrayList<EMMessage>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_msg);
        // This is a fixed conversation id, so every instance of this screen shows the same
        // conversation.
        String customMsg = "123456789oooooooooooooooo";
        // 获取此次会话对象，通过这个对象可以从 db 获取到某次会话记录，也可以用来控制未读状况
        //可传username或groupid
        conversation = EMClient.getInstance().chatManager().getConversation(customMsg, EaseCommonUtils.getConversationType(1), true);
        // The adapter is built before any messages are loaded, so the list stays empty until the
        // first onResume.
        adapter = new EaseGroupMessageAdapter(this, messages);
        initHeadBar();
        groupList = (ListView) findViewById(R.id.groupList);
        groupList.setAdapter(adapter);
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupMsgActivity.this.finish();
            }
        });
        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("群发");
        TextView rightButton = (TextView) findViewById(R.id.right_btn);
        // Visibility is not set here, unlike the send-text screen, so it is left to the layout.
        rightButton.setText("新建群发");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupMsgActivity.this, InquiryLabelListActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume refreshes the list each time the user returns, for example
        // after the label list screen closes.
        refreshMsg();
    }

    private void refreshMsg() {
        // Clearing first keeps repeated resumes from duplicating entries.
        messages.clear();
        /* 取最后一条消息，再从 db 获取它之前的 pagesize 条消息 */
        EMMessage lastMessage = conversation.getLastMessage();
        // With no stored messages the list stays empty, and the adapter still redraws so that old
        // rows disappear.
        if (lastMessage != null) {
            messages.add(lastMessage);
            // This loads up to 100 messages before the last one, using its id as the anchor. For
            // example, with 150 stored messages, 100 come back and at most 101 entries are shown.
            List<EMMessage> listMsg = conversation.loadMoreMsgFromDB(messages.get(0).getMsgId(), 100);
            //加载时,将list颠倒
            Collections.reverse(listMsg);
            // The last message stays first, followed by the loaded batch in reversed order.
            messages.addAll(listMsg);
        }
        adapter.notifyDataSetChanged();
    }
}
