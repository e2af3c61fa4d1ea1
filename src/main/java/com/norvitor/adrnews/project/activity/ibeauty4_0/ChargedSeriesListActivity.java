/*
 * Shows a paged list of paid video series loaded from the server, plus a search box, a "check all"
 * row and a header button that each open ChargedAllVideoListActivity. onCreate finds the views,
 * builds the REST interface and one reusable request object, then attaches listeners and starts
 * the first load. getChargeSeriesDetailAll is the only loader: a top pull restarts at index zero
 * and replaces the rows, while a bottom pull appends the next page. The list field is read by the
 * adapter, filled by the loader and indexed by the item click handler, which sends the tapped item
 * to the detail screen.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.norvitor.adrnews.project.adapter.ChargedDetailListAdapter;
import com.norvitor.adrnews.project.data.GetChargeVideoListRequestData;
import com.norvitor.adrnews.project.data.HotVideoItemData;
import com.norvitor.adrnews.project.data.VideoSeriesDetailResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.ChargeNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ChargedSeriesListActivity extends CommActivity {

	private RecyclerView recyclerView;
	private SwipyRefreshLayout swipyRefresh;
	private RecyclerView.Adapter adapter;
	/**
	 * Rows shown by the adapter; its size also serves as the start index for the next bottom-pull
	 * page.
	 */
	private List<HotVideoItemData> list;
	private ChargeNetInterface chargeInterface;
	private EditText search_editText;
	/**
	 * Created once and changed before each request, so paging fields from the last call stay until
	 * overwritten.
	 */
	private GetChargeVideoListRequestData requestData;
	private RelativeLayout checkAll;
	private UserIdHelper userIdHelper;
	/**
	 * Index of the last tapped row, recorded just before the detail screen is opened for a result.
	 */
	int positionCache;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charged_class);
		userIdHelper = UserIdHelper.getInstance(this);

		// Order matters: initEvent uses the views from initView and, through its first load, the
		// interface and request object from initData.
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView head_text = (TextView) findViewById(R.id.head_text);
		head_text.setText("收费课堂");

		TextView right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("购买记录");
		right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChargedSeriesListActivity.this,
						ChargedAllVideoListActivity.class);
				intent.setFlags(1110);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initView() {
		recyclerView = (RecyclerView) findViewById(R.id.fragment_list_rv);
		swipyRefresh = (SwipyRefreshLayout) findViewById(R.id.swipyRefresh);
		checkAll = (RelativeLayout) findViewById(R.id.checkAll);
		search_editText = (EditText) findViewById(R.id.search_editText);

	}

	@Override
	public void initData() {
		// The interface targets the base URL from HttpHelper; every list request in this screen
		// goes through it.
		chargeInterface = new CommRestAdapter<>(
				this,
				HttpHelper.loadBaseHttpUrl(this),
				ChargeNetInterface.class).create();
		requestData = new GetChargeVideoListRequestData();
	}

	@Override
	public void initEvent() {
		search_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action is handled here; any other action returns
				// false so the widget keeps its default behaviour.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String searchContext = search_editText.getText().toString()
							.trim();
					// Blank or whitespace-only input only shows a toast and stays on this screen;
					// otherwise the keyboard is hidden before the trimmed text is passed on as the
					// "keyWord" extra.
					if (TextUtils.isEmpty(searchContext)) {
						showToast("输入框为空，请输入");
					} else {
						((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
								.hideSoftInputFromWindow(getCurrentFocus()
										.getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
						Intent intent = new Intent(
								ChargedSeriesListActivity.this,
								ChargedAllVideoListActivity.class);
						intent.setFlags(837);
						intent.putExtra("keyWord", search_editText.getText()
								.toString().trim());
						startActivity(intent);
					}
					// Returning true marks the search action as consumed, even when the input was
					// empty.
					return true;
				}
				return false;
			}
		});
		checkAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ChargedSeriesListActivity.this,
						ChargedAllVideoListActivity.class);
				intent.setFlags(564);
				startActivity(intent);
			}
		});
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		list = new ArrayList<>();
		adapter = new ChargedDetailListAdapter(this, list,
				new RecycleItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						Intent intent = new Intent(ChargedSeriesListActivity.this,
								ChargedVideoDetailActivity.class);
						// The item is passed as Serializable, so the row type must implement it or
						// this cast throws at click time.
						intent.putExtra("data", (Serializable) list.get(position));
						positionCache=position;
						startActivityForResult(intent,1);
					}
				});

		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// BOTH enables pull-down to refresh and pull-up to load more; each direction maps to one
		// doDelete value in the listener below.
		swipyRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
		swipyRefresh
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(SwipyRefreshLayoutDirection direction) {
						if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
							getChargeSeriesDetailAll(false);
						} else if (direction == SwipyRefreshLayoutDirection.TOP) {
							getChargeSeriesDetailAll(true);
						}

					}
				});
		// Initial load runs as a refresh, so it always requests from index zero.
		getChargeSeriesDetailAll(true);
	}

	/**
	 * Fetches one page of up to 10 series for the first stored user; doDelete true means refresh,
	 * false means load more.
	 */
	private void getChargeSeriesDetailAll(final boolean doDelete) {
		// Example: with 20 rows shown, a bottom pull sets startIdx to 20 and asks for rows 20 to
		// 29; with no rows it starts at 0.
		if (!doDelete) {
			if (list.size() < 1) {
				requestData.setStartIdx(0);
			} else {
				requestData.setStartIdx(list.size());
			}
		} else {
			requestData.setStartIdx(0);
		}
		requestData.setPageSize(10);
		requestData.setUserId(userDao.getFirstUserId());
		chargeInterface
				.getChargeSeriesDetailAll(new JsonHttpEntity<>(this,
						getString(R.string.id_getvideolist), requestData, true),
						new CommCallback<VideoSeriesDetailResponseData>(this,
								VideoSeriesDetailResponseData.class) {
							@Override
							public void onSuccess(
									int statusCode,
									List<Header> headers,
									VideoSeriesDetailResponseData response) {
								// The old rows are cleared only once a refresh returns a non-empty
								// page, so an empty or failed refresh keeps the current rows on
								// screen.
								if (response != null && response.getList() != null
										&& !response.getList().isEmpty()) {
									if (doDelete) {
										list.clear();
									}
									list.addAll(response.getList());
									adapter.notifyDataSetChanged();
								} else {
									// The "no more" snackbar appears only when loading more and
									// the server reports hasMore as false; an empty refresh shows
									// nothing.
									if (response != null && !response.isHasMore() && !doDelete)
										showSnackBar(swipyRefresh, "没有更多相关视频");
								}
								// Stops the spinner on every success path, including an empty
								// result.
								swipyRefresh.setRefreshing(false);
							}

							@Override
							public void onFailure(int error,
									JsonHttpHeader responseHeader,
									Throwable throwable,
									RetrofitError retrofitError) {
								// The spinner is also stopped on failure, so a failed pull never
								// leaves it running.
								swipyRefresh.setRefreshing(false);
								// 100 signals that no network is available
								if (error == 100) {
									doNoNetwork();
								}
							}
						});
	}
}
