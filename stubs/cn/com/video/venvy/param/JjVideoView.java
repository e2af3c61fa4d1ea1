// Stand-in for the Venvy video SDK's JjVideoView (cn.com.video.venvy.param), which no package
// registry serves. A black FrameLayout that keeps the video's address, title and play state and
// calls the app's listeners in the order the SDK's player does, from the main Handler: open start,
// then open failed for an address it cannot open, or open success with playback starting, then
// buffer start, buffering update and buffer complete while the media buffering view is shown.
// Nothing is decoded (Robolectric has no decoder): the play position runs on the clock while
// playing. A tap shows or hides the media controller.
package cn.com.video.venvy.param;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;

public class JjVideoView extends FrameLayout {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String videoPath;
    private String title;
    private String appKey;
    private String pageName;
    private int videoType;

    private int state = STATE_IDLE;
    private int bufferPercentage;
    /** Position reached before the current stretch of playing (ms). */
    private long positionMs;
    /** Clock time the current stretch of playing began (uptime ms). */
    private long playingSince;
    private boolean openInterrupted;

    private VideoJjMediaContoller mediaController;
    private View bufferingView;

    private OnJjOutsideLinkClickListener outsideLinkClickListener;
    private OnJjOpenStartListener openStartListener;
    private OnJjOpenSuccessListener openSuccessListener;
    private OnJjBufferStartListener bufferStartListener;
    private OnJjBufferingUpdateListener bufferingUpdateListener;
    private OnJjBufferCompleteListener bufferCompleteListener;
    private OnJjOnOpenFailedListener openFailedListener;

    private final Runnable openStartRunnable = new Runnable() {
        @Override
        public void run() {
            if (openStartListener != null) {
                openStartListener.onJjOpenStart(TextUtils.isEmpty(title) ? "正在加载视频" : "正在加载：" + title);
            }
            handler.post(openRunnable);
        }
    };

    private final Runnable openRunnable = new Runnable() {
        @Override
        public void run() {
            open();
        }
    };

    private final Runnable bufferedRunnable = new Runnable() {
        @Override
        public void run() {
            bufferPercentage = 100;
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onJjBufferingUpdate(bufferPercentage);
            }
            if (bufferingView != null) {
                bufferingView.setVisibility(View.GONE);
            }
            if (bufferCompleteListener != null) {
                bufferCompleteListener.onJjBufferCompleteListener(MediaPlayer.MEDIA_INFO_BUFFERING_END);
            }
        }
    };

    public JjVideoView(Context context) {
        super(context);
        init();
    }

    public JjVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JjVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoJjAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setVideoJjPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setVideoJjType(int type) {
        this.videoType = type;
    }

    public void setVideoJjTitle(String title) {
        this.title = title;
        if (mediaController != null) {
            mediaController.setTitle(title);
        }
    }

    public void setMediaController(VideoJjMediaContoller controller) {
        if (mediaController != null) {
            removeView(mediaController);
        }
        mediaController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setVideoView(this);
            controller.setTitle(title);
        }
    }

    /** The view shown while the player buffers; it is shown at buffer start and hidden at buffer complete. */
    public void setMediaBufferingView(View view) {
        this.bufferingView = view;
    }

    public void setOnJjOutsideLinkClick(OnJjOutsideLinkClickListener listener) {
        this.outsideLinkClickListener = listener;
    }

    public void setOnJjOpenStart(OnJjOpenStartListener listener) {
        this.openStartListener = listener;
    }

    public void setOnJjOpenSuccess(OnJjOpenSuccessListener listener) {
        this.openSuccessListener = listener;
    }

    public void setOnJjBufferStart(OnJjBufferStartListener listener) {
        this.bufferStartListener = listener;
    }

    public void setOnJjBufferingUpdateListener(OnJjBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    public void setOnJjBufferComplete(OnJjBufferCompleteListener listener) {
        this.bufferCompleteListener = listener;
    }

    public void setOnJjOpenFailedListener(OnJjOnOpenFailedListener listener) {
        this.openFailedListener = listener;
    }

    /** Opens the video at path; the listeners hear of it from the main Handler. */
    public void setResourceVideo(String path) {
        handler.removeCallbacksAndMessages(null);
        openInterrupted = false;
        videoPath = path;
        state = STATE_PREPARING;
        positionMs = 0;
        bufferPercentage = 0;
        updateController();
        handler.post(openStartRunnable);
    }

    /** Clears the player's state before another video is set: nothing pending, nothing playing. */
    public void setVideoJjResetState() {
        handler.removeCallbacksAndMessages(null);
        openInterrupted = false;
        videoPath = null;
        state = STATE_IDLE;
        positionMs = 0;
        bufferPercentage = 0;
        if (bufferingView != null) {
            bufferingView.setVisibility(View.GONE);
        }
        if (mediaController != null) {
            mediaController.showMessage(null);
        }
        updateController();
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        openInterrupted = false;
        state = STATE_IDLE;
        positionMs = 0;
        updateController();
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED) {
            playingSince = SystemClock.uptimeMillis();
            state = STATE_PLAYING;
            updateController();
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            positionMs = getCurrentPosition();
            state = STATE_PAUSED;
            updateController();
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getCurrentPosition() {
        if (state == STATE_PLAYING) {
            return (int) (positionMs + SystemClock.uptimeMillis() - playingSince);
        }
        return (int) positionMs;
    }

    private void open() {
        if (!canOpen(videoPath)) {
            state = STATE_ERROR;
            boolean handled = openFailedListener != null
                    && openFailedListener.onJjOpenFailed(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
            if (!handled && mediaController != null) {
                mediaController.showMessage("无法播放此视频");
            }
            updateController();
            return;
        }
        state = STATE_PREPARED;
        if (openSuccessListener != null) {
            openSuccessListener.onJjOpenSuccess();
        }
        start();
        if (bufferingView != null) {
            bufferingView.setVisibility(View.VISIBLE);
        }
        if (bufferStartListener != null) {
            bufferStartListener.onJjBufferStartListener(MediaPlayer.MEDIA_INFO_BUFFERING_START);
        }
        handler.post(bufferedRunnable);
    }

    /** A stream address needs a host and a file; a local path must name an existing file. */
    private static boolean canOpen(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            String file = scheme == null ? path : uri.getPath();
            return file != null && new File(file).isFile();
        }
        if ("content".equalsIgnoreCase(scheme)) {
            return true;
        }
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "rtmp".equalsIgnoreCase(scheme) || "rtsp".equalsIgnoreCase(scheme)) {
            return !TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(uri.getLastPathSegment());
        }
        return false;
    }

    private void updateController() {
        if (mediaController != null) {
            mediaController.update();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mediaController != null) {
            mediaController.toggleShown();
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (openInterrupted) {
            openInterrupted = false;
            handler.post(openStartRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // An open still under way starts again when the view is back on a window.
        openInterrupted = state == STATE_PREPARING;
        handler.removeCallbacksAndMessages(null);
        pause();
        super.onDetachedFromWindow();
    }
}
