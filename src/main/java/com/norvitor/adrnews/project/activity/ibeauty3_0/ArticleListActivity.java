/*
 * Shows one tab per article category stored in the local database, and each tab holds a
 * FragmentArticle built from its category. initData loads the category list, then initEvent builds
 * the pager adapter on that list and binds the tab strip, so initEvent must run after initData.
 * The header's search button opens SearchActivity with launch flags 837.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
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
import com.norvitor.adrnews.project.data.CalssifyNewBean;
import com.norvitor.adrnews.project.db.UserIdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表：每个新分类（启动时存入数据库的 CalssifyNewBean）一页 FragmentArticle；右上角搜索按标签找文章。
 */
public class ArticleListActivity extends CommFragmentActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Backs the pager: its size is the tab count, and each entry gives one page's fragment and
     * title.
     */
    private List<CalssifyNewBean> classifyList;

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
        headText.setText("文章");
        View search = findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchActivity opens the article results for the flags 837
                Intent intent = new Intent(ArticleListActivity.this, SearchActivity.class);
                intent.setFlags(837);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_view);
    }

    @Override
    public void initData() {
        classifyList = UserIdHelper.getInstance(this).queryClassifyNewAll();
        // A null result becomes an empty list, so getCount returns 0 and the screen shows no tabs
        // instead of failing.
        if (classifyList == null) {
            classifyList = new ArrayList<CalssifyNewBean>();
        }
    }

    @Override
    public void initEvent() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager holds no
                // fragment for that position, so each page's category is read when its fragment is
                // first made.
                return FragmentArticle.newInstance(classifyList.get(position));
            }

            @Override
            public int getCount() {
                return classifyList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The category name becomes the tab text through setupWithViewPager below.
                return classifyList.get(position).getName();
            }
        });
        // setupWithViewPager builds the tabs from getCount and getPageTitle, so it must run after
        // the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }
}
