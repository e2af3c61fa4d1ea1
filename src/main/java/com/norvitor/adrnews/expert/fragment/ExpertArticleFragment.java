/*
 * Shows a paged list of articles for the item passed in through setData and loads more when the
 * user pulls up at the end. setData must run before initData, because initData reads that item's
 * id into the request. initEvent uses the view built in initView and the adapter and request made
 * in initData, so both must have run first. fetchVideo takes the start index from the number of
 * items already held. Each successful page is appended to the same list the adapter reads, and
 * tapping a row opens the article detail screen with that article's content.
 */
package com.norvitor.adrnews.expert.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.expert.adapter.ArticleAdapter;
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.article.data.ArticleListResponseData;
import com.norvitor.adrnews.main.data.DrItemData;
import com.norvitor.adrnews.main.data.HotArticleRequestData;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ExpertArticleFragment extends CommFragment {
    private View mView;
    private DrItemData input;

    private PullToRefreshListView listViewVideo;
    private ArticleAdapter adapter;
    private HotArticleRequestData request;
    private HotNetInterface hotNetInterface;
    private List<ArticleListItemData> list;
    /**
     * Number of items asked for per page; fetchVideo writes it into the request on every call.
     */
    private static final int pageSize = 15;

    @Override
    public void initView() {
        // The layout is inflated only while isPrepared is false, so the views are built once and
        // kept after that.
        if (!isPrepared) {
            mView = setCommContentView(R.layout.frament_video_recommand);
            listViewVideo = (PullToRefreshListView) mView.findViewById(R.id.listViewVideo);
            listViewVideo.getRefreshableView().setBackgroundResource(R.drawable.hot_area_bg);
        }
    }

    @Override
    public void initViewSpec() {

    }

    @Override
    public void initData() {
        hotNetInterface = new CommRestAdapter<HotNetInterface>(getmActivity(), HttpHelper.loadBaseHttpUrl(getmActivity()), HotNetInterface.class).create();
        list = new ArrayList<ArticleListItemData>();
        adapter = new ArticleAdapter(getActivity(), list);
        // The request is keyed by the id of input and sorted by the c_clickcount name given here.
        // input must already be set by setData, or this line throws NullPointerException.
        // fetchVideo resets the start index and page size before each send.
        request = new HotArticleRequestData(0L, "", 0L, input.getcId(), "c_clickcount", 0, 3, 0L, 0);
    }

    @Override
    public void initEvent() {
        // Only a pull up from the end loads more, and the pull-down handler is empty, so the list
        // never refreshes from the top.
        listViewVideo.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listViewVideo.setScrollingWhileRefreshingEnabled(true);
        listViewVideo.setAdapter(adapter);
        listViewVideo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                fetchVideo();
            }
        });

        listViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getmActivity(), ArticleDetailActivity.class);
                // position minus one indexes list, so the first article is taken to be at position
                // 1; for example, position 3 opens list item 2.
                intent.putExtra("cContent",list.get(position-1).getcContent());
                startActivity(intent);
            }
        });

        // Loads the first page once the listeners are in place; the list is still empty, so the
        // start index is 0.
        fetchVideo();
    }

    /**
     * The start index is the number of loaded items, or 0 when nothing is loaded. After 15 items
     * it is 15.
     */
    private void fetchVideo() {
        if (list.size() > 0)
            request.setStartIdx(list.size());
        else
            request.setStartIdx(0);
        request.setPageSize(pageSize);
        // request is wrapped with the id_getarticlelist string in a JsonHttpEntity. The callback
        // maps the reply to ArticleListResponseData and ends in onSuccess or onFailure. The same
        // request object is changed and reused on every call.
        hotNetInterface.getHotArticleList2(new JsonHttpEntity<HotArticleRequestData>(getActivity(), getString(R.string.id_getarticlelist), request, true), new CommCallback<ArticleListResponseData>(getActivity(), ArticleListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, ArticleListResponseData oRet) {
                        // The pull always ends. A null or empty page leaves the list and the pull
                        // mode unchanged.
                        listViewVideo.onRefreshComplete();
                        if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                            // When the server reports no more pages, pulling is switched off and
                            // nothing in this class switches it back on, so no further fetch can
                            // start.
                            if (!oRet.isHasMore()) {
                                listViewVideo.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        // A failure only ends the pull indicator. The list and the mode stay as
                        // they were, so pulling again sends the same start index.
                        listViewVideo.onRefreshComplete();
                    }
                }
        );
    }

    @Override
    public <T> void setData(T obj) {
        // The object must be a DrItemData or the cast throws ClassCastException; it is kept for
        // initData.
        input = (DrItemData) obj;
    }
}
