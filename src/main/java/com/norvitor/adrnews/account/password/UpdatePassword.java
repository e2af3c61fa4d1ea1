/*
 * Second step of password recovery. It takes the FindPasswordResponseData passed as "oRet" and
 * reads the user id from its user info. It then checks the new password entered twice and sends it
 * with that id through PasswordNeInterface.UpPassword. On success it closes itself, FindPassword
 * and any open LoginActivity through their static instance fields, then starts a new LoginActivity
 * so the user signs in with the new password.
 */
package com.norvitor.adrnews.account.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.FindPasswordResponseData;
import com.norvitor.adrnews.account.data.UpPasswordRequestData;
import com.norvitor.adrnews.project.data.UpPasswordResponseData;
import com.norvitor.adrnews.account.login.LoginActivity;
import com.norvitor.adrnews.account.net.PasswordNeInterface;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 设置密码
 */
public class UpdatePassword extends CommActivity implements View.OnClickListener{
	private EditText password_et;// 密码
	private EditText password_et_again;
	private RelativeLayout button_log,updatepassLayout;
	private PasswordNeInterface passwordNeInterface;
	/**
	 * Read from the intent in initView; updatePassword dereferences it on every submit, so this
	 * screen relies on FindPassword having put the "oRet" extra.
	 */
	FindPasswordResponseData findpasword_data;
	public static UpdatePassword instance = null;
	NorviTorProgressDialog progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password);
		NorviTorActionBar.genMiddleTitleActionBar(UpdatePassword.this, getString(R.string.activity_update_password));
		instance = this;
		initView();
		initData();
		initEvent();
	}
	public void initView() {
		password_et = (EditText) findViewById(R.id.password_et);
		password_et_again = (EditText) findViewById(R.id.password_et_again);
		button_log=(RelativeLayout) findViewById(R.id.button_log);
		findpasword_data = (FindPasswordResponseData) getIntent().getSerializableExtra("oRet");
		updatepassLayout = (RelativeLayout) findViewById(R.id.updatepass_rl);
		button_log.setOnClickListener(this);
	}

	@Override
	public void initData() {
		passwordNeInterface = new CommRestAdapter<PasswordNeInterface>(
				UpdatePassword.this, HttpHelper.loadBaseHttpUrl(this),
				PasswordNeInterface.class).create();
		progress = new NorviTorProgressDialog(UpdatePassword.this);
	}
	
	public void initEvent() {
		
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updatepass_rl:
			ifInputAliveThenHide();
			break;
		case R.id.button_log:
			
			updatePassword();
			
			break;
		}
		}

	

/**
 * 密码的修改
 */
	private void updatePassword() {
		// Both fields are trimmed, so leading or trailing spaces never become part of the password
		// sent.
		String fPassword = password_et.getText().toString().trim();
		String tPassword = password_et_again.getText().toString().trim();
		// The id is read before any validation runs.
		Long id = findpasword_data.getUserInfo().getcId();
		// The checks stop at the first failure, in this order: first field empty, first field
		// shorter than 6, second field empty, second field shorter than 6, mismatch. Only a
		// minimum length of 6 is enforced. For example, "abc12" in the first field shows the
		// length message without the second field being examined.
		if (fPassword != null && !"".equals(fPassword)) {
			if (!(fPassword.length() < 6)) {
				if (tPassword != null && !"".equals(tPassword))  {
					if (!(tPassword.length() < 6)) {
						if (tPassword.equals(fPassword)) {
							progress.show();
							progress.setCancelable(true);
							// Once the equality check has passed, both password arguments hold the
							// same value.
							passwordNeInterface.UpPassword(new JsonHttpEntity<UpPasswordRequestData>(this,getString(R.string.id_getverify),
									new UpPasswordRequestData(id,tPassword,fPassword),false),
									new CommCallback<UpPasswordResponseData>(UpdatePassword.this, UpPasswordResponseData.class){
								public void onSuccess(int statusCode,
										List<Header> headers, UpPasswordResponseData oRet) {
									progress.dismiss();
									showToast("恭喜你修改成功");
									
									// finish() only schedules closing, so the lines after it still
									// run; the earlier screens are finished first, then a new
									// login screen is started in their place.
									finish();
									if (FindPassword.instance != null) FindPassword.instance.finish();
									if (LoginActivity.instance != null) LoginActivity.instance.finish();

									Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
									startActivity(intent);
								}
								@Override
								public void onFailure(int error,JsonHttpHeader responseHeader, Throwable t,
										RetrofitError retrofitError) {
									progress.dismiss();
									showToast(responseHeader.getException());
								}
							});
						}else{
							showToast("两次的输入密码不一致");
						}
					}else{
						showToast("你好！密码是6-18位数字");	
					}
				}else{
					showToast("请再次输入密码");
				}
			}else{
				showToast("你好！密码是6-18位数字");
			}
		}else{
			showToast("请输入密码");
		}
	}


	/**
	 * 友盟的统计
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
