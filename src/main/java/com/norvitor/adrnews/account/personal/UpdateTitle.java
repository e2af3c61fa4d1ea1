/*
 * Edits the user's professional title. The box starts with the personal_date extra and is saved
 * from the action bar's right button. Saving passes the trimmed text as field title, plus the
 * user's id, to UpdateAll.all(). A null return is treated as success: the current personal center
 * is finished, a fresh one started and this editor closed. Otherwise the exception text from the
 * returned header is shown.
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
 *	 修改职称
 *
 */
public class UpdateTitle extends CommActivity implements View.OnClickListener {
	private EditText nickName;// 职称
	private String s_nickName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_update_title);
		NorviTorActionBar
				.genMiddleTitleRightBtnActionBarTo(this, "职称",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								s_nickName = nickName.getText().toString()
										.trim();
								// Whitespace-only input trims to empty and gets the
								// enter-your-title toast instead of a request.
								if (s_nickName != null
										&& !"".equals(s_nickName)) {
									UpdateAll updateAll = new UpdateAll(
											getApplicationContext(),
											"title",
											s_nickName,
											(AccountHelper
													.getUserInfo(UpdateTitle.this))
													.getcId());
									// The branch below depends only on whether all() returned
									// null.
									JsonHttpHeader ss = updateAll.all();
									if (ss == null) {
										// Closing the existing instance before starting a new one
										// replaces the personal center instead of stacking a
										// second copy on top of it.
										PersonalCenter_2_0.instance.finish();
										showToast("职称修改成功");
										Intent intent = new Intent(
												getApplicationContext(),
												PersonalCenter_2_0.class);
										startActivity(intent);
										finish();

									} else {
										showToast(ss.getException());
									}
								} else {
									showToast("请输入您的职称");
								}

							}
						});
		initView();
		initData();
		initEvent();
	}

	public void initView() {
		// The layout must supply a ContainsEmojiEditText under this id, or the cast throws
		// ClassCastException.
		nickName = (ContainsEmojiEditText) findViewById(R.id.nickName);

	}

	public void initData() {
		// A null extra leaves the box empty, and saving then needs a typed value.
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
		// Reports this screen's pause and resume to Umeng analytics.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
