/*
 * Lets the user edit their job position: the screen opens with the current value from the
 * personal_date extra, and the action bar's right button saves it. Saving sends the trimmed text
 * under the field name positions, with the user's id, through UpdateAll. A null result counts as
 * success and replaces the personal-center screen with a fresh one; a non-null result has its
 * exception text shown and the editor stays open.
 */
package com.norvitor.adrnews.account.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.PersonalCenter_2_0;
import com.norvitor.adrnews.base.utils.ContainsEmojiEditText;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改职务
 * 
 */
public class UpdatePosition extends CommActivity implements View.OnClickListener {
	private EditText nickName;// 职务
	private String s_nickName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_update_position);
		NorviTorActionBar
				.genMiddleTitleRightBtnActionBarTo(this, "职务",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								s_nickName = nickName.getText().toString()
										.trim();
								// An empty or all-space entry is rejected with a toast and nothing
								// is sent.
								if (s_nickName != null
										&& !"".equals(s_nickName)) {
									UpdateAll updateAll = new UpdateAll(
											getApplicationContext(),
											"positions",
											s_nickName,
											(AccountHelper
													.getUserInfo(UpdatePosition.this))
													.getcId());
									// all() hands back its result directly, and null is the
									// success signal.
									JsonHttpHeader ss = updateAll.all();
									if (ss == null) {
										// Finishes the existing personal center through its static
										// reference, then starts a new one and closes this editor.
										PersonalCenter_2_0.instance.finish();
										showToast("职务修改成功");
										Intent intent = new Intent(
												getApplicationContext(),
												PersonalCenter_2_0.class);
										startActivity(intent);
										finish();

									} else {
										showToast(ss.getException());
									}
								} else {
									showToast("请输入您的职务");
								}

							}
						});
		initView();
		initData();
		initEvent();
	}

	public void initView() {
		// The view with id nickName must be a ContainsEmojiEditText in this layout, or the cast
		// throws ClassCastException.
		nickName = (ContainsEmojiEditText) findViewById(R.id.nickName);

	}

	public void initData() {
		// When the extra is absent, getStringExtra returns null and the box starts empty.
		nickName.setText(getIntent().getStringExtra("personal_date"));
	}

	public void initEvent() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics pause and resume calls for this screen.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
