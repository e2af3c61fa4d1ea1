/*
 * Edits the user's hospital name and saves it to the server. The field starts with the
 * "personal_date" intent extra. The action bar's right button trims the input and, if it is not
 * empty, sends it under "hospitalName" with the user's cId through UpdateAll. A null result from
 * all() counts as success and replaces the open PersonalCenter_2_0 with a new one; otherwise the
 * error text is shown.
 */
package com.norvitor.adrnews.account.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.PersonalCenter_2_0;
import com.norvitor.adrnews.base.utils.ContainsEmojiEditText;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

public class UpdateHospital extends CommActivity implements OnClickListener {
	private EditText nickName;
	private String s_nickName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_update_hospital);
		NorviTorActionBar.genMiddleTitleRightBtnActionBarTo(UpdateHospital.this, "医院名称", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Whitespace-only input trims to "" and gets the prompt toast instead of a
						// request.
						s_nickName = nickName.getText().toString().trim();
						if (s_nickName == null || "".equals(s_nickName)) {
							showToast("请输入您的医院名称");
						} else {
							// 向服务器提交医院名称修改的数据
							UpdateAll ua = new UpdateAll(getApplicationContext(), "hospitalName", s_nickName,
									AccountHelper.getUserInfo(UpdateHospital.this).getcId());
							JsonHttpHeader jsh = ua.all();
							// A null header means the update went through; a non-null one carries
							// the message shown in the else branch.
							if (jsh == null) {
								PersonalCenter_2_0.instance.finish();
								showToast("医院名称修改成功");
								// 正常返回
								Intent i = new Intent(getApplicationContext(), PersonalCenter_2_0.class);
								startActivity(i);
								finish();
							} else {
								showToast(jsh.getException());
							}
						}
					}
				});
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		// The layout view must be a ContainsEmojiEditText, or this cast throws when the screen
		// opens.
		nickName = (ContainsEmojiEditText) findViewById(R.id.nickName);
	}

	@Override
	public void initData() {
		Intent i = getIntent();
		nickName.setText(i.getStringExtra("personal_date"));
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
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
