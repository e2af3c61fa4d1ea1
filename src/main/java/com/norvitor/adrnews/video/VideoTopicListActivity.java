/*
 * Shows a paged, pull-to-refresh list of topic items fetched over the network, and opens
 * TopicActivity for the tapped row. onCreate calls initView, initData and initEvent in that order:
 * the view must exist before the adapter is attached, and the list and network interface must
 * exist before the first fetch in initEvent. The current number of loaded items is the paging
 * offset for fetchVideo. A pull-down empties the list so the next request starts at zero, and a
 * pull-up appends the next page. When the server reports no more items, pull-up is switched off
 * until the next pull-down.
 */
package com.norvitor.adrnews.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.main.data.TopicKcItem;
import com.norvitor.adrnews.main.data.TopicRequestData;
import com.norvitor.adrnews.main.data.TopicResponseData;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.topic.TopicActivity;
import com.norvitor.adrnews.video.adapter.VideoTopicListAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class VideoTopicListActivity extends CommActivity {
    private PullToRefreshListView listview1;
    /**
     * Backing data for the adapter; its size is the start index of the next request, so it is only
     * cleared on pull-down.
     */
    private List<TopicKcItem> list;
    private VideoTopicListAdapter listAdapter;
    private int sort;
    private HotNetInterface hotNetInterface;

    /**
     * One request object reused for every fetch; fetchVideo rewrites its start index and page size
     * before each call.
     */
    private TopicRequestData topicRequestData;
    /**
     * Items asked for per request; fetchVideo sets this on every call, so the page size of 6 set
     * in initData is replaced before any request goes out.
     */
    private static final int pageSize = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_video_topic_list);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        listview1 = (PullToRefreshListView) findViewById(R.id.listview1);
        // The background goes on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        listview1.getRefreshableView().setBackgroundResource(R.drawable.hot_area_bg);
    }

    @Override
    public void initData() {
        // 获取接口
        hotNetInterface = new CommRestAdapter<HotNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), HotNetInterface.class).create();
        list = new ArrayList<TopicKcItem>();
        listAdapter = new VideoTopicListAdapter(this, list);
        listview1.setAdapter(listAdapter);
        topicRequestData = new TopicRequestData();
        topicRequestData.setStartIdx(0);
        topicRequestData.setPageSize(6);
    }

    @Override
    public void initEvent() {
        listview1.setMode(PullToRefreshBase.Mode.BOTH);

        listview1.setScrollingWhileRefreshingEnabled(true);

        listview1.setAdapter(listAdapter);
        listview1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Emptying the list makes fetchVideo take its size-zero branch, so the reload
                // starts again at index 0.
                list.removeAll(list);// 清空数据
                listAdapter.notifyDataSetChanged();
                // Restores pull-up, which an earlier last-page response may have turned off.
                listview1.setMode(PullToRefreshBase.Mode.BOTH);
                fetchVideo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Appends the next page, starting at the current list size.
                fetchVideo();
            }
        });
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VideoTopicListActivity.this, TopicActivity.class);

                // 列表头占一个位置
                intent.putExtra("specialId", list.get(position - 1).getKcId());
                startActivity(intent);
            }
        });
        // First load: the list is still empty, so the request starts at index 0.
        fetchVideo();
    }

    private void fetchVideo() {
        // Example: after two pages of 3 items the list holds 6, so the next request starts at
        // index 6.
        if (list.size() < 1) {
            topicRequestData.setStartIdx(0);
        } else {
            topicRequestData.setStartIdx(list.size());
        }
        topicRequestData.setPageSize(pageSize);

        hotNetInterface.getTopicList(new JsonHttpEntity<TopicRequestData>(this,
                getString(R.string.id_gettopiclist), topicRequestData, true),
                new CommCallback<TopicResponseData>(this, TopicResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, TopicResponseData oRet) {
                        // The refresh indicator is stopped before the body is checked, so it also
                        // stops when the page comes back empty.
                        listview1.onRefreshComplete();
                        // A null or empty page leaves both the list and the pull mode unchanged.
                        if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                            list.addAll(oRet.getList());
                            listAdapter.notifyDataSetChanged();
                            // On the last page only pull-down stays enabled; onPullDownToRefresh
                            // sets BOTH again.
                            if (!oRet.isHasMore())
                                listview1.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }

                    @Override
                    public void onFailure(int statuscode, JsonHttpHeader jsonHttpHeader,
                            Throwable error, RetrofitError retrofitError) {
                        // On failure the list is left as it was, so the next pull retries from the
                        // same start index.
                        listview1.onRefreshComplete();
                    }
                });
    }

    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so that each visible period of this screen is reported
        // as one session.
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
