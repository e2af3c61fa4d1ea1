/*
 * Shows the screen that follows a finished withdrawal, filled from the launching Intent's "reason"
 * and "price" extras and from the name stored by SanfangInfoDao. onCreate runs its steps in a
 * fixed order: it sets the layout, sets up the header, looks up the views, fills them, then wires
 * the finish button that closes the screen. initData writes into the fields that initView assigns,
 * so those two calls must keep their order.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.db.dao.SanfangInfoDao;

import java.text.DecimalFormat;

/**
 * 提现完成
 */
public class WithdrawalsFinishActivity extends CommActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_withdrawals_finish);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		// The back control stays in the layout but is invisible, so the finish button is the
		// on-screen way to close this screen.
		back.setVisibility(View.INVISIBLE);
		TextView tv_headbar = (TextView) findViewById(R.id.head_text);
		tv_headbar.setText("提现详情");
	}

	private TextView finish;
	private TextView reason;
	private TextView wechatName;
	private TextView price;

	@Override
	public void initView() {
		finish = (TextView) findViewById(R.id.finish);
		reason = (TextView) findViewById(R.id.reason);
		wechatName = (TextView) findViewById(R.id.wechatName);
		price = (TextView) findViewById(R.id.price);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		String reasonStr = intent.getStringExtra("reason");
        String priceStr = intent.getStringExtra("price");
        // The pattern always prints two decimals and at least one integer digit, so "12.5" becomes
        // "12.50", "3" becomes "3.00" and "0.456" becomes "0.46".
        DecimalFormat df = new DecimalFormat("######0.00");
        double priceD = Double.parseDouble(priceStr);
		reason.setText(reasonStr);
		price.setText(df.format(priceD));
		SanfangInfoDao dao = new SanfangInfoDao(this);
		// The shown name is taken from whatever record querySanfangInfo returns, not from the
		// Intent.
		wechatName.setText(dao.querySanfangInfo().getSfusername());
	}

	@Override
	public void initEvent() {
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
