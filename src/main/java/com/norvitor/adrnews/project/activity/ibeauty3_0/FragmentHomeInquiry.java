/*
 * Main-screen consultation tab. It hosts the patient conversation list as a child fragment. Each
 * time it resumes, it switches between the list's header and a placeholder whose button opens the
 * doctor's QR code page. The placeholder shows only when there are no chat conversations and no
 * contacts.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.activity.EaseInterrogationActivity_contactList;
import com.norvitor.adrnews.project.activity.MyCodeActivity;

/**
 * 问诊：医生与患者的会话（未读数、最近消息），没有会话也没有患者时显示二维码引导页
 * MainActivity refreshes the list through the fragment field when messages arrive.
 */
public class FragmentHomeInquiry extends Fragment {

    /**
     * 患者会话列表，界面建好后才有
     */
    public EaseInterrogationActivity_contactList fragment;

    /**
     * Header of the list area, hidden while the placeholder is shown.
     */
    private View head;
    private View none_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_inquiry, container, false);
        TextView headText = (TextView) rootView.findViewById(R.id.head_text);
        headText.setText("问诊");
        // 主界面的标签页，没有返回
        rootView.findViewById(R.id.back).setVisibility(View.INVISIBLE);
        head = rootView.findViewById(R.id.head);
        none_layout = rootView.findViewById(R.id.none_layout);
        rootView.findViewById(R.id.none_2d).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCodeActivity.class);
                startActivity(intent);
            }
        });
        // The list is added once; when the pager builds this view again the child manager puts
        // the same list back into the container.
        fragment = (EaseInterrogationActivity_contactList) getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new EaseInterrogationActivity_contactList();
            getChildFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking on every resume picks up conversations or contacts that were added while the
        // tab was away.
        showCover();
    }

    /**
     * 没有会话也没有患者时显示空白页，否则显示列表
     */
    private void showCover() {
        // Counts the conversations the chat SDK returns at this moment.
        int messageCount = EMClient.getInstance().chatManager().getAllConversations().size();
        long contactCount = DemoHelper.getInstance().getContactCount();
        // Both counts must be zero for the placeholder; for example, 0 conversations and 1 contact
        // still show the list.
        if (messageCount == 0 && contactCount == 0) {
            head.setVisibility(View.GONE);
            none_layout.setVisibility(View.VISIBLE);
        } else {
            head.setVisibility(View.VISIBLE);
            none_layout.setVisibility(View.GONE);
        }
    }
}
