package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.MicroblogListResponseData;
import com.norvitor.adrnews.project.data.MicroblogNewsNumberRequestData;
import com.norvitor.adrnews.project.data.MicroblogNewsNumberResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.IBeautyUserSwitchOnClickListener;
import com.norvitor.adrnews.project.net.MicroblogListNetInterface;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 病例讨论列表Activity
 *
 */
public class MicroblogListActivity_2_0 extends SuperMicroblogActivity{

    /** 用于判断是哪个Layout,跳转到搜索界面 */
    public static final int FROM_MICROBLOG = 0x123;
    /** 搜索框Layout */
    private LinearLayout search_ll;
    /** 发微博*/
    private ImageView sendMicro;

    /**
     * Set in onCreate before any other setup; every request entity and callback in this class uses
     * it as its context.
     */
    Context context;
    ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Created in setupViewPager with tags "0", "1" and "2", the same strings that initShareList,
     * setDoRefash and onCreatedView use to pick a tab.
     */
    private TabFragment tbf1;
    private TabFragment tbf2;
    private TabFragment tbf3;

    /** 用于获取识别，区分哪个调用 */
    MicroblogListNetInterface microblogListNetInterface;

    /** 第一个fragment请求 */
    MicroblogListRequestData microblogListRequestData;
    /** 第二个fragment请求 */
    MicroblogListRequestData microblogListRequestData1;
    /** 第三个fragment请求 */
    MicroblogListRequestData microblogListRequestData2;

    /** 判断上拉刷新是否结束，防止数据重复问题 */
    private boolean isRefreshOver = true;

    private MicroblogNetInterface netInterface;
    UserIdHelper userIdHelper;

    private ImageView news;

