/*
 * Plays videos from a list passed in through intent extras: one row is built per entry, the row at
 * the given position starts playing, and tapping another row switches the player, the description
 * and the highlight. onCreate runs initView, videoSetting, initData and initEvent in that order
 * because rows start playback as soon as they are built. Each play reports a click to the server
 * through updateClickRate. The highlighted row is tracked in isClickedVolumnView, and input holds
 * the entry used by the share button.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.video.venvy.param.JjVideoRelativeLayout;
import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjBufferCompleteListener;
import cn.com.video.venvy.param.OnJjBufferStartListener;
import cn.com.video.venvy.param.OnJjBufferingUpdateListener;
import cn.com.video.venvy.param.OnJjOnOpenFailedListener;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.param.OnJjOutsideLinkClickListener;
import cn.com.video.venvy.param.VideoJjMediaContoller;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommShareActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.CooperationIbdMallProductvideoData;
import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.project.data.UpdClickResponseData;
import com.norvitor.adrnews.project.net.UpdClickRateNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 相关视频
 * 
 */
public class CooperationRelevantActivity extends CommShareActivity {
	private LinearLayout ll_video_list;
	/**
	 * Row holder currently highlighted and playing; null until a row plays. Compared by identity
	 * in the row click handler.
	 */
	public VolumnViewHolder isClickedVolumnView;
	private TextView desc;
	private JjVideoView mVideoView;
	private View mLoadView;
	private TextView mLoadText;
	private TextView mLoadBufferTextView;
	private View mLoadBufferView;
	private View share;
	private UpdClickRateNetInterface updClickRateNetInterface;
	/**
	 * Entry at the position extra, used only for sharing; it stays null when the position is out
	 * of range and does not change when other rows are tapped.
	 */
	private CooperationIbdMallProductvideoData input;

