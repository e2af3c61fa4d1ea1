/*
 * Lets the user edit their real name. The field is pre-filled from the "personal_date" intent
 * extra. The header's "完成" button rejects blank input, checks connectivity, then hands the trimmed
 * text to UpdateAll under the "userName" key for the first stored user id. When UpdateAll reports
 * completion, the local user record's "realName" is updated, the open PersonalInfoActivity is
 * replaced by a fresh one, and this screen closes. The header listeners are registered before
 * initView assigns nickName, which works because nickName is only read at click time.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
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

/**
 * 该类用于修改用户真实姓名
 */
public class UpdateName_2_0 extends CommActivity implements OnClickListener {

	/**
	 * Cast to ContainsEmojiEditText in initView; read only when the done button is pressed.
	 */
	private EditText nickName; //用于显示用户原有的姓名

	/**
	 * Kept in a field so the UpdateAll completion callback stores exactly the text that was sent.
	 */
	private String s_nickName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_personal_update_name_2_0);

		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	/**
	 * 加载头部数据详情
	 */
	private void initHeadBar() {
		// 返回按钮
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);

		// Finishes, then hides the soft keyboard through the decor view's window token;
		// peekDecorView can return null, hence the check.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateName_2_0.this.finish();
				View view = UpdateName_2_0.this.getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) UpdateName_2_0.this.getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		});

		TextView head_text = (TextView) findViewById(R.id.head_text);

		head_text.setText("真实姓名");
		TextView right_btn = (TextView) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.VISIBLE);
		right_btn.setText("完成");
		right_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 得到用户更改后的姓名 **/
				s_nickName = nickName.getText().toString().trim();
				// Whitespace-only input trims to "" and is rejected here, before any connectivity
				// check or request.
				if (s_nickName == null || "".equals(s_nickName)) {
					showToast("请输入您的真实姓名");
				} else {
					/** 执行网络请求操作 **/
					if (!NetUtils.getNetState(UpdateName_2_0.this)) { // 是否有网络机制
						doNoNetwork();
					} else {
						// The server field is "userName" while the local record below is updated
						// under "realName".
						UpdateAll updateAll = new UpdateAll(UpdateName_2_0.this, "userName", s_nickName, userIdHelper.getFirstUserId());
						updateAll.setUpdateOverListener(new UpdateAll.UpdateOverListener() {
							@Override
							public void updateOver() {
								showToast("真实姓名修改成功");
								userDao.updateUserData("realName", s_nickName);
								/** 关闭上个个人信息界面 **/
								PersonalInfoActivity.instance.finish();
								Intent intent = new Intent(getApplicationContext(), PersonalInfoActivity.class);
								startActivity(intent);
								UpdateName_2_0.this.finish();
							}
						});
						// The listener is attached before all() starts the update, so completion
						// cannot be missed.
						updateAll.all();

					}

				}

			}
		});
	}

	@Override
	public void initView() {
		nickName = (ContainsEmojiEditText) findViewById(R.id.nickName);
	}

	@Override
	public void initData() {
		// A missing extra yields null, which setText shows as an empty field.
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
		// StatService pause/resume calls are paired so page time is measured per visible period.
		super.onPause();
		/** 百度流量统计 **/
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/** 百度流量统计 **/
		StatService.onResume(this);
	}

}
