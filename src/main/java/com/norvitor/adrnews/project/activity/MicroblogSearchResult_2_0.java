/*
 * Shows one label's microblog posts, taken from the launching Intent, as a pull-to-refresh list
 * loaded page by page through a REST interface. onCreate calls initView, initData and initEvent in
 * that order: views first, then the network interface, adapter and one request object, then the
 * refresh listeners and the first load. initShareList sets the request's start index, sends it,
 * and on success either replaces or extends the list that the adapter renders. Results returned
 * from the detail screen patch one row or remove it.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.ui.swipyrefreshlayout.VerSwipyRefreshLayout;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.adapter.MicroblogAdapter_2_0;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.MicroblogListResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 微头条搜索结果
 */
public class MicroblogSearchResult_2_0 extends CommActivity {
	private RecyclerView microRecylerView;
	private List<MicroblogItemData> list;
	private MicroblogAdapter_2_0 adapter;
	private boolean isFirst=true;
	private View footView;
	private UserIdHelper userIdHelper;
	private MicroblogNetInterface microblogListNetInterface;
	private VerSwipyRefreshLayout mSwipeRefreshLayout;
	private NorviTorProgressDialog progress;
	private MicroblogListRequestData request;
	/**
	 * Server time from the last non-empty response, handed to the adapter along with the rows.
	 */
	private String date_time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById returns views only from the
		// current content.
		setCommContentView(R.layout.activity_microblog_search_result_2_0);
		initView();
		initData();
		initEvent();
	}

	// 初始化头部
	private void initHeadBar(String labelName) {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// 强制隐藏输入法
				View view = getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
				}
			}
		});
		TextView headText = (TextView) findViewById(R.id.head_text);
		headText.setText(labelName);
	}
	@Override
	public void initView() {
        microRecylerView = (RecyclerView) findViewById(R.id.microblog_list);
        footView=LayoutInflater.from(this).inflate(R.layout.view_foot_view,null);
        mSwipeRefreshLayout = (VerSwipyRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
	}

	@Override
	public void initData() {
		userIdHelper = UserIdHelper.getInstance(this);
		microblogListNetInterface = new CommRestAdapter<MicroblogNetInterface>(
				this, HttpHelper.loadBaseHttpUrl(this),
				MicroblogNetInterface.class).create();
		Intent intent = getIntent();
		// A missing labelId is sent as 0.
		long labelId = intent.getLongExtra("labelId", 0);
		String labelName = intent.getStringExtra("labelName");
		initHeadBar(labelName);
		list = new ArrayList<MicroblogItemData>();
		adapter = new MicroblogAdapter_2_0(list, this, new RecycleItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent(MicroblogSearchResult_2_0.this, MicroblogDetailActivity_2_0.class);
				// The position goes to the detail screen so that its result can name the row to
				// update or remove.
				intent.putExtra("microblogItemData", list.get(position));
				intent.putExtra("position", position);
				intent.putExtra("flag", "");
				// The request code 3 is not checked later; onActivityResult switches on the result
				// code.
				startActivityForResult(intent, 3);
			}
		});
		microRecylerView.setLayoutManager(new LinearLayoutManager(this));
		microRecylerView.setHasFixedSize(true);
		microRecylerView.setAdapter(adapter);
		// This single request object is reused and changed by every load, refresh and retry.
		request = new MicroblogListRequestData(0, 10,labelId,userIdHelper.getFirstUserId());
		progress=new NorviTorProgressDialog(this);
	}

	@Override
	public void initEvent() {
		// Posted so that setRefreshing runs after the layout is attached, and the spinner shows
		// during the first load.
		mSwipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
			}
		});
		mSwipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				// Pulling from the top reloads from index 0 and replaces the rows; pulling from
				// the bottom appends the next page.
				if (direction == SwipyRefreshLayoutDirection.TOP) {
					request.setFlag("0");
					initShareList(request, true);
				} else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
					request.setFlag("0");
					initShareList(request, false);
				}
			}
		});
		request.setFlag("0");
		initShareList(request, false);
	}

	// 获取分享列表
	private void initShareList(final MicroblogListRequestData request,final boolean doDelete) {
		request.setFlag("0");
		// When appending, the start index is the current row count: with 20 rows loaded it is 20.
		// A top refresh always starts at 0.
		if (!doDelete) {
			if (list.size() < 1) {
				request.setStartIdx(0);
			} else {
				request.setStartIdx(list.size());
			}
		} else {
			request.setStartIdx(0);
		}

		microblogListNetInterface.getMicroblogList(
				new JsonHttpEntity<MicroblogListRequestData>(this, "病例讨论吧",request, true),
				new CommCallback<MicroblogListResponseData>(this,MicroblogListResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers,
							MicroblogListResponseData oRet) {isFirst=false;
						// Only a non-empty page changes the rows, so an empty page on scroll keeps
						// what is already shown.
						if (oRet != null && oRet.getList() != null&& !oRet.getList().isEmpty()) {
							if (doDelete) {
								// The old rows are cleared only after a non-empty reply arrives,
								// so a failed or empty refresh leaves them visible.
								list.removeAll(list);
							}
							list.addAll(oRet.getList());
							date_time=oRet.getTime();
							adapter.setDate_time(date_time);
							adapter.notifyDataSetChanged();
						}
						else if(list.isEmpty()&&(oRet == null || oRet.getList() == null || oRet.getList().isEmpty())){
							list.removeAll(list);
							adapter.notifyDataSetChanged();
						}
						// The end-of-list message appears whenever the server reports no more
						// pages, even when this page added rows.
						if (oRet != null && !oRet.isHasMore()) {
							showSnackBar(mSwipeRefreshLayout, "没有更多内容了");
						}
						mSwipeRefreshLayout.setRefreshing(false);
					}

					@Override
					public void onFailure(int error,
										  JsonHttpHeader responseHeader, Throwable t,
										  RetrofitError retrofitError) {
						// The spinner is stopped on every failure; with no network, doNoNetwork
						// takes over, and retryLastInterface later reloads from the start.
						mSwipeRefreshLayout.setRefreshing(false);
						isFirst=false;
						if (!NetUtils.getNetState(MicroblogSearchResult_2_0.this)) {
							doNoNetwork();
						} else if (responseHeader != null && !"".equals(responseHeader)) {
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 3 returns updated comment and like data for one row; result 4 means that row was
		// deleted.
		switch (resultCode) {
		case 3://评论
			// A missing position defaults to 0, so row 0 is updated.
			int position=data.getIntExtra("position", 0);
			int myReplyCount=data.getIntExtra("myReplyCount", 0);
			Long ss_share=data.getLongExtra("ss_share", 0);
			boolean void_Praise=data.getBooleanExtra("void_Praise", false);
			// The interaction list is emptied and refilled with myReplyCount blank entries, so
			// only its size carries meaning. For example, a count of 2 leaves two empty items.
			list.get(position).getInteractiveList().removeAll(list.get(position).getInteractiveList());
			for (int i = 0; i < myReplyCount; i++) {
				list.get(position).getInteractiveList().add(new MicroblogInteractiveItemData());
			}
			list.get(position).setAgreecount(ss_share);
			if (void_Praise) {//点赞
				// The liked flag is set here but never cleared.
				list.get(position).setAgreeFlag("已点赞");
			}
			adapter.notifyDataSetChanged();
			break;
		case 4://删除
			int position2 = data.getIntExtra("position", 0);
			// The row goes from the shared list, which shifts the positions of all later rows.
			list.remove(position2);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	@Override
	protected void retryLastInterface() {
		super.retryLastInterface();
		// A retry always reloads from index 0 and replaces the rows.
		initShareList(request, true);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// 页面统计
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面统计
		StatService.onResume(this);
	}
}
