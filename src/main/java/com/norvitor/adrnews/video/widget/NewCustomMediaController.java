/*
 * Custom video control bar for the detail and full-screen video screens, driving a
 * MediaPlayerControl supplied through setMediaPlayer. After inflation, initControls binds the
 * child views and starts a self-repeating MSG_UPDATE_PROGRESS message. Every 250 ms, while updates
 * aren't paused, that message refreshes the play/pause icon, the seek bar and the time labels.
 * Touches and initialization show the controls and schedule MSG_HIDE_CONTROL to hide them after a
 * timeout. The hosting activity, detected from the Context type, gets callbacks to hide its cover
 * image, switch to full screen or finish playback.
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

public class NewCustomMediaController extends RelativeLayout {

	private static final int MSG_SHOW_CONTROL = 0;
	private static final int MSG_HIDE_CONTROL = 1;
	private static final int MSG_UPDATE_PROGRESS = 2;
	/**
	 * Milliseconds the controls stay visible after show() before MSG_HIDE_CONTROL hides them.
	 */
	private static long DEFAULT_SHOW_TIMEOUT = 4000;
	private MediaController.MediaPlayerControl player;
	private ImageView toggleStartPauseButton;
	private SeekBar progressBar;
	private ImageView toggleFullScreen;
	private TextView totalTime;
	private TextView currentTime;
	/**
	 * Consumed by the first updatePlayOrPause call, which on the detail screen sets the pause icon
	 * without reading the player state.
	 */
	private boolean firstClick = true;
	/**
	 * Gates the periodic refresh in MyHandler; it starts true and setMediaPlayer clears it, so
	 * nothing is read from the player before one is set, while the loop keeps rescheduling either
	 * way.
	 */
	private boolean pauseUpdate = true;
	private Handler handler = null;
	private FullScreenVideoActivity fsActivity;
	private VideoDetailActivity detailActivity;
	private RelativeLayout loadingBar;

	public NewCustomMediaController(Context context) {
		super(context);
		// This constructor leaves both activity fields null, so no activity callbacks run and no
		// host-specific icons are chosen.
		handler = new MyHandler(this);
	}
	public void pauseUpdate() {
		pauseUpdate = true;
	}
	public void resumeUpdate() {
		pauseUpdate = false;
	}
	public NewCustomMediaController(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// The host activity is found from the Context type, so at most one of the two activity
		// fields is set.
		if (context instanceof FullScreenVideoActivity) {
			fsActivity = (FullScreenVideoActivity) context;
		} else if (context instanceof VideoDetailActivity) {
			detailActivity = (VideoDetailActivity) context;
		}
		handler = new MyHandler(this);
	}

	public NewCustomMediaController(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		handler = new MyHandler(this);	
	}

	@Override
	protected void onFinishInflate() {
		initControls();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			show(DEFAULT_SHOW_TIMEOUT);
		}
		return true;
	}

	private void updateProgress() {
		if (player == null) {
			return;
		}
		if (player.isPlaying()) {
			if (detailActivity != null) {
				detailActivity.hideVideoImage();
			}
			if (fsActivity != null) {
			    fsActivity.hideImageView();
			}
			int duration = player.getDuration();
			int position = player.getCurrentPosition();
			int percent = player.getBufferPercentage();
			// Scales the position to the seek bar's 0-1000 range, e.g. position 50000 ms of a
			// 200000 ms duration gives 250.
			long pos = 1000L * position / duration;
			// buffer percentage (0-100) scaled to the bar's 0-1000 range
			long bufferPercent = percent * 10L;
			progressBar.setProgress((int) pos);
			progressBar.setSecondaryProgress((int) bufferPercent);
			totalTime.setText(formatSeconds((int) (duration / 1000L)));
			currentTime.setText(formatSeconds((int) (position / 1000L)));
			
		} else if (!player.canPause() && !player.isPlaying()
				&& !player.canSeekForward()) {
		    
			// A player that is not playing and can neither pause nor seek forward has its times
			// cleared and its bar removed.
			totalTime.setText("");
			currentTime.setText("");
			progressBar.setVisibility(View.GONE);
		}
	}

	private void updatePlayOrPause() {
		if (player == null) {
			return;
		}
		if (firstClick) {
			firstClick = false;
			if (detailActivity != null) {
				toggleStartPauseButton.setImageResource(R.drawable.video_pause);
			}
		} else {
			// After the first call, the icon mirrors the player: pause while playing, start
			// otherwise.
			if (player.isPlaying()) {
				toggleStartPauseButton.setImageResource(R.drawable.video_pause);
			} else {
				toggleStartPauseButton.setImageResource(R.drawable.video_start);
			}
		}
	}

	private void initControls() {
		loadingBar = (RelativeLayout) findViewById(R.id.loading_bar);
		toggleStartPauseButton = (ImageView) findViewById(R.id.toggle_start_pause);
		toggleStartPauseButton.setAlpha(150);
		toggleStartPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before start(), the loading overlay is shown and the host hides its cover image;
				// pausing happens only if the player allows it.
				if (!player.isPlaying()) {
					if (detailActivity != null) {
						loadingBar.setVisibility(View.VISIBLE);
						detailActivity.hideVideoImage();
						
					} else if (fsActivity != null) {
						loadingBar.setVisibility(View.VISIBLE);
						fsActivity.hideImageView();
					}
					player.start();
				} else {
					if (player.canPause()) {
						player.pause();
					}
				}
				updatePlayOrPause();
				// A zero delay refreshes the icon and progress at once instead of waiting for the
				// next 250 ms tick.
				handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 0);
			}

		});
		progressBar = (SeekBar) findViewById(R.id.progress);
		// The bar works in thousandths of the duration, the scale that updateProgress and seekTo
		// both use.
		progressBar.setMax(1000);
		progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags seek, so setProgress calls from updateProgress don't feed back
				// into the player.
				if (fromUser) {
					seekTo(progress);
				}
			}
		});
		toggleFullScreen = (ImageView) findViewById(R.id.fullscreen);
		toggleFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailActivity != null) {
                    // The detail screen plays full screen in FullScreenVideoActivity.
                    detailActivity.startFullScreenPlayback();
				}else if(fsActivity != null) {
					// On the full-screen screen, the same button calls finishPlay instead.
					fsActivity.finishPlay();
				}
            }
        });
		// The time labels are bound here, before show() below touches them.
		showTextView();
		if (detailActivity != null) {
			toggleFullScreen.setImageResource(R.drawable.video_fullscreen);
		} else if (fsActivity != null) {
			toggleFullScreen.setImageResource(R.drawable.video_normal);
		}
		show(DEFAULT_SHOW_TIMEOUT);
		// Starts the refresh loop, which MyHandler keeps rescheduling until the view is detached.
		handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 250);
	}

	private void seekTo(int sec) {
		if (player != null) {
			int duration = player.getDuration();
			// Example: progress 999 on a 60000 ms video gives 59940, which the check below clamps
			// to 59000.
			long newposition = ((long) duration * sec) / 1000L;
			if (newposition >= (duration - 1000)) { // keep the seek one second
													// short of the end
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
		// Enables the periodic refresh now that a player exists.
		pauseUpdate = false;
		
	}

	private void show(long timeout) {
		if (player != null) {
			// The seek bar and time labels appear only while playing; the two buttons are shown in
			// every case.
			if (player.isPlaying()) {
				progressBar.setVisibility(View.VISIBLE);
				totalTime.setVisibility(View.VISIBLE);
				currentTime.setVisibility(View.VISIBLE);
			}
		}
		toggleFullScreen.setVisibility(View.VISIBLE);
        toggleStartPauseButton.setVisibility(View.VISIBLE);
		// Cancelling pending messages first makes each call restart the hide countdown rather than
		// stack several hides.
		handler.removeMessages(MSG_SHOW_CONTROL);
		handler.removeMessages(MSG_HIDE_CONTROL);
		Message msg = handler.obtainMessage(MSG_HIDE_CONTROL);
		handler.sendMessageDelayed(msg, timeout);
	}

	/**
	 * Holds the controller weakly so queued messages don't keep a detached view alive; messages
	 * that arrive after the controller is collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<NewCustomMediaController> controllerRef;

		public MyHandler(NewCustomMediaController controller) {
			controllerRef = new WeakReference<NewCustomMediaController>(
					controller);
		}

		@Override
		public void handleMessage(Message msg) {
			if (controllerRef.get() != null) {
				NewCustomMediaController controller = controllerRef.get();
				switch (msg.what) {
				case MSG_HIDE_CONTROL:
					removeMessages(MSG_HIDE_CONTROL);
					controller.hide();
					break;
				case MSG_UPDATE_PROGRESS:
					// Removing queued duplicates keeps a single update chain, even after the extra
					// zero-delay sends from clicks and seeks.
					removeMessages(MSG_UPDATE_PROGRESS);
					if (!controller.pauseUpdate) {
						controller.updatePlayOrPause();
						controller.updateProgress();
					}
					msg = obtainMessage(MSG_UPDATE_PROGRESS);
					sendMessageDelayed(msg, 250L);
					break;
				default:
					break;
				}
			}
		}
	}
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing these messages stops the 250 ms loop, which otherwise reschedules itself
		// indefinitely.
		handler.removeMessages(MSG_SHOW_CONTROL);
		handler.removeMessages(MSG_HIDE_CONTROL);
		handler.removeMessages(MSG_UPDATE_PROGRESS);
	}
	
	private void showTextView() {
        totalTime = (TextView) findViewById(R.id.mediacontroller_time_total);
        currentTime = (TextView) findViewById(R.id.mediacontroller_time_current);
    }
	
	private String formatSeconds(int timeInSeconds)
    {
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted as 01:02:05.
        int hours = timeInSeconds / 3600;
        int secondsLeft = timeInSeconds - hours * 3600;
        int minutes = secondsLeft / 60;
        int seconds = secondsLeft - minutes * 60;
 
        String formattedMoth = formatIntager(minutes);
        String formattedsec = formatIntager(seconds);
        String formattedhour = formatIntager(hours);
        return formattedhour + ":" + formattedMoth + ":"+ formattedsec;
 
    }
 
    private String formatIntager(int timeInt)
    {
        // The "00" pattern pads values below 10 with a leading zero; larger values print in full.
        DecimalFormat df = new DecimalFormat("00");
        String string = df.format(timeInt);
        return string;
    }
}
