/*
 * Shows the patient education categories read from the local store as a list. onCreate sets the
 * layout, wires the back button and title, finds the list view and then binds the categories to
 * their adapter, in that order. The static instance field points at the live screen from onCreate
 * until onDestroy clears it.
 */
package com.norvitor.adrnews.project.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.adapter.EasePatienLibraryListAdapter;
import com.norvitor.adrnews.project.data.CalssifyBean;

import java.util.List;

/**
 * 患教库分类：本地缓存的分类，点击某个分类进入该分类的患教列表（EasePatienLibraryDetailList）
 */
public class EasePatienLibraryList extends CommActivity {

    /**
     * Set in onCreate so the add screen can close this one after sending.
     */
    public static EasePatienLibraryList instance = null;

    private ListView listView;
    private List<CalssifyBean> list;
    private EasePatienLibraryListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_treatplan_system);
        // Assigned before the views are built, so other screens can reach this one as soon as
        // onCreate runs.
        instance = this;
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
        headText.setText("患教库");
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        // All categories come from the inherited helper in one query. The list goes to the adapter
        // as is and is not reloaded anywhere in this class.
        list = userIdHelper.queryClassifyAll();
        adapter = new EasePatienLibraryListAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this screen, so a newer instance
        // that already replaced it stays registered.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
