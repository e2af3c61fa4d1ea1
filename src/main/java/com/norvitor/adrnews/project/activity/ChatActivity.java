/*
 * Sets the chat layout, then adds a ChatFragment to R.id.container only on a fresh start; initData
 * and initEvent do nothing.
 */
package com.norvitor.adrnews.project.activity;

import android.os.Bundle;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommFragmentActivity;
import com.norvitor.adrnews.project.activity.easeui.ChatFragment;

/**
 * 聊天界面：放ChatFragment，启动的extras（"userId"：对方的环信用户名）即是它的参数
 * The launch flags are kept as they came (1110 marks a chat opened from the patient's page).
 */
public class ChatActivity extends CommFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // 重建时FragmentManager已恢复了原来的ChatFragment
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            ChatFragment chatFragment = new ChatFragment();
            // The intent's Bundle is passed as it is, so every extra the caller set reaches the
            // fragment under the same key.
            chatFragment.setArguments(getIntent().getExtras());
            // commit only schedules the transaction, so the fragment is attached after this method
            // returns, not during it.
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
