/*
 * Plays one video whose address comes from the intent extra "videoUrl", resolved through
 * HttpHelper.loadVideoHttpUrlString, in a JjVideoView with a custom media controller. initView
 * binds the loading and buffering layouts. initData first calls videoSetting to register listeners
 * and the required player settings, then binds the buffering text, resets state, sets the source,
 * title and controller. The listeners hide the opening overlay on success and show the buffer
 * percentage while the buffering layout is visible.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjBufferCompleteListener;
import cn.com.video.venvy.param.OnJjBufferStartListener;
import cn.com.video.venvy.param.OnJjBufferingUpdateListener;
import cn.com.video.venvy.param.OnJjOnOpenFailedListener;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.param.OnJjOutsideLinkClickListener;
import cn.com.video.venvy.widget.UsetMediaContoller;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.utils.HttpHelper;

public class TreatplanVideoPlayActivity extends CommActivity {

	private JjVideoView mVideoView;
	private View mLoadView; // 进度条的布局
	private TextView mLoadText; // 进度条的文字提示

	private TextView mLoadBufferTextView; // 缓冲提示
	private View mLoadBufferView; // 缓冲布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_treatplan_video_play);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		mVideoView = (JjVideoView) findViewById(R.id.video);
		// 进度条的布局
		mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
		// 进度条的文字提示
		mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
		// 缓冲布局
		mLoadBufferView = findViewById(R.id.sdk_load_layout);

	}

	@Override
	public void initData() {

		// videoSetting reads mLoadBufferView, mLoadView and mLoadText, so initView must run first;
		// mLoadBufferTextView is bound after this call but is read only later, inside the
		// buffering callback.
		videoSetting();

		UsetMediaContoller mediaController = new UsetMediaContoller(this);

		// 缓冲提示文字
		mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
		mLoadBufferTextView.setTextColor(getResources()
				.getColor(R.color.gray_main));

		String videoUrl = getIntent().getStringExtra("videoUrl");

		//设置状态
		mVideoView.setVideoJjResetState();
		// 播放文件
		mVideoView.setResourceVideo(HttpHelper.loadVideoHttpUrlString(this, videoUrl));
		// 头部的显示选择
		mVideoView.setVideoJjTitle("操作视频");
		// 设置自定义控制器
		mVideoView.setMediaController(mediaController);

	}

	@Override
	public void initEvent() {

	}

	// 视频配置
	private void videoSetting() {

		// 外链的监听
		mVideoView
				.setOnJjOutsideLinkClick(new OnJjOutsideLinkClickListener() {

					@Override
					public void onJjOutsideLinkClick(String linkUrl) {

					}

					@Override
					public void onJjOutsideLinkClose() {

					}
				});

		// 设置加载布局显示
		mVideoView.setMediaBufferingView(mLoadBufferView);

		// 加载的文字显示监听(最开始的加载动画)
		mVideoView.setOnJjOpenStart(new OnJjOpenStartListener() {

			@Override
			public void onJjOpenStart(String string) {

				// The player's own opening-status text is shown in the initial loading label.
				mLoadText.setText(string);
			}
		});

		// 加载成功的监听
		mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {

			// Once hidden, the opening layout is not shown again anywhere in this screen.
			@Override
			public void onJjOpenSuccess() {

				// 加载成功后隐藏加载文本
				mLoadView.setVisibility(View.GONE);
			}
		});

		// 监听视频缓冲(开始)
		mVideoView.setOnJjBufferStart(new OnJjBufferStartListener() {

			@Override
			public void onJjBufferStartListener(int what) {

				Log.e("Video++", "====================缓冲值=====" + what);

			}
		});

		// 监听视频缓冲(ing)
		mVideoView
				.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener() {

					@Override
					public void onJjBufferingUpdate(int percent) {

						// 缓冲布局是否显示
						if (mLoadBufferView.getVisibility() == View.VISIBLE) {

							// Shows the player's getBufferPercentage rather than the callback's
							// percent, and only while the buffering layout is visible.
							mLoadBufferTextView.setText(mVideoView
									.getBufferPercentage() + "%");
							Log.e("Video++", "====================缓冲值2=====" + percent);
						}

					}
				});

		// 监听视频缓冲(结束)
		mVideoView.setOnJjBufferComplete(new OnJjBufferCompleteListener() {

			@Override
			public void onJjBufferCompleteListener(int what) {

			}
		});

		// 视频加载失败的回调函数
		mVideoView.setOnJjOpenFailedListener(new OnJjOnOpenFailedListener() {

			@Override
			public boolean onJjOpenFailed(int what, int extra) {

				// Failure codes are only printed; the opening layout stays visible and no message
				// reaches the user.
				System.out.println("Failed---------arg0---" + what + "---arg1---"
						+ extra);

				return false;
			}
		});

		// 必填项
		// 播放必填的appKey
		mVideoView.setVideoJjAppKey("YOUR_VIDEO_APP_KEY");
		// 播放页面的名字(作为包名)
		mVideoView.setVideoJjPageName(getPackageName());
		// 视频播放的类型
		mVideoView.setVideoJjType(1);

	}

}