	private Context context;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCommContentView(R.layout.activity_cooperation_relevant_2_0);
		context = CooperationRelevantActivity.this;
		initView();
		// Player listeners must be in place before initData builds the rows, because the default
		// row starts playback while being built.
		videoSetting();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		ll_video_list = (LinearLayout) findViewById(R.id.ll_video_list);
		desc = (TextView) findViewById(R.id.desc);
		mVideoView = (JjVideoView) findViewById(R.id.video);
		mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
		mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
		mLoadBufferView = findViewById(R.id.sdk_load_layout);
		mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
		mVideoView.setMediaController(new VideoJjMediaContoller(this, true));
		mLoadBufferTextView.setTextColor(Color.RED);
		share = findViewById(R.id.rl_share);

	}

	@SuppressLint("NewApi")
	private void videoSetting() {
		mVideoView.setOnJjOutsideLinkClick(new OnJjOutsideLinkClickListener() {// 外链整个视频回调方法，
			@Override
			public void onJjOutsideLinkClose() {
			}

			@Override
			public void onJjOutsideLinkClick(String linkUrl) {
			}
		});
		// The player shows and hides this view while buffering; the percentage listener below only
		// writes text while it is visible.
		mVideoView.setMediaBufferingView(mLoadBufferView);
		mVideoView.setOnJjOpenStart(new OnJjOpenStartListener() {

			@Override
			public void onJjOpenStart(String message) {
				// The player's open-start message is shown in the loading overlay, which is hidden
				// once opening succeeds.
				mLoadText.setText(message);
			}
		});
		mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {

			@Override
			public void onJjOpenSuccess() {
				mLoadView.setVisibility(View.GONE);
			}
		});
		mVideoView.setOnJjBufferStart(new OnJjBufferStartListener() {
			@Override
			public void onJjBufferStartListener(int what) {
				Log.e("Video++", "====================缓冲值=====" + what);
			}
		});

		mVideoView.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener() {
			@Override
			public void onJjBufferingUpdate(int percent) {
				// The percentage is read from the player, not from the argument, and shown only while the
				// buffering view is visible.
				if (mLoadBufferView.getVisibility() == View.VISIBLE) {
					mLoadBufferTextView.setText(mVideoView.getBufferPercentage() + "" + "%");
					Log.e("Video++", "====================缓冲值2=====" + percent);
				}
			}
		});
		mVideoView.setOnJjBufferComplete(new OnJjBufferCompleteListener() {
			@Override
			public void onJjBufferCompleteListener(int what) {

			}
		});
		mVideoView.setOnJjOpenFailedListener(new OnJjOnOpenFailedListener() {
			@Override
			public boolean onJjOpenFailed(int what, int extra) {
				// 错误监控回调方法，主要监听播放器出现错误情况
				System.out.println("Failed---------arg0---" + what + "---arg1---" + extra);
				return false;
			}
		});

		mVideoView.setVideoJjAppKey("YOUR_VIDEO_APP_KEY");
		mVideoView.setVideoJjPageName(getPackageName());
		mVideoView.setVideoJjType(1);

		// 外链整个容器界面
		RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.root);
		JjVideoRelativeLayout mJjVideoRelativeLayout = (JjVideoRelativeLayout) findViewById(R.id.jjlayout);
		mJjVideoRelativeLayout.setJjToFront(mLayout);
	}

	@Override
	public void initData() {
		updClickRateNetInterface = new CommRestAdapter<UpdClickRateNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), UpdClickRateNetInterface.class).create();

		List<CooperationIbdMallProductvideoData> data = (List<CooperationIbdMallProductvideoData>) getIntent().getSerializableExtra("data");
		// Position defaults to 0 when the extra is absent.
		int id = getIntent().getIntExtra("position", 0);
		if (data != null && id >= 0 && id < data.size()) {
			input = data.get(id);
		}
		// One row per entry; only the row whose index equals the position passes true and starts
		// playing, e.g. 3 entries and position 1 plays the middle row. An out-of-range position
		// builds all rows with none playing.
		if (data == null || "".equals(data) || data.size() <= 0) {
			return;
		} else {
			for (int i = 0; i < data.size(); i++) {
				if (id == i) {
					ll_video_list.addView(addVideoList(data.get(i), true));
				} else {
					ll_video_list.addView(addVideoList(data.get(i), false));
				}
			}
		}
	}

	@Override
	public void initEvent() {
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
	}

	public void setClickedVolumnViewHolder(VolumnViewHolder holder) {
		this.isClickedVolumnView = holder;
	}

	public VolumnViewHolder getClickedVolumnViewHolder() {
		return this.isClickedVolumnView;
	}

	/**
	 * Views of one list row, kept so a later click can reset that row's colours.
	 */
	public final class VolumnViewHolder {
		public RelativeLayout volumnRelativeLayout;
		public TextView volumnNameTextView;
	}

	/**
	 * Builds one row; ifPlay makes it the playing, highlighted row right away.
	 */
	private View addVideoList(final CooperationIbdMallProductvideoData data, boolean ifPlay) {
		final VolumnViewHolder holder = new VolumnViewHolder();
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_item_series_volume, null);
		holder.volumnNameTextView = (TextView) layout.findViewById(R.id.volumnName);
		holder.volumnRelativeLayout = (RelativeLayout) layout.findViewById(R.id.volumnRelativeLayout);

		holder.volumnNameTextView.setText(data.getTitle());

		holder.volumnRelativeLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Tapping the row that is already highlighted does nothing.
				if (holder != isClickedVolumnView) {
					updateClickRate(data.getId());
					// make color change
					holder.volumnNameTextView.setTextColor(getResources().getColor(R.color.light_orange));

					VolumnViewHolder clickedHolder = getClickedVolumnViewHolder();
					if (clickedHolder != null) {
						// The previous row goes back to gray text and the default background.
						clickedHolder.volumnNameTextView.setTextColor(getResources().getColor(R.color.gray));
						clickedHolder.volumnRelativeLayout.setBackgroundColor(getResources().getColor(R.color.volumn_bg));
					}

					// Playback is stopped and reset before the new title and source are set; the
					// source address is built from the entry's content by HttpHelper.
					mVideoView.stopPlayback();
					mVideoView.setVideoJjResetState();
					mVideoView.setVideoJjTitle(data.getTitle());
					mVideoView.setResourceVideo(HttpHelper.loadVideoHttpUrlString(CooperationRelevantActivity.this, data.getContent()));

					desc.setText(data.getSummary());

					setClickedVolumnViewHolder(holder);

				}

			}

		});

		// the default playing volume
		if (ifPlay) { // make color change
			// Same steps as a click, minus resetting a previous row, because at most one row is
			// built with ifPlay true and no row is highlighted before it.
			updateClickRate(data.getId());
			holder.volumnNameTextView.setTextColor(getResources().getColor(R.color.light_orange));

			mVideoView.stopPlayback();
			mVideoView.setVideoJjResetState();
			mVideoView.setVideoJjTitle(data.getTitle());
			mVideoView.setResourceVideo(HttpHelper.loadVideoHttpUrlString(CooperationRelevantActivity.this, data.getContent()));

			desc.setText(data.getSummary());

			setClickedVolumnViewHolder(holder);

		}

		// Added to ll_video_list by the caller.
		return layout;

	}

	private void updateClickRate(long cId) {
		// Sends the entry id with a fixed value of 6; both callbacks are empty, so the result is
		// ignored.
		updClickRateNetInterface.updClickRate(new JsonHttpEntity<UpdClickRequestData>(this, getString(R.string.id_checkupdate), new UpdClickRequestData(cId, 6), true), new CommCallback<UpdClickResponseData>(
				this, UpdClickResponseData.class) {
			@Override
			public void onSuccess(int statusCode, List<Header> headers, UpdClickResponseData oRet) {
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
			}
		});

	}

	// 分享
	private void showShare() {
		// The share SDK is initialised before the share dialog is built.
		ShareSDK.initSDK(this);
		final OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// Without an input entry the button does nothing.
		if (input != null) {
			// An empty share URL stops sharing and shows a toast instead.
			if (input.getShareurl().equals("")) {
				this.showToast("您好，此视频暂不支持分享");
				return;
			}
			String title = null;
			//判断视频标题长度，超过20字时截取前19个字
			if(input.getTitle().length()>20){
				// A 20-character title is kept whole; a 21-character one becomes its first 19.
				title = input.getTitle().substring(0,19);
			}else{
				title = input.getTitle();
			}
			oks.setTitle("【爱美医生】" + title);

			oks.setTitleUrl(input.getShareurl());

			String content = null;
			//判断视频介绍长度，超过40字时截取前39个字
			if(input.getSummary().length()>40){
				// The same cut for summaries: 40 characters are kept, 41 become 39.
				content = input.getSummary().substring(0,39);
			}else{
				content = input.getSummary();
			}
			
			// The share URL is appended straight after the summary with no separator.
			oks.setText(content + input.getShareurl());

			// 设置分享图片地址
			oks.setImageUrl("http://203.0.113.10:7030/manage-platform/images/share_img.jpg");

			oks.setUrl(input.getShareurl());

			// 启动分享GUI
			oks.show(this);
			// The result listener is attached after show has been called.
			oks.setCallback(new MyPlatformActionListener());
		}
	}

}
