/*
 * Shows one chat group's name, member count and member list, looked up from the chat SDK's group
 * data by the "groupId" extra. onCreate binds the views first, then initData fills the header and
 * list, then initEvent wires the back button, so initData depends on the views from initView.
 * Members found in the contact map appear by nickname, and the rest by their chat username.
 */
package com.norvitor.adrnews.project.activity.easeui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群组详情：群名称和成员（联系人显示昵称，其他显示环信用户名），群id来自"groupId"
 */
public class GroupDetailsActivity extends CommActivity {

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
        // When no group matches the id, group is null and the else branch shows the not-found text
        // over an empty list.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(getIntent().getStringExtra("groupId"));
        List<String> members = new ArrayList<String>();
        if (group != null) {
            // The header counts every member; for example, a group "A" with 3 members shows
            // "A(3)".
            headText.setText(group.getGroupName() + "(" + group.getMembers().size() + ")");
            Map<String, EaseUser> contacts = DemoHelper.getInstance().getContactList();
            for (String member : group.getMembers()) {
                // Example: members u1, u2 and u3, with only u1 and u3 in the contacts, give the
                // rows nick1, u2, nick3, in member-list order.
                members.add(contacts.containsKey(member) ? contacts.get(member).getNick() : member);
            }
        } else {
            headText.setText(R.string.gorup_not_found);
        }
        // The adapter is set in both branches, so a missing group still gets an empty list rather
        // than none.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, members));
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
