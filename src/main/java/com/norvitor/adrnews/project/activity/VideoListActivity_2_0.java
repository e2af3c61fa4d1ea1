/*
 * Shows a two-column, paged grid of video series fetched from a remote service, under a header
 * with up to seven category shortcuts, an image_1 shortcut and a search bar. Setup builds the
 * views first, then the shared request object and the adapter, then wires the listeners and sends
 * the first fetch. Category taps, image_1 taps, search results and scroll-to-bottom paging all
 * change or replace the single newRequest and go through getVideo_list, which either resets or
 * appends to seriesList, the list the adapter renders. Two flags gate paging: isdown stops it once
 * the server has no more items, and b_loding blocks overlapping page requests until a callback
 * returns.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SearchActivity;
import com.norvitor.adrnews.project.adapter.VideoNewListAdapter_2_0;
import com.norvitor.adrnews.project.data.CalssifyBean;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.data.SeriesRequestData;
import com.norvitor.adrnews.project.data.SeriesResponseData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.HotNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class VideoListActivity_2_0 extends CommActivity{

	private RecyclerView mRecyclerView;

	SeriesRequestData newRequest;

	RecyclerViewHeader header;

	private LinearLayout search_ll;

	private ImageView image_1;

	private ImageView image_2;

	private ImageView image_3;

	private ImageView image_4;

	private ImageView image_5;

	private ImageView image_6;

	private ImageView image_7;

	private ImageView image_8;

	private ImageView image_9;

	private TextView classufyEntity2;

	private TextView classufyEntity3;

	private TextView classufyEntity4;

	private TextView classufyEntity5;

	private TextView classufyEntity6;

	private TextView classufyEntity7;

	private TextView classufyEntity8;

	HotNetInterface hotNetInterface;

	private RelativeLayout none_foot_view;

	private NorviTorProgressDialog progress;

	private List<ImageView> classufyEntitys_image = new ArrayList<>();

	private List<TextView> classufyEntitys_text = new ArrayList<>();

	VideoNewListAdapter_2_0 adapter;
	
	/**
	 * Backing list shared with the adapter by reference; its size also serves as the start index
	 * of the next page.
	 */
	List<SeriesItemData> seriesList = new ArrayList<>();

	/**
	 * Cleared when an appended page reports no more items or comes back empty; set again only when
	 * a reset fetch returns items.
	 */
	private boolean isdown = true;

	private boolean isFirstGet = true;

	/**
	 * False while a scroll-triggered page request is in flight; both network callbacks set it back
	 * to true.
	 */
	boolean b_loding = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCommContentView(R.layout.activity_video_lnew_list_2_0);

		// The order matters: initEvent uses the views found in initView and the adapter and
		// request built in initData.
		initHeadBar();
		initView();
		initData();
		initEvent();

	}

	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) this.findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView head_text = (TextView) findViewById(R.id.head_text);
		head_text.setText("精品大师课");
		ImageView image = (ImageView)findViewById(R.id.headLogo);
		image.setVisibility(View.VISIBLE);
	}

	@Override
	public void initView() {
		header = RecyclerViewHeader.fromXml(this, R.layout.view_video_new_list_header_2_0);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
		// The empty-state footer and the category views live in the inflated header, so they are
		// looked up on header rather than on the activity.
		none_foot_view = (RelativeLayout) header.findViewById(R.id.none_foot_view);
		search_ll = (LinearLayout) findViewById(R.id.search_ll);
		image_1 = (ImageView) header.findViewById(R.id.image_1);
		image_2 = (ImageView) header.findViewById(R.id.image_2);
		image_3 = (ImageView) header.findViewById(R.id.image_3);
		image_4 = (ImageView) header.findViewById(R.id.image_4);
		image_5 = (ImageView) header.findViewById(R.id.image_5);
		image_6 = (ImageView) header.findViewById(R.id.image_6);
		image_7 = (ImageView) header.findViewById(R.id.image_7);
		image_8 = (ImageView) header.findViewById(R.id.image_8);
		// The lists start at image_2 and classufyEntity2, so category index 0 maps to the second
		// header slot; image_1 is wired on its own in initEvent.
		classufyEntitys_image.add(image_2);
		classufyEntitys_image.add(image_3);
		classufyEntitys_image.add(image_4);
		classufyEntitys_image.add(image_5);
		classufyEntitys_image.add(image_6);
		classufyEntitys_image.add(image_7);
		classufyEntitys_image.add(image_8);
		classufyEntity2 = (TextView) header.findViewById(R.id.classufyEntity2);
		classufyEntity3 = (TextView) header.findViewById(R.id.classufyEntity3);
		classufyEntity4 = (TextView) header.findViewById(R.id.classufyEntity4);
		classufyEntity5 = (TextView) header.findViewById(R.id.classufyEntity5);
		classufyEntity6 = (TextView) header.findViewById(R.id.classufyEntity6);
		classufyEntity7 = (TextView) header.findViewById(R.id.classufyEntity7);
		classufyEntity8 = (TextView) header.findViewById(R.id.classufyEntity8);
		classufyEntitys_text.add(classufyEntity2);
		classufyEntitys_text.add(classufyEntity3);
		classufyEntitys_text.add(classufyEntity4);
		classufyEntitys_text.add(classufyEntity5);
		classufyEntitys_text.add(classufyEntity6);
		classufyEntitys_text.add(classufyEntity7);
		classufyEntitys_text.add(classufyEntity8);

	}

	@Override
	public void initData() {

		// getVideo_list overwrites the start index of this request before every send.
		newRequest = new SeriesRequestData(userIdHelper.getFirstUserId(), 0L, 0L, "", 0, 6);

		hotNetInterface = new CommRestAdapter<HotNetInterface>(VideoListActivity_2_0.this, HttpHelper.loadBaseHttpUrl(this),
				HotNetInterface.class).create();

		RecycleItemClickListener itemClickListener = new RecycleItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				Intent intent = new Intent();
				// The position is read as an index into seriesList, the same list given to the
				// adapter.
				intent.putExtra("Data", seriesList.get(position));
				intent.setClass(VideoListActivity_2_0.this, VideoDetailActivity_2_0.class);
				startActivity(intent);

			}
		};

		progress = new NorviTorProgressDialog(VideoListActivity_2_0.this);
		// The adapter holds this same seriesList instance, so calling notifyDataSetChanged after
		// changing the list is what refreshes the grid.
		adapter = new VideoNewListAdapter_2_0(seriesList, itemClickListener, this);

	}

	@Override
	public void initEvent() {

		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		mRecyclerView.setAdapter(adapter);
		SpacesItemDecoration decoration = new SpacesItemDecoration(8);
		mRecyclerView.addItemDecoration(decoration);
		mRecyclerView.addOnScrollListener(new MyOnScrollListener());
		header.attachTo(mRecyclerView);
		// The first fetch runs as a reset with the progress dialog, and it skips the offline check
		// because showNoNetwork is false.
		getVideo_list(newRequest, true, false);
		final List<CalssifyBean> subClassufyList = userIdHelper.queryClassifyAll();
		// At most seven categories are bound, one per slot; with three stored categories only
		// slots 2 to 4 get text and a listener, and the rest keep their layout defaults.
		for (int i = 0; i < subClassufyList.size() && i < 7; i++) {
			final CalssifyBean data = subClassufyList.get(i);
			classufyEntitys_text.get(i).setText(data.getName());
			classufyEntitys_image.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					none_foot_view.setVisibility(View.GONE);
					// Choosing a category clears any search label filter and restarts at index 0
					// with a page size of 8, replacing the list on success.
					newRequest.setcClassifyid(data.getId());
					newRequest.setcSpecialid(0L);
					newRequest.setStartIdx(0);
					newRequest.setPageSize(8);
					getVideo_list(newRequest, true, true);
				}
			});
		}

		search_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VideoListActivity_2_0.this, SearchActivity.class);
				// Request code 0 is not checked on return; onActivityResult reacts to RESULT_OK
				// alone.
				startActivityForResult(intent, 0);
				mRecyclerView.smoothScrollToPosition(0);
			}
		});
		image_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				none_foot_view.setVisibility(View.GONE);
				// Replaces newRequest with a new object, so category and label values set on the
				// old one no longer reach later page requests.
				newRequest = new SeriesRequestData(userIdHelper.getFirstUserId(), 0L, 0L, "", 0, 8);
				getVideo_list(newRequest, true, false);
			}
		});

	}

	class MyOnScrollListener extends RecyclerView.OnScrollListener {

		private String page;
		boolean isSlidingToLast = false;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

			// The cast relies on the GridLayoutManager set in initEvent.
			GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
			// 当不滚动时
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {

				// 获取最后一个完全显示的itemposition
				int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();

				int totalItemCount = manager.getItemCount();

				// 判断是否滚动到底部，并且是向下滚动
				if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast && isdown && b_loding) {
					// 加载更多功能的代码

					b_loding = false;

					getVideo_list(newRequest, false, false);

				}
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// dx表示水平滚动的距离，负数表示向左滚动 dy表示垂直滚动的距离，负数表示向上滚动
			if (dy > 0) {
				isSlidingToLast = true;
			} else {
				isSlidingToLast = false;
			}
		}
	}

	/**
	 * Returns Integer.MIN_VALUE for an empty array.
	 */
	private int getMaxElem(int[] arr) {
		int size = arr.length;
		int maxVal = Integer.MIN_VALUE;
		for (int i = 0; i < size; i++) {
			if (arr[i] > maxVal)
				maxVal = arr[i];
		}
		return maxVal;
	}

	/**
	 * Every caller passes newRequest, so the start index set here on newRequest is the one sent as
	 * request. doDelete true restarts at the first page and replaces the list; false appends the
	 * next page. showNoNetwork turns on the offline check.
	 */
	private void getVideo_list(SeriesRequestData request, final boolean doDelete,final boolean showNoNetwork) {
		// When offline with showNoNetwork set, the grid is hidden and nothing is sent; the
		// progress dialog is never shown and b_loding is left unchanged.
		if (showNoNetwork && !NetUtils.getNetState(this)) {
			mRecyclerView.setVisibility(View.GONE);
			return;
		} else {
			mRecyclerView.setVisibility(View.VISIBLE);
		}

		if (!doDelete) {
			if (seriesList.size() < 1) {
				newRequest.setStartIdx(0);
			} else {
				// Appending starts where the list ends: with 16 items loaded, the next page is
				// requested from index 16.
				newRequest.setStartIdx(seriesList.size());
			}

		} else {

			progress.show();
			progress.setCancelable(true);
			newRequest.setStartIdx(0);

		}

		hotNetInterface.getSeriesList(new JsonHttpEntity<SeriesRequestData>(this, getString(R.string.id_getSpecialInfo), request, true),
				new CommCallback<SeriesResponseData>(VideoListActivity_2_0.this, SeriesResponseData.class) {
					@Override
					public void onSuccess(int code, List<Header> headers, SeriesResponseData oRet) {
						// A null response, a null list and an empty list all take the empty branch
						// below.
						if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {

							// The list is cleared only after a non-empty reply, so a reset swaps
							// old items for new ones in one notify, and resetting isdown
							// re-enables paging.
							if (doDelete) {
								isdown = true;
								seriesList.clear();
							}

							seriesList.addAll(oRet.getList());

							adapter.notifyDataSetChanged();
							none_foot_view.setVisibility(View.GONE);
							if (seriesList.size() > 0) {
								oRet.getClassufyEntityList();

								if (isFirstGet) {
									isFirstGet = false;
								}
							}

							// Only appended pages report the end of data; a reset with hasMore
							// false leaves isdown true, so a later scroll to the bottom still
							// requests one more page.
							if (!oRet.isHasMore() && !doDelete) {
								showSnackBar(mRecyclerView, "没有更多内容了");
								isdown = false;
							}
						} else {
							// 响应为空或列表为空
							if (doDelete) {
								// For a reset, an empty reply hides the grid and shows the
								// empty-state footer; for paging it only stops further page loads.
								seriesList.clear();
								adapter.notifyDataSetChanged();
								mRecyclerView.setVisibility(View.GONE);
								none_foot_view.setVisibility(View.VISIBLE);

							} else {
								isdown = false;
							}
						}
						// Runs on every success path, so the dialog closes and scroll paging is
						// re-armed.
						progress.dismiss();
						b_loding = true;
					}

					@Override
					public void onFailure(int errorCode, JsonHttpHeader responseHeader, Throwable e,
							RetrofitError retrofitError) {
						progress.dismiss();
						b_loding = true;
						// Other error codes only close the dialog and re-arm paging.
						if(errorCode == 100){
							// No Network
							doNoNetwork();
						}
					}
				});
	}

	/**
	 * 根据屏幕宽度计算每个子项的宽度
	 */
	private int getItemWidth() {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Integer division halves the display width: 1080 px gives 540, and 1081 also gives 540.
		return width / 2;
	}

	private int getScreenWidth() {
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode only, so any child activity that finishes with RESULT_OK triggers
		// this reload.
		switch (resultCode) {

			case RESULT_OK:
				// A search label clears the category filter, and the label id falls back to 0 when
				// the extra is missing; the reload restarts at the first page and replaces the
				// list.
				newRequest.setcClassifyid(0L);
				newRequest.setcSpecialid(data.getLongExtra("labelId", 0));
				getVideo_list(newRequest, true, true);
				break;

		}

	}

}
