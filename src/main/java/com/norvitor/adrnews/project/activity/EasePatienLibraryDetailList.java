/*
 * Lists patient-education entries for the category given in the id extra, fetching them from
 * EaseNetInterface 15 at a time. Pulling down reloads from the start, and pulling up appends the
 * next page. fetchHall chooses the start index based on whether the list is being reset and how
 * many items are already loaded. Three flags are shared between the refresh callbacks and the
 * scroll listener. isdown records whether the server reported more data. last_number makes the
 * end-of-list notice show once per visit to the bottom. set_data stops a second bottom load from
 * starting while one is still pending.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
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
import com.norvitor.adrnews.project.adapter.EasePatienLibraryDetailListAdapter;
import com.norvitor.adrnews.project.data.EaseEducationList;
import com.norvitor.adrnews.project.data.EaseEducationListRequestData;
import com.norvitor.adrnews.project.data.EaseEducationListResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.EaseNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class EasePatienLibraryDetailList extends CommActivity implements
		AbsListView.OnScrollListener {
	/**
	 * This is sent as the page size on every request and is not changed anywhere in this class.
	 */
	private int pageSize = 15;
	private ListView list;
	private List<EaseEducationList> educationList;
	private EaseEducationListRequestData request;
	private EaseNetInterface easeNetInterface;
	private SwipyRefreshLayout mSwipeRefreshLayout;
	private boolean isdown = true, last_number = true; // 是否还有更多数据/
														// 是否可提示没有更多内容
	private EasePatienLibraryDetailListAdapter adapter;
	/**
	 * Cleared when a bottom load starts and set again in both callbacks, so repeated pulls up send
	 * only one request at a time. Top reloads do not check this flag.
	 */
	private boolean set_data = true;
	/**
	 * Points to the most recently created instance, until it is destroyed, so other screens can
	 * reach it.
	 */
	public static EasePatienLibraryDetailList instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_ease_patien_library_detail_list);
		instance = this;
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.back);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EasePatienLibraryDetailList.this.finish();
			}
		});
		
		TextView headtext=(TextView) findViewById(R.id.head_text);
		headtext.setText("患教库");
	}

	@Override
	public void initView() {
		list = (ListView) findViewById(R.id.list);
		mSwipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);

	}

	@Override
	public void initData() {
		request = new EaseEducationListRequestData();
		easeNetInterface = new CommRestAdapter<EaseNetInterface>(
				this, HttpHelper.loadBaseHttpUrlInterrogation(this),
				EaseNetInterface.class).create();
		educationList = new ArrayList<EaseEducationList>();
		adapter = new EasePatienLibraryDetailListAdapter(this, educationList);
		list.setAdapter(adapter);
	}

	@Override
	public void initEvent() {
		Intent intent = getIntent();
		// If the extra is missing the default is 0, so the request asks for classify id "0".
		Long id = intent.getLongExtra("id", 0);
		request.setUserId(UserIdHelper.getInstance(this).getFirstUserId() + "");
		request.setClassifyId(id + "");

		mSwipeRefreshLayout
				.setDirection(SwipyRefreshLayoutDirection.BOTH);
		mSwipeRefreshLayout
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(SwipyRefreshLayoutDirection direction) {
						if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
							if (set_data) {
								set_data = false;
								fetchHall(false, false);
							}
						} else if (direction == SwipyRefreshLayoutDirection.TOP) {
							// A reload may bring back more pages, so pulling up is re-enabled
							// after an earlier response may have limited the direction to TOP.
							mSwipeRefreshLayout
									.setDirection(SwipyRefreshLayoutDirection.BOTH);
							fetchHall(true, false);
						}

					}
				});
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					// The notice logic runs only when scrolling stops on the last row. Stopping
					// anywhere else sets last_number back to true, so the notice can show again on
					// the next visit to the bottom.
					if (list.getLastVisiblePosition() == (list.getCount() - 1)) {
						// listview滑到底部
						Log.e("myListView", "底----0");
						if (!isdown) {
							if (last_number) {
								showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
								last_number = false;
							}
						}
					} else {
						last_number = true;
					}

					if (list.getFirstVisiblePosition() == 0) {
						// listview滑到顶部
						Log.e("myListView", "顶----0");
					}
					break;
				default:
					break;
				}
			}


			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// The first load starts at index 0 and resets the list.
		fetchHall(true, false);
	}

	/**
	 * If doDelete is true or the list is empty, the request starts at index 0. Otherwise it starts
	 * at the current list size; for example, with 30 items loaded it asks for 15 items starting at
	 * 30.
	 */
	private void fetchHall(final boolean doDelete, final boolean showNoNetwork) {
		if (!doDelete) {
			if (educationList.size() < 1) {
				request.setStartIdx(0);
			} else {
				request.setStartIdx(educationList.size());
			}
		} else {
			request.setStartIdx(0);
		}
		request.setPageSize(pageSize);

		easeNetInterface
				.getEducationList(
						new JsonHttpEntity<>(this, getString(R.string.id_getShareList),
								request, true),
						new CommCallback<EaseEducationListResponseData>(this,
								EaseEducationListResponseData.class) {
							@Override
							public void onSuccess(int statusCode,
									List<Header> headers,
									EaseEducationListResponseData oRet) {
								set_data = true;
								mSwipeRefreshLayout.setRefreshing(false);
								if (oRet != null) {
									EaseEducationListResponseData mResponse = oRet;
									// The old items are cleared only when the reload's answer
									// arrives, so the list stays filled while the request is
									// pending.
									if (doDelete) {
										educationList
												.removeAll(educationList);
										isdown = true;
									}
									educationList.addAll(mResponse
											.getEducationList());
									adapter.notifyDataSetChanged();
									// When the server reports no more data, pulling up is turned
									// off. Setting isdown to false lets the scroll listener show
									// the end notice.
									if (!mResponse.getHasMore()) {
										mSwipeRefreshLayout
												.setDirection(SwipyRefreshLayoutDirection.TOP);
										isdown = false;
									}
								}
							}

							@Override
							public void onFailure(int error,
									JsonHttpHeader responseHeader, Throwable t,
									RetrofitError retrofitError) {
								mSwipeRefreshLayout.setRefreshing(false);
								set_data = true;
								// Only error code 100 calls doNoNetwork; any other failure just
								// stops the spinner and frees set_data.
								if (error == 100)
									doNoNetwork();
							}
						});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The shared reference is cleared only if it still points to this instance, so destroying
		// an older screen does not wipe out a newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
