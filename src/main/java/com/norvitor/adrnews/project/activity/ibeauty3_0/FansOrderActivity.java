/*
 * Lists a fan's orders in four tabs, each a FragmentFansOrder created with its index "0" to "3",
 * with a search box that sends its text only to the selected tab. The inner adapter keeps its
 * fragments and titles in the activity's lists, so the order of the addFlag calls fixes each tab's
 * position and the positions the search switch expects. setRewardText fills the two totals on the
 * page, and the header button forwards those totals plus textStr to RewardIntroduceActivity.
 * onCreate calls initView before initData because setTabAttr uses the pager and tab views that
 * initView finds.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommAppCompatActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FansOrderActivity extends CommAppCompatActivity {

    private SwipyRefreshLayout mSwipeRefreshLayout;
    private EditText searchEdit;
    private Button go;
    /**
     * Public and not assigned in this class; the header button opens the explanation page only
     * once it holds non-empty text.
     */
    public String textStr;
    private TabLayout myTabLayout;
    private ViewPager myViewPager;
    private TextView rewardAll, fansAmount;
    /**
     * Reached by the search button; instantiateItem reassigns them to the fragments the pager
     * actually shows.
     */
    private FragmentFansOrder fragmentOne, fragmentTwo, fragmentThree, fragmentFour;
    /**
     * Filled by addFlag; index i in mFragmentList and mTitleList describes tab i.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<View> mViewList = new ArrayList<>();//TabLayout数据源
    private List<String> mTitleList = new ArrayList<>();//TabLayout的Title
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_order);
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
        headText.setText("粉丝订单");

        TextView rightButton = (TextView) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("积分说明");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!textStr.isEmpty()){
                    Intent intent = new Intent(FansOrderActivity.this, RewardIntroduceActivity.class);
                    // Sends whatever the totals currently display, as last set through
                    // setRewardText or by the layout.
                    intent.putExtra("rewardAll", rewardAll.getText().toString());
                    intent.putExtra("fansAmount", fansAmount.getText().toString());
                    intent.putExtra("textStr", textStr);
                    startActivity(intent);
                }
            }
        });
    }

    public void initView() {
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        go = (Button) findViewById(R.id.go);
            myTabLayout = (TabLayout) findViewById(R.id.myTablayout);
            myViewPager = (ViewPager) findViewById(R.id.myViewPager);
        rewardAll = (TextView) findViewById(R.id.rewardAll);
        fansAmount = (TextView) findViewById(R.id.fansAmount);
    }

    /**
     * Public so other code can update the totals; the header button reads them back as text when
     * it is tapped.
     */
    public void setRewardText(String rewardAll, String fansAmount){
        this.rewardAll.setText(rewardAll);
        this.fansAmount.setText(fansAmount);
    }

    public void initData() {
        setTabAttr();
    }
    public void initEvent() {
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and searches nothing; otherwise, e.g. with tab 2
                // selected, only fragmentThree.searchOrder runs with the text.
                if(!searchEdit.getText().toString().isEmpty()){
                    Log.e("TAB", "" + myTabLayout.getSelectedTabPosition());
                    // A position outside 0 to 3, such as -1 when no tab is selected, matches no
                    // case and searches nothing.
                    switch (myTabLayout.getSelectedTabPosition()) {
                        case 0:
                            fragmentOne.searchOrder(searchEdit.getText().toString());
                            break;
                        case 1:
                            fragmentTwo.searchOrder(searchEdit.getText().toString());
                            break;
                        case 2:
                            fragmentThree.searchOrder(searchEdit.getText().toString());
                            break;
                        case 3:
                            fragmentFour.searchOrder(searchEdit.getText().toString());
                            break;
                    }
                }else{
                    Toast.makeText(FansOrderActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    // 设置tabLayout相关属性  ViewPager  Tab加载fragment
    private void setTabAttr() {
        // The argument is the tab index as text, matching the order of the addFlag calls below.
        fragmentOne = FragmentFansOrder.newInstance("0");
        fragmentTwo = FragmentFansOrder.newInstance("1");
        fragmentThree = FragmentFansOrder.newInstance("2");
        fragmentFour = FragmentFansOrder.newInstance("3");

        TextView textView1 = new TextView(FansOrderActivity.this);
        textView1.setText("全部");
        TextView textView2 = new TextView(FansOrderActivity.this);
        textView2.setText("未结算");
        TextView textView3 = new TextView(FansOrderActivity.this);
        textView3.setText("已退款");
        TextView textView4 = new TextView(FansOrderActivity.this);
        textView4.setText("已结算");

        // Tablayout 加载viewpager;
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFlag(fragmentOne, textView1, "全部");
        adapter.addFlag(fragmentTwo, textView2, "未结算");
        adapter.addFlag(fragmentThree, textView3, "已退款");
        adapter.addFlag(fragmentFour, textView4, "已结算");
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so the tab labels
        // come from mTitleList.
        myViewPager.setAdapter(adapter);
        myTabLayout.setupWithViewPager(myViewPager);


    }
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Indexes mFragmentList; the pager calls this only when its FragmentManager has no
            // fragment for that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments are reused by the pager, so keep the fields pointing at them.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Positions follow the addFlag order, so each case keeps searchOrder aimed at the
            // fragment on screen rather than one made in setTabAttr that the pager never attached.
            switch (position) {
                case 0:
                    fragmentOne = (FragmentFansOrder) fragment;
                    break;
                case 1:
                    fragmentTwo = (FragmentFansOrder) fragment;
                    break;
                case 2:
                    fragmentThree = (FragmentFansOrder) fragment;
                    break;
                case 3:
                    fragmentFour = (FragmentFansOrder) fragment;
                    break;
            }
            return fragment;
        }

        /**
         * Appends one page, putting the fragment, its tab view and its title at the same index in
         * the three lists; setTabAttr makes all four calls before setAdapter, so the pager sees
         * every page at once.
         */
        public void addFlag(Fragment fragment, TextView title, String s) {
            mFragmentList.add(fragment);
            mViewList.add(title);
            title.setText(s);
            mTitleList.add(s);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);

        }
    }
}
