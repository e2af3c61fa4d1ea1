/*
 * Shows a fixed contact text in the activity_cant_get_vercode layout. initHeadBar wires the back
 * area to finish and sets the heading; initData writes the text and makes its phone numbers
 * tappable.
 */
package com.norvitor.adrnews.project.activity;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

/**
 * 联系客服：客服电话和工作时间，点电话号码打开拨号。
 */
public class CustomActivity extends CommActivity {
	private TextView text;

	private static final String TEXT = "客服电话：13800000001/13800000002\n" +
			"请于工作时间拨打客服电话\n" +
			"工作时间：周一至周五（上午 9：00 —— 12：00，下午 13：00 —— 5：00）";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_cant_get_vercode);
		// Runs after the content view is set, since it looks up the back and heading views in that
		// layout.
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView headText = (TextView) findViewById(R.id.head_text);
		headText.setText("联系客服");
	}

	@Override
	public void initView() {
		text = (TextView) findViewById(R.id.text);
	}

	@Override
	public void initData() {
		text.setText(TEXT);
		// Must follow setText: Linkify marks the text already in the view, and text set later
		// would carry no links.
		Linkify.addLinks(text, Linkify.PHONE_NUMBERS);
	}

	@Override
	public void initEvent() {

	}
}
