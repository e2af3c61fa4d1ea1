/*
 * Shows the stored items attached to one label, which arrives as the "labelId" extra, in a list
 * that loads once and cannot be pulled to refresh. onCreate runs initView, initData and initEvent
 * in that order, because initEvent wires up the views and adapter that the first two create and
 * then starts the single request in getNewStore. The request callback either adds results to the
 * list the adapter shares or shows an empty-state footer. Tapping a row opens the article or the
 * video detail screen, depending on the item's type.
 */
package com.norvitor.adrnews.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.article.data.SeriesItemData;
import com.norvitor.adrnews.store.adapter.AllStoreAdapter;
import com.norvitor.adrnews.store.data.AllStoreByLabelRequestData;
import com.norvitor.adrnews.project.data.AllStoreItemData;
import com.norvitor.adrnews.project.data.AllStoreResponseData;
import com.norvitor.adrnews.store.net.StoreNetInterface;
import com.norvitor.adrnews.video.VideoDetailActivity;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class StoreSearchResultActivity extends CommActivity {

	private PullToRefreshListView storeListView;
	private ListView rListView;
	private View footView;
	private NorviTorProgressDialog progress;
	
	/**
	 * Label whose items are requested; it is 0 when the launching intent carries no such extra,
	 * and 0 is still sent as the label.
	 */
	private long labelId; 
	
	private AllStoreAdapter adapter;
	private StoreNetInterface storeNetInterface;
	/**
	 * The same list instance is handed to the adapter in initData, so adding to it and then
	 * calling notifyDataSetChanged is how rows appear.
	 */
	private List<AllStoreItemData> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_store_list);
		NorviTorActionBar.genMiddleTitleActionBar(this, "搜索结果");

		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		storeListView = (PullToRefreshListView) this.findViewById(R.id.article_listView);
		rListView = storeListView.getRefreshableView();
		footView = LayoutInflater.from(this).inflate(R.layout.view_foot_view, null);
	}

	@Override
	public void initData() {
		
		labelId = getIntent().getLongExtra("labelId", 0l);
		
		storeNetInterface = new CommRestAdapter<StoreNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), StoreNetInterface.class).create();
		list = new ArrayList<>();
		adapter = new AllStoreAdapter(this, list);
		progress = new NorviTorProgressDialog(this);
	}

	@Override
	public void initEvent() {
		// Pull gestures are turned off, so getNewStore runs only once, from the end of this
		// method.
		storeListView
				.setMode(PullToRefreshBase.Mode.DISABLED);
		storeListView.setScrollingWhileRefreshingEnabled(true);
		storeListView.setAdapter(adapter);
		storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// positions are offset by one for the pull-to-refresh header
				if (position - 1 < 0 || position - 1 >= list.size()) {
					return;
				}
				AllStoreItemData data = list.get(position - 1);
				// Type "0" opens the article screen with only the id filled in, and type "1" opens
				// the video screen; any other type does nothing.
				if(data.getType().equals("0")){
					Intent intent = new Intent(StoreSearchResultActivity.this, ArticleDetailActivity.class);
					ArticleListItemData articleListItemData = new ArticleListItemData();
					articleListItemData.setcId(data.getId());
					intent.putExtra("article", articleListItemData);
					startActivity(intent);
				}else if(data.getType().equals("1")){
					Intent intent = new Intent(StoreSearchResultActivity.this, VideoDetailActivity.class);
					intent.setFlags(100);
					SeriesItemData seriesItemData = new SeriesItemData();
					seriesItemData.setId(data.getSeriesId());
					seriesItemData.setAgreeFlag(data.getAgreeFlag());
					
					// The favorites flag is set to 1 here rather than copied from the item.
					seriesItemData.setFavoritesFlag(1);
					seriesItemData.setcTitle(data.getTitle());
					seriesItemData.setcClickcount(data.getClickCount());
					seriesItemData.setcId(data.getId());
					seriesItemData.setFlag(data.getFlag());
					seriesItemData.setcSummary(data.getSummary());
					seriesItemData.setcDoctorid(data.getcDoctorid());
					seriesItemData.setcContent(data.getcPreview());
					seriesItemData.setcImage(data.getImage());
					intent.putExtra("Data", seriesItemData);
					startActivity(intent);
				}
			}
		});
		getNewStore();
	}

	private void getNewStore() {
		progress.show();
		progress.setCancelable(true);
		// Removing the footer first keeps at most one copy attached if this method runs again.
		rListView.removeFooterView(footView);
		// The request carries the signed-in user's id, taken from AccountHelper, along with the
		// label id.
		AllStoreByLabelRequestData allStoreRequestData=new AllStoreByLabelRequestData(AccountHelper.getUserInfo(this).getcId(), 0, 0,labelId);
		storeNetInterface.getStoreByLabel(new JsonHttpEntity<AllStoreByLabelRequestData>(this, getString(R.string.id_getSpecialInfo), allStoreRequestData, false), new CommCallback<AllStoreResponseData>(this, AllStoreResponseData.class) {

			@Override
			public void onSuccess(int statusCode,List<Header> headers, AllStoreResponseData oRet) {
				// A non-empty response is appended to what is already shown. An empty or null
				// response changes nothing if rows already exist, and shows the footer only when
				// the list is still empty.
				if (null != oRet && null != oRet.getList() && !oRet.getList().isEmpty()) {
					list.addAll(oRet.getList());
					adapter.notifyDataSetChanged();
				}else if(list.isEmpty()){
					// no results: show the empty footer
					list.removeAll(list);
					adapter.notifyDataSetChanged();
					rListView.addFooterView(footView);
				}
				// The progress dialog is closed in both the success and failure callbacks.
				progress.dismiss();
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader,Throwable t, RetrofitError retrofitError) {
				// A failure leaves the list and the footer as they were.
				progress.dismiss();
			}
		});
	}
}
