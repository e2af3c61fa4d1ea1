/*
 * Plays a video full screen, taking the path, start position, play state and a preview image path
 * from the launching intent. The media controller is bound to the video view before playback
 * starts. When the caller was not playing, a preview image is loaded instead. finishPlay hands the
 * current position and play state back with RESULT_OK under the same extra keys, so the caller can
 * resume where playback stopped.
 */
package com.norvitor.adrnews.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.video.widget.CustomMediaController;
import com.norvitor.adrnews.video.widget.CustomVideoView;
import com.norvitor.base.ui.activity.CommActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 全屏播放
 */
public class FullScreenVideoActivity extends CommActivity {

	private CustomMediaController controller;
	private VideoView videoView;
	private VideoDetailActivity videoDetailActivity;
	private ImageView image;
	/**
	 * Shows gray while loading, for an empty URI and on failure; it caches on disk only, not in
	 * memory, and applies EXIF orientation.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.gray)
			.showImageForEmptyUri(R.color.gray).showImageOnFail(R.color.gray).cacheInMemory(false)
			.cacheOnDisk(true).considerExifParams(true).build();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreen_video);
		controller = (CustomMediaController) findViewById(R.id.video_controller);
		videoView = (CustomVideoView) findViewById(R.id.video);
		image = (ImageView) findViewById(R.id.image);
		// Binds the controller to this view, so its controls drive this playback.
		controller.setMediaPlayer(videoView);
		String path = getIntent().getStringExtra("PATH");
		// A missing POSITION gives 0, so playback starts at the beginning.
		int position = getIntent().getIntExtra("POSITION", 0);
		videoView.setVideoPath(path);
		// VideoView keeps this seek until the video is prepared, so playback resumes at the
		// caller's position.
		videoView.seekTo(position);
		// A missing flag counts as true, so the video starts by default.
		if (getIntent().getBooleanExtra("isPlaying", true)) {
			videoView.start();
		} else {
			// Appends this extra to a fixed server prefix to build the preview image URL.
			String s_iamge = getIntent().getStringExtra("Image_path");
			ImageLoader.getInstance().displayImage("http://203.0.113.10:7030/common-file/upload/image"+s_iamge,
					image, options);
		}
		initView();
	}

	@Override
	public void initView() {
		if (videoDetailActivity != null) {
			videoDetailActivity.isPlay();
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void initEvent() {
	}

	public void finishPlay() {
		Intent intent = new Intent();
		// Position and state are read before stopPlayback, which resets them; a video paused at
		// 42000 ms returns POSITION 42000 and isPlaying false.
		intent.putExtra("POSITION", videoView.getCurrentPosition());
		intent.putExtra("isPlaying", videoView.isPlaying());
		setResult(Activity.RESULT_OK, intent);
		videoView.stopPlayback();
		finish();
	}

	public void hideImageView() {
		// Guards against a call before onCreate has found the view.
		if (image != null) {
			image.setVisibility(View.GONE);
		}
	}

}
