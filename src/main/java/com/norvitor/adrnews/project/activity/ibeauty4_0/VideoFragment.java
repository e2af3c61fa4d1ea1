/*
 * Wraps a JjVideoView with a loading overlay and a UsetMediaContoller. Title and url are stored
 * fields, so play() runs from onCreateView when playVideo came first, or from playVideo when the
 * view already exists. The loaded listener is called the same way, from either onCreateView or
 * setOnViewLoadedListener, whichever happens second.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.widget.UsetMediaContoller;

import com.norvitor.adrnews.R;

/**
 * 视频播放 Fragment。playVideo 可在视图建好前调用，视图建好后才开始播放；
 * 视图建好后 contoller 可用，并通知 OnViewLoadedListener。
 */
public class VideoFragment extends Fragment {

    /**
     * Lets a host wait until contoller and the player view exist.
     */
    public interface OnViewLoadedListener {
        void onViewLoaded();
    }

    /**
     * Null until onCreateView runs.
     */
    public UsetMediaContoller contoller;
    private JjVideoView mVideoView;
    private View mLoadView; // 进度条的布局
    private TextView mLoadText; // 进度条的文字提示
    private String title;
    private String url;
    private OnViewLoadedListener onViewLoadedListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_treatplan_video_play, container, false);
        mVideoView = (JjVideoView) rootView.findViewById(R.id.video);
        mLoadView = rootView.findViewById(R.id.sdk_ijk_progress_bar_layout);
        mLoadText = (TextView) rootView.findViewById(R.id.sdk_ijk_progress_bar_text);
        mVideoView.setMediaBufferingView(rootView.findViewById(R.id.sdk_load_layout));
        mVideoView.setOnJjOpenStart(new OnJjOpenStartListener() {
            @Override
            public void onJjOpenStart(String string) {
                // The player's open-start text is shown in the overlay.
                mLoadText.setText(string);
            }
        });
        mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {
            @Override
            public void onJjOpenSuccess() {
                // The overlay is hidden once the video has opened.
                mLoadView.setVisibility(View.GONE);
            }
        });
        contoller = new UsetMediaContoller(getActivity());
        mVideoView.setMediaController(contoller);
        // A null url means playVideo has not been called yet.
        if (url != null) {
            play();
        }
        if (onViewLoadedListener != null) {
            onViewLoadedListener.onViewLoaded();
        }
        return rootView;
    }

    /**
     * 播放视频
     */
    public void playVideo(String title, String url) {
        this.title = title;
        this.url = url;
        // Before the view exists, the values are only stored, and onCreateView plays them later.
        if (mVideoView != null) {
            play();
        }
    }

    private void play() {
        mVideoView.setVideoJjResetState();
        mVideoView.setResourceVideo(url);
        mVideoView.setVideoJjTitle(title);
    }

    public void setOnViewLoadedListener(OnViewLoadedListener onViewLoadedListener) {
        this.onViewLoadedListener = onViewLoadedListener;
        // The view already exists, so onCreateView's call has passed and the listener is called
        // here instead.
        if (mVideoView != null) {
            onViewLoadedListener.onViewLoaded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Assumes onCreateView has already set mVideoView.
        mVideoView.pause();
    }

    @Override
    public void onDestroyView() {
        // Playback is stopped while the view still exists, before the base class tears it down.
        mVideoView.stopPlayback();
        super.onDestroyView();
    }
}
