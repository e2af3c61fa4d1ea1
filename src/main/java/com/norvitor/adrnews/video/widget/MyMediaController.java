/*
 * A MediaController whose control view is inflated from R.layout.view_mediacontroller in place of
 * the platform default; setAnchorView and setMediaPlayer pass straight to the superclass.
 */
package com.norvitor.adrnews.video.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;

import com.norvitor.adrnews.R;

public class MyMediaController extends MediaController {
	private Context context;
	private View mRoot;

	@Override
	public void setAnchorView(View view) {
		super.setAnchorView(view);
	}

	public MyMediaController(Context context) {
		super(context);
		this.context = context;
		mRoot = this;
	}

	@Override
	protected View makeControllerView() {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, and the result is returned for the superclass to attach.
		mRoot = inflater.inflate(R.layout.view_mediacontroller, null);
		return mRoot;
	}

	@Override
	public void setMediaPlayer(MediaPlayerControl player) {
		super.setMediaPlayer(player);
	}

}
