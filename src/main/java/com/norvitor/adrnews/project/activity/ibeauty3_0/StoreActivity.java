/*
 * Shows the user's favorites list, which mixes article rows (type "0") and video rows (type "1"),
 * loaded page by page from StoreNetInterface into one list that also backs AllStoreAdapter.
 * onCreate finds the views, builds the service and request object, then initEvent starts the first
 * load. A pull from the top reloads from index 0, and a pull from the bottom appends the next page
 * starting at the current list size. The set_data flag stops a second load-more from starting
 * while one is pending, and isFirst makes getNewStore show the spinner only for the first load. A
 * tapped row opens its detail screen for a result, and onActivityResult patches that row's counts
 * using the remembered position; onRestart reloads every row currently shown.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.AnimationUtil;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ArticleDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.VideoDetailActivity_2_0;
import com.norvitor.adrnews.project.adapter.AllStoreAdapter;
import com.norvitor.adrnews.project.data.AllStoreItemData;
import com.norvitor.adrnews.project.data.AllStoreRequestData;
import com.norvitor.adrnews.project.data.AllStoreResponseData;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.net.StoreNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 收藏界面
 *
 */
public class StoreActivity extends CommActivity implements
        AbsListView.OnScrollListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_store_list_2_0);
        // Order matters: initEvent sets the adapter built in initData on the ListView found in
        // initView and sends the first request, so swapping these calls would use null fields.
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
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("我的收藏");

        View search = findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // FROM_STORE (564) travels in the intent's flags field as a caller marker;
                // TreatPlanMainActivity sends the same value to its detail screen.
                intent.setFlags(FROM_STORE);
                turnTo(SearchActivity.class, intent);

            }
        });
    }

    /**
     * 有资讯和视频两种
     */
    private List<AllStoreItemData> list;

    /**
     * Holds the same list instance as the field above, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    private AllStoreAdapter adapter;

    private SwipyRefreshLayout mSwipeRefreshLayout;

    private ListView storeListView;

    private StoreNetInterface storeNetInterface;
    private View none;

    /**
     * While true, getNewStore turns the spinner on itself; both callbacks clear it, so later loads
     * rely on the pull gesture's own spinner.
     */
    private boolean isFirst = true;// 加载过后就会变成false，

    @Override
    public void initView() {
        storeListView = (ListView) findViewById(R.id.article_listView);
        mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        // Empty-state view, shown in place of the refresh layout when a reload returns no rows.
        none = findViewById(R.id.none);
    }

    @Override
    public void initData() {
        storeNetInterface = new CommRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this), StoreNetInterface.class)
                .create();
        list = new ArrayList<>();
        adapter = new AllStoreAdapter(this, list);
        // Starts at index 0 with a page size of 10 for the first user id; getNewStore mutates this
        // same object before each request instead of building a new one.
        allStoreRequestData = new AllStoreRequestData(userIdHelper.getFirstUserId(), 0, 10);
    }

    @Override
    public void initEvent() {

        storeListView.setAdapter(adapter);
        // BOTH lets the top pull reload and the bottom pull load more; the listener tells them
        // apart by direction.
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipeRefreshLayout
                .setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {

                        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                            // 底部加载更多
                            if (set_data) {
                                // Cleared here and set again in both callbacks, so further bottom
                                // pulls are ignored until the pending page answers.
                                set_data = false;
                                getNewStore(false, false);
                            }

                        } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                            // 顶部刷新
                            mSwipeRefreshLayout
                                    .setDirection(SwipyRefreshLayoutDirection.BOTH);
                            // Reloads from index 0 with a page of 10 and replaces the rows on
                            // success.
                            getNewStore(true, false);
                        }
                    }
                });
        // Posted to the view's queue so the spinner is turned on after layout; the direct call in
        // getNewStore covers the same first load.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // First load uses doDelete true, so the result replaces the list; when offline, the list
        // is hidden and no request is sent.
        getNewStore(true, false);

        storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View childView,
                                    int position, long id) {
                // Kept for onActivityResult, which updates this row when the detail screen
                // returns.
                StoreActivity.this.position = position;
                AllStoreItemData item = list.get(position);
                // Type "0" opens an article with request code 3 and type "1" a video with code 4;
                // any other type does nothing.
                if (item.getType().equals("0")) {
                    Intent intent = new Intent(StoreActivity.this, ArticleDetailActivity_2_0.class);
                    // Only id, click count and agree count are copied; the row index travels as
                    // "list_num".
                    ArticleListItemData itemData = new ArticleListItemData();
                    itemData.setcId(item.getId());
                    itemData.setcClickcount(item.getClickCount());
                    itemData.setAgreecount(item.getAgreeCount());
                    intent.putExtra("article", itemData);
                    intent.putExtra("list_num", position);
                    startActivityForResult(intent, 3);
                } else if (item.getType().equals("1")) {
                    Intent intent = new Intent(StoreActivity.this, VideoDetailActivity_2_0.class);
                    intent.setFlags(100);
                    SeriesItemData seriesItemData = new SeriesItemData();
                    seriesItemData.setId(item.getSeriesId());
                    seriesItemData.setAgreeFlag(item.getAgreeFlag());
                    // Favorites flag is set to 1 for every video opened here rather than taken
                    // from the item.
                    seriesItemData.setFavoritesFlag(1);
                    seriesItemData.setcTitle(item.getTitle());
                    seriesItemData.setcClickcount(item.getClickCount());
                    seriesItemData.setcId(item.getId());
                    seriesItemData.setFlag(item.getFlag());
                    seriesItemData.setcSummary(item.getSummary());
                    seriesItemData.setcDoctorid(item.getcDoctorid());
                    // The item's preview text is passed as the content field.
                    seriesItemData.setcContent(item.getcPreview());
                    seriesItemData.setcImage(item.getImage());
                    seriesItemData.setSeriesname(item.getSeriesname());
                    seriesItemData.setRemark(item.getRemark());
                    intent.putExtra("Data", seriesItemData);
                    intent.putExtra("list_num", position);
                    startActivityForResult(intent, 4);
                }
            }
        });
    }

    /**
     * 收藏列表的请求参数
     */
    private AllStoreRequestData allStoreRequestData;

    private boolean set_data = true;// 默认是true，加载更多时变成false，在回调中再次变成true

    /**
     * 获取收藏列表
     *
     * @param doDelete true执行删除逻辑
     */
    private void getNewStore(final boolean doDelete, final boolean ifRestart) {
        // The offline check only guards reloads (doDelete true); a load-more is sent even without
        // a network and relies on its failure callback to reset set_data.
        if (doDelete && !NetUtils.getNetState(this)) {
            storeListView.setVisibility(View.GONE);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            storeListView.setVisibility(View.VISIBLE);
            if (isFirst)
                mSwipeRefreshLayout.setRefreshing(true);

            // Both size branches set the same values, so a reload always starts with index 0 and a
            // page of 10.
            if (doDelete) {
                if (list.size() < 1) {
                    allStoreRequestData.setStartIdx(0);
                    allStoreRequestData.setPageSize(10);
                } else {
                    allStoreRequestData.setStartIdx(0);
                    allStoreRequestData.setPageSize(10);
                }
                // On return from another screen with rows present, one request covers every row
                // already loaded, e.g. 23 rows from three pages reload as startIdx 0, pageSize 23.
                if (ifRestart && !list.isEmpty()) {
                    allStoreRequestData.setStartIdx(0);
                    allStoreRequestData.setPageSize(list.size());
                }
            } else {
                // Load-more continues from the current size: with 20 rows the request asks for
                // startIdx 20, pageSize 10.
                allStoreRequestData.setStartIdx(list.size());
                allStoreRequestData.setPageSize(10);
            }

            storeNetInterface.getAllStore(new JsonHttpEntity<>(this,
                            getString(R.string.id_getSpecialInfo), allStoreRequestData, true),
                    new CommCallback<AllStoreResponseData>(this,
                            AllStoreResponseData.class) {

                        @Override
                        public void onSuccess(int statusCode,
                                              List<Header> headers,
                                              AllStoreResponseData oRet) {
                            // Reset first so the next bottom pull can load again, whatever the
                            // response holds.
                            StoreActivity.this.set_data = true;
                            mSwipeRefreshLayout.setRefreshing(false);
                            // A non-empty page updates and shows the rows; a null response or null
                            // list changes nothing, and an empty page clears rows only on a
                            // reload.
                            if (oRet != null && oRet.getList() != null
                                    && !oRet.getList().isEmpty()) {
                                // removeAll(list) empties the list in place, so the adapter's
                                // reference stays valid; load-more skips this and appends.
                                if (doDelete) {
                                    list.removeAll(list);
                                }
                                list.addAll(oRet.getList());
                                adapter.notifyDataSetChanged();
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                none.setVisibility(View.GONE);
                            } else {
                                // An empty reload means no favorites remain: clear the rows,
                                // hide the refresh layout and show the empty view.
                                if (doDelete && oRet != null && oRet.getList() != null
                                        && oRet.getList().isEmpty()) {
                                    list.removeAll(list);
                                    adapter.notifyDataSetChanged();
                                    mSwipeRefreshLayout.setVisibility(View.GONE);
                                    none.setVisibility(View.VISIBLE);
                                }
                            }
                            if (isFirst) {
                                isFirst = false;
                            }
                            // Only load-more reports the end of the data; a reload with hasMore
                            // false shows no message.
                            if (!doDelete && oRet != null && !oRet.isHasMore()) {
                                showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
                            }
                        }

                        /**
                         * 网络情况不好，服务器端出现错误
                         */
                        @Override
                        public void onFailure(int error,
                                              JsonHttpHeader header,
                                              Throwable t,
                                              RetrofitError retrofitError) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (isFirst) {
                                isFirst = false;
                            }
                            // Error code 100 goes to doNoNetwork; other errors only stop the
                            // spinner and reset the flags.
                            if (error == 100) {
                                StoreActivity.this.doNoNetwork();
                            }
                            StoreActivity.this.set_data = true;
                        }
                    });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // ifRestart true reloads all currently shown rows in a single request (see getNewStore).
        getNewStore(true, true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * toShow permits the show animation once scrolled past row 5; toHidden, set when that
     * animation ends, permits the hide animation back near the top.
     */
    private boolean toShow = true;
    private boolean toHidden = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // True once the first visible row index passes 5, e.g. row 6 at the top.
        if (firstVisibleItem > 5) {
            if (toShow) {

                toShow = false;
                AlphaAnimation alpha = AnimationUtil.getShowAlphaAnimation();
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        toHidden = true;
                    }
                });
            }

        } else {
            if (toHidden) {

                toHidden = false;
                AlphaAnimation alpha = AnimationUtil.getHiddenAlphaAnimation();
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        toShow = true;
                    }
                });

            }

        }
    }

    /**
     * Index of the last tapped row, set before a detail screen starts and read when it returns.
     */
    private int position;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            // The article screen returns deltas: share_nu is added to the agree count and replyNum
            // to the reply count, and clicks grow by one; e.g. agree 10 with share_nu 1 becomes
            // 11, and missing extras count as 0.
            int share_nu = data.getIntExtra("share_nu", 0);
            int replyNum = data.getIntExtra("replyNum", 0);
            list.get(position).setAgreeCount(
                    list.get(position).getAgreeCount() + share_nu);
            list.get(position).setcReplycount(
                    list.get(position).getcReplycount() + replyNum);
            list.get(position).setClickCount(
                    list.get(position).getClickCount() + 1);
            adapter.notifyDataSetChanged();
        }
        // Video screens only add one to the click count.
        if (requestCode == 4) {
            list.get(position).setClickCount(
                    list.get(position).getClickCount() + 1);
            adapter.notifyDataSetChanged();
        }
    }

    public static final int FROM_STORE = 564;

    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        // Retry always does a fresh first-page reload, even when the failed call was a load-more
        // or a restart reload.
        getNewStore(true, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService page statistics are paired: onPause here, onResume below.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
