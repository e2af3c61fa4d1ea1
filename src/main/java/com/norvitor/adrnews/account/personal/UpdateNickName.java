/*
 * Edits the user's nickname, saves it to the server and copies it into the locally stored user
 * info. The field starts with the "personal_date" intent extra. The action bar's right button
 * trims the input and, if it is not empty, sends it under "cNickname" with the user's cId through
 * UpdateAll. On a null result from all(), the stored UserInfo gets the new nickname before a fresh
 * PersonalCenter_2_0 is started; otherwise the error text is shown.
 */
package com.norvitor.adrnews.account.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.PersonalCenter_2_0;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.base.utils.ContainsEmojiEditText;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

public class UpdateNickName extends CommActivity implements OnClickListener {
	private EditText nickName;
	private String s_nickName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_update_nickname);
		NorviTorActionBar.genMiddleTitleRightBtnActionBarTo(UpdateNickName.this,
				"昵称", new OnClickListener() {
					@Override
					public void onClick(View v) {
						s_nickName = nickName.getText().toString().trim();
						// Whitespace-only input trims to "" and gets the prompt toast instead of a
						// request.
						if (s_nickName == null || "".equals(s_nickName)) {
							showToast("请输入昵称");
						} else {
							// 向服务器提交昵称修改的数据
							UpdateAll ua = new UpdateAll(getApplicationContext(), "cNickname",
									s_nickName,
									AccountHelper.getUserInfo(UpdateNickName.this).getcId());
							JsonHttpHeader jsh = ua.all();
							if (jsh == null) {
								PersonalCenter_2_0.instance.finish();
								showToast("昵称修改成功");
								//修改本地数据
								UserInfo updateUserinfo = AccountHelper.getUserInfo(UpdateNickName.this);
								updateUserinfo.setcNickname(s_nickName);
								AccountHelper.setUserInfo(UpdateNickName.this, updateUserinfo);
								
								//正常返回
								Intent i = new Intent(getApplicationContext(),
										PersonalCenter_2_0.class);
								// This runs only after the local save, so the new personal centre
								// is created after the updated info is stored.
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
