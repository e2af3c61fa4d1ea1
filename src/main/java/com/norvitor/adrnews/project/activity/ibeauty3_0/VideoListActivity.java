package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommFragmentActivity;
import com.norvitor.adrnews.project.data.CalssifyBean;
import com.norvitor.adrnews.project.db.UserIdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表：每个视频分类（启动时存入数据库的 CalssifyBean）一页 FragmentVideo。
 */
public class VideoListActivity extends CommFragmentActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<CalssifyBean> classifyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_list);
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
        headText.setText("视频");
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_view);
    }

    @Override
    public void initData() {
        classifyList = UserIdHelper.getInstance(this).queryClassifyAll();
        if (classifyList == null) {
            classifyList = new ArrayList<CalssifyBean>();
        }
    }

    @Override
    public void initEvent() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FragmentVideo.newInstance(classifyList.get(position));
            }

            @Override
            public int getCount() {
                return classifyList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return classifyList.get(position).getName();
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
