/*
 * Shows a read-only points explanation screen whose total points, fan count and explanation text
 * all come from string extras of the launching intent; the only action is the back button.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

/**
 * 积分说明界面
 */
public class RewardIntroduceActivity extends CommActivity {

	/** 用户积分 */
	private TextView rewardAll;

	/** 粉丝数量 */
	private TextView fansAmount;

	/** 说明文字 */
	private TextView textStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setCommContentView comes from CommActivity; initView must run before initData because
		// initData writes into the views it finds.
		setCommContentView(R.layout.activity_reward_introduce);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	/**
	 * 初始化顶部标题栏
	 * 
	 */
	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView headText = (TextView) findViewById(R.id.head_text);
		headText.setText("积分说明");
	}

	/**
	 * 界面布局初始化
	 */
	@Override
	public void initView() {
		rewardAll = (TextView) findViewById(R.id.rewardAll);
		fansAmount = (TextView) findViewById(R.id.fansAmount);
		textStr = (TextView) findViewById(R.id.textStr);
	}

	/**
	 * 数据初始化
	 */
	@Override
	public void initData() {
		// The extra keys "rewardAll", "fansAmount" and "textStr" must match those used by
		// whichever screen starts this one.
		Intent intent = getIntent();
		rewardAll.setText(intent.getStringExtra("rewardAll"));
		fansAmount.setText(intent.getStringExtra("fansAmount"));
		textStr.setText(intent.getStringExtra("textStr"));
	}

	/**
	 * 事件初始化
	 */
	@Override
	public void initEvent() {
	}
}
