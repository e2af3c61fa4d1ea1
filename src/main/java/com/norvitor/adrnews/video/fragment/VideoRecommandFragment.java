/*
 * Shows the videos of one series as a list and reports a tapped row to the host activity. setData
 * takes a HotVideoItemData, builds a series-detail request from the user id and the item's series
 * id, and calls setVideo. setVideo replaces the list contents with the response and refreshes the
 * adapter. A row tap reruns setVideo and passes that row's fields to the OnArticleSelectedListener
 * that onAttach requires of the activity. setVideo depends on initData having created the network
 * interfaces, list and adapter. fetchVideo instead pages the hot-video list by start index.
 */
package com.norvitor.adrnews.video.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.main.data.HotVideoRequestData;
import com.norvitor.adrnews.main.data.HotVideosResponseData;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.video.adapter.VideoAdapter2;
import com.norvitor.adrnews.project.data.VideoSeriesDetailRequestData;
import com.norvitor.adrnews.video.data.VideoSeriesDetailResponseData;
import com.norvitor.adrnews.video.net.VideoDetailNetInterface;
import com.norvitor.adrnews.video.net.VideoSeriesDetailNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class VideoRecommandFragment extends CommFragment {

	private View								mView;
	private PullToRefreshListView	listViewVideo;
	private VideoAdapter2					 adapter;
	private List<HotVideoItemData>	  list;
	private HotVideoRequestData			 request;
	private HotNetInterface					 hotNetInterface;
	private VideoDetailNetInterface videoDetailNetInterface;
	private VideoSeriesDetailNetInterface videoSeriesDetailNetInterface;

	/**
	 * Built in setData from the user id and the input item's series id; it is null until setData
	 * runs, and setVideo sends it as is.
	 */
	private VideoSeriesDetailRequestData  videoSeriesDetailRequestData;
	/**
	 * Page size that fetchVideo writes into request before each call.
	 */
	private static final int				  pageSize = 0;

	private TextView								  textViewTitle;
	private TextView								  textViewViewNum;
	/**
	 * Item most recently passed to setData.
	 */
	private HotVideoItemData input;

	private HotVideosResponseData			HotVideosResponseData;

	@Override
	public void initView() {
		// The layout is inflated and the list looked up only while isPrepared is false, so a
		// repeated call does not inflate the view again.
		if (!isPrepared) {
			mView = setCommContentView(R.layout.frament_video_recommand);
			listViewVideo = (PullToRefreshListView) mView
					.findViewById(R.id.listViewVideo);
			ListView actualListView = listViewVideo.getRefreshableView();
		}
	}

	@Override
	public void initViewSpec() {
	}

	@Override
	public void initData() {
		videoDetailNetInterface = new CommRestAdapter<>(getmActivity(),
				HttpHelper.loadBaseHttpUrl(getmActivity()),
				VideoDetailNetInterface.class).create();
		hotNetInterface = new CommRestAdapter<>(getmActivity(),
				HttpHelper.loadBaseHttpUrl(getmActivity()),
				HotNetInterface.class).create();
		 
		videoSeriesDetailNetInterface=  new CommRestAdapter<>(getmActivity(),
				HttpHelper.loadBaseHttpUrl(getmActivity()),
				VideoSeriesDetailNetInterface.class).create();
		list = new ArrayList<>();
		adapter = new VideoAdapter2(getActivity(), list);
		// Request reused by fetchVideo, which overwrites its start index and page size before
		// every call; the user id comes from AccountHelper.
		request = new HotVideoRequestData("", "0", "0", "", 0, 10,
				AccountHelper.getUserInfo(getmActivity()).getcId(), 0);
	}

	@Override
	public void initEvent() {
		// With the mode DISABLED, pull gestures do not trigger a refresh; the list changes only
		// through setVideo or fetchVideo.
		listViewVideo.setMode(PullToRefreshBase.Mode.DISABLED);
		listViewVideo.setScrollingWhileRefreshingEnabled(true);
		listViewVideo.setAdapter(adapter);
		listViewVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The series request runs asynchronously, so the listener call below reads the
				// rows currently shown, not the reloaded ones.
				setVideo();
				
				// position is offset by one for the pull-to-refresh header
				mListener.onArticleSelected(
						String.valueOf(list.get(position - 1).getcTitle()),
						"http://203.0.113.10:7030/common-file/upload/image"
								+ list.get(position - 1).getcImage(), list.get(
								position - 1).getcContent(),String.valueOf(list.get(
										position - 1).getcClickcount()),String.valueOf(list.get(
												position - 1).getcReplycount()),String.valueOf(list.get(
														position - 1).getcTime()),String.valueOf(list.get(
																position - 1).getcSource()),String.valueOf(list.get(
												position - 1).getcSummary()), list.get(
														position - 1));
			}
		});
	}

	private void setVideo() {
		
		// Posts the series-detail request; on success the response list becomes the whole contents
		// of list, and on failure nothing changes.
		videoSeriesDetailNetInterface.getAliPayMessage(new JsonHttpEntity<>(
				getActivity(), getString(R.string.id_getvideolist),
				videoSeriesDetailRequestData, true),
				new CommCallback<VideoSeriesDetailResponseData>(getActivity(),
						VideoSeriesDetailResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers,
							VideoSeriesDetailResponseData oRet) {
						  
							// Emptying the list first makes each series response replace the rows
							// instead of appending to them.
							list.removeAll(list);
					 
						list.addAll(oRet.getList());
						adapter.notifyDataSetChanged();
						// Ends any refresh indicator still showing on the pull-to-refresh view.
						listViewVideo.onRefreshComplete();
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader,
							Throwable t, RetrofitError retrofitError) {

					}
				});
		
	}
	
	private void fetchVideo() {
		// The next page starts at the current size; for example, 10 loaded items give a
		// start index of 10, and an empty list gives 0.
		if (list.size() > 0)
			request.setStartIdx(list.size());
		else
			request.setStartIdx(0);
		// Both paging values are set on the shared request object before it is sent.
		request.setPageSize(pageSize);

		hotNetInterface.getHotVideoList(new JsonHttpEntity<>(
				getActivity(), getString(R.string.id_getvideolist),
				request, true),
				new CommCallback<HotVideosResponseData>(getActivity(),
						HotVideosResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers,
							HotVideosResponseData oRet) {
						// Each page is appended after the rows already loaded, matching the start
						// index set above.
						list.addAll(oRet.getList());
						adapter.notifyDataSetChanged();
						listViewVideo.onRefreshComplete();
						// When the server reports no more items, pulling is switched off so no
						// further page is requested.
						if (!oRet.isHasMore())
							listViewVideo.setMode(PullToRefreshBase.Mode.DISABLED);
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader,
							Throwable t, RetrofitError retrofitError) {

						// A failure only stops the refresh indicator; list and mode are left
						// unchanged.
						listViewVideo.onRefreshComplete();
					}
				});
	}

	/**
	 * Container Activity must implement this interface
	 */
	public interface OnArticleSelectedListener {
		/**
		 * Receives the tapped row's fields as strings, with the image path prefixed by a fixed
		 * base URL, plus the item itself.
		 */
		public void onArticleSelected(String title, String imageUrl, String content,String clickCount,String replyCount,String time,String source,String summary,
				HotVideoItemData mVideoItem);
	}
	
	/**
	 * Set in onAttach; the row click handler calls it without a null check.
	 */
	OnArticleSelectedListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host activity that does not implement the interface fails here, with a message
			// naming that activity.
			mListener = (OnArticleSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnArticleSelectedListener");
		}
	}

	@Override
	public <T> void setData(T obj) {
		// Any object that is not a HotVideoItemData makes this cast throw ClassCastException.
		input = (HotVideoItemData) obj;
		videoSeriesDetailRequestData=new VideoSeriesDetailRequestData(Long.valueOf(AccountHelper    
				.getUserInfo(getmActivity()).getcId()), Long.valueOf(input.getcSeriesId()));
		setVideo();
	}

}
