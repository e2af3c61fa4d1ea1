/*
 * Edits the introduction text. The ContainsEmojiEditText field is prefilled from the personal_date
 * extra, and the header save button sends the trimmed text through UpdateAll under the key
 * introduction. On completion, the old PersonalInfoActivity instance is finished, a toast is
 * shown, a fresh PersonalInfoActivity is started and this screen closes.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.utils.ContainsEmojiEditText;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity;
import com.norvitor.adrnews.project.db.UpdateAll;

public class UpdateDesc_2_0 extends CommActivity implements OnClickListener {

	private EditText nickName;
	private String s_nickName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_update_desc_2_0);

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
				finish();
			}
		});
		TextView head_text = (TextView) findViewById(R.id.head_text);
		head_text.setText("擅长及诊所介绍");
		TextView right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("保存");
		right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimmed on every tap, so text made only of spaces counts as empty and triggers
				// the prompt toast.
				s_nickName = nickName.getText().toString().trim();
				if (s_nickName != null && !"".equals(s_nickName)) {
					if (!NetUtils.getNetState(UpdateDesc_2_0.this)) {
						doNoNetwork();
					} else {

						// The network check runs first, and UpdateAll is only built when NetUtils
						// reports a connection.
						UpdateAll updateAll = new UpdateAll(UpdateDesc_2_0.this, "introduction",s_nickName, userIdHelper.getFirstUserId());
						updateAll.setUpdateOverListener(new UpdateAll.UpdateOverListener() {
							@Override
							public void updateOver() {
								PersonalInfoActivity.instance.finish();
								showToast("擅长及诊所介绍修改成功");
								// 封装intent对象，设置跳转的界面
								Intent in = new Intent(getApplicationContext(), PersonalInfoActivity.class);
								// 开启跳转动作
								startActivity(in);
								finish();
							}
						});
						updateAll.all();
					}
				} else {
					showToast("请输入您的擅长及诊所介绍");
				}
			}
		});
	}

	@Override
	public void initView() {
		// Cast to the project's ContainsEmojiEditText subtype, so the layout must declare that
		// type under this id or the cast throws a ClassCastException.
		nickName = (ContainsEmojiEditText) findViewById(R.id.nickName);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		String s_gende = intent.getStringExtra("personal_date");
		// A missing extra gives null, which shows an empty field.
		nickName.setText(s_gende);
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

		StatService.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);

	}

}
