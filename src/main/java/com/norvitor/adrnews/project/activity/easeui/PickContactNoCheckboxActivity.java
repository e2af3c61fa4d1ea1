/*
 * Lists every contact from the contact map and lets the user pick one with a single tap. initData
 * copies the map's values into the list behind the adapter, and initEvent sends each tap to
 * onListItemClick. By default, onListItemClick returns the tapped contact's chat username under
 * "username" with RESULT_OK and closes the screen. Subclasses reuse the protected list and adapter
 * and replace only the tap handling.
 */
package com.norvitor.adrnews.project.activity.easeui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择一个联系人（无勾选框）：点击即选中，默认把他的环信用户名（"username"）作为结果返回
 * Subclasses override onListItemClick to act on the picked contact themselves.
 */
public class PickContactNoCheckboxActivity extends CommActivity {

    protected ListView listView;
    /**
     * Shared with subclasses so their onListItemClick can look up the tapped contact by position.
     */
    protected ArrayAdapter<EaseUser> contactAdapter;
    private List<EaseUser> contactList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_treatplan_system);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("选择联系人");
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        // Row order follows the contact map's iteration order, and an empty map gives an empty
        // list with nothing to tap.
        contactList = new ArrayList<EaseUser>(DemoHelper.getInstance().getContactList().values());
        // 每行显示联系人的昵称（EaseUser.toString）
        contactAdapter = new ArrayAdapter<EaseUser>(this, android.R.layout.simple_list_item_1, contactList);
        listView.setAdapter(contactAdapter);
    }

    @Override
    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes contactAdapter directly, so adding header views to the list
                // would shift it off by their count.
                onListItemClick(position);
            }
        });
    }

    protected void onListItemClick(int position) {
        // The caller reads the picked contact from the "username" extra; backing out instead
        // leaves the default canceled result.
        setResult(RESULT_OK, new Intent().putExtra("username", contactAdapter.getItem(position).getUsername()));
        finish();
    }
}
