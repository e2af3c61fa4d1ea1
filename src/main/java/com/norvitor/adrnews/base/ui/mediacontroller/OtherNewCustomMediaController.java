/*
 * Overlay of video controls (play/pause icon, seek bar, current and total time labels and a
 * full-screen button) driven by a MediaController.MediaPlayerControl passed to setMediaPlayer.
 * After inflation, onFinishInflate looks up the child views and starts a handler loop that
 * refreshes the icon, bar and times every 250 ms while pauseUpdate is false. pauseUpdate starts
 * true, so nothing refreshes until setMediaPlayer or resumeUpdate clears it. A touch shows the
 * controls and schedules a hide message, and detaching from the window removes every pending
 * message. The handler must exist before inflation finishes, because initControls posts to it.
 */
package com.norvitor.adrnews.base.ui.mediacontroller;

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
import com.norvitor.adrnews.project.activity.VideoDetailActivity_2_0;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class OtherNewCustomMediaController extends RelativeLayout {
	private static final int MSG_SHOW_CONTROL = 0;
	private static final int MSG_HIDE_CONTROL = 1; 
	private static final int MSG_UPDATE_PROGRESS = 2; 
	private static long DEFAULT_SHOW_TIMEOUT = 4000; // 四秒钟后控件自动消失
	private RelativeLayout loadingBar;
	private ImageView toggleStartPauseButton;
	private SeekBar progressBar;
	private ImageView toggleFullScreen;
	private TextView currentTime;
	private TextView totalTime;
	private MediaController.MediaPlayerControl player;
	/**
	 * Makes the first refresh with a player skip the icon update, so the layout's initial icon
	 * stays until the second tick.
	 */
	private boolean firstClick=true;
	private boolean pauseUpdate=true;
	private Handler handler = null;
	
	
	public OtherNewCustomMediaController(Context context) {
		super(context);
		handler = new MyHandler(this);
	}
	

	public OtherNewCustomMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context,attrs, defStyleAttr);
		// Called directly, this constructor creates a handler only for that activity; the
		// two-argument constructor creates one afterwards for any context.
		if (context instanceof VideoDetailActivity_2_0) {
			handler = new MyHandler(this);
		}
	}
	
	public void pauseUpdate(){
		pauseUpdate=true;
	}
	
	public void resumeUpdate(){
		pauseUpdate=false;
	}
	
	
	public OtherNewCustomMediaController(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		handler = new MyHandler(this);
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// ACTION_MASK drops the pointer index so a first-finger down matches, and returning true
		// claims the gesture so the view keeps receiving it.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			show(DEFAULT_SHOW_TIMEOUT);
			break;

		default:
			break;
		}
		return true;
	}

	private void updateProgress() {
		if (player != null) {
			if(player.isPlaying()){
				int duration = player.getDuration();
				int progress = player.getCurrentPosition();
				int buffer = player.getBufferPercentage();
				// The bar's max is 1000, so progress is per mille of duration: 30000 ms of 120000
				// gives 250, and the long math keeps progress*1000 from overflowing int. A buffer
				// of 40 percent becomes 400 on the same scale.
				long set = progress * 1000L / duration;
				long percent = buffer * 10L;
				progressBar.setProgress((int) set);
				progressBar.setSecondaryProgress((int) percent);
				totalTime.setText(""+formatSeconds(duration/1000));
				currentTime.setText(""+formatSeconds(progress/1000));
			}else if(!player.canPause()&&!player.isPlaying()&&!player.canSeekForward()){
				totalTime.setText("");
				currentTime.setText("");
				progressBar.setVisibility(View.GONE);
			}
			
		}
	}
	
	private void updatePlayOrPause() {
		if (player != null) {
			if (firstClick) {
				firstClick = false;
			} else {
				if (player.isPlaying()) {
					
					toggleStartPauseButton.setImageResource(R.drawable.video_pause);
				} else {
					toggleStartPauseButton.setImageResource(R.drawable.video_start);
				}
			}

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initControls();
	}

	private void initControls() {
		loadingBar=(RelativeLayout) findViewById(R.id.loading_bar);
		toggleStartPauseButton = (ImageView) findViewById(R.id.toggle_start_pause);
		// Integer ImageView alpha on a 0–255 scale, so 150 is about 59% opacity.
		toggleStartPauseButton.setAlpha(150);
		progressBar = (SeekBar) findViewById(R.id.progress);
		progressBar.setMax(1000);
		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					// Only user drags seek; setProgress from updateProgress reports fromUser
					// false, so refreshes do not loop back into seekTo.
					seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		toggleFullScreen=(ImageView) findViewById(R.id.fullscreen);
		toggleFullScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		showTextView();
		show(DEFAULT_SHOW_TIMEOUT);
		handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 250);
	}

	private void seekTo(int progress) {
		if (player != null) {
			int duration = player.getDuration();
			// Maps per mille back to milliseconds, kept at least one second before the end: 1000
			// on a 60000 ms clip gives 60000, clamped to 59000.
			long set = (long) progress * duration / 1000;
			if (set >= duration - 1000) { // 不跳到最后一秒之内
				set = duration - 1000;
			}
			player.seekTo((int) set);
			// Queues an immediate refresh so the bar and times show the new position without
			// waiting for the next tick.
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
		pauseUpdate=false;
	}
	
	private void show(long timeout) {
		// The bar and times appear only while playing; the buttons appear in every case.
		if (player != null&& player.isPlaying()) {
			progressBar.setVisibility(View.VISIBLE);
			totalTime.setVisibility(View.VISIBLE);
			currentTime.setVisibility(View.VISIBLE);
		}
		toggleFullScreen.setVisibility(View.VISIBLE);
		toggleStartPauseButton.setVisibility(View.VISIBLE);
		
		// Clearing pending messages first means only the latest timeout schedules the hide.
		handler.removeMessages(MSG_SHOW_CONTROL);
		handler.removeMessages(MSG_HIDE_CONTROL);
		Message msg = handler.obtainMessage(MSG_HIDE_CONTROL);
		handler.sendMessageDelayed(msg, timeout); // timeout后控件自动消失
	}
	
	@Override
	public void onDetachedFromWindow (){
		super.onDetachedFromWindow ();
		handler.removeMessages(MSG_SHOW_CONTROL);
		handler.removeMessages(MSG_HIDE_CONTROL);
		handler.removeMessages(MSG_UPDATE_PROGRESS);
	}
	
	/**
	 * Static class holding a weak reference, so queued messages do not keep the view alive; once
	 * the view is collected, messages are ignored.
	 */
	private static class MyHandler extends Handler{
		private WeakReference<OtherNewCustomMediaController> controllerRef;
		public MyHandler(OtherNewCustomMediaController controller) {
			controllerRef = new WeakReference<OtherNewCustomMediaController>(controller);
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (controllerRef.get() != null) {
				OtherNewCustomMediaController controller = controllerRef.get();
				switch (msg.what) {
				case MSG_UPDATE_PROGRESS:
					// Removing queued ticks before rescheduling keeps a single 250 ms loop even
					// after seekTo posts an extra one; the loop keeps running while updates are
					// paused.
					removeMessages(MSG_UPDATE_PROGRESS);
					if (!controller.pauseUpdate) {
						controller.updatePlayOrPause();
						controller.updateProgress();
					}
					sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 250);
					break;
				case MSG_HIDE_CONTROL:
					removeMessages(MSG_HIDE_CONTROL);
					controller.hide();
					break;
				default:
					break;
				}
			}
		}
	}
	
	private void showTextView() {
		totalTime = (TextView) findViewById(R.id.mediacontroller_time_total);
		currentTime = (TextView) findViewById(R.id.mediacontroller_time_current);
	}
	
	
	
	/**
	 * Splits whole seconds into two-digit fields: 3725 gives 01:02:05.
	 */
	private String formatSeconds(int seconds) {
		int hour = seconds / 3600;
		int minute = (seconds % 3600) / 60;
		int second = (seconds % 3600) % 60;
		String minuteString = formatIntager(minute);
		String secondString = formatIntager(second);
		String hourString = formatIntager(hour);
		return hourString + ":" + minuteString + ":" + secondString;
	}
	
	private String formatIntager(int time) {
		DecimalFormat df = new DecimalFormat("00");
		String string = df.format(time);
		return string;
	}
	
	
	public ImageView getToggleFullScreen() {
		return toggleFullScreen;
	}

	public void setToggleFullScreen(ImageView toggleFullScreen) {
		this.toggleFullScreen = toggleFullScreen;
	} 
	
	
}
