/*
 * Edits the user's real name and saves it to the server. The field starts with the "personal_date"
 * intent extra. The action bar's right button trims the input and, if it is not empty, sends it
 * under "userName" with the user's cId through UpdateAll. A null result from all() counts as
 * success and replaces the open PersonalCenter_2_0 with a new one; otherwise the error text is
 * shown.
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

public class UpdateName extends CommActivity implements OnClickListener {
	private EditText nickName;
	private String s_nickName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_update_name);
		NorviTorActionBar.genMiddleTitleRightBtnActionBarTo(UpdateName.this,
				"真实姓名", new OnClickListener() {
					@Override
					public void onClick(View v) {
						s_nickName = nickName.getText().toString().trim();
						// Whitespace-only input trims to "" and gets the prompt toast instead of a
						// request.
						if (s_nickName == null || "".equals(s_nickName)) {
							showToast("请输入您的真实姓名");
						} else {
							// 向服务器提交真实姓名修改的数据
							UpdateAll ua = new UpdateAll(
									getApplicationContext(), "userName",
									s_nickName, AccountHelper.getUserInfo(
											UpdateName.this).getcId());
							JsonHttpHeader jsh = ua.all();
							if (jsh == null) {
								showToast("真实姓名修改成功");
								// The old personal centre from the static instance is closed, and
								// a new one is started in its place below.
								PersonalCenter_2_0.instance.finish();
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
		// If the extra is absent, the field is left empty, since TextView treats null text as
		// empty.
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
