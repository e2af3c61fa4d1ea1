/*
 * Drives the login screen. It validates the phone and password fields and posts a sign-in request
 * through a Retrofit-backed interface. On success it stores the returned token and user info,
 * opens the main screen and finishes. After a manual login a dialog asks whether to keep the
 * password. Either choice records the username, which initData later uses to prefill the field and
 * focus the password. retryLastRequest resends saved credentials without that dialog when they
 * exist. onCreate must run initView before initData and initEvent, because both use the views.
 */
package com.norvitor.adrnews.account.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.LoginMessage;
import com.norvitor.adrnews.project.data.LoginRequestData;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.base.helper.bean.LoginUserNameMessage;
import com.norvitor.adrnews.account.net.GetUserInfoNetInterface;
import com.norvitor.adrnews.account.net.LoginNetInterface;
import com.norvitor.adrnews.account.password.FindPassword;
import com.norvitor.adrnews.account.reg.RegisterActivity;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.helper.LoginUserNameHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.function.alertdialog.BaseAlertDialog;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.main.MainActivity2;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.base.net.helper.NetworkRequestWrapper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.utils.Md5Util;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.StrUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class LoginActivity extends CommActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this activity, so an
	 * older instance being destroyed cannot wipe a newer one.
	 */
	public static LoginActivity instance = null;
	private TextView forget_pw,go_register;
	private EditText username, password;
	private RelativeLayout login_btn,loginLayout;
	private LoginNetInterface loginNetInterface;
	private LoginRequestData loginRequestData;

	NorviTorProgressDialog progress;

	private Animation rotateAnimation;
	private ImageView circle;

	// getUserInfoNetInterface
	private GetUserInfoNetInterface cetUserInfoNetInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		instance = this;
		NorviTorActionBar.genMiddleTitleActionBar(this,getString(R.string.activity_login));
		initView();
		initData();
		initEvent();

	}

	@Override
	public void initView() {
		login_btn = (RelativeLayout) findViewById(R.id.login_btn);
		circle = (ImageView) findViewById(R.id.circle);
		go_register = (TextView) findViewById(R.id.go_register);
		username = (EditText) findViewById(R.id.username_et);
		password = (EditText) findViewById(R.id.password_et);
		forget_pw = (TextView) findViewById(R.id.forget_pw);
		loginLayout = (RelativeLayout) findViewById(R.id.login_rl);
	}

	@Override
	public void initData() {
		loginNetInterface = new CommRestAdapter<LoginNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
				LoginNetInterface.class).create();
		loginRequestData = new LoginRequestData();
		// Spins the circle image about its own centre; a repeat count of 1 plays it twice, 6
		// seconds in all.
		rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(3000);
		rotateAnimation.setRepeatCount(1);

		cetUserInfoNetInterface = new CommRestAdapter<GetUserInfoNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
				GetUserInfoNetInterface.class).create();

		progress = new NorviTorProgressDialog(this);

		// The prefill runs only when setLoginUserName saved a username after an earlier successful
		// login.
		if(LoginUserNameHelper.getLoginUserNameMessage(this)!=null){
			doUserNamePsdShow();

		}

	}

	private void doUserNamePsdShow() {
		username.setText(LoginUserNameHelper.getLoginUserNameMessage(this).getcUsername());
		password.setFocusable(true);
		password.setFocusableInTouchMode(true);
		password.requestFocus();
		// The keyboard is shown after a 998 ms delay on the timer's thread, giving the focused
		// field time to attach; the timer cancels itself, so it fires just once.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				InputMethodManager inputManager = (InputMethodManager) password.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(password, 0);
			}
		}, 998);

	}


	@Override
	protected void retryLastRequest() {
		circle.startAnimation(rotateAnimation);
		// Saved credentials exist only if the user chose to save the password earlier; they are
		// sent with directly true, so success goes straight to the main screen with no save
		// prompt.
		if (LoginHelper.getLoginMessage(this) != null) {
			String phoneNumStr = LoginHelper.getLoginMessage(this).getcUsername();
			String passwordStr = LoginHelper.getLoginMessage(this).getcPassword();
			login(phoneNumStr,passwordStr,true);
		}else {
			// Otherwise the current field contents are sent, trimmed the same way as on a button
			// click.
			String phoneNumStr = username.getText().toString().trim();
			String passwordStr = password.getText().toString().trim();
			login(phoneNumStr,passwordStr,false);
		}
	}

	@Override
	public void initEvent() {
		login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				circle.startAnimation(rotateAnimation);
				// Only the length is checked here, so any trimmed input of 11 or more characters
				// passes.
				if (username.getText().toString().trim().length() < 11) {
					showToast("请正确的输入手机号");
					return;
				}
				// This check uses the untrimmed text, so a password of three spaces passes it; the
				// trimmed check below then sees an empty string and shows login_null.
				if (password.getText().toString() == null || "".equals(password.getText().toString())) {
					showToast("请输入密码");
					return;
				}

				if (!StrUtil.isEmpty(username.getText().toString().trim()) && !StrUtil.isEmpty(password.getText().toString().trim())) {
					String phoneNumStr = username.getText().toString().trim();
					String passwordStr = password.getText().toString().trim();
					login(phoneNumStr,passwordStr,false);
				} else {
					showToast(R.string.login_null);
				}
			}
		});
		
		go_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				turnTo(RegisterActivity.class);
			}
		});
		
		forget_pw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				turnTo(FindPassword.class);
			}
		});

		loginLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ifInputAliveThenHide();
			}
		});

	}

	/**
	 * directly picks between the stored-credential path, with no prompt, and the manual path,
	 * which asks whether to save the password.
	 */
	protected void login(final String phoneNumStr,final String passwordStr,final boolean directly) {
		loginRequestData.setPhoneNo(phoneNumStr);
		loginRequestData.setPassword(passwordStr);
		// Device id and device token are both set to the MD5 of the same IMEI-or-UUID value.
		loginRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
		loginRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
		progress.show();
		progress.setCancelable(true);
		// The request is sent by naming the interface's doFetch method, with "signin" naming the
		// action inside the JSON entity; the callback parses the reply into LoginResponseData.
		NetworkRequestWrapper.performRequest(this, loginNetInterface, "doFetch", new JsonHttpEntity<LoginRequestData>(this, "signin", loginRequestData, false),
				new CommCallback<LoginResponseData>(this, LoginResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, final LoginResponseData oRet) {
						// The progress dialog is dismissed before branching, so it never stays up
						// over the save prompt or the main screen.
						progress.dismiss();

						if (directly) {
							hideInputMethod();
							TokenHelper.setToken(LoginActivity.this, oRet.getToken());
							AccountHelper.setUserInfo(LoginActivity.this, oRet.getUserInfo());
							turnTo(MainActivity2.class);
							finish();

						} else {
							// Both buttons store the token and user info and open the main screen;
							// only Save also keeps the username and password as a LoginMessage,
							// which retryLastRequest later reuses.
							try {
								BaseAlertDialog.genNoTitle2BtnAlertDialog(
										LoginActivity.this, "登录成功，是否保存密码",
										"保存", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												LoginMessage loginMessage = new LoginMessage();
												loginMessage.setcUsername(phoneNumStr);
												loginMessage.setcPassword(passwordStr);
												LoginHelper.setLoginMessage(LoginActivity.this, loginMessage);
												setLoginUserName(phoneNumStr);

												hideInputMethod();
												TokenHelper.setToken(LoginActivity.this, oRet.getToken());
												AccountHelper.setUserInfo(LoginActivity.this, oRet.getUserInfo());
												
												turnTo(MainActivity2.class);
												finish();
											}
										}, "不保存", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												setLoginUserName(phoneNumStr);

												hideInputMethod();
												TokenHelper.setToken(LoginActivity.this, oRet.getToken());
												AccountHelper.setUserInfo(LoginActivity.this, oRet.getUserInfo());
												turnTo(MainActivity2.class);
												finish();
											}
										}, true).show();
							} catch (Exception e) {
								// If the dialog cannot be built or shown, the error is only logged
								// and the user stays on the login screen with no token stored.
								e.printStackTrace();

							}
						}

					}

					@Override
					public void onFailure(int statusCode,
							JsonHttpHeader jsonHttpHeader, Throwable error,
							RetrofitError retrofitError) {
						progress.dismiss();
						// A server error message carried in the header is shown as it is; without
						// one, the failure is reported as a failed connection to the server.
						if(jsonHttpHeader!=null&&jsonHttpHeader.getException()!=null){
							Toast.makeText(LoginActivity.this, ""+jsonHttpHeader.getException(), 1000).show();
							
						}else{
							showToast("连接服务器失败");
						}
						
					}
				});

	}


	private void setLoginUserName(String cu) {
		// Clearing first means only the latest successful username is kept.
		LoginUserNameHelper.clearLoginUserNameMessage(LoginActivity.this);
		LoginUserNameMessage loginUserNameMessage = new LoginUserNameMessage();
		loginUserNameMessage.setcUsername(cu);
		LoginUserNameHelper.setLoginUserNameMessage(LoginActivity.this,loginUserNameMessage);
	}

	public static boolean isMobileNO(String mobiles) {
		// Matches exactly 11 digits: 13 then any digit, 15 then any digit but 4, or 18 then 0 or 5
		// to 9, followed by 8 more digits; 13812345678 matches, while 15412345678 does not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng analytics pause and resume calls are paired to track the time this screen
		// spends in the foreground.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
	
}
