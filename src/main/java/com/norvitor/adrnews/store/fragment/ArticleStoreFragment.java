/*
 * Shows the signed-in user's stored articles in a pull-to-refresh list and opens an article's
 * detail screen when one is tapped. initView finds the views and creates the progress dialog.
 * initData builds the REST interface, the request bodies, the backing list and the adapter.
 * initEvent then wires the listeners and starts the first load, so it needs both earlier steps to
 * have run. Two loaders, getArticleStoreAll and fetchArticleStore, each replace the shared list
 * and switch to the empty-state view when nothing has been loaded. setData reloads with a request
 * supplied by the caller, but only once the fragment is prepared.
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
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.store.adapter.ArticleListAdapter;
import com.norvitor.adrnews.store.data.ArticleStoreListRequestData;
import com.norvitor.adrnews.store.data.ArticleStoreListResponseData;
import com.norvitor.adrnews.store.net.StoreNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ArticleStoreFragment extends CommFragment {
    /**
     * Shared by both loaders: each one shows it before sending its request and dismisses it in the
     * success or failure callback.
     */
    private NorviTorProgressDialog progress;
    private PullToRefreshListView articleStoreListView;
    private StoreNetInterface storeNetInterface;
    /**
     * The full-list request, sent at start and from the back_search button. It is built once in
     * initData with the current user's id.
     */
    private ArticleStoreListRequestData articleStoreListDataAll;
    private ArticleStoreListRequestData articleStoreRequestData;

    private ArticleListAdapter adapter;
    /**
     * The adapter's backing data. The loaders clear and refill this same object in place, because
     * it is the object handed to the adapter in initData.
     */
    private List<ArticleListItemData> list;
    private TextView back_search;
    private ViewGroup none_data;
    private View mView;

    @Override
    public void initView() {
        // Views are looked up only while the fragment is not yet prepared, so a repeat call keeps
        // the views found the first time.
        if (!isPrepared) {
            mView = setCommContentView(R.layout.fragment_store_article);
            articleStoreListView = (PullToRefreshListView) mView.findViewById(R.id.article_listView);
            ListView mListView = articleStoreListView.getRefreshableView();
            none_data = (RelativeLayout) mView.findViewById(R.id.none_data);
            back_search = (TextView) mView.findViewById(R.id.back_search);
            // Created here rather than in initData, so it already exists when initEvent starts the
            // first load.
            progress = new NorviTorProgressDialog(getmActivity());
        }

    }

    @Override
    public void initViewSpec() {
    }

    @Override
    public void initData() {
        storeNetInterface = new CommRestAdapter<StoreNetInterface>(getActivity(), HttpHelper.loadBaseHttpUrl(getActivity()), StoreNetInterface.class).create();
        // Both requests are built once and reused by every later load. Each takes the user id from
        // the stored account info.
        articleStoreRequestData = new ArticleStoreListRequestData(0, 0, AccountHelper.getUserInfo(getActivity()).getcId(), 0l);
        articleStoreListDataAll = new ArticleStoreListRequestData(0, 0, AccountHelper.getUserInfo(getActivity()).getcId());
        list = new ArrayList<ArticleListItemData>();
        adapter = new ArticleListAdapter(getActivity(), list);
    }

    @Override
    public void initEvent() {
        // Only a pull from the bottom is allowed. The success callbacks switch to DISABLED once
        // the server reports no more items, and nothing in this class sets PULL_FROM_END again.
        articleStoreListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 上拉刷新
        articleStoreListView.setScrollingWhileRefreshingEnabled(true);
        articleStoreListView.setAdapter(adapter);
        articleStoreListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        back_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings the list back and hides the empty-state view before reloading, undoing
                // what an empty reply set.
                articleStoreListView.setVisibility(View.VISIBLE);
                none_data.setVisibility(View.GONE);
                getArticleStoreAll();
            }
        });
        articleStoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked item itself goes to the detail screen as a Serializable extra, so
                // the cast only succeeds if the item object is Serializable at runtime.
                Intent intent = new Intent(getActivity(),
                        ArticleDetailActivity.class);
                // The position is one ahead of the index in list: tapping position 1 sends
                // list.get(0).
                intent
                        .putExtra("article", (Serializable) list
                                .get(position - 1));
                startActivity(intent);

            }
        });
        getArticleStoreAll();
    }

    @Override
    public <T> void setData(T obj) {
        // Calls made before the fragment is prepared are dropped, not queued.
        if (isPrepared) {
            // Clears the list and redraws at once, so stale items vanish while the new request
            // runs.
            list.removeAll(list);
            adapter.notifyDataSetChanged();
            // obj must be an ArticleStoreListRequestData, or the cast throws ClassCastException.
            fetchArticleStore((ArticleStoreListRequestData) obj);
        }

    }

    /**
     * Loads the whole store through getArticleStoreListOld. The id_storeArticleList string is the
     * entity's identifier and the full-list request is the body.
     */
    private void getArticleStoreAll() {
        progress.show();
        // The dialog is cancelable, so the user can dismiss it while the request is still pending.
        progress.setCancelable(true);
        storeNetInterface.getArticleStoreListOld(new JsonHttpEntity<ArticleStoreListRequestData>(getActivity(),
                        getActivity().getString(R.string.id_storeArticleList), articleStoreListDataAll,
                        false),
                new CommCallback<ArticleStoreListResponseData>(getActivity(), ArticleStoreListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          ArticleStoreListResponseData oRet) {
                        // Only a non-null, non-empty list counts as data. Old items are replaced,
                        // not appended.
                        if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                            list.removeAll(list);
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                            articleStoreListView.onRefreshComplete();
                            if (!oRet.isHasMore()) {
                                articleStoreListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // response carried no items
                            if (list.isEmpty()) {
                                // The empty-state view appears only when nothing was held before.
                                // An empty reply after a filled one keeps the old items on screen.
                                articleStoreListView.setVisibility(View.GONE);
                                none_data.setVisibility(View.VISIBLE);
                            }
                        }
                        // Dismissed on both success paths, whether data came back or not.
                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader,
                                          Throwable t, RetrofitError retrofitError) {
                        // On failure the list keeps its items and visibility. Only the refresh
                        // indicator and the dialog are cleared.
                        articleStoreListView.onRefreshComplete();
                        progress.dismiss();
                    }
                });
    }

    /**
     * Same flow as getArticleStoreAll, but it goes through getArticleStoreList with the fixed name
     * "getItemInfo" and the caller's request. The parameter hides the field of the same name.
     */
    private void fetchArticleStore(ArticleStoreListRequestData articleStoreRequestData) {
        progress.show();
        progress.setCancelable(true);
        storeNetInterface.getArticleStoreList(new JsonHttpEntity<ArticleStoreListRequestData>(getActivity(),
                        "getItemInfo", articleStoreRequestData,
                        false),
                new CommCallback<ArticleStoreListResponseData>(getActivity(), ArticleStoreListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          ArticleStoreListResponseData oRet) {
                        // Replaces the contents like the full load does, so setData's earlier
                        // clear plus this refill leave only the new results.
                        if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                            list.removeAll(list);
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                            articleStoreListView.onRefreshComplete();
                            if (!oRet.isHasMore()) {
                                articleStoreListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }

                        } else {
                            // response carried no items
                            if (list.isEmpty()) {
                                articleStoreListView.setVisibility(View.GONE);
                                none_data.setVisibility(View.VISIBLE);
                            }
                        }
                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader,
                                          Throwable t, RetrofitError retrofitError) {
                        // Failure leaves whatever setData cleared still empty, without showing the
                        // empty-state view.
                        articleStoreListView.onRefreshComplete();
                        progress.dismiss();
                    }

                });

    }

}
