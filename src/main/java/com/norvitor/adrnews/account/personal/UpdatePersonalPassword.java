/*
 * Lets the signed-in user change their password. The user enters the old password, a new one and a
 * confirmation; tapping rl_3 checks them and, if they pass, sends all three with the user id. On
 * success this screen and PersonalMain are closed and a new PersonalMain is started.
 */
package com.norvitor.adrnews.account.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.UpPersonalPasswordRequestData;
import com.norvitor.adrnews.project.data.UpPersonalPasswordResponesData;
import com.norvitor.adrnews.account.net.PasswordNeInterface;
import com.norvitor.adrnews.base.helper.AccountHelper;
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

public class UpdatePersonalPassword extends CommActivity implements android.view.View.OnClickListener{

	/**
	 * The clickable row that submits the form.
	 */
	private RelativeLayout rl_3;
	private EditText od_passwprd,password_new,password_et;
	private PasswordNeInterface passwordNeInterface;
	
	NorviTorProgressDialog progress;
	
	//密码字符串
	private String s_oPassword = "";
	/**
	 * Overwritten on every submit with trimmed text, so leading or trailing spaces never count
	 * toward length.
	 */
	private String s_nPassword = "";
	private String s_aPassword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_update_password);
		NorviTorActionBar.genMiddleTitleActionBar(this,"密码修改");
		initView();
		initData();
		initEvent();
	}
    
	@Override
	public void initView() {
		od_passwprd = (EditText) findViewById(R.id.od_passwprd);
		password_new = (EditText) findViewById(R.id.password_new);
		password_et = (EditText) findViewById(R.id.password_et);
		
		rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
		rl_3.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The password service is built on the configured base URL.
		passwordNeInterface = new CommRestAdapter<PasswordNeInterface>(this,HttpHelper.loadBaseHttpUrl(this), PasswordNeInterface.class).create();
		progress = new NorviTorProgressDialog(this);
		
	}

	@Override
	public void initEvent() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.rl_3:
              VerificationField();
			break;

		default:
			break;
		}
	}
	
	//字段验证
	private void VerificationField() {
				// Checks run in order: old, then new, then confirmation. The first failing check
				// shows a toast and stops. Each must be at least 6 characters after trimming, so
				// e.g. "abc12" is rejected.
				s_oPassword = od_passwprd.getText().toString().trim();
				s_nPassword = password_new.getText().toString().trim();
				s_aPassword = password_et.getText().toString().trim();
				
				if(s_oPassword != null && !"".equals(s_oPassword)){
					if(s_oPassword.length() < 6){
						showToast("登录密码是6-16位的数字");
					}else{
						if(s_nPassword != null && !"".equals(s_nPassword)){
							//密码
							if(s_nPassword.length() < 6){
								showToast("请设置6-18位的密码");
							}else if(s_aPassword != null && !"".equals(s_aPassword)){
								if(s_aPassword.length() < 6){
									showToast("请设置6-18位的密码");
								}else if(!s_aPassword.equals(s_nPassword)){
									showToast("两次密码输入的不一致");
								}else{
									//密码接口调取
									progress.show();
									progress.setCancelable(true);
									// The stored user id string is converted with Long.valueOf, so
									// it must be numeric text.
									passwordNeInterface.UsignPwupd(new JsonHttpEntity<UpPersonalPasswordRequestData>(this,getString(R.string.id_getverify),
											new UpPersonalPasswordRequestData(
													Long.valueOf(AccountHelper.getUserInfo(UpdatePersonalPassword.this)
															.getcId()),s_oPassword,s_nPassword, s_aPassword),false),
												new CommCallback<UpPersonalPasswordResponesData>(this,UpPersonalPasswordResponesData.class) {

																			@Override
																			public void onSuccess(int statusCode,List<Header> headers,UpPersonalPasswordResponesData oRet) 
																			{
																				// Any open PersonalMain is closed first, then a new
																				// one is started so it reflects the change.
																				if (PersonalMain.instance != null) PersonalMain.instance.finish();
																				progress.dismiss();
																				showToast("恭喜你修改成功");
																				finish();
																				Intent intent = new Intent(getApplicationContext(),PersonalMain.class);
																				startActivity(intent);
																				UpdatePersonalPassword.this.finish();
																			}

																			@Override
																			public void onFailure(int error,JsonHttpHeader responseHeader,
																					Throwable t,RetrofitError retrofitError) 
																			{
																				progress.dismiss();
																				// The failure message is the exception text from the
																				// response header.
																				showToast(responseHeader.getException());
																			}
															});
								}
							}else{
								showToast("请输入新的登录密码");
							}
						}else{
							showToast("请输入新的登录密码");
						}
					}

				}else{
					showToast("请输入原登录密码");
				}
			}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Analytics pause and resume are paired with the activity lifecycle.
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
}
