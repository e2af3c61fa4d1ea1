/*
 * Shows a paged video list with pull-to-refresh and opens the video detail screen for a tapped
 * row. initView builds the list view, initData creates the network interface, backing list,
 * adapter and request, and initEvent wires them together and loads the first page. fetchVideo
 * computes the start index from the current list size and refreshes the user id before each call;
 * the success callback appends rows and turns off pull-up once the server reports no more. A
 * header click listener reloads from index 0 with a knowledge type taken from the clicked view's
 * tag.
 */
package com.norvitor.adrnews.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.main.data.HotVideoRequestData;
import com.norvitor.adrnews.main.data.HotVideosResponseData;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.video.VideoDetailActivity;
import com.norvitor.adrnews.video.adapter.VideoAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class VideoFragment extends CommFragment {
	private View mView;
	private HotVideoRequestData request;
	private VideoAdapter adapter;
	private List<HotVideoItemData> list;
	private HotNetInterface hotNetInterface;
	private static final int pageSize = 5;
	private PullToRefreshListView listViewVideo;
	private View.OnClickListener headerClickListener;
	private View headerView;

	@Override
	public void initView() {
		if (!isPrepared) {
			mView = setCommContentView(R.layout.fragment_video);
			listViewVideo = (PullToRefreshListView) mView
					.findViewById(R.id.listViewVideo);
			listViewVideo.getRefreshableView().setBackgroundResource(R.drawable.hot_area_bg);
			headerClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the list makes fetchVideo start at index 0 again; String.valueOf
					// turns a missing tag into the text "null".
					list.clear();
					request.setKnowledgeType(String.valueOf(v.getTag()));
					fetchVideo();
				}
			};
		}
	}

	@Override
	public void initViewSpec() {
	}

	@Override
	public void initData() {
		hotNetInterface = new CommRestAdapter<HotNetInterface>(getmActivity(),
				HttpHelper.loadBaseHttpUrl(getmActivity()),
				HotNetInterface.class).create();
		list = new ArrayList<HotVideoItemData>();
		adapter = new VideoAdapter(getActivity(), list);
		// fetchVideo later overwrites the start index, page size and user id on this request
		// before each call.
		request = new HotVideoRequestData("", "0", "0", "", 0, 10,
				AccountHelper.getUserInfo(getmActivity()).getcId(), 0);
	}

	@Override
	public void initEvent() {
		listViewVideo.setMode(PullToRefreshBase.Mode.BOTH);
		listViewVideo.setScrollingWhileRefreshingEnabled(true);
		listViewVideo.setAdapter(adapter);
		listViewVideo
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Empties the list so the next request starts at 0, refreshes the view,
						// and restores BOTH in case a final page had limited it to pull-down.
						list.removeAll(list);
						adapter.notifyDataSetChanged();
						listViewVideo.setMode(PullToRefreshBase.Mode.BOTH);
						fetchVideo();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						fetchVideo();
					}
				});
		listViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// position-1 maps the first data row to index 0; the item is sent as the "Data"
				// extra and must be Serializable at runtime.
				intent.putExtra("Data", (Serializable)list.get(position-1));
				intent.setClass(getActivity(), VideoDetailActivity.class);
				startActivity(intent);
				
			}
			
		});
		fetchVideo();
	}

	private void fetchVideo() {
		if (list.size() < 1) {
			request.setStartIdx(0);
		} else {

			// Example: 15 items loaded gives a start index of 15 for the next page of 5.
			request.setStartIdx(list.size());
		}

		request.setPageSize(pageSize);
		// Re-read on every call, so a user change takes effect from the next page.
		request.setUserId(AccountHelper.getUserInfo(getmActivity()).getcId());
		JsonHttpEntity<HotVideoRequestData> httpEntity = new JsonHttpEntity<HotVideoRequestData>(
				getActivity(), getString(R.string.id_getvideolist), request,
				true);
		hotNetInterface.getHotVideoList(httpEntity,
				new CommCallback<HotVideosResponseData>(getActivity(),
						HotVideosResponseData.class) {
					@Override
					public void onSuccess(int statusCode,
							List<retrofit.client.Header> headers,
							HotVideosResponseData oRet) {
						if (null != oRet && null != oRet.getList()
								&& !oRet.getList().isEmpty()) {
							list.addAll(oRet.getList());
							adapter.notifyDataSetChanged();
							listViewVideo.onRefreshComplete();
							// Last page reached: pull-up is disabled until a pull-down resets the
							// mode.
							if (!oRet.isHasMore()) {
								listViewVideo
								.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
						} else {
							// Null or empty result: nothing is appended and only the refresh
							// indicator stops.
							listViewVideo.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						// Failure keeps the loaded rows and just ends the refresh.
						listViewVideo.onRefreshComplete();
					}
				});

	}

	@Override
	public <T> void setData(T obj) {
	}

}
