/*
 * Shows a paged, pull-to-refresh list of video classifications fetched from the server, and opens
 * the video list for whichever classification is tapped. onCreate sets up the header, views,
 * request state and listeners in that order, and initEvent then starts the first full load. One
 * request object holds the page size, start index and search title. getMicroVideoClassify rewrites
 * the start index from the size of the shared list before every call. The search screen hands back
 * a keyword through onActivityResult, which stores it as the title and reloads from the start.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.norvitor.adrnews.project.adapter.MicroVideoClassifyAdapter;
import com.norvitor.adrnews.project.data.MicroVideoClassifyItemData;
import com.norvitor.adrnews.project.data.MicroVideoClassifyRequestData;
import com.norvitor.adrnews.project.data.MicroVideoClassifyResponseData;
import com.norvitor.adrnews.project.net.MicroVideoListNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class EVideoClassifyActivity extends CommActivity {
	private SwipyRefreshLayout mSwipyRefreshLayout;
	private ListView listView;
	private View none_text;

	private MicroVideoListNetInterface microVideoListNetInterface;
	private MicroVideoClassifyRequestData requestData;
	private List<MicroVideoClassifyItemData> list;
	private MicroVideoClassifyAdapter adapter;

	/* 常规生命周期及继承方法 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_microvideo_classify);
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
				finish();
			}
		});

		TextView text = (TextView) this.findViewById(R.id.head_text);
		text.setText("爱美e频道");
		ImageView search = (ImageView) this.findViewById(R.id.search);
		search.setVisibility(View.VISIBLE);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent searchIntent = new Intent(EVideoClassifyActivity.this,
						EVideoSearchActivity.class);
				// onActivityResult does not check the request code, so any result that comes back
				// with RESULT_OK is read as a search keyword.
				startActivityForResult(searchIntent, 100);
			}
		});
	}

	@Override
	public void initView() {
		mSwipyRefreshLayout = (SwipyRefreshLayout) this
				.findViewById(R.id.mSwipyRefreshLayout);
		listView = (ListView) this.findViewById(R.id.cooperationList);
		none_text = this.findViewById(R.id.none_text);
	}

	@Override
	public void initData() {
		// The network interface is built against the base URL from HttpHelper, and it must exist
		// before getMicroVideoClassify runs.
		microVideoListNetInterface = new CommRestAdapter<MicroVideoListNetInterface>(
				EVideoClassifyActivity.this,
				HttpHelper.loadBaseHttpUrl(EVideoClassifyActivity.this),
				MicroVideoListNetInterface.class).create();
		requestData = new MicroVideoClassifyRequestData();
		// Page size stays 10 for every call, while the start index set here is overwritten at the
		// start of each getMicroVideoClassify call.
		requestData.setPageSize(10);
		requestData.setStartIdx(0);
		// The title starts empty and is replaced only by a keyword from onActivityResult, after
		// which it applies to every later page load as well.
		requestData.setTitle("");
		list = new ArrayList<MicroVideoClassifyItemData>();
		// The adapter is given the same list instance that the callbacks clear and fill, so
		// notifyDataSetChanged is enough to refresh the rows.
		adapter = new MicroVideoClassifyAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	public void initEvent() {
		// Posting defers turning on the spinner until the main thread's queue reaches it, after
		// onCreate has returned.
		mSwipyRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipyRefreshLayout.setRefreshing(true);
			}
		});

		mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				// A pull from the bottom appends the next page, and a pull from the top replaces
				// the list with the first page.
				if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
					getMicroVideoClassify(false);
				} else if (direction == SwipyRefreshLayoutDirection.TOP) {
					getMicroVideoClassify(true);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Positions index straight into list because the adapter shows that same list and
				// no header rows are added.
				intent.putExtra("classifyId", list.get(position).getId());
				intent.putExtra("classifyName", list.get(position).getTitle());
				turnTo(EVideoListByClassifyActivity.class, intent);
			}
		});

		// Initial load, which also clears whatever the list held.
		getMicroVideoClassify(true);
	}

	/* 主要业务方法 */
	protected void getMicroVideoClassify(final boolean doDelete) {
		// A reload always asks from index 0. An append asks from the current list size, so with 20
		// rows loaded it sends startIdx 20 and, with page size 10, gets rows 20 to 29.
		if (doDelete) {
			requestData.setStartIdx(0);
		} else {
			if (list.size() < 1) {
				requestData.setStartIdx(0);
			} else {
				// 已有数据时，从已加载的条数处继续查询
				requestData.setStartIdx(list.size());
			}
		}

		microVideoListNetInterface
				.getMicroVideoClassifyList(
						new JsonHttpEntity<>(this,
								getString(R.string.id_getShareList),
								requestData, true),
						new CommCallback<MicroVideoClassifyResponseData>(this,
								MicroVideoClassifyResponseData.class) {
							@Override
							public void onSuccess(int statusCode,
									List<Header> headers,
									MicroVideoClassifyResponseData oRet) {
								if (oRet != null) {
									// The old rows are cleared only once the new page arrives, so
									// they stay on screen while the request is in flight.
									if (doDelete) {
										list.clear();
									}
									list.addAll(oRet.getList());
									adapter.notifyDataSetChanged();
									// The empty-state view appears only when nothing is loaded and
									// the server also reports no more items.
									if (list.isEmpty() && !oRet.isHasMore()) {
										none_text.setVisibility(View.VISIBLE);
									} else {
										none_text.setVisibility(View.GONE);
									}
								}

								// The "no more" notice is shown only for append loads. A reload
								// that reaches the end stays silent.
								if (oRet != null && !oRet.isHasMore() && !doDelete) {
									showSnackBar(mSwipyRefreshLayout,
											"没有更多爱美e频道");
								}
								// The spinner is stopped whether or not a response body was
								// parsed.
								mSwipyRefreshLayout.setRefreshing(false);
							}

							@Override
							public void onFailure(int error,
									JsonHttpHeader responseHeader, Throwable t,
									RetrofitError retrofitError) {
								// On failure the list and the empty-state view keep their previous
								// state, and only the spinner stops.
								mSwipyRefreshLayout.setRefreshing(false);
							}
						});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The keyword becomes the title filter, and a full reload from index 0 applies it.
			requestData.setTitle(data.getStringExtra("keyWord"));
			getMicroVideoClassify(true);
		}
	}
}
