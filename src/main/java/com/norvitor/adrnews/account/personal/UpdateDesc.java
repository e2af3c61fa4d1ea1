/*
 * Edits the user's introduction text and saves it to the server. The field starts with the
 * "personal_date" intent extra. The action bar's right button trims the input and, if it is not
 * empty, sends it under "introduction" with the user's cId through UpdateAll. A null result from
 * all() counts as success and puts a fresh PersonalCenter_2_0 in place of the old one; otherwise
 * the error text is shown.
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

public class UpdateDesc extends CommActivity implements OnClickListener {
	private EditText nickName;
	private String s_nickName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_update_desc);
		NorviTorActionBar.genMiddleTitleRightBtnActionBarTo(UpdateDesc.this,
				"擅长及诊所介绍", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Trimming makes whitespace-only input count as empty, e.g. "   " becomes
						// "" and only the prompt toast appears.
						s_nickName = nickName.getText().toString().trim();
						if (s_nickName == null || "".equals(s_nickName)) {
							showToast("请输入您的擅长及诊所介绍");
						} else {
							// 向服务器提交擅长及诊所介绍修改的数据
							UpdateAll ua = new UpdateAll(getApplicationContext(),
									"introduction", s_nickName,
									AccountHelper.getUserInfo(UpdateDesc.this)
											.getcId());
							JsonHttpHeader jsh = ua.all();
							if (jsh == null) {
								// The personal centre held in the static instance is closed here,
								// and a new one is started in its place below.
								PersonalCenter_2_0.instance.finish();
								showToast("擅长及诊所介绍修改成功");
								// 正常返回
								Intent i = new Intent(getApplicationContext(),
										PersonalCenter_2_0.class);
								startActivity(i);
								finish();
							} else {
								showToast(jsh.getException());
							}
						}
					}
				});
		// initView must come before initData, which writes into the field that initView looks up;
		// the save listener reads the field only when tapped, so it can be built first.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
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
