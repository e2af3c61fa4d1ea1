/*
 * Fetches a paged list of items from the server and shows them in a ListView inside a swipe
 * layout, where pulling down reloads from the start and pulling up appends the next page. onCreate
 * runs setup in a fixed order: views, then service, list, adapter and request, then listeners and
 * the first request. getCooperationList is the only path to the server; it derives the start index
 * from how many items are already held. Three flags (isdown, last_number, b_loding) are shared
 * between the swipe listener, the scroll listener and the response callbacks to stop overlapping
 * load-more calls and to show the end-of-list message once.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.adapter.CooperationAdapter;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.CooperationListRequestData;
import com.norvitor.adrnews.project.data.CooperationListResponseData;
import com.norvitor.adrnews.project.net.HotNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 医美供应商列表
 * 
 */
public class CooperationListActivity extends CommActivity {
	// 医美供应商列表网络请求借口
	private HotNetInterface hotNetInterface;
	// 医美供应商适配器
	private CooperationAdapter adapter;
	// 医美供应商列表
	private List<CooperationListItem> cooperationList;
	// 医美供应商列表控件
	private ListView myListView;
	// 医美供应商请求对象
	private CooperationListRequestData request;
	// 上拉加载和下拉刷新控件
	private SwipyRefreshLayout mSwipeRefreshLayout;
	/**
	 * Cleared after the first response, whether it succeeded or failed.
	 */
	private boolean isFirst = true;
	/**
	 * True while the server may have more pages; set false when a response reports no more, and
	 * set true again by a non-empty refresh.
	 */
	private boolean isdown = true;
	/**
	 * Guard for pull-up loading: cleared when a load-more starts and restored in both callbacks,
	 * so a second pull-up is ignored until the first returns. Pull-down does not check it.
	 */
	boolean b_loding = true;
	/**
	 * Makes the end-of-list message appear once per arrival at the bottom; re-armed when the list
	 * leaves the last item or a refresh succeeds.
	 */
	private boolean last_number = true;
	// 每页大小
	public final static int PAGE_SIZE = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCommContentView(R.layout.activity_cooperation_list_2_0);
		// initData must run before initEvent, which attaches the adapter and sends the first
		// request using the request object.
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	/**
	 * 初始化头部
	 */
	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView head_text = (TextView) findViewById(R.id.head_text);
		head_text.setText("医美供应商");
	}

	@Override
	public void initView() {
		myListView = (ListView) findViewById(R.id.cooperationList);
		mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
	}

	@Override
	public void initData() {
		hotNetInterface = new CommRestAdapter<HotNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), HotNetInterface.class).create();
		cooperationList = new ArrayList<CooperationListItem>();
		adapter = new CooperationAdapter(this, cooperationList);
		// Start index 0 and page size 10; the start index is overwritten before every call.
		request = new CooperationListRequestData(0, PAGE_SIZE);
	}

	@Override
	public void initEvent() {
		// 显示加载效果
		mSwipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				// Run through post so the spinner is set on the UI thread after the layout has
				// been attached.
				mSwipeRefreshLayout.setRefreshing(true);
			}
		});
		// 设置刷新方向
		mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		// 下拉刷新和上拉刷新的相应方法
		mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				if (direction == SwipyRefreshLayoutDirection.BOTTOM) {// 上拉加载更多
					if (b_loding == true) {
						b_loding = false;
						getCooperationList(false, false);
					}
				} else if (direction == SwipyRefreshLayoutDirection.TOP) {// 下拉刷新
					// Refresh always restarts at index 0 and re-enables both directions, since
					// reaching the end restricts the layout to TOP.
					getCooperationList(true, false);
					mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
				}
			}
		});
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		myListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Idle with the last row visible, e.g. 10 rows: last visible position 9 equals
					// count 10 minus 1.
					if (myListView.getLastVisiblePosition() == myListView.getCount() - 1) {
						Log.e("myListView", "底----0");
						// Once the server has no more pages, the message shows once and pull-up is
						// disabled by limiting the direction to TOP.
						if (!isdown) {
							if (last_number) {
								showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
								mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
								last_number = false;
							}
						}
					} else {
						last_number = true;
					}
					if (myListView.getFirstVisiblePosition() == 0) {
						Log.e("myListView", "顶----0");
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// Only this first load checks connectivity up front and shows the offline screen; later
		// refreshes skip that check.
		getCooperationList(false, true);
	}

	/**
	 * 更新列表
	 */
	private void getCooperationList(final boolean doDelete, boolean showNoNetwork) {
		if (showNoNetwork && !NetUtils.getNetState(this)) {
			myListView.setVisibility(View.GONE);
			mSwipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			});
			doNoNetwork();
			return;
		} else {
			myListView.setVisibility(View.VISIBLE);
		}
		if (isFirst) {
		}
		if (!doDelete) {// 加载更多
			if (cooperationList.size() < 1) {
				request.setStartIdx(0);
			} else {
				// Next page starts after what is held, e.g. 20 items loaded gives start index 20
				// and a request for 10 more.
				request.setStartIdx(cooperationList.size());
			}
		} else {// 下拉刷新
			request.setStartIdx(0);
		}
		hotNetInterface.getCooperationList(new JsonHttpEntity<CooperationListRequestData>(this, "医美供应商列表查询", request, true), new CommCallback<CooperationListResponseData>(this, CooperationListResponseData.class) {
			@Override
			public void onSuccess(int statusCode, List<Header> headers, final CooperationListResponseData oRet) {
				if (isFirst) {
					isFirst = false;
				}
				// Only a non-empty page changes the list; on refresh the old items are cleared
				// just before the new ones are added, so an empty refresh leaves the previous list
				// shown.
				if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
					if (doDelete) {
						cooperationList.removeAll(cooperationList);
						isdown = true;
						last_number = true;

					}
					cooperationList.addAll(oRet.getList());
					adapter.notifyDataSetChanged();
				}
				// Checked apart from the emptiness test above, so a last page that carries items
				// both appends them and disables pull-up.
				if (oRet != null && !oRet.isHasMore()) {
					isdown = false;
					mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
				}
				// Spinner and load-more guard are reset on every success, whatever the response
				// held.
				mSwipeRefreshLayout.setRefreshing(false);
				b_loding = true;
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
				if (isFirst) {
					isFirst = false;
				}
				mSwipeRefreshLayout.setRefreshing(false);
				// An offline device gets the no-network screen; otherwise the exception text from
				// the response header is shown.
				if (!NetUtils.getNetState(CooperationListActivity.this)) {
					doNoNetwork();
				} else if (responseHeader != null && !"".equals(responseHeader)) {
					showToast(responseHeader.getException() + "");
				}
				b_loding = true;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
