/*
 * Shows a fixed help text for users who receive no verification code. The head bar sets the title
 * and makes back finish the activity. initView finds the text view and initData fills it with
 * TEXT, so initView must run first.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

/**
 * 收不到验证码点击进入的界面
 */
public class CantGetVerCodeActivity  extends CommActivity {
	private TextView text;

	/**
	 * A troubleshooting checklist followed by customer service contact details and working hours,
	 * shown verbatim; each \n starts a new line, giving roughly one tip per line.
	 */
	private static final String TEXT = "1) 手机是否处于关机或欠费停机状态，可以拨打手机号码确认\n" +
			"2) 请检查手机信号是否正常，必要时重启一下手机\n" +
			"3) 是否被短信屏蔽软件拦截，检查是否在屏蔽的短信列表中\n" +
			"4) 请确认您绑定的手机号码为中国大陆手机号码\n5)请确保您的手机可以正常上网\n" +
			"满足以上条件，仍然收不到验证码，请联系客服\n" +
			"客服电话：13800000001/13800000002\n" +
			"请于工作时间拨打客服电话\n" +
			"工作时间：周一至周五（上午 9：00 —— 12：00，下午 13：00 —— 5：00）";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_cant_get_vercode);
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
		headText.setText("收不到验证码");
	}

	@Override
	public void initView() {
		text = (TextView) findViewById(R.id.text);
	}

	@Override
	public void initData() {
		text.setText(TEXT);
	}

	@Override
	public void initEvent() {

	}
}
