/*
 * Shows one drug photo passed to the screen under the intent extra "local" or, failing that,
 * "net", loaded into a single ImageView with Glide. onCreate binds big_head in initView before
 * initData calls showPhoto, so the view exists when it is resized.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.utils.ScreenUtils;

public class TreatPlanShowPhotoActivity extends CommActivity {

	private ImageView big_head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_doctor_bing);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	// 设置标题栏
	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TreatPlanShowPhotoActivity.this.finish();
			}
		});
		TextView textView = (TextView) findViewById(R.id.head_text);
		textView.setText("药品照片");
	}

	@Override
	public void initView() {
		big_head = (ImageView) findViewById(R.id.big_head);
	}

	@Override
	public void initData() {
		// The "local" extra wins when both are present; with neither extra the image view is left
		// empty.
		if (getIntent().getStringExtra("local") != null) {
			showPhoto(getIntent().getStringExtra("local"));
		} else if (getIntent().getStringExtra("net") != null) {
			showPhoto(getIntent().getStringExtra("net"));
		}
	}

	@Override
	public void initEvent() {

	}

	private void showPhoto(String url) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) big_head
				.getLayoutParams();
		big_head.setScaleType(ImageView.ScaleType.FIT_XY);
		big_head.setAdjustViewBounds(true);
		// Width is screen width minus the 73dp dimension, and height wraps the image; on a 1080px
		// screen the max height set below is 5400px.
		params.width = ScreenUtils.getScreenWidth(this)
				- getResources().getDimensionPixelSize(R.dimen.dimen73dp);
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		big_head.setMaxWidth(ScreenUtils.getScreenWidth(this)
				- getResources().getDimensionPixelOffset(R.dimen.dimen50dp));
		big_head.setMaxHeight(ScreenUtils.getScreenWidth(this) * 5);
		big_head.setLayoutParams(params);
		// The holder_bg color fills the view until Glide finishes loading.
		Glide.with(this).load(url).placeholder(R.color.holder_bg).into(big_head);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
