/*
 * Lists the comments on a video in pages of five, beneath a header that holds a reply box, and
 * posts new replies. initData builds the list, adapter, network interface and progress dialog.
 * initEvent wires scrolling and the reply button, then loads the first page. getReplyList appends
 * the page that starts at the current list length. The scroll callbacks ask for the next page at
 * the bottom, while isLoading and isNone block duplicate requests and requests past the end. A
 * successful reply, or a new video given to setData, empties the list so loading restarts from
 * index 0.
 */
package com.norvitor.adrnews.video.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.video.VideoDetailActivity;
import com.norvitor.adrnews.video.adapter.VideoReplyListAdapter;
import com.norvitor.adrnews.project.data.VideoReplyListItem;
import com.norvitor.adrnews.video.data.VideoReplyListRequestData;
import com.norvitor.adrnews.project.data.VideoReplyListResponseData;
import com.norvitor.adrnews.video.data.VideoReplyRequestData;
import com.norvitor.adrnews.video.data.VideoReplyResponseData;
import com.norvitor.adrnews.video.net.VideoReplyNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.v4.CommFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class VideoCommentFragment extends CommFragment implements AbsListView.OnScrollListener
{
	private View headView;
	private EditText replyContent;
	private Button replyButton;
	private View mView;
	private boolean isScrollToBottom; // 滚动到底部
	/**
	 * True while a page request is in flight; cleared in both callbacks, so scrolling cannot send
	 * a second request for the same start index.
	 */
	private boolean isLoading;
	private ListView listView;
	private List<VideoReplyListItem> list;
	private VideoReplyListAdapter adapter;
	private VideoReplyNetInterface videoReplyInterface;
	private HotVideoItemData input;
	NorviTorProgressDialog progress;
	/**
	 * Taken from the last response's hasMore flag; while true, scrolling requests no more pages.
	 */
	private boolean isNone = false; // 标志是否已无更多数据

	@Override
	public void initView()
	{
		if (!isPrepared) {
		mView = setCommContentView(R.layout.fragment_video_comment);
		headView = getInflater().inflate(R.layout.view_video_detail_header, null);
		replyContent = (EditText) headView.findViewById(R.id.reply_content);
		replyButton = (Button) headView.findViewById(R.id.reply_btn);
		listView = (ListView) mView.findViewById(R.id.listView);
		listView.setBackgroundResource(R.drawable.hot_area_bg);
		// The reply header takes list position 0 and is counted in totalItemCount in onScroll.
		listView.addHeaderView(headView);
		}
	}

	@Override
	public void initViewSpec()
	{
	}

	@Override
	public void initData()
	{
		list = new ArrayList<VideoReplyListItem>();
		adapter = new VideoReplyListAdapter(getmActivity(), list);
		videoReplyInterface = new CommRestAdapter<>(getmActivity(), HttpHelper.loadBaseHttpUrl(getmActivity()),
				VideoReplyNetInterface.class).create();
		progress = new NorviTorProgressDialog(getmActivity());
	}

	@Override
	public void initEvent()
	{
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		replyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Whitespace-only text counts as empty; otherwise the text is sent untrimmed.
				if (replyContent.getText().toString().trim().equals(""))
				{
					Toast.makeText(getmActivity(), R.string.reply_content_null, Toast.LENGTH_SHORT).show();
				}
				else
				{
					VideoReplyRequestData requestData = new VideoReplyRequestData();
					requestData.setKnowledgeid(input.getcId());
					// Type "1" matches the type used by getReplyList, so the reply is listed with
					// this video's comments.
					requestData.setKnowledgetype("1");
					requestData.setUserid(AccountHelper.getUserInfo(getmActivity()).getcId());
					requestData.setReplyfloor(0);
					requestData.setInteractivecontent(replyContent.getText().toString());
					requestData.setNickname(AccountHelper.getUserInfo(getmActivity()).getcNickname());
					requestData.setReplyNnickname(input.getcAuthor());
					reply( requestData);
					
				}
			}
		});
		getReplyList();
	}

	@Override
	public <T> void setData(T obj)
	{
		this.input = (HotVideoItemData) obj;
		if (isPrepared)
		{
			// Removing the list from itself empties it, so the reload starts at index 0 for the
			// new video; before preparation only input is stored and initEvent makes the first
			// load.
			list.removeAll(list);
			getReplyList();
		}
	}

	//获取回复列表
	private void getReplyList(){
		isLoading = true;
		VideoReplyListRequestData requestData = new VideoReplyListRequestData();
		// The start index is the count already held: with 10 comments loaded, the request asks for
		// 5 from index 10.
		if(list.size() < 1){
			requestData.setStartIdx(0);
		}else{
			requestData.setStartIdx(list.size());
		}
		requestData.setKnowledgeid(input.getcId());
		requestData.setKnowledgetype("1");
		requestData.setUserid(AccountHelper.getUserInfo(getmActivity()).getcId());
		requestData.setSortName("");
		requestData.setPageSize(5);
		progress.show();
		progress.setCancelable(true);
		videoReplyInterface.getInteractiveList(new JsonHttpEntity<VideoReplyListRequestData>(getmActivity(), getString(R.string.id_getInteractiveList), requestData, true),
			new CommCallback<VideoReplyListResponseData>(getmActivity(), VideoReplyListResponseData.class)
			{
				@Override
				public void onSuccess(int statusCode, List<Header> headers, VideoReplyListResponseData oRet)
				{
					progress.dismiss();
					// Pages are appended, and the new length becomes the next start index.
					list.addAll(oRet.getList());
					adapter.notifyDataSetChanged();
					isLoading = false;
					if(!oRet.isHasMore()){
						isNone = true;
					}else{
						isNone = false;
					}
				}
				@Override
				public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError)
				{
					progress.dismiss();
					// Nothing is appended and isNone is unchanged, so the next scroll to the
					// bottom retries the same start index.
					isLoading = false;
				}
			});
	}
	
	//回复
	public void reply(VideoReplyRequestData requestData){
		progress.show();
		progress.setCancelable(true);
		videoReplyInterface.doInteractiveAdd(new JsonHttpEntity<VideoReplyRequestData>(getmActivity(), getString(R.string.id_doInteractiveAdd), requestData, true),
				new CommCallback<VideoReplyResponseData>(getmActivity(), VideoReplyResponseData.class)
				{
					@Override
					public void onSuccess(int statusCode, List<Header> headers, VideoReplyResponseData oRet)
					{
						progress.dismiss();
						// Success is judged by addFlag being 1. The host is cast to
						// VideoDetailActivity, so this fragment must live in that activity.
						if(oRet.getAddFlag() == 1){
							((VideoDetailActivity)getmActivity()).getVideoReplyLayout().setVisibility(View.INVISIBLE);
							((VideoDetailActivity)getmActivity()).hideInputMethod(((VideoDetailActivity)getmActivity()).getReplyContent());
							Toast.makeText(getmActivity(), R.string.reply_success, Toast.LENGTH_SHORT).show();
							replyContent.setText("");
							// Clearing first makes getReplyList fetch from index 0, so the new
							// reply shows up in a fresh first page.
							list.clear();
							adapter.notifyDataSetChanged();
							getReplyList();
						}else{
							Toast.makeText(getmActivity(), R.string.reply_no_net, Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError)
					{
						progress.dismiss();
						Toast.makeText(getmActivity(), responseHeader.getException()+"", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// A fling and coming to rest load the next page under the same conditions: at the bottom,
		// no request in flight, at least one comment held and isNone false.
		if (scrollState == SCROLL_STATE_FLING)
		{
			if (isScrollToBottom && !isLoading && list.size() > 0)
			{
				if(!isNone){
					getReplyList();
				}
			}
		}
		else if (scrollState == SCROLL_STATE_IDLE)
		{
			if (isScrollToBottom && !isLoading)
			{
				if (list.size() > 0)
				{
					if(!isNone){
						getReplyList();
					}
				}
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Both values count the header: with the header and 5 comments, totalItemCount is 6 and
		// the bottom is reached when position 5 is visible.
		if (listView.getLastVisiblePosition() == (totalItemCount - 1))
			isScrollToBottom = true;
		else
		{
			isScrollToBottom = false;
		}
	}
}
