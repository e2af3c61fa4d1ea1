/*
 * Lists the distinct senders of the locally stored messages of one chat room, titled with the room
 * id from the roomId extra. initData reads the conversation from the Hyphenate EMClient chat
 * manager and collects each sender id once. It then binds the ids to a plain one-line text list.
 * initEvent only wires the back button.
 */
package com.norvitor.adrnews.project.activity.easeui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室详情：聊天室id（"roomId"）和在其中发过言的人
 */
public class ChatRoomDetailsActivity extends CommActivity {

    private ListView listView;
    private TextView headText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_treatplan_system);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        headText = (TextView) findViewById(R.id.head_text);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        String roomId = getIntent().getStringExtra("roomId");
        headText.setText(roomId);
        List<String> speakers = new ArrayList<String>();
        // The last argument asks not to create the conversation, so a room with no local history
        // gives null and an empty list.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(roomId,
                EMConversation.EMConversationType.ChatRoom, false);
        if (conversation != null) {
            // Covers only the messages the conversation currently holds in memory, not the full
            // server history.
            for (EMMessage message : conversation.getAllMessages()) {
                // Keeps the first-appearance order through a linear scan of the list. For example,
                // senders A, B, A give A, B.
                if (!speakers.contains(message.getFrom())) {
                    speakers.add(message.getFrom());
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, speakers));
    }

    @Override
    public void initEvent() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
