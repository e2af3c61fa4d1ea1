/*
 * Hosts the contact-list fragment and decides once, at startup, whether to show the normal header
 * or an empty-state cover. The cover is chosen only when there are no chat conversations and no
 * contacts.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommFragmentActivity;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.activity.EaseInterrogationActivity_contactList;
import com.norvitor.adrnews.project.activity.MyCodeActivity;

import java.util.Map;

/**
 * 通讯录
 */
public class InquiryContactsActivity extends CommFragmentActivity {

    private TextView headText;

    private View back;

    private View head;

    private ImageView back_image;

    private View none_layout;

    private View none_2d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_inquiry);
        EaseInterrogationActivity_contactList fragment = new EaseInterrogationActivity_contactList();
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when the container is still empty; the instance built above is otherwise
        // discarded.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        // The views have to be bound before initEvent, because showCover reads them.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        headText = (TextView) findViewById(R.id.head_text);
        back = findViewById(R.id.back);
        none_layout = findViewById(R.id.none_layout);
        head = findViewById(R.id.head);
        back_image = (ImageView) findViewById(R.id.back_image);
        none_2d = findViewById(R.id.none_2d);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headText.setText("通讯录");
        // Runs only here, so the choice between the cover and the normal page is not redone if
        // conversations or contacts change while the screen is open.
        showCover();
    }

    /**
     * Counts the chat conversations held by the chat client and the contacts reported by
     * DemoHelper. It shows the cover only if both counts are zero. For example, zero conversations
     * and three contacts still gives the normal page.
     */
    public void showCover() {

        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        int messageCount = conversations.size();

        long contactCount = DemoHelper.getInstance().getContactCount();

        if(messageCount == 0 && contactCount == 0) {
            //显示空白页
            head.setVisibility(View.GONE);
            // The header is hidden, so the cover needs its own back image to close the screen.
            none_layout.setVisibility(View.VISIBLE);
            back_image.setVisibility(View.VISIBLE);
            back_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // On the empty cover, tapping this view opens MyCodeActivity.
            none_2d.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(InquiryContactsActivity.this, MyCodeActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            //显示正常页面
            head.setVisibility(View.VISIBLE);
            none_layout.setVisibility(View.GONE);
        }
    }
}
