/*
 * Shows the user's stored videos in a pull-to-refresh list that grows page by page. Tapping a
 * video opens its detail screen with a SeriesItemData copied from the tapped item. initView finds
 * the views, initData builds the REST interface, list, adapter, request and progress dialog, and
 * initEvent wires the listeners and starts the first load, so it relies on both. fetchVideoStore
 * pages through one shared request, setting its start index from how many items are held and
 * appending each reply. setData empties the list and loads through fetchVideoStore2 with a request
 * supplied by the caller.
 */
package com.norvitor.adrnews.store.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.main.article.data.SeriesItemData;
import com.norvitor.adrnews.store.adapter.VideoAdapter;
import com.norvitor.adrnews.store.data.HotVideoItemData;
import com.norvitor.adrnews.store.data.SortRulesItem;
import com.norvitor.adrnews.store.data.VideoStoreListRequestData;
import com.norvitor.adrnews.store.data.VideoStoreListResponseData;
import com.norvitor.adrnews.store.net.StoreNetInterface;
import com.norvitor.adrnews.video.VideoDetailActivity;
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

public class VideoStoreFragment extends CommFragment {
    private PullToRefreshListView videoStoreListView;
    private StoreNetInterface storeNetInterface;
    /**
     * Only grows by appending. Its size is the next start index in fetchVideoStore, so changing it
     * anywhere else shifts paging.
     */
    private List<HotVideoItemData> list;
    private VideoAdapter adapter;
    private TextView back_search;
    private ViewGroup none_data;
    private View mView;
    /**
     * One request reused for every paged load. fetchVideoStore rewrites its start index before
     * each send.
     */
    private VideoStoreListRequestData request;
    private NorviTorProgressDialog progress;

    @Override
    public void initView() {
        // Views are found only before the fragment is prepared. A repeat call keeps the first
        // references.
        if (!isPrepared) {
            mView = setCommContentView(R.layout.fragment_store_video);
            videoStoreListView = (PullToRefreshListView) mView.findViewById(R.id.listViewVideo);// 获取到ListView对象
            none_data = (RelativeLayout) mView.findViewById(R.id.none_data);
            back_search = (TextView) mView.findViewById(R.id.back_search);
            ListView mListView = videoStoreListView.getRefreshableView();
        }
    }


    @Override
    public void initViewSpec() {
    }

    @Override
    public void initData() {
        storeNetInterface = new CommRestAdapter<StoreNetInterface>(getmActivity(),
                HttpHelper.loadBaseHttpUrl(getmActivity()), StoreNetInterface.class).create();
        list = new ArrayList<HotVideoItemData>();
        adapter = new VideoAdapter(getmActivity(), list);
        List<SortRulesItem> ruleList = new ArrayList<SortRulesItem>();
        ruleList.add(new SortRulesItem("publishTime", "1"));
        // Starts at index 0 and carries the user id from the stored account info.
        request = new VideoStoreListRequestData(0, 10, AccountHelper.getUserInfo(getmActivity()).getcId(), 0l);
        progress = new NorviTorProgressDialog(getmActivity());
    }

