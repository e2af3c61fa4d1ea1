/*
 * Shows one classification's articles in a RecyclerView and pages them from the server through
 * ArticleListNetInterface. Pulling down reloads the list, and pulling up appends the next page.
 * newInstance puts the classification into the arguments, and onCreate builds from it a request
 * template that every fetch reuses. The first load runs only once, when the view has been built
 * and the tab is visible, whichever of onCreateView and setUserVisibleHint comes second. Tapping a
 * row opens the detail screen for a result, and a return with result code 1171 adds the reported
 * counts to that row.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.ArticleDetailActivity_2_0;
import com.norvitor.adrnews.project.adapter.ArticleListAdapter;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.norvitor.adrnews.project.data.ArticleListRequestData;
import com.norvitor.adrnews.project.data.ArticleListResponseData;
import com.norvitor.adrnews.project.data.CalssifyBean;
import com.norvitor.adrnews.project.data.CalssifyNewBean;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.ArticleListNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class FragmentArticle extends Fragment {

    /**
     * Bundle key under which newInstance stores the classification and onCreate reads it back.
     */
    public static String TABLAYOUT_FRAGMENT = "tab_fragment";
    private CalssifyNewBean calssifyNew;
    private CalssifyBean calssify;
    private List<ArticleListItemData> list;
    private RecyclerView recyclerView;
    private SwipyRefreshLayout swipyRefresh;
    private ArticleListAdapter adapter;
    private ArticleListRequestData data;
    private View rootView;
    /**
     * Lazy-load flag, cleared by whichever path starts the first fetch so that it runs only once.
     */
    private boolean isFirstIn = true;
    private ArticleListNetInterface articleListNetInterface;
    protected UserDao dao;
    /**
     * Index of the row last tapped, so onActivityResult knows which item to update.
     */
    private int position;
    /**
     * Set once the view and adapter exist; setUserVisibleHint uses it to avoid fetching before
     * list and adapter exist.
     */
    private boolean isPrepare = false;
    private boolean isVisible = false;


    public FragmentArticle() {
    }

    public static FragmentArticle newInstance(CalssifyNewBean calssify) {
        FragmentArticle fragment = new FragmentArticle();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, calssify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are expected from newInstance, because calssifyNew is dereferenced at the
        // end of this method to set the classification filter.
        if (getArguments() != null) {
            calssifyNew = (CalssifyNewBean) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
        }
        dao = new UserDao(getActivity());
        articleListNetInterface = new CommRestAdapter<ArticleListNetInterface>(getActivity(),
                HttpHelper.loadBaseHttpUrl(getActivity()), ArticleListNetInterface.class).create();
        // Shared request: later fetches change only startIdx, and searchByLabel changes
        // cSpecialid. The page size is 10 and the other filters start at 0 or empty.
        data = new ArticleListRequestData();
        data.setStartIdx(0);
        data.setPageSize(10);
        data.setSortName("");
        data.setKeyWord("");
        data.setcDoctorid(0L);
        data.setcSpecialid(0L);
        data.setcId(0L);
        data.setUserId(dao.getFirstUserId());
        data.setLabelkeywordid(0);
        data.setNewClassifyid(calssifyNew.getId());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the cached rootView is reused. It is detached from its
        // previous parent first, because Android will not add a view that already has a parent.
        if (rootView != null) {

            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (parent != null) {

                parent.removeView(rootView);

            }

        } else {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_list_rv);
            swipyRefresh = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyRefresh);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            list = new ArrayList<ArticleListItemData>();
            adapter = new ArticleListAdapter(getActivity(), list, new RecycleItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    FragmentArticle.this.position = position;
                    Intent intent = new Intent(getActivity(), ArticleDetailActivity_2_0.class);
                    ArticleListItemData data = list.get(position);
                    intent.putExtra("article", data);
                    startActivityForResult(intent, 291);
                }
            });
            recyclerView.setAdapter(adapter);
            // BOTH enables both gestures: TOP reloads from the first page, and BOTTOM loads the
            // next page.
            swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
            swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {

                    if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                        getArticleList(false);
                    } else if (direction == SwipyRefreshLayoutDirection.TOP) {
                        getArticleList(true);
                    }
                }
            });

            // Posted so the spinner is switched on after the view is attached, and it shows while
            // the first request is pending.
            swipyRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipyRefresh.setRefreshing(true);

                }
            });
            // The visible hint arrived before the view existed, so the first load starts here
            // instead of in setUserVisibleHint.
            if (isVisible) {
                isFirstIn = false;
                getArticleList(true);
            }
            isPrepare = true;
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches only if onCreateView has already prepared the list, and only the first time.
        // Later visibility changes keep the current data.
        if (getUserVisibleHint()) {
            isVisible = true;
            if (isPrepare && isFirstIn) {
                isFirstIn = false;
                getArticleList(true);
            }
        }
    }

    /**
     * Refresh starts at index 0. Load-more starts at the current list size: with 20 rows loaded,
     * startIdx becomes 20 and the server is asked for rows 20–29 (page size 10).
     */
    private void getArticleList(final boolean doDelete) {
        if (doDelete)
            data.setStartIdx(0);
        else {
            if (list.size() < 1) {
                data.setStartIdx(0);
            } else {
                data.setStartIdx(list.size());
            }
        }
        articleListNetInterface.deFetch(new JsonHttpEntity<ArticleListRequestData>(getActivity(),
                        getActivity().getString(R.string.id_getItemInfo), data, true),
                new CommCallback<ArticleListResponseData>(getActivity(), ArticleListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, ArticleListResponseData oRet) {
                        swipyRefresh.setVisibility(View.VISIBLE);
                        // A non-empty page replaces the list on refresh and is appended on
                        // load-more.
                        if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
                            if (doDelete) {
                                list.clear();
                            }
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                        } else if (oRet != null && !oRet.isHasMore() && doDelete) {
                            showSnackBar(swipyRefresh, "未查询到相关文章");
                            swipyRefresh.setVisibility(View.GONE);
                            list.removeAll(list);
                            adapter.notifyDataSetChanged();
                        } else if (oRet != null && !oRet.isHasMore() && !doDelete) {
                            showSnackBar(swipyRefresh, "没有更多相关文章");
                        }
                        // The spinner is stopped after every success branch, including the silent
                        // empty case.
                        swipyRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        swipyRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Changes the special-id filter and reloads from the first page, replacing the current rows.
     */
    public void searchByLabel(long cSpecialid) {
        data.setcSpecialid(cSpecialid);
        getArticleList(true);
    }

    /**
     * Shows a short Snackbar whose action has an empty label and a click handler that does
     * nothing.
     */
    protected void showSnackBar(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .show();
    }

    /**
     * Only the result code is checked; the request code 291 is not. The share count is added to
     * agreecount, the reply count to cReplycount, and the click count goes up by one. For example,
     * agreecount 5 with share_nu 2 becomes 7.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页返回后更新该条文章的分享、评论和点击数
        if (resultCode == 1171) {
            int share_nu = data.getIntExtra("share_nu", 0);
            int replyNum = data.getIntExtra("replyNum", 0);
            list.get(position).setAgreecount(list.get(position).getAgreecount() + share_nu);
            list.get(position).setcReplycount(list.get(position).getcReplycount() + replyNum);
            list.get(position).setcClickcount(list.get(position).getcClickcount() + 1);
            adapter.notifyDataSetChanged();
        }
    }
}