    private AppBarLayout appBarLayout;

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    public NorviTorProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microblog_list_2_0_);
        context = this;
        // Order matters: initData creates tabLayout and the fragments, and initEvent then attaches
        // listeners to them; initView must find search_ll and sendMicro before initEvent uses
        // them.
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
        headText.setText("病例讨论吧");

        RelativeLayout re_news = (RelativeLayout) findViewById(R.id.re_news);
        re_news.setVisibility(View.VISIBLE);
        news = (ImageView) findViewById(R.id.news);
        // 为进行消息的按钮设置点击事件
        re_news.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MicroblogListActivity_2_0.this,
                        MicroblogMyNewsActivity_2_0.class);
                // The request code 125 is not checked on return. onActivityResult switches on the
                // result code only, so any result from the message screen at least rechecks the
                // red dot.
                startActivityForResult(intent, 125);
            }
        });
    }

    /**
     * 初始化组件
     */
    public void initView() {
        search_ll = (LinearLayout) findViewById(R.id.search_ll);
        sendMicro = (ImageView) findViewById(R.id.sendMicro);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        progress = new NorviTorProgressDialog(this);
        progress.show();
        // Cancelable, so the user can close the dialog with back while the first load runs.
        progress.setCancelable(true);
        userIdHelper = UserIdHelper.getInstance(this);

        microblogListNetInterface = new CommRestAdapter<MicroblogListNetInterface>(
                this, HttpHelper.loadBaseHttpUrl(this),
                MicroblogListNetInterface.class).create();

        // Each tab keeps its own request object, so one tab's offset and flag are never
        // overwritten by another tab's load.
        microblogListRequestData = new MicroblogListRequestData(0, 10, 0,
                userIdHelper.getFirstUserId());
        microblogListRequestData1 = new MicroblogListRequestData(0, 10, 0,
                userIdHelper.getFirstUserId());
        microblogListRequestData2 = new MicroblogListRequestData(0, 10, 0,
                userIdHelper.getFirstUserId());

        netInterface = new CommRestAdapter<MicroblogNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), MicroblogNetInterface.class).create();

        // Loads the first tab at once, with firstIn true so the fragment gets its list through
        // setData. The call is asynchronous, and its callback uses tbf1, which setupViewPager
        // creates on the next line.
        initShareList(true, "0",true);

        setupViewPager();
    }

    /**
     * 初始化事件
     */
    public void initEvent() {
        // The red-dot check runs here and again after every return from a started activity.
        getNewsNumber();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        viewPager.setCurrentItem(1);
                        // Tabs 1 and 2 load lazily. A request is sent whenever the tab is selected
                        // while its list is still empty, not only the first time.
                        if (tbf2.getStrList().isEmpty()) {
                            initShareList(true, "1",true);
                        }
                        break;
                    case 2:
                        viewPager.setCurrentItem(2);
                        if (tbf3.getStrList().isEmpty()) {
                            initShareList(true, "2",true);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        sendMicro.setOnClickListener(new IBeautyUserSwitchOnClickListener(
                this, 837) {

            @Override
            public void doClick(View v) {
                Intent intent = new Intent(MicroblogListActivity_2_0.this,
                        MicroblogNewSendActivity_2_0.class);
                startActivityForResult(intent, 0);
            }
        });
        search_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MicroblogListActivity_2_0.this,
                        SearchActivity_2_0.class);
                intent.setFlags(FROM_MICROBLOG);
                startActivity(intent);
            }
        });
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        tbf1 = new TabFragment();
        tbf1.setFragmentTag("0");
        tbf2 = new TabFragment();
        tbf2.setFragmentTag("1");
        tbf3 = new TabFragment();
        tbf3.setFragmentTag("2");
        adapter.addFrag(tbf1, "全部");
        adapter.addFrag(tbf2, "精华");
        adapter.addFrag(tbf3, "推荐");
        // A limit of 3 covers every page, so all three fragments stay alive. A callback for a tab
        // that is not visible can still update that tab's list and spinner.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
    }

    static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * addFrag adds fragments and titles in pairs, so one position indexes both lists.
         */
        private final List<TabFragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(TabFragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void setDoRefash(String page) {
        // Same guard as the bottom pull in onCreatedView. While a load-more request is pending,
        // further calls are ignored, so the same offset is not requested twice. Both callbacks in
        // initShareList reset the flag.
        if (isRefreshOver) {
            isRefreshOver = false;
            switch (page) {
                case "0":
                    tbf1.getSwipyRefresh().setRefreshing(true);
                    initShareList(false, "0",false);
                    break;
                case "1":
                    tbf2.getSwipyRefresh().setRefreshing(true);
                    initShareList(false, "1",false);
                    break;
                case "2":
                    tbf3.getSwipyRefresh().setRefreshing(true);
                    initShareList(false, "2",false);
                    break;
            }
        }
    }



    @Override
    public void onCreatedView(SwipyRefreshLayout swipyRefresh,final String fragmentTag) {
        swipyRefresh
                .setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(
                            SwipyRefreshLayoutDirection direction) {
                        // A top pull reloads from index 0 and neither checks nor sets
                        // isRefreshOver, so it can run while a load-more is pending.
                        if (direction == SwipyRefreshLayoutDirection.TOP) {
                            // firstIn is false here, so the new page replaces the old items
                            // through clear and addAll, not setData.
                            initShareList(true, fragmentTag,false);
                        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                            if (isRefreshOver) {
                                isRefreshOver = false;
                                switch (fragmentTag) {
                                    case "0":
                                        tbf1.getSwipyRefresh().setRefreshing(true);
                                        initShareList(false, "0",false);
                                        break;
                                    case "1":
                                        tbf2.getSwipyRefresh().setRefreshing(true);
                                        initShareList(false, "1",false);
                                        break;
                                    case "2":
                                        tbf3.getSwipyRefresh().setRefreshing(true);
                                        initShareList(false, "2",false);
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 请求网络获得医生分享列表
     *
     * @param isDelete 判断是刷新还是加载
     */
    public void initShareList(final boolean isDelete, final String flg,final boolean firstIn) {
        // flg picks the tab and its request object; any value other than "0", "1" or "2" leaves
        // this null. isDelete starts from index 0 and clears the tab's list on success. Otherwise
        // the offset is the number of items already shown: 20 loaded items give startIdx 20.
        MicroblogListRequestData myMicroblogListRequestData = null;
        switch (flg) {
            case "0":
                microblogListRequestData.setFlag("0");
                if (isDelete) {
                    microblogListRequestData.setStartIdx(0);
                    microblogListRequestData.setFlag(flg);
                } else {
                    if (tbf1.getStrList().size() < 1) {
                        microblogListRequestData.setStartIdx(0);
                    } else {
                        microblogListRequestData.setStartIdx(tbf1
                                .getStrList().size());
                    }
                }
                myMicroblogListRequestData = microblogListRequestData;
                break;
            case "1":
                microblogListRequestData1.setFlag("1");
                if (isDelete) {
                    microblogListRequestData1.setStartIdx(0);
                    microblogListRequestData1.setFlag(flg);
                } else {
                    if (tbf2.getStrList().size() < 1) {
                        microblogListRequestData1.setStartIdx(0);
                    } else {
                        microblogListRequestData1.setStartIdx(tbf2
                                .getStrList().size());
                    }
                }
                myMicroblogListRequestData = microblogListRequestData1;
                break;
            case "2":
                microblogListRequestData2.setFlag("2");
                if (isDelete) {
                    microblogListRequestData2.setStartIdx(0);
                    microblogListRequestData2.setFlag(flg);
                } else {
                    if (tbf3.getStrList().size() < 1) {
                        microblogListRequestData2.setStartIdx(0);
                    } else {
                        microblogListRequestData2.setStartIdx(tbf3
                                .getStrList().size());
                    }
                }
                myMicroblogListRequestData = microblogListRequestData2;
                break;
        }
        microblogListNetInterface.getMicroblogList(new JsonHttpEntity<MicroblogListRequestData>(context,
                        getString(R.string.id_getShareList),
                        myMicroblogListRequestData, true),
                new CommCallback<MicroblogListResponseData>(context, MicroblogListResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          MicroblogListResponseData oRet) {
                        // The list is cleared only after a successful response, so a failed
                        // refresh keeps the old items on screen.
                        if (isDelete) {
                            switch (flg) {
                                case "0":
                                    tbf1.getStrList().clear();
                                    break;
                                case "1":
                                    tbf2.getStrList().clear();
                                    break;
                                case "2":
                                    tbf3.getStrList().clear();
                                    break;
                            }
                        }
                        // firstIn hands the whole result to setData. Later loads append to the
                        // existing list and notify the adapter here.
                        if (firstIn) {
                            switch (flg) {
                                case "0":
                                    tbf1.setData(oRet.getList(), oRet.getTime());
                                    break;
                                case "1":
                                    tbf2.setData(oRet.getList(), oRet.getTime());
                                    break;
                                case "2":
                                    tbf3.setData(oRet.getList(), oRet.getTime());
                                    break;
                            }
                        } else {
                            switch (flg) {
                                case "0":
                                    tbf1.getStrList().addAll(oRet.getList());
                                    tbf1.getmAdapter().notifyDataSetChanged();
                                    break;
                                case "1":
                                    tbf2.getStrList().addAll(oRet.getList());
                                    tbf2.getmAdapter().notifyDataSetChanged();
                                    break;
                                case "2":
                                    tbf3.getStrList().addAll(oRet.getList());
                                    tbf3.getmAdapter().notifyDataSetChanged();
                                    break;
                            }
                        }
                        // The snackbar shows for any request whose response reports no more items,
                        // including a top refresh.
                        if (!oRet.isHasMore()) {
                            Snackbar.make(viewPager, "没有更多内容了", Snackbar.LENGTH_SHORT)
                                    .setAction("", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        }
                        // All three spinners stop whichever tab made the request. isRefreshOver is
                        // reset so the next bottom pull is accepted.
                        tbf1.getSwipyRefresh().setRefreshing(false);
                        tbf2.getSwipyRefresh().setRefreshing(false);
                        tbf3.getSwipyRefresh().setRefreshing(false);
                        isRefreshOver = true;
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader,
                                          Throwable t, RetrofitError retrofitError) {
                        // Failure must also reset isRefreshOver. Without this, load-more would
                        // stay blocked until the activity is recreated.
                        tbf1.getSwipyRefresh().setRefreshing(false);
                        tbf2.getSwipyRefresh().setRefreshing(false);
                        tbf3.getSwipyRefresh().setRefreshing(false);
                        isRefreshOver = true;
                    }


                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code. 3 updates an item in the visible tab.
        // 2 reloads the first tab from index 0. 4 removes an item and then updates the list from
        // the same intent. Every case, including default, rechecks the red dot.
        switch (resultCode) {
            case 3:
                // Only the tab visible on return is updated, so the change is assumed to come from
                // that tab's list.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        tbf1.updateListItemData(data);
                        break;
                    case 1:
                        tbf2.updateListItemData(data);
                        break;
                    case 2:
                        tbf3.updateListItemData(data);
                        break;
                }
                getNewsNumber();
                break;
            case 2:
                initShareList(true, "0",false);
                getNewsNumber();
                break;
            case 4:
                // A missing "position" extra falls back to 0, the first item of the visible tab.
                int position = data.getIntExtra("position", 0);
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        tbf1.getmAdapter().removeData(position);
                        break;
                    case 1:
                        tbf2.getmAdapter().removeData(position);
                        break;
                    case 2:
                        tbf3.getmAdapter().removeData(position);
                        break;
                }
                // This runs after the removal, with the same intent that carried the position.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        tbf1.updateListItemData(data);
                        break;
                    case 1:
                        tbf2.updateListItemData(data);
                        break;
                    case 2:
                        tbf3.updateListItemData(data);
                        break;
                }
                getNewsNumber();
                break;
            default:
                getNewsNumber();
                break;
        }
    }

    /*
	 * 小红点可见
	 */
    private void getNewsNumber() {
        final MicroblogNewsNumberRequestData requestData = new MicroblogNewsNumberRequestData();
        requestData.setKnowledgetype("3");
        requestData.setOperatetype("1");
        requestData.setUserid(UserIdHelper.getInstance(context).getFirstUserId());

        netInterface.getUserReferState(
                new JsonHttpEntity<MicroblogNewsNumberRequestData>(context, context
                        .getString(R.string.id_getItemInfo), requestData, true),
                new CommCallback<MicroblogNewsNumberResponseData>(context,
                        MicroblogNewsNumberResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          MicroblogNewsNumberResponseData oRet) {
                        // Any exception while reading the response is swallowed and leaves the dot
                        // as it was.
                        try {
                            // A flag above zero shows the red dot on the message button; zero or
                            // below hides it.
                            if (oRet.getFlag() > 0) {
                                news.setVisibility(View.VISIBLE);
                            } else {
                                news.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }

                    }

                    // A failed request leaves the dot unchanged.
                    @Override
                    public void onFailure(int error, JsonHttpHeader header,
                                          Throwable hasThrowable, RetrofitError re) {

                    }
                });

    }

}