    @Override
    public void initEvent() {
        // A pull from the bottom loads the next page. A reply with hasMore false sets DISABLED,
        // which ends paging for this view, as no code here turns it back on.
        videoStoreListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 上拉刷新
        videoStoreListView.setScrollingWhileRefreshingEnabled(true);
        videoStoreListView.setAdapter(adapter);
        videoStoreListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Always uses the shared field request, even after setData has loaded with a
                // different one.
                fetchVideoStore(request);
            }
        });
        back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the shared request. fetchVideoStore itself shows the list again and
                // hides the empty-state view.
                fetchVideoStore(request);
            }
        });
        videoStoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                      @Override
                                                      public void onItemClick(AdapterView<?> parent,
                                                                              View view, int position,
                                                                              long id) {
                                                          // The detail screen gets a SeriesItemData built
                                                          // field by field from item position - 1: tapping
                                                          // position 3 copies list.get(2).
                                                          Intent intent = new Intent(getmActivity(),
                                                                  VideoDetailActivity.class);
                                                          intent.setFlags(100);
                                                          SeriesItemData data = new SeriesItemData();
                                                          data.setId(list.get(position - 1)
                                                                  .getcSeriesId());
                                                          data.setAgreeFlag(list.get(position - 1)
                                                                  .getAgreeFlag());
                                                          // The favorites flag is set to 1 for every item
                                                          // rather than copied from the item.
                                                          data.setFavoritesFlag(1);
                                                          data.setcTitle(list.get(position - 1)
                                                                  .getcTitle());
                                                          data.setcContent(list.get(position - 1)
                                                                  .getcContent());
                                                          data.setcClickcount(list
                                                                  .get(position - 1)
                                                                  .getcClickcount());
                                                          data.setcReplycount(list
                                                                  .get(position - 1)
                                                                  .getcReplycount());
                                                          // The doctor id is boxed into a Long before it is
                                                          // set.
                                                          data.setcDoctorid(new Long(list.get(
                                                                  position - 1).getcDoctorid()));
                                                          data.setcTime(list.get(position - 1)
                                                                  .getcTime());
                                                          data.setcId(list.get(position - 1)
                                                                  .getcId());
                                                          data.setcSummary(list.get(position - 1)
                                                                  .getcSummary());
                                                          // The detail screen receives the built item under
                                                          // the key "Data".
                                                          intent.putExtra("Data", data);
                                                          startActivity(intent);
                                                      }
                                                  }

        );
        // The first page loads as soon as the listeners are wired.
        fetchVideoStore(request);
    }

    /**
     * Loads the next page and appends it. The start index has to be recomputed on every call
     * because the same request object is reused.
     */
    private void fetchVideoStore(VideoStoreListRequestData request) {
        // An empty list starts at index 0. Otherwise the start is the size. With 10 items
        // loaded, the next request starts at 10.
        if (list.size() < 1) {
            request.setStartIdx(0);
        } else {
            request.setStartIdx(list.size());
        }
        // Shown and made cancelable before sending, and dismissed in either callback.
        progress.show();
        progress.setCancelable(true);
        // The list is shown and the empty-state view hidden before the request. This way a retry
        // from back_search clears an earlier empty state, and an empty reply can set it again.
        videoStoreListView.setVisibility(View.VISIBLE);
        none_data.setVisibility(View.GONE);
        // Sent with the id_storeArticleList string as its identifier.
        storeNetInterface.getVideoStoreList(new JsonHttpEntity<VideoStoreListRequestData>(getActivity(),
                        getActivity().getString(R.string.id_storeArticleList), request, false),
                new CommCallback<VideoStoreListResponseData>(getActivity(), VideoStoreListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          VideoStoreListResponseData oRet) {
                        if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                            // Appends rather than replaces, so pages add up: 10 held plus 10
                            // returned gives 20, and the next request starts at 20.
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                            videoStoreListView.onRefreshComplete();
                            // Once the server reports no more items, further pulls are switched
                            // off.
                            if (!oRet.isHasMore()) {
                                videoStoreListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // response carried no items
                            if (list.isEmpty()) {
                                // The empty-state view appears only if nothing is held. An empty
                                // later page keeps the loaded items.
                                videoStoreListView.setVisibility(View.GONE);
                                none_data.setVisibility(View.VISIBLE);
                            }
                            // Ends the pull animation on the empty branch too, as the data branch
                            // does above.
                            videoStoreListView.onRefreshComplete();
                        }
                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader,
                                          Throwable t, RetrofitError retrofitError) {
                        // Failure leaves the list, and so the start index, unchanged, so the next
                        // pull asks for the same page again.
                        videoStoreListView.onRefreshComplete();
                        progress.dismiss();
                    }
                });
    }

    /**
     * Loads with the caller's request exactly as given: its start index is not touched and
     * "getItemInfo" is sent as the identifier. Replies are appended like in fetchVideoStore.
     */
    private void fetchVideoStore2(VideoStoreListRequestData request) {
        progress.show();
        progress.setCancelable(true);
        videoStoreListView.setVisibility(View.VISIBLE);
        none_data.setVisibility(View.GONE);
        storeNetInterface.getVideoStoreList(new JsonHttpEntity<VideoStoreListRequestData>(getActivity(),
                        "getItemInfo", request, false),
                new CommCallback<VideoStoreListResponseData>(getActivity(), VideoStoreListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          VideoStoreListResponseData oRet) {
                        if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                            // Appends to the list that setData has just emptied, so in effect this
                            // reply replaces the old items.
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                            videoStoreListView.onRefreshComplete();
                            if (!oRet.isHasMore()) {
                                videoStoreListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // response carried no items
                            if (list.isEmpty()) {
                                // The empty-state view appears only if the list is still empty,
                                // which after setData is always the case on an empty reply.
                                videoStoreListView.setVisibility(View.GONE);
                                none_data.setVisibility(View.VISIBLE);
                            }
                        }
                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader,
                                          Throwable t, RetrofitError retrofitError) {
                        // Only the refresh indicator and the dialog are reset. The cleared list
                        // stays empty.
                        videoStoreListView.onRefreshComplete();
                        progress.dismiss();
                    }

                });
    }

    @Override
    public <T> void setData(T obj) {
        // Calls made before the fragment is prepared are ignored.
        if (isPrepared) {
            list.removeAll(list);
            adapter.notifyDataSetChanged();
            // Throws ClassCastException if obj is not a VideoStoreListRequestData. Later pulls go
            // back to the field request, starting at the size this load leaves.
            fetchVideoStore2((VideoStoreListRequestData) obj);
        }
    }

}
