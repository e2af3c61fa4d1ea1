/*
 * A video control overlay, built as a RelativeLayout, that runs a video through the
 * MediaController.MediaPlayerControl handed to setMediaPlayer. Once the layout is inflated it
 * finds its child views (play/pause, seek bar, full-screen toggle, two time labels), shows them
 * and starts a handler loop that runs every 250 ms to refresh the icon and progress from the
 * player. A touch shows the controls again and schedules a hide after the timeout. The host
 * activity type, read from the context in the three-argument constructor, decides which activity
 * the buttons call back into and which full-screen icon is shown.
 */
package com.norvitor.adrnews.video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.video.FullScreenVideoActivity;
import com.norvitor.adrnews.video.VideoDetailActivity;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class CustomMediaController extends RelativeLayout {

	/**
	 * Handler message codes; MSG_SHOW_CONTROL reaches the handler's switch but does nothing there.
	 */
	private static final int MSG_SHOW_CONTROL = 0;
	private static final int MSG_HIDE_CONTROL = MSG_SHOW_CONTROL + 1;
	private static final int MSG_UPDATE_PROGRESS = MSG_HIDE_CONTROL + 1;

	/**
	 * Milliseconds the controls stay visible after show() before MSG_HIDE_CONTROL hides them.
	 */
	private static long DEFAULT_SHOW_TIMEOUT = 4000;

	/**
	 * At most one of these two is set, by the three-argument constructor; with the one-argument
	 * constructor both stay null and the buttons call no activity.
	 */
	private VideoDetailActivity detailActivity;
	private FullScreenVideoActivity fsActivity;

	private MediaController.MediaPlayerControl player;

	private ImageView toggleStartPauseButton;
	private ImageView toggleFullScreen;

	/**
	 * The first updatePlayOrPause call only clears this flag (and sets the pause icon in the
	 * detail activity) without reading the player state.
	 */
	private boolean firstClick = true;

	private TextView totalTime, currentTime;
	private SeekBar progressBar;

	private Handler handler = null;

	// while true, the periodic progress update is skipped
	private boolean pauseUpdate = true;
	
	/**
	 * Only stops the periodic work; the handler loop keeps rescheduling itself, so resumeUpdate
	 * takes effect within 250 ms.
	 */
	public void pauseUpdate() {
		pauseUpdate = true;
	}

	public void resumeUpdate() {
		pauseUpdate = false;
	}

	public CustomMediaController(Context context) {
		super(context);
		handler = new MyHandler(this);
	}

	public CustomMediaController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (context instanceof FullScreenVideoActivity) {
			fsActivity = (FullScreenVideoActivity) context;
		} else if (context instanceof VideoDetailActivity) {
			detailActivity = (VideoDetailActivity) context;
		}
		handler = new MyHandler(this);
	}

	public CustomMediaController(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Child views exist only after inflation, so controls are looked up here rather than in a
	 * constructor.
	 */
	@Override
	protected void onFinishInflate() {
		initControls();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			show(DEFAULT_SHOW_TIMEOUT);
			break;
		}
		return true;
	}

	private void updateProgress() {
		if (player == null || !player.isPlaying()) {
			return;
		}
		int duration = player.getDuration();
		int progress = player.getCurrentPosition();
		int bufferProgress = player.getBufferPercentage();
		// Position in per-mille of duration, matching the seek bar max of 1000; e.g. 50000 ms of
		// 200000 ms gives 250. The 1000L keeps the product in long, since 1000 * progress
		// overflows int past about 35 minutes.
		long pos = 1000L * progress / duration;
		// buffer percentage scaled to the seek bar's 0..1000 range
		long bufferPos = 10L * bufferProgress;
		progressBar.setProgress((int) pos);
		progressBar.setSecondaryProgress((int) bufferPos);
		// Millisecond values are cut to whole seconds before formatting, e.g. 125900 ms shows as
		// 00:02:05.
		totalTime.setText(formatSeconds(duration / 1000) + "");
		currentTime.setText(formatSeconds(progress / 1000) + "");
	}

	private void updatePlayOrPause() {
		if (player == null)
			return;
		if (firstClick) {
			firstClick = false;
			if (detailActivity != null) {
				toggleStartPauseButton.setImageResource(R.drawable.video_pause);
			}
			return;
		}
		// The icon shows the action a click will take, not the current state.
		if (player.isPlaying()) {
			toggleStartPauseButton.setImageResource(R.drawable.video_pause);// THE PLAYER IS PLAYING, SO A PAUSE BUTTON
		} else {
			toggleStartPauseButton.setImageResource(R.drawable.video_start);// NOT PLAYING, SO A START THE PLAYER
		}
	}

	private void initControls() {
		toggleStartPauseButton = (ImageView) findViewById(R.id.toggle_start_pause);
		// Alpha is on a 0 to 255 scale, so 150 leaves the button partly see-through.
		toggleStartPauseButton.setAlpha(150);
		toggleStartPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The player is used without a null check, so setMediaPlayer has to run before the
				// first click.
				if (!player.isPlaying()) {
					if (detailActivity != null) {
						detailActivity.hideVideoImage();
					} else if (fsActivity != null) {
						fsActivity.hideImageView();
					}
					player.start();
				} else {
					if (player.canPause())
						player.pause();
				}
				updatePlayOrPause();
				// Posts an immediate tick so the icon and progress change at once; the handler
				// drops other pending ticks, so the 250 ms loop is not doubled.
				handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 0);
			}
		});
		progressBar = (SeekBar) findViewById(R.id.progress);
		// Progress is in per-mille of duration, the unit both updateProgress and seekTo use.
		progressBar.setMax(1000);
		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// setProgress calls from updateProgress also land here with fromUser false, so
				// only drags seek and there is no feedback loop.
				if (fromUser) {
					seekTo(progress);
				}
			}
		});
		toggleFullScreen = (ImageView) findViewById(R.id.fullscreen);
		toggleFullScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (detailActivity != null)
					detailActivity.startFullScreenPlayback();
				else if (fsActivity != null) {
					fsActivity.finishPlay();
				}
			}
		});
		if (detailActivity != null) {
			toggleFullScreen.setImageResource(R.drawable.video_fullscreen);
		} else if (fsActivity != null) {
			toggleFullScreen.setImageResource(R.drawable.video_normal);
		}
		// Must run before show(), which changes the visibility of totalTime and currentTime.
		showTextView();
		show(DEFAULT_SHOW_TIMEOUT);
		// Starts the 250 ms refresh loop that MyHandler keeps running.
		handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 250);
	}

	private void seekTo(int progress) {
		if (player != null) {
			int duration = player.getDuration();
			// Example: duration 120000 ms at progress 1000 gives 120000, which the check below
			// pulls back to 119000.
			long newposition = ((long) duration * progress) / 1000L;// 现在时间
			// Keeps a seek at least one second before the end of the video.
			if (newposition >= duration - 1000) {
				newposition = duration - 1000;
			}
			player.seekTo((int) newposition);
			handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 0);
		}
	}

	private void hide() {
		toggleStartPauseButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		toggleFullScreen.setVisibility(View.GONE);
		totalTime.setVisibility(View.GONE);
		currentTime.setVisibility(View.GONE);
	}

	public void setMediaPlayer(MediaController.MediaPlayerControl player) {
		this.player = player;
		// Turns on the periodic refresh, which is skipped while pauseUpdate is still true from
		// construction.
		pauseUpdate = false;
	}

	private void show(long timeOut) {
		if (toggleStartPauseButton.getVisibility() != View.VISIBLE)
			toggleStartPauseButton.setVisibility(View.VISIBLE);
		if (progressBar.getVisibility() != View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE);
		if (toggleFullScreen.getVisibility() != View.VISIBLE)
			toggleFullScreen.setVisibility(View.VISIBLE);
		if (totalTime.getVisibility() != View.VISIBLE)
			totalTime.setVisibility(View.VISIBLE);
		if (currentTime.getVisibility() != View.VISIBLE)
			currentTime.setVisibility(View.VISIBLE);
		// Dropping the pending hide makes each call restart the timeout, so repeated touches keep
		// the controls on screen.
		handler.removeMessages(MSG_SHOW_CONTROL);
		handler.removeMessages(MSG_HIDE_CONTROL);
		Message msg = handler.obtainMessage(MSG_HIDE_CONTROL);
		handler.sendMessageDelayed(msg, timeOut);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing MSG_UPDATE_PROGRESS ends the self-rescheduling loop; otherwise it keeps posting
		// after the view is gone.
		handler.removeMessages(MSG_SHOW_CONTROL);
		handler.removeMessages(MSG_HIDE_CONTROL);
		handler.removeMessages(MSG_UPDATE_PROGRESS);
	}

	private void showTextView() {
		totalTime = (TextView) findViewById(R.id.mediacontroller_time_total);
		currentTime = (TextView) findViewById(R.id.mediacontroller_time_current);
	}

	/**
	 * Splits seconds into h:m:s, e.g. 3725 gives 1 hour, 125 left, 2 minutes, 5 seconds, giving
	 * "01:02:05".
	 */
	private String formatSeconds(int timeInSeconds) {

		int hours = timeInSeconds / 3600;
		int secondsLeft = timeInSeconds - hours * 3600;
		int minutes = secondsLeft / 60;
		int seconds = secondsLeft - minutes * 60;

		String formattedTime = "";
		String minuteString = formatIntager(minutes);
		String secondString = formatIntager(seconds);
		String hourString = formatIntager(hours);
		return formattedTime + hourString + ":" + minuteString + ":" + secondString;

	}

	private String formatIntager(int time) {
		// Pattern "00" pads to at least two digits; larger values keep all digits, e.g. 100 hours
		// stays "100".
		DecimalFormat df = new DecimalFormat("00");
		String string = df.format(time);
		return string;

	}

	/**
	 * Holds the controller through a WeakReference so queued messages do not keep the view alive.
	 */
	private static class MyHandler extends Handler {

		private WeakReference<CustomMediaController> controllerRef;

		public MyHandler(CustomMediaController controller) {
			controllerRef = new WeakReference<CustomMediaController>(controller);
		}

		@Override
		public void handleMessage(Message msg) {
			if (controllerRef.get() == null) {
				return;
			}
			CustomMediaController controller = controllerRef.get();
			switch (msg.what) {
			case MSG_SHOW_CONTROL: // 此消息不需要
				break;
			case MSG_HIDE_CONTROL:// 隐藏控制
				removeMessages(MSG_HIDE_CONTROL);
				controller.hide();
				break;
			case MSG_UPDATE_PROGRESS:// 更新进度条和控制读
				// Clears any extra ticks posted by clicks or seeks so one pending tick remains
				// after the reschedule below.
				removeMessages(MSG_UPDATE_PROGRESS);
				if (!controller.pauseUpdate) {
					controller.updatePlayOrPause();
					controller.updateProgress();
				}
				// Reschedules even while updates are paused, so the loop ends only when
				// onDetachedFromWindow removes its messages.
				sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 250);
				break;
			default:
				break;
			}
		}
	}

}
