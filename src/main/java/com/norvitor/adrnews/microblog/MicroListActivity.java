/*
 * Shows a paged list of microblog posts fetched from the server, with pull-down to reload from the
 * start and pull-up to append the next page. Every load goes through initShareList, which uses the
 * current list size as the start offset. So the shared list, the adapter and the request must stay
 * in step: the list is cleared before asking for offset zero. Results from the label search, the
 * new-post screen and post details come back through onActivityResult, which either changes the
 * label filter and reloads or patches one item in place.
 */
package com.norvitor.adrnews.microblog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.MicroblogNewSendActivity_2_0;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.microblog.adapter.MicroblogAdapter;
import com.norvitor.adrnews.microblog.adapter.MicroblogAdapter2;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.microblog.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.MicroblogListResponseData;
import com.norvitor.adrnews.microblog.net.MicroblogListNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 病例讨论吧
 */
public class MicroListActivity extends CommActivity {
	
	private PullToRefreshListView microListView;
	private ListView rListView;
	private View footView;// 显示无更多报告
	/**
	 * Shared by the pull listeners and onActivityResult; a label filter set on it lasts across
	 * pull-up loads until a pull-down replaces the whole object.
	 */
	private MicroblogListRequestData request;
	private Button addMicro; // 添加讨论

	private MicroblogListNetInterface microblogListNetInterface;
	private MicroblogAdapter adapter;
	private MicroblogAdapter2 adapter2;

	private String date_time;

	/**
	 * Backs the adapter directly, and its size is the paging offset for the next request, so it
	 * changes only by appending a loaded page or by clearing before a reload.
	 */
	private List<MicroblogItemData> list;
	
	NorviTorProgressDialog progress;
	private RelativeLayout none_foot_view;
	private boolean isFirst = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_micro_list);
		NorviTorActionBar.genMagnifierActionBar(this, "病例讨论吧", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1; the search screen answers with RESULT_OK and a labelId extra.
				startActivityForResult(new Intent(MicroListActivity.this,MicroblogLabelSearchActivity.class), 1);
			}
		});
		initView();
		initData();
		
		initEvent();
	}

	@Override
	public void initView() {
		microListView = (PullToRefreshListView) findViewById(R.id.micro_listView);
		rListView = microListView.getRefreshableView();
		footView = LayoutInflater.from(this).inflate(R.layout.view_foot_view, null);
		addMicro = (Button) findViewById(R.id.add_micro);// 添加微博
		microblogListNetInterface = new CommRestAdapter<MicroblogListNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
				MicroblogListNetInterface.class).create();
	}

	@Override
	public void initData() {
		// 初始化集合&适配器
		list = new ArrayList<MicroblogItemData>();
		adapter = new MicroblogAdapter(this,list);
		adapter2 = new MicroblogAdapter2(this, list);
		// 初始化请求对象
		request = new MicroblogListRequestData(0, 6, 0l, AccountHelper.getUserInfo(this).getcId());
		progress = new NorviTorProgressDialog(this);
	}

	@Override
	public void initEvent() {
		// 设置上下拉刷新
		microListView.setMode(PullToRefreshBase.Mode.BOTH);
		microListView.setScrollingWhileRefreshingEnabled(true);
		microListView.setAdapter(adapter);
		
		addMicro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivityForResult(new Intent(MicroListActivity.this,MicroblogNewSendActivity_2_0.class), 2);
			}
		});
		
		microListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A fresh request replaces the old one, so any label filter set in
				// onActivityResult is dropped on pull-down; the list is emptied so the next offset
				// is zero.
				request = new MicroblogListRequestData(0, 6, 0l, AccountHelper.getUserInfo(MicroListActivity.this).getcId());
				list.removeAll(list);
				adapter.notifyDataSetChanged();
				initShareList(request);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				initShareList(request);
			}
		});
		initShareList(request);
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode alone, so which case runs depends on what the returning screen
		// sets, not on which screen was started.
		switch (resultCode) {
		case RESULT_OK: 
			
			// Applies the chosen label as a filter and restarts from offset zero; the mode is
			// reset to BOTH because an earlier last page may have disabled pull-up.
			request.setcSpecialid(data.getLongExtra("labelId", 0L));
			list.removeAll(list);
			adapter.notifyDataSetChanged();
			microListView.setMode(PullToRefreshBase.Mode.BOTH);
			initShareList(request);
			
			break;
		case 2:
			// Result 2 clears the label filter and reloads the whole list.
			list.removeAll(list);
			adapter.notifyDataSetChanged();
			request.setcSpecialid(0L);
			initShareList(request);
			break;
			
		case 3:  //集合list 中添加一个元素,刷新listview,达到数据刷新的目的
			// Result 3 patches one item chosen by position. It appends myReplyCount empty
			// interactive entries so its reply count grows (2 adds two placeholders), then
			// overwrites the agree count and, when liked, the agree flag.
			int position = data.getIntExtra("position", 0);
			int myReplyCount = data.getIntExtra("myReplyCount", 0);
			Long ss_share = data.getLongExtra("ss_share", 0L);
			boolean void_Praise = data.getBooleanExtra("void_Praise", false);
			
			for(int i = 0; i < myReplyCount; i++){
				list.get(position).getInteractiveList().add(new MicroblogInteractiveItemData());
			}
			
			list.get(position).setAgreecount(ss_share);
			
			if(void_Praise){
				list.get(position).setAgreeFlag("已点赞");
			}
			
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	private void initShareList(MicroblogListRequestData request) {
		// The footer is removed first, so a later empty result adds it only once.
		rListView.removeFooterView(footView);
		// The offset is the loaded item count: with 6 items shown, the next page starts at 6. Both
		// branches give list.size().
		if (list.size() < 1) {
		    request.setStartIdx(0);
		} else {
		    request.setStartIdx(list.size());
		}

		progress.show();
		progress.setCancelable(true);
		microblogListNetInterface.getMicroblogList(new JsonHttpEntity<MicroblogListRequestData>(this, getString(R.string.id_getShareList), request, true),
		    new CommCallback<MicroblogListResponseData>(this, MicroblogListResponseData.class) {

				@Override
				public void onSuccess(int statusCode, List<Header> headers, MicroblogListResponseData oRet) {
					progress.dismiss();
					// A non-empty page is appended and its server time passed to the adapter. An
					// empty page with an empty list shows the footer instead; an empty page after
					// loaded items changes nothing.
					if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
					    list.addAll(oRet.getList());
					    date_time = oRet.getTime();
					    adapter.setDate_time(date_time);
					    adapter.notifyDataSetChanged();
					} else if (list.isEmpty()) {
						list.removeAll(list); adapter.notifyDataSetChanged();rListView.addFooterView(footView); 
					}
					microListView.onRefreshComplete();
					// When the server reports no more items, only pull-down stays enabled; a null
					// response keeps both directions.
					if (oRet != null && !oRet.isHasMore()) {
					   microListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
					   microListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}

				@Override
				public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
					progress.dismiss();
					microListView.onRefreshComplete();
				}
		    });
	}
    
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking; onPause and onResume must stay paired.
		MobclickAgent.onPause(this);
	}
	@Override
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
