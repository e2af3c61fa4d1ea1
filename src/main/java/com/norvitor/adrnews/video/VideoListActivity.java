/*
 * Shows a paged, two-column grid of video series fetched from the server inside a pull-to-refresh
 * scroll view, with a search action in the action bar and a row of images that restart the list
 * filtered by a category. onCreate builds the action bar and then runs initView, initData and
 * initEvent in that order. initEvent attaches the grid adapter over seriesList and issues the
 * first request. getVideo_list appends each returned page to seriesList, resizes the grid, rebinds
 * the category images and stops pulling once the server reports no more. The search result, the
 * category taps and image_8 all clear seriesList and drive the shared newRequest, so whatever
 * filter they set stays in effect for later pull-up pages.
 */
package com.norvitor.adrnews.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.project.data.ClassufyEntityItemData;
import com.norvitor.adrnews.main.article.data.SeriesItemData;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.main.data.HotVideoRequestData;
import com.norvitor.adrnews.main.data.HotVideosResponseData;
import com.norvitor.adrnews.main.data.SeriesRequestData;
import com.norvitor.adrnews.main.data.SeriesResponseData;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.video.adapter.SeriesListAdapter;
import com.norvitor.adrnews.video.adapter.VideoAdapter;
import com.norvitor.adrnews.video.adapter.VideoListGridviewAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase.Mode;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase.OnRefreshListener2;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class VideoListActivity extends CommActivity {
	private PullToRefreshScrollView listViewVideo;
	private GridView gridViewVideo;
	private HotNetInterface hotNetInterface;
	private List<HotVideoItemData> list;
	private List<SeriesItemData> newList;
	private VideoAdapter adapter;
	private SeriesListAdapter newAdapter;
	private HotVideoRequestData request;
	private SeriesRequestData newRequest;
	private SeriesRequestData newRequest0;
	private TextView classufyEntity1;
	private TextView classufyEntity2;
	private TextView classufyEntity3;
	private TextView classufyEntity4;
	private TextView classufyEntity5;
	private TextView classufyEntity6;
	private TextView classufyEntity7;
	private ImageView image_1;
	private ImageView image_2;
	private ImageView image_3;
	private ImageView image_4;
	private ImageView image_5;
	private ImageView image_6;
	private ImageView image_7;
	private ImageView image_8;
	private ImageView image_9;
	private RelativeLayout none_foot_view;
	/**
	 * Filled in fetchVideo's category loop by index, so entry i receives the name and click
	 * handler of the i-th category in a response.
	 */
	private List<TextView> classufyEntitys = new ArrayList<TextView>();
	/**
	 * The order added in initView decides which category each image gets. The binding loops stop
	 * at index 6, so image_8 at index 7 never receives a category and keeps the reset handler set
	 * in initEvent.
	 */
	private List<ImageView> classufyEntitys_image = new ArrayList<ImageView>();

	/**
	 * Page size used by the hot-video requests built here and in fetchVideo's category taps.
	 */
	private static final int pageSize = 5;
	private View headerView;
	private View.OnClickListener headerClickListener;
	private ViewGroup none_data;
	NorviTorProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_video_list);
		// The magnifier opens the search screen with request code 1; its answer arrives in
		// onActivityResult.
		NorviTorActionBar.genMagnifierActionBar(this, "精品大师课",new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(VideoListActivity.this,
						VideoSearchActivity.class), 1);
			}
		});
		// Order matters: initData creates hotNetInterface, progress and newRequest, which
		// getVideo_list uses when initEvent issues the first load.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		gridViewVideo=(GridView) findViewById(R.id.gridViewVideo);
		listViewVideo = (PullToRefreshScrollView) findViewById(R.id.listViewVideo);
		none_foot_view = (RelativeLayout) findViewById(R.id.none_foot_view);

		headerView = LayoutInflater.from(this).inflate(
				R.layout.view_video_list_header, null);
		none_data = (RelativeLayout) findViewById(R.id.none_data);
		
		image_1 = (ImageView) findViewById(R.id.image_1);
		image_2 = (ImageView) findViewById(R.id.image_2);
		image_3 = (ImageView) findViewById(R.id.image_3);
		image_4 = (ImageView) findViewById(R.id.image_4);
		image_5 = (ImageView) findViewById(R.id.image_5);
		image_6 = (ImageView) findViewById(R.id.image_6);
		image_7  = (ImageView) findViewById(R.id.image_7);
		image_8 = (ImageView) findViewById(R.id.image_8);
		classufyEntitys_image.add(image_1);
		classufyEntitys_image.add(image_2);
		classufyEntitys_image.add(image_3);
		classufyEntitys_image.add(image_4);
		classufyEntitys_image.add(image_5);
		classufyEntitys_image.add(image_6);
		classufyEntitys_image.add(image_7);
		classufyEntitys_image.add(image_8);

    // Starts the pull indicator before any request is sent; onRefreshComplete in the request
    // callbacks ends it.
    listViewVideo.setRefreshing();
	}

	@Override
	public void initData() {
		hotNetInterface = new CommRestAdapter<HotNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), HotNetInterface.class)
				.create();
		list = new ArrayList<HotVideoItemData>();
		newList=new ArrayList<SeriesItemData>();
		newAdapter=new SeriesListAdapter(this, newList);
		request = new HotVideoRequestData("", "0", "0", "", 0, pageSize,
				AccountHelper.getUserInfo(this).getcId(),0);
		// newRequest is the single request object that getVideo_list pages with; its start index
		// is overwritten on every call, and category and search taps change its filters in place.
		newRequest = new SeriesRequestData(AccountHelper.getUserInfo(this).getcId(), 0, 0, "",  0, 6);
		newRequest0 = new SeriesRequestData(AccountHelper.getUserInfo(this).getcId(), 0, 0, "",  0, 0);
		progress=new NorviTorProgressDialog(this);
	}

	@Override
	public void initEvent() {
		// Only pulling up at the bottom loads more; onPullDownToRefresh just prints and starts no
		// request.
		listViewVideo.setMode(Mode.PULL_FROM_END);
		listViewVideo.setScrollingWhileRefreshingEnabled(true);
		listViewVideo.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				System.out.println("down");
			}
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Reuses the shared newRequest, so any current category or special filter stays
				// and the next start index becomes the number of items already loaded.
				getVideo_list(newRequest);
				System.out.println("up");
			}
		});
		
		// The adapter holds seriesList itself, so every change must go through that same list
		// followed by notifyDataSetChanged; assigning a new list would leave the grid showing the
		// old one.
		videoListGridviewAdapter=new VideoListGridviewAdapter(this,seriesList);
		gridViewVideo.setAdapter(videoListGridviewAdapter);
		
		image_8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Resets to the unfiltered list: scrolls to the top, empties the list and replaces
				// newRequest with a fresh one, dropping any category or special filter set
				// earlier, then loads the first page.
				listViewVideo.getRefreshableView().smoothScrollTo(0, 0);	
				none_foot_view.setVisibility(View.GONE);
				gridViewVideo.setVisibility(View.VISIBLE);				
				// removeAll on the list itself empties it while keeping the same instance the grid
				// adapter holds.
				seriesList.removeAll(seriesList);
				newRequest = new SeriesRequestData(AccountHelper.getUserInfo(VideoListActivity.this).getcId(), 0, 0, "",  0, 6);
				getVideo_list(newRequest);
			}
		});
		
		gridViewVideo.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// position indexes seriesList directly because the grid's adapter shows that list;
				// the chosen item travels to the detail screen as the "Data" extra.
				intent.putExtra("Data", seriesList.get(position));
				intent.setClass(VideoListActivity.this, VideoDetailActivity.class);
				startActivity(intent);
			}
		});
		// First page load, run after the adapter is attached so the first response has a grid to
		// fill.
		getVideo_list(newRequest);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode rather than requestCode, so any RESULT_OK returned to this
		// activity is handled as a search result; a missing labelId extra reads as 0.
		switch (resultCode) {
		case Activity.RESULT_OK:
			
			// newRequest is changed in place rather than replaced, so its page size and other
			// fields stay while the category is cleared and the search label becomes the special
			// filter.
			newRequest.setcClassifyid(0);
			newRequest.setcSpecialid(data.getLongExtra("labelId",0));
			// Emptying the list first makes getVideo_list request from start index 0.
			seriesList.removeAll(seriesList);
			// Turns pulling back on in case an earlier end-of-data response had disabled it.
			listViewVideo.setMode(Mode.PULL_FROM_END);
			getVideo_list(newRequest);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Width of one grid column, half the display width; on a 1080-pixel-wide display this gives
	 * 540.
	 */
	private int getItemWidth(){
		
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		
		int width = wm.getDefaultDisplay().getWidth();
		
		return width /2;
	}

	private int getScreenWidth(){
		
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		
		int width = wm.getDefaultDisplay().getWidth();
		
		return width ;
	}
	
	List<SeriesItemData> seriesList=new ArrayList<SeriesItemData>();
	private VideoListGridviewAdapter videoListGridviewAdapter;
	/**
	 * Loads the next page of series into seriesList, resizes the grid to fit all rows and rebinds the
	 * category images to filter by their category.
	 */
	private void getVideo_list(final SeriesRequestData newRequest) {
		
		none_foot_view.setVisibility(View.GONE);
		gridViewVideo.setVisibility(View.VISIBLE);
		listViewVideo.setMode(Mode.PULL_FROM_END);
		// The start index equals the count already loaded; with 12 series shown the next request
		// starts at 12.
		if (seriesList.size() < 1) {
			newRequest.setStartIdx(0);
		} else {
			newRequest.setStartIdx(seriesList.size());
		}
	
		progress.show();
		// Lets the user dismiss the dialog with back; the request continues and its callback still
		// appends results.
		progress.setCancelable(true);
		hotNetInterface.getSeriesList(new JsonHttpEntity<SeriesRequestData>(this,
				getString(R.string.id_getSpecialInfo), newRequest, true),
				new CommCallback<SeriesResponseData>(this,
						SeriesResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers,
							SeriesResponseData oRet) {
						// A null or empty page appends nothing; what happens then depends on
						// whether anything was loaded before.
						if (oRet != null && oRet != null
								&& oRet.getList() != null
								&& !oRet.getList().isEmpty()) {
							
							seriesList.addAll(oRet.getList());	
							videoListGridviewAdapter.notifyDataSetChanged();
							if (seriesList.size() > 0) {
								// Grid is inside a scroll view, so size it to fit all rows (two items per row, 16:9 thumbnails)
								int h = getItemWidth() * 9 / 16
										+ getResources().getDimensionPixelSize(
												R.dimen.dimen104dp);
								// Rows are rounded up for an odd count: 7 items give (7 + 1) / 2 =
								// 4 rows, so the height is four row heights.
								h = h * ((seriesList.size() + 1) / 2);
								LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gridViewVideo
										.getLayoutParams();

								lp.height = h;
								lp.width = getScreenWidth();
								gridViewVideo.setLayoutParams(lp);
							}
							List<ClassufyEntityItemData> classufyEntityItemDatas = oRet
									.getClassufyEntityList();
							// Handlers are rebound on every successful page, replacing the
							// previous ones, for at most seven categories at indices 0 to 6.
							for (int i = 0; i < classufyEntityItemDatas.size()&&i<7; i++) {
								final ClassufyEntityItemData data = classufyEntityItemDatas
										.get(i);
								classufyEntitys_image.get(i)
										.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										
										final SeriesRequestData newRequest0 = new SeriesRequestData(AccountHelper.getUserInfo(VideoListActivity.this).getcId(), data.getId(), 0, "",  0, 0);
										
										listViewVideo.getRefreshableView().smoothScrollTo(0, 0);	
										none_foot_view.setVisibility(View.GONE);
										gridViewVideo.setVisibility(View.VISIBLE);
										
										seriesList.removeAll(seriesList);
										// Changing the shared field means later pull-up loads keep
										// this category; a special filter from an earlier search
										// is not cleared here and stays applied.
										VideoListActivity.this.newRequest
												.setcClassifyid(data.getId());
										// The start index is reset here, and getVideo_list also
										// sets it from the now-empty list, so the first page
										// starts at 0 either way.
										VideoListActivity.this.newRequest.setStartIdx(0);
										VideoListActivity.this.newRequest.setPageSize(6);
										getVideo_list(VideoListActivity.this.newRequest);
									}
								});
							}
							
							
							// Disabling stops further pull-up loads until the next getVideo_list
							// call sets PULL_FROM_END again.
							if (!oRet.isHasMore()) {
								listViewVideo.setMode(Mode.DISABLED);
							}
						}
						else{
							// An empty page after earlier pages leaves the grid as it is; only an
							// empty first result swaps the grid for the empty view and stops
							// pulling.
							if(seriesList.isEmpty()){

								none_foot_view.setVisibility(View.VISIBLE);
								gridViewVideo.setVisibility(View.GONE);
								listViewVideo.setMode(Mode.DISABLED);
							}
						}
						// Runs on both success paths so the pull indicator and dialog always end
						// after a response.
						listViewVideo.onRefreshComplete();
						progress.dismiss();
					}

					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						// A failed request ends the pull indicator and dismisses the dialog; the
						// list and paging offset are left as they were.
						listViewVideo.onRefreshComplete();
						progress.dismiss();
					}
				});
	}
	/**
	 * Pages series into newList with the same offset rule as getVideo_list, notifying newAdapter.
	 * Category image taps here clear newList, set the category on the shared newRequest and
	 * reload, and the end of data switches pulling to PULL_FROM_START instead of disabling it.
	 */
	private void getSeriesList(final SeriesRequestData newRequest) {
		if (newList.size() < 1) {
			newRequest.setStartIdx(0);
		} else {
			newRequest.setStartIdx(newList.size());
		}
		hotNetInterface.getSeriesList(new JsonHttpEntity<SeriesRequestData>(this,
				getString(R.string.id_getSpecialInfo), newRequest, true),
				new CommCallback<SeriesResponseData>(this,
						SeriesResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers,
							SeriesResponseData oRet) {
						// The pull ends whatever the page holds.
						listViewVideo.onRefreshComplete();
						// A null or empty page changes nothing here apart from ending the pull
						// above.
						if (oRet != null && oRet != null
								&& oRet.getList() != null
								&& !oRet.getList().isEmpty()) {
							
							newList.addAll(oRet.getList());
							newAdapter.notifyDataSetChanged();
							List<ClassufyEntityItemData> classufyEntityItemDatas = oRet
									.getClassufyEntityList();
							for (int i = 0; i < classufyEntityItemDatas.size()&&i<7; i++) {
								final ClassufyEntityItemData data = classufyEntityItemDatas
										.get(i);
								classufyEntitys_image.get(i).setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										VideoListActivity.this.newRequest
										.setcClassifyid(data.getId());
										VideoListActivity.this.newList
										.removeAll(VideoListActivity.this.newList);
								newAdapter.notifyDataSetChanged();														
										getSeriesList(VideoListActivity.this.newRequest);
									}
								});
							}
							if (!oRet.isHasMore()) {
								listViewVideo.setMode(Mode.PULL_FROM_START);
							}
						}
					}

					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						listViewVideo.onRefreshComplete();
					}
				});
	}

	
	/**
	 * Pages hot videos into list with the same offset rule, using the getvideolist request id
	 * rather than the series one, and notifies adapter.
	 */
	private void fetchVideo(HotVideoRequestData request) {
		if (list.size() < 1) {
			request.setStartIdx(0);
		} else {
			request.setStartIdx(list.size());
		}
		
		hotNetInterface.getHotVideoList(new JsonHttpEntity<HotVideoRequestData>(
				this, getString(R.string.id_getvideolist), request, true),
				new CommCallback<HotVideosResponseData>(this,
						HotVideosResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers,
							HotVideosResponseData oRet) {
						// The pull ends whatever the page holds.
						listViewVideo.onRefreshComplete();
						if (oRet != null && oRet != null
								&& oRet.getList() != null
								&& !oRet.getList().isEmpty()) {
							
							// Each successful page reattaches the series grid adapter to
							// gridViewVideo, which makes the grid rebuild its item views.
							gridViewVideo.setAdapter(videoListGridviewAdapter);
							list.addAll(oRet.getList());
							adapter.notifyDataSetChanged();
							List<ClassufyEntityItemData> classufyEntityItemDatas = oRet
									.getClassufyEntityList();
							for (int i = 0; i < classufyEntityItemDatas.size()&&i<7; i++) {
								final ClassufyEntityItemData data = classufyEntityItemDatas
										.get(i);
								// Each category text view gets its category's name and a handler
								// that clears list and reloads using a new request filtered to
								// that category with pageSize items per page.
								classufyEntitys.get(i).setText(data.getName());
								classufyEntitys.get(i)
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												HotVideoRequestData request = new HotVideoRequestData(
														"",
														"0",
														"0",
														"",
														0,
														pageSize,
														AccountHelper
																.getUserInfo(
																		VideoListActivity.this)
																.getcId(), 0);
												request
														.setcClassifyid(data.getId());
												VideoListActivity.this.list
														.removeAll(VideoListActivity.this.list);
											
												adapter.notifyDataSetChanged();
												fetchVideo(request);
											}
										});
							}
							
							// At the end of data the mode switches to PULL_FROM_START, so pulling
							// up no longer triggers loads.
							if (!oRet.isHasMore()) { 
								listViewVideo.setMode(Mode.PULL_FROM_START);
							}
						}
					}

					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						listViewVideo.onRefreshComplete(); 
					}
				});
	}

	/**
	 * Umeng analytics pause and resume calls are paired with the activity lifecycle so visit time
	 * on this screen is counted.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
