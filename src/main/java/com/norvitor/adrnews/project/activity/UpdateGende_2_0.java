/*
 * Lets the user pick one of two sex rows, each with its own tick image, and save the choice under
 * the key userSex. The sex field links the pieces: initData sets it from the personal_date extra,
 * row taps change it, and the save button reads it and sends it as a string through UpdateAll. On
 * completion, the local user record gets the same value, the old PersonalInfoActivity is finished,
 * a new one is started, and this screen closes.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity;
import com.norvitor.adrnews.project.db.UpdateAll;

public class UpdateGende_2_0 extends CommActivity implements OnClickListener {

	private RelativeLayout man, woman;
	private ImageView isMan, isWoman;
	/**
	 * 3 means no choice has been made. Only 0 or 1 are ever assigned, either from the extra or by
	 * tapping a row, and save refuses to send while the value is still 3.
	 */
	private int sex = 3;
	private TextView cancel,ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_update_gende_2_0);

		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	/**
	 * 初始化标题栏
	 */
	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish only schedules the close, so the keyboard can still be hidden afterwards.
				// peekDecorView returns null when the window has no decor view yet, and that case
				// skips the call.
				finish();
				View view = UpdateGende_2_0.this.getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) UpdateGende_2_0.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		});
		TextView head_text = (TextView) findViewById(R.id.head_text);
		head_text.setText("性别");
		TextView right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("保存");
		right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sex == 3) {
					showToast("请选择你要修改的性别！");
				} else {
					if (!NetUtils.getNetState(UpdateGende_2_0.this)) {
						doNoNetwork();
					} else {

						// Sends sex as a string. For example, after a tap on the woman row, sex is
						// 1 and the value "1" goes under userSex.
						UpdateAll updateAll = new UpdateAll(UpdateGende_2_0.this, "userSex",sex + "", userIdHelper.getFirstUserId());
						updateAll.setUpdateOverListener(new UpdateAll.UpdateOverListener() {
							@Override
							public void updateOver() {
								PersonalInfoActivity.instance.finish();
								showToast("修改性别成功");
								userDao.updateUserData("userSex",sex + "");
								// 封装intent对象，设置跳转的界面
								Intent in = new Intent(getApplicationContext(), PersonalInfoActivity.class);
								// 开启跳转动作
								startActivity(in);
								finish();
							}
						});
						updateAll.all();
					}
				}

			}
		});
	}

	@Override
	public void initView() {
		man = (RelativeLayout) findViewById(R.id.man);
		woman = (RelativeLayout) findViewById(R.id.woman);
		isMan = (ImageView) findViewById(R.id.isMan);
		isWoman = (ImageView) findViewById(R.id.isWoman);
		man.setOnClickListener(this);
		woman.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		String s_gende = intent.getStringExtra("personal_date");
		// For example, extra "0" ticks the man row and sets sex to 0. Any value other than "0" or
		// "1", including null, hides both ticks and keeps sex at 3.
		if ("0".equals(s_gende)) {
			isMan.setVisibility(View.VISIBLE);
			isWoman.setVisibility(View.GONE);
			sex = 0;
		} else if ("1".equals(s_gende)) {
			isMan.setVisibility(View.GONE);
			isWoman.setVisibility(View.VISIBLE);
			sex = 1;
		} else {
			isMan.setVisibility(View.GONE);
			isWoman.setVisibility(View.GONE);
		}
	}

	@Override
	public void initEvent() {
	}

	@Override
	public void onClick(View v) {
		// Only the two row ids are handled. Each tap shows its own tick, hides the other one and
		// sets sex, so after any tap exactly one row is ticked.
		switch (v.getId()) {
		case R.id.man:
			isMan.setVisibility(View.VISIBLE);
			isWoman.setVisibility(View.GONE);
			sex = 0;
			break;
		case R.id.woman:
			isMan.setVisibility(View.GONE);
			isWoman.setVisibility(View.VISIBLE);
			sex = 1;
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		StatService.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);

	}

}
