/*
 * Lets a signed-in user change their password. Clicks on rl_3 go through the activity's onClick to
 * VerificationField. It trims the old, new and confirmation fields and checks them in that order,
 * showing only the first failing message. Once the new and confirmation values match and the
 * network is up, it shows a progress dialog and sends all three values with the first user id
 * through PasswordNeInterface.UsignPwupd. Both callbacks dismiss the dialog, and a success closes
 * the screen. The interface and dialog are created in initData, which onCreate runs before any
 * click can arrive.
 */
package com.norvitor.adrnews.project.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.data.UpPersonalPasswordRequestData;
import com.norvitor.adrnews.project.data.UpPersonalPasswordResponesData;
import com.norvitor.adrnews.project.net.PasswordNeInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 该类主实现修改用户密码
 */
public class UpdatePasswordActivity_2_0 extends CommActivity implements OnClickListener {

	/**
	 * Old, new and confirmation password inputs, read only in VerificationField.
	 */
	private EditText od_passwprd/* 原密码 */, password_new/* 新密码 */, password_et/* 确定密码 */;
	/**
	 * The confirm row; its click is handled by this activity's onClick.
	 */
	private View rl_3; // 确定

	/**
	 * Overwritten with the trimmed field text on every confirm click.
	 */
	private String s_oPassword = "";
	private String s_nPassword = "";
	private String s_aPassword = "";

	private PasswordNeInterface passwordNeInterface; // 密码接口
	/**
	 * Shown before the request and dismissed in both callbacks.
	 */
	NorviTorProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password_2_0);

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

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdatePasswordActivity_2_0.this.finish();
				View view = UpdatePasswordActivity_2_0.this.getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) UpdatePasswordActivity_2_0.this.getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		});

		// Unlike the other edit screens, this header gets no done button; submitting goes through
		// rl_3.
		TextView head_text = (TextView) findViewById(R.id.head_text);

		head_text.setText("密码修改");
	}

	@Override
	public void initView() {
		od_passwprd = (EditText) findViewById(R.id.od_passwprd);
		password_new = (EditText) findViewById(R.id.password_new);
		password_et = (EditText) findViewById(R.id.password_et);

		rl_3 = findViewById(R.id.rl_3);
		// Routes the click to onClick below rather than an inline listener.
		rl_3.setOnClickListener(this);
	}

	@Override
	public void initData() {
		passwordNeInterface = new CommRestAdapter<PasswordNeInterface>(this, HttpHelper.loadBaseHttpUrl(this), PasswordNeInterface.class).create();
		progress = new NorviTorProgressDialog(this);
	}

	@Override
	public void initEvent() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_3: // 确定
			VerificationField();
			break;
		default:
			break;
		}
	}

	/**
	 * 检验数据
	 */
	private void VerificationField() {
		s_oPassword = od_passwprd.getText().toString().trim();
		s_nPassword = password_new.getText().toString().trim();
		s_aPassword = password_et.getText().toString().trim();

		// Each field is checked for empty, then for at least 6 characters, in order. For example,
		// an old password "abc12" (5 chars) stops at the length message even if the new field is
		// empty.
		if (s_oPassword == null || "".equals(s_oPassword)) {
			showToast("请输入原登录密码");
		} else if (s_oPassword.length() < 6) {
			showToast(getString(R.string.password_length_incorrect));
		} else if (s_nPassword == null || "".equals(s_nPassword)) {
			showToast("请输入新的登录密码");
		} else if (s_nPassword.length() < 6) {
			showToast(getString(R.string.password_length_incorrect));
		} else if (s_aPassword == null || "".equals(s_aPassword)) {
			showToast(getString(R.string.null_repassword));
		} else if (s_aPassword.length() < 6) {
			showToast(getString(R.string.password_length_incorrect));
		} else {
			// The match check only runs once all three fields have 6 or more characters; e.g.
			// "abcdef" and "abcdeg" show the mismatch toast.
			if (!s_aPassword.equals(s_nPassword)) {
				showToast("两次密码输入的不一致");
			} else {
				/** 执行网络请求操作 **/
				if (!NetUtils.getNetState(UpdatePasswordActivity_2_0.this)) { // 是否有网络机制
					/** 界面提示 **/
					Toast.makeText(getApplicationContext(), "亲，网络连了么？，请稍后重试！", Toast.LENGTH_LONG).show();
				} else {
					/** 数据传递和网络访问 **/
					progress.show();
					// A cancelable dialog can be closed with back, which does not cancel the
					// request; the callbacks still call dismiss.
					progress.setCancelable(true);

					// The confirmation is sent along with the new password, and the entity tag
					// comes from the id_getverify string resource.
					passwordNeInterface.UsignPwupd(
							new JsonHttpEntity<UpPersonalPasswordRequestData>(this, getString(R.string.id_getverify), new UpPersonalPasswordRequestData(Long.valueOf(userIdHelper.getFirstUserId()),
									s_oPassword, s_nPassword, s_aPassword), true),
							new CommCallback<UpPersonalPasswordResponesData>(this, UpPersonalPasswordResponesData.class) {

								@Override
								public void onSuccess(int statusCode, List<Header> headers, UpPersonalPasswordResponesData oRet) {
									progress.dismiss();
									/** 界面提示 **/
									showToast("恭喜你修改成功");
									// Closes the screen only after the server has accepted the
									// change.
									UpdatePasswordActivity_2_0.this.finish();
								}

								@Override
								public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
									// Dismissed first, so the dialog closes even when no message
									// is shown.
									progress.dismiss();
									// An empty exception text shows no toast.
									if (!responseHeader.getException().equals("")) {
										showToast(responseHeader.getException());
									}
								}
							});
				}
			}
		}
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
