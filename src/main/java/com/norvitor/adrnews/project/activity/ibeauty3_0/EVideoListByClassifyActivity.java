/*
 * Shows a paged, pull-to-refresh list of videos for one classification, with keyword search and a
 * detail screen. The classification comes from a classifyId extra, or from an hx_id extra when
 * that extra is present with a value other than 1. An hx_id also changes where the title comes
 * from and makes back navigation start MainActivity. getMicroVideoList derives the start index
 * from the shared list. The requestGen counter drops successes from requests that a newer full
 * reload has superseded, and b_loding blocks overlapping bottom loads. After the detail screen
 * returns, the tapped item's click count is raised locally.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.norvitor.adrnews.project.adapter.MicroVideoListAdapter_2_0;
import com.norvitor.adrnews.project.data.MicroVideoItemData;
import com.norvitor.adrnews.project.data.MicroVideoListRequestData;
import com.norvitor.adrnews.project.data.MicroVideoListResponseData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.MicroVideoListNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class EVideoListByClassifyActivity extends CommActivity {
	private RecyclerView recyclerView;
	private SwipyRefreshLayout mSwipeRefreshLayout;
	private View none_text;

	private MicroVideoListNetInterface microVideoListNetInterface;
	private MicroVideoListRequestData request;
	private List<MicroVideoItemData> list;
	private MicroVideoListAdapter_2_0 adapter;
	/**
	 * Index of the most recently tapped item, read back in onActivityResult for request code 291.
	 */
	private int position;

	/**
	 * True while a bottom load is in flight. It is set only in the bottom-pull branch and cleared
	 * by both callbacks.
	 */
	private boolean b_loding = false;
	/**
	 * Incremented on every full reload. Each request captures its value, and a success whose
	 * captured value no longer matches is ignored.
	 */
	private int requestGen = 0;

	/* 常规生命周期及继承方法 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_microvideo_list_2_0);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) this.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because 1 is the default, an intent without hx_id reads as 1 and takes the plain
				// finish branch.
				if (getIntent().getLongExtra("hx_id", 1) != 1) {
					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					startActivity(intent);
					finish();

				} else {
					finish();
				}
			}
		});

		TextView text = (TextView) this.findViewById(R.id.head_text);
		if (getIntent().getLongExtra("hx_id", 1) != 1) {
			// With an hx_id the title comes from msgTitle. Otherwise it is the classifyName passed
			// by the classification list.
			text.setText(getIntent().getStringExtra("msgTitle"));
		} else {
			text.setText(getIntent().getStringExtra("classifyName"));
		}

		View search = this.findViewById(R.id.search);
		search.setVisibility(View.VISIBLE);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent searchIntent = new Intent(
						EVideoListByClassifyActivity.this,
						EVideoSearchActivity.class);
				startActivityForResult(searchIntent, 100);
			}
		});
	}

	@Override
	public void initView() {
		recyclerView = (RecyclerView) this.findViewById(R.id.recycler);
		mSwipeRefreshLayout = (SwipyRefreshLayout) this
				.findViewById(R.id.mSwipeRefreshLayout);
		none_text = this.findViewById(R.id.none_text);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		microVideoListNetInterface = new CommRestAdapter<MicroVideoListNetInterface>(
				EVideoListByClassifyActivity.this, HttpHelper
						.loadBaseHttpUrl(EVideoListByClassifyActivity.this),
				MicroVideoListNetInterface.class).create();

		RecycleItemClickListener itemClickListener = new RecycleItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Remembered so that onActivityResult can update this row when the detail screen
				// returns.
				EVideoListByClassifyActivity.this.position = position;
				Intent intent = new Intent();
				intent.setClass(EVideoListByClassifyActivity.this,
						EVideoDetailActivity.class);
				// The cast throws ClassCastException unless MicroVideoItemData implements
				// Serializable.
				intent.putExtra("Data", (Serializable) list.get(position));
				startActivityForResult(intent, 291);
			}
		};
		list = new ArrayList<MicroVideoItemData>();
		adapter = new MicroVideoListAdapter_2_0(list, itemClickListener,
				this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		// BOTH enables both the top pull (reload) and the bottom pull (append) that the listener
		// below handles.
		mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		request = new MicroVideoListRequestData();
		// The boxed Long is unboxed for the != 1 test, so this is a numeric comparison.
		Long id = intent.getLongExtra("hx_id", 1);
		if (id != 1) {
			request.setClassifyId(id);
		} else {
			// Without a classifyId extra the request uses classification id 0.
			request.setClassifyId(intent.getLongExtra("classifyId", 0));
		}
		request.setStartIdx(0);
		request.setPageSize(10);
		request.setKeyWord("");
	}

	@Override
	public void initEvent() {
		mSwipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
			}
		});

		mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
					// Extra bottom pulls are ignored until the current append's callback clears
					// the flag.
					if (b_loding == false) {
						b_loding = true;
						getMicroVideoList(false);
					}
				} else if (direction == SwipyRefreshLayoutDirection.TOP) {
					// Top reloads are not gated by b_loding. Instead, requestGen makes earlier
					// responses be discarded.
					getMicroVideoList(true);
				}
			}
		});

		getMicroVideoList(true);
	}

	/* 主要业务方法 */
	protected void getMicroVideoList(final boolean doDelete) {
		if (!doDelete) {
			if (list.size() < 1) {
				request.setStartIdx(0);
			} else {
				// 已有数据时，从已加载的条数处继续查询
				request.setStartIdx(list.size());
			}
		} else {
			request.setStartIdx(0);
			// Example: reload A captures gen 1, then reload B raises it to 2. When A's response
			// arrives, 1 != 2, so it is dropped. An append started before B was captured with the
			// older value and is dropped the same way.
			requestGen++;
		}
		final int gen = requestGen;
		microVideoListNetInterface
				.getMicroVideoListByClassify(
						new JsonHttpEntity<>(this,
								getString(R.string.id_getShareList), request,
								true),
						new CommCallback<MicroVideoListResponseData>(this,
								MicroVideoListResponseData.class) {
							@Override
							public void onSuccess(int statusCode,
									List<Header> headers,
									MicroVideoListResponseData oRet) {
								// A stale success returns without touching the spinner or
								// b_loding. The current request's callback resets both.
								if (gen != requestGen) {
									return;
								}
								// A missing response or a missing item list leaves the rows
								// unchanged, but the spinner and the flag are still reset below.
								if (oRet != null && oRet.getList() != null) {
									if (doDelete) {
										list.clear();
									}
									list.addAll(oRet.getList());
									adapter.notifyDataSetChanged();
									// When nothing is loaded and the server has no more items, the
									// whole refresh layout is hidden. Any later success that
									// brings items shows it again.
									if (list.isEmpty() && !oRet.isHasMore()) {
										mSwipeRefreshLayout
												.setVisibility(View.GONE);
									} else {
										mSwipeRefreshLayout
												.setVisibility(View.VISIBLE);
									}
									// An append that returns an empty page shows the end-of-list
									// notice. Reloads never show it.
									if (oRet.getList().isEmpty() && !doDelete) {
										showSnackBar(mSwipeRefreshLayout,
												"没有更多内容了");
									}
								}
								mSwipeRefreshLayout.setRefreshing(false);
								b_loding = false;
							}

							@Override
							public void onFailure(int error,
									JsonHttpHeader responseHeader, Throwable t,
									RetrofitError retrofitError) {
								mSwipeRefreshLayout.setRefreshing(false);
								// Failures do not check requestGen, so any failing request stops
								// the spinner and clears the flag.
								b_loding = false;
							}
						});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK, whatever the request code, is read as a search keyword and starts a full
		// reload.
		if (resultCode == RESULT_OK) {
			request.setKeyWord(data.getStringExtra("keyWord"));
			getMicroVideoList(true);
		}
		// Returning from the detail screen raises the remembered item's click count by one
		// whatever the result code, for example 5 becomes 6, and redraws the list.
		if (requestCode == 291) {
			list.get(position).setVideoClickcount(
					list.get(position).getVideoClickcount() + 1);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// Mirrors the header back button, so an hx_id launch returns through MainActivity.
		if (getIntent().getLongExtra("hx_id", 1) != 1) {
			Intent intent = new Intent(getApplicationContext(),
					MainActivity.class);
			startActivity(intent);
			finish();

		} else {
			finish();
		}
		super.onBackPressed();

	}
}
