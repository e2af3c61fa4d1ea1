/*
 * Edits the department phone number shown on the personal center. The box is prefilled from the
 * personal_date extra. The right action-bar button sends the trimmed text as field phone with the
 * user's id through UpdateAll. On a null result it closes the old personal center, opens a new one
 * and finishes itself; otherwise it shows the returned exception text and keeps the screen.
 */
package com.norvitor.adrnews.account.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.PersonalCenter_2_0;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @description	修改科室电话
 */
public class UpdateTelet extends CommActivity implements View.OnClickListener {
	private EditText nickName;// 科室电话
	private String s_nickName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_update_telte);
		NorviTorActionBar
				.genMiddleTitleRightBtnActionBarTo(this, "科室电话",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								s_nickName = nickName.getText().toString()
										.trim();
								// Blank input after trimming only shows a prompt; UpdateAll is not
								// built.
								if (s_nickName != null
										&& !"".equals(s_nickName)) {
									UpdateAll updateAll = new UpdateAll(
											getApplicationContext(),
											"phone",
											s_nickName,
											(AccountHelper
													.getUserInfo(UpdateTelet.this))
													.getcId());
									// A null header means the update went through; any other value
									// carries the error text shown below.
									JsonHttpHeader ss = updateAll.all();
									if (ss == null) {
										// The old personal-center activity is closed and a new one
										// started, so it is rebuilt rather than returned to.
										PersonalCenter_2_0.instance.finish();
										showToast("科室电话修改成功");
										Intent intent = new Intent(
												getApplicationContext(),
												PersonalCenter_2_0.class);
										startActivity(intent);
										finish();

									} else {
										showToast(ss.getException());
									}
								} else {
									showToast("请输入您的科室电话");
								}

							}
						});
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		// Plain EditText cast, unlike the emoji-filtering box used by the position and title
		// editors.
		nickName = (EditText) findViewById(R.id.nickName);

	}

	@Override
	public void initData() {
		// Starts with the value passed in; a missing extra leaves the box empty.
		nickName.setText(getIntent().getStringExtra("personal_date"));
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void onClick(View v) {

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking tied to this activity's pause and resume.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
