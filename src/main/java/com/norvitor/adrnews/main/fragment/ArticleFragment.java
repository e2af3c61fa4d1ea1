/*
 * Shows a paged article list with pull-to-refresh and opens a detail screen for a tapped row.
 * initEvent relies on the list view from initView and on the list, adapter and request from
 * initData, so both must have run before it. fetchVideo derives the start index from how many
 * items the shared list already holds, so pull-down empties the list first and pull-up simply
 * appends. A response either appends rows or, when it is empty, null or failed, only ends the
 * refresh indicator.
 */
package com.norvitor.adrnews.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.main.MainActivity;
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.main.article.adapter.ArticleListAdapter;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.article.data.ArticleListRequestData;
import com.norvitor.adrnews.main.article.data.ArticleListResponseData;
import com.norvitor.adrnews.main.article.net.ArticleListNetInterface;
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

public class ArticleFragment extends CommFragment {
	private View mView;
	private PullToRefreshListView articleListView;
	private ArticleListAdapter articleListAdapter;
	private List<ArticleListItemData> list;
	private int sort;// 排序
	private ArticleListNetInterface articleListNetInterface;
	private ArticleListRequestData articleListRequestData;
	private static final int pageSize = 5;

	@Override
	public void initView() {
		// Skipped when isPrepared is true, so the view fields keep their earlier values.
		if (!isPrepared) {
			mView = setCommContentView(R.layout.fragment_article);
			articleListView = (PullToRefreshListView) mView
					.findViewById(R.id.article_listView);
			articleListView.getRefreshableView().setBackgroundResource(R.drawable.hot_area_bg);
		}
	}

	@Override
	public void initViewSpec() {
	}

	@Override
	public void initData() {
		// Casts the host to MainActivity, so hosting this fragment in any other activity throws
		// ClassCastException here.
		sort = ((MainActivity) getmActivity()).getSort();
		articleListNetInterface = new CommRestAdapter<ArticleListNetInterface>(
				getActivity(), HttpHelper.loadBaseHttpUrl(getActivity()),
				ArticleListNetInterface.class).create();
		list = new ArrayList<ArticleListItemData>();
		articleListAdapter = new ArticleListAdapter(getActivity(), list);
		articleListRequestData = new ArticleListRequestData();
		// Placeholder values; fetchVideo overwrites the start index and the page size before every
		// request.
		articleListRequestData.setStartIdx(0);
		articleListRequestData.setPageSize(0);
		articleListRequestData.setSortName("");
		articleListRequestData.setKeyWord("");
		articleListRequestData.setcDoctorid(0L);
		articleListRequestData.setcSpecialid(0L);
		articleListRequestData.setcId(0L);
		// The user id is read once here and reused for every later page.
		articleListRequestData.setUserId(AccountHelper.getUserInfo(
				getmActivity()).getcId());
		articleListRequestData.setLabelkeywordid(0);
	}

	@Override
	public void initEvent() {
		// BOTH allows pull-down reload and pull-up next page; a last page switches this to
		// start-only in onSuccess.
		articleListView.setMode(PullToRefreshBase.Mode.BOTH);
		articleListView.setScrollingWhileRefreshingEnabled(true);
		articleListView.setAdapter(articleListAdapter);
		articleListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// removeAll on itself empties the list, so the next fetchVideo starts
						// again at index 0; notifying first stops the view showing stale rows, and
						// the mode is reset because an earlier last page may have disabled
						// pull-up.
						list.removeAll(list);
						articleListAdapter.notifyDataSetChanged();
						articleListView.setMode(PullToRefreshBase.Mode.BOTH);
						fetchVideo();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						fetchVideo();
					}
				});
		
		articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
				// Subtracts one so the first data row, reported at position 1, maps to list index
				// 0; the cast requires the item to be Serializable at runtime.
				intent.putExtra("article",(Serializable) list.get(position-1));
				startActivity(intent);
			}
		});

		fetchVideo();
	}

	private void fetchVideo() {
		// Example: after two full pages the list holds 10 items, so the next request starts at 10
		// and asks for 5.
		if (list.size() < 1) {
			articleListRequestData.setStartIdx(0);
		} else {
			articleListRequestData.setStartIdx(list.size());
		}
		articleListRequestData.setPageSize(pageSize);
		JsonHttpEntity<ArticleListRequestData> httpEntity = new JsonHttpEntity<ArticleListRequestData>(
				getActivity(), getActivity().getString(R.string.id_getItemInfo), articleListRequestData,
				false);
		articleListNetInterface.deFetch(httpEntity,
				new CommCallback<ArticleListResponseData>(getActivity(),
						ArticleListResponseData.class) {
					@Override
					public void onSuccess(int statusCode,
							List<retrofit.client.Header> headers,
							ArticleListResponseData oRet) {
						if (null != oRet && null != oRet.getList()
								&& !oRet.getList().isEmpty()) {
							list.addAll(oRet.getList());
							articleListAdapter.notifyDataSetChanged();
							articleListView.onRefreshComplete();
							// No more data: only pull-down stays enabled until a reload resets the
							// mode to BOTH.
							if (!oRet.isHasMore()) {
								articleListView
										.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
						} else {
							// An empty or null result leaves the list and mode unchanged and just
							// stops the spinner.
							articleListView.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						articleListView.onRefreshComplete();
					}
				});
	}

	@Override
	public <T> void setData(T obj) {
	}
}
