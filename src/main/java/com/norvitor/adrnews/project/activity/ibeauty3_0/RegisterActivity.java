/*
 * Registers a new account by phone number, SMS verification code and password, then signs the user
 * in with the server's reply. The code button checks the number's length for the selected country
 * and calls checkIfUserExist; when that request returns status 200, getVerifiation asks for a code
 * and restarts the 60-second countdown. The register button runs checkInput, which fills the
 * shared registerRequestData, and then register posts it as "signup". A successful reply goes to
 * rememberPasswordLogin, which stores the session. The country text, set from SelectCountry's
 * result, decides the phone length rules and the "1"/"0" type sent in both requests.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommLoginActivity;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.helper.SecondCountdownHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.Md5Util;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.StrUtil;
import com.norvitor.adrnews.project.activity.Agreement;
import com.norvitor.adrnews.project.data.IfUserExistRequestData;
import com.norvitor.adrnews.account.data.IfUserExistResponseData;
import com.norvitor.adrnews.project.data.LoginMessage;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.project.data.RegisterRequestData;
import com.norvitor.adrnews.project.net.IfUserExistNetInterface;
import com.norvitor.adrnews.project.net.RegisterNetInterface;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 注册界面
 */
public class RegisterActivity extends CommLoginActivity {

	/** 国家区号下拉区域 */
	private RelativeLayout country_rl;
	/** 国家区号文本框 */
	private TextView countryTextView;
	/** 手机号/密码注册区域 */
	private RelativeLayout registerLayout;

	/** 输入的手机号 */
	private EditText phoneNum;

	/** 输入的密码 */
	private EditText password;

	/** 再次输入的密码 */
	private EditText passwordAgain;

	/** 注册按钮 */
	private View registerBtn;

	/** 验证码输入框 */
	private EditText textViewVerify;

	/** 获取验证码按键 */
	private Button get_verification;

	/** 服务协议选择按钮 */
	private ImageView agreement_ha;

	/** 服务协议默认按钮 */
	private ImageView agreement_reg;

	/** 服务协议阅读按钮 协议文本 */
	private TextView agreement_text;

	/** 服务协议阅读按钮 前景 */
	private RelativeLayout rl_agreement;

	/** 服务协议变量，是否选中 */
	private Boolean b_agreement = true;

	/** 注册请求数据 */
	private RegisterRequestData registerRequestData;

	/** 验证码60秒倒计数帮助类 */
	private SecondCountdownHelper secondCountdownHelper;

	/**
	 * 用于检测用户是否存在
	 */
	private IfUserExistNetInterface ifUserExistNetInterface;
	/**
	 * 用户注册的网络接口
	 */
	private RegisterNetInterface registerNetInterface;

	private Dialog askDialog;

	private Animation rotateAnimation;

	/**
	 * One shared progress dialog: it is shown before each request and dismissed in that request's
	 * callbacks.
	 */
	NorviTorProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up views, and initEvent runs last because
		// its listeners use the views, the countdown helper and the network interfaces made by the
		// earlier steps.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	/**
	 * 初始化顶部标题栏
	 * 
	 */
	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// The keyboard is hidden through the decor view's window token; peekDecorView
				// returns null when no decor view exists yet, hence the check.
				View view = getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		});

		TextView headText = (TextView) findViewById(R.id.head_text);
		headText.setText(R.string.activity_reg);

	}

	/**
	 * 注册界面控件初始化
	 */
	@Override
	public void initView() {
		phoneNum = (EditText) findViewById(R.id.phoneNum_et);
		password = (EditText) findViewById(R.id.password_et);
		registerBtn = findViewById(R.id.register_btn);
		passwordAgain = (EditText) findViewById(R.id.password_et_again);
		textViewVerify = (EditText) findViewById(R.id.textViewVerify);
		get_verification = (Button) findViewById(R.id.get_verification);
		agreement_text = (TextView) findViewById(R.id.agreement_text);
		agreement_ha = (ImageView) findViewById(R.id.agreement_ha);
		agreement_reg = (ImageView) findViewById(R.id.agreement_reg);
		country_rl = (RelativeLayout) findViewById(R.id.country_rl);
		progress = new NorviTorProgressDialog(this);

		rl_agreement = (RelativeLayout) findViewById(R.id.rl_agreement);

		countryTextView = (TextView) this.findViewById(R.id.countryTextView);

	}

	@Override
	public void initData() {
		super.initData();

		// Spins about its own centre, 0 to 360 degrees, over 3000 ms; a repeat count of 1 plays it
		// twice, so 6 seconds in all.
		rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(3000);
		rotateAnimation.setRepeatCount(1);

		registerRequestData = new RegisterRequestData();
		// Both interfaces use the same base URL from HttpHelper.loadBaseHttpUrl.
		registerNetInterface = new CommRestAdapter<RegisterNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), RegisterNetInterface.class).create();
		ifUserExistNetInterface = new CommRestAdapter<IfUserExistNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), IfUserExistNetInterface.class)
				.create();
	}

	@Override
	public void initEvent() {
		super.initEvent();

		agreement_text.setText("《爱美医生协议》");

		agreement_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intnet = new Intent(getApplicationContext(), Agreement.class);
				startActivity(intnet);
			}
		});

		country_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this, SelectCountry.class);
				// Request code 0 is matched in onActivityResult, which accepts only result code
				// 305.
				startActivityForResult(intent, 0);
			}
		});

		// 获取验证码倒计时
		secondCountdownHelper = new SecondCountdownHelper(60) {
			@Override
			protected void onSecondCountdowning(final int i) {
				// runOnUiThread puts the button changes on the UI thread, whichever thread the
				// helper calls back on.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Shows the seconds left followed by a string suffix, for example 42 plus
						// reg_getverifytime, and keeps the button disabled until the finish
						// callback enables it again.
						get_verification.setText(i + getString(R.string.reg_getverifytime));
						get_verification.setEnabled(false);
					}
				});
			}

			@Override
			protected void onSecondCountdownFinish() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						get_verification.setText(getString(R.string.reg_getverify));
						get_verification.setEnabled(true);
					}
				});
			}
		};

		// 获取验证码
		get_verification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetUtils.getNetState(RegisterActivity.this)) {
					doNoNetwork();
				} else {
					String phone = phoneNum.getText().toString().trim();
					// For "中国" the number must be exactly 11 characters; for any other country it
					// must be 7 to 16 inclusive, so an 8-digit number passes only when another
					// country is selected.
					if (countryTextView.getText().equals("中国")) {
						if (phone.length() == 11) {
							progress.show();
							progress.setCancelable(true);
							// No code is requested directly: checkIfUserExist goes first and
							// chains to getVerifiation on a 200 reply.
							checkIfUserExist(phone);
						} else {
							showToast("请正确的输入手机号");
						}
					} else {
						if (phone.length() >= 7 && phone.length() <= 16) {
							progress.show();
							progress.setCancelable(true);
							checkIfUserExist(phone);
						} else {
							showToast("请正确的输入手机号");
						}
					}

				}
			}
		});

		registerBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// checkInput must pass first because it writes the fields of registerRequestData
				// that register sends.
				if (checkInput()) {
					if (!NetUtils.getNetState(RegisterActivity.this)) {
						doNoNetwork();
					} else {
						register();
					}

				}
			}
		});

		rl_agreement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility_agrement();
			}
		});

	}

	// 改变协议选中框的状态
	protected void setVisibility_agrement() {

		// b_agreement starts true, so the first tap shows the agreement_ha image and sets it to
		// false, which makes checkInput refuse to register until the user taps again.
		if (b_agreement) {
			agreement_reg.setVisibility(View.GONE);
			agreement_ha.setVisibility(View.VISIBLE);

			b_agreement = false;

		} else {
			agreement_ha.setVisibility(View.GONE);
			agreement_reg.setVisibility(View.VISIBLE);

			b_agreement = true;

		}

	}

	/**
	 * 用于判断是否注册
	 * 
	 * @param phoneNo
	 */
	private void checkIfUserExist(String phoneNo) {
		ifUserExistNetInterface.ifUserExist(//
				new JsonHttpEntity<IfUserExistRequestData>(this, "getSpecialInfo", //
						new IfUserExistRequestData(phoneNo), //
						false), //
				new CommCallback<IfUserExistResponseData>(this, IfUserExistResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, IfUserExistResponseData oRet) {
						// Only status 200 moves on to the code request, which reads the number
						// from the phone field again.
						if (statusCode == 200) {
							getVerifiation(phoneNum.getText().toString().trim());
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
						progress.dismiss();
						if (!NetUtils.getNetState(RegisterActivity.this)) {
							doNoNetwork();
						} else {
							if (responseHeader != null && !"".equals(responseHeader)) {
								showToast("" + responseHeader.getException());
							}
						}
					}
				});

	}

	/**
	 * 通过网络拿到验证码
	 * 
	 * @param phone
	 */
	private void getVerifiation(String phone) {
		final String myPhone = phoneNum.getText().toString().trim();
		if (myPhone != null) {
			// Type is "1" when the country is "中国" and "0" otherwise, the same rule checkInput
			// uses for the register request.
			registerNetInterface.getVerify(//
					new JsonHttpEntity<RegVerifyRequestData>(this, getString(R.string.id_getverify),
							new RegVerifyRequestData(myPhone, countryTextView.getText().equals("中国") ? "1" : "0"), false), //
					new CommCallback<RegVerifyResponseData>(this, RegVerifyResponseData.class) {
						@Override
						public void onSuccess(int statusCode, List<Header> headers, RegVerifyResponseData oRet) {
							progress.dismiss();
							// A flag of "OK" with type "1" means the code was sent and the
							// countdown starts. With type "0" the returned code is written
							// straight into the input box and the countdown still restarts. Any
							// other reply shows a failure toast.
							if (oRet.getFlag().equals("OK") && oRet.getType().equals("1")) {
								showToast("验证码已发送，请注意查收！");
								get_verification.setEnabled(false);
								secondCountdownHelper.restart();
							} else if (oRet.getFlag().equals("OK") && oRet.getType().equals("0")) {
								textViewVerify.setText(oRet.getVerificationCode());
								secondCountdownHelper.restart();
							} else {
								showToast("获取验证码失败，请重试");
							}
						}

						@Override
						public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
							progress.dismiss();
							if (!NetUtils.getNetState(RegisterActivity.this)) {
								doNoNetwork();
							} else {
								if (responseHeader != null && !"".equals(responseHeader)) {
									showToast("" + responseHeader.getException());
								}
							}
						}

					});
		}
	}

	protected boolean checkInput() {
		boolean res = true;
		String phone = phoneNum.getText().toString().trim();
		String passwd = password.getText().toString().trim();
		String repasswd = passwordAgain.getText().toString().trim();
		String verifyCode = textViewVerify.getText().toString().trim();
		String country = countryTextView.getText().toString().trim();
		// Checks run in order, and only the first failure is shown. An empty phone and an empty
		// password together get one combined message before either one alone is checked.
		if (StrUtil.isEmpty(phone) && StrUtil.isEmpty(passwd)) {
			res = false;
			showToast(getString(R.string.error_account_no_phone_pwd));
		} else if (StrUtil.isEmpty(phone)) {
			res = false;
			showToast(getString(R.string.error_account_no_phone));
		} else if (country.equals("中国") && !StrUtil.isMobileNoLength(phone)) {

			res = false;
			showToast(getString(R.string.error_account_error_phone));
		} else if (!country.equals("中国") && (phone.length() < 7 || phone.length() > 16)) {
			showToast(getString(R.string.error_account_error_phone));
			res = false;
		} else if (StrUtil.isEmpty(verifyCode)) {
			res = false;
			showToast(getString(R.string.error_account_no_verify));
		} else if (StrUtil.isEmpty(passwd)) {
			res = false;
			showToast(getString(R.string.error_account_no_pwd));
		} else if (passwd.length() < 6 || passwd.length() > 18) {
			res = false;
			showToast("请设置6-18位数字");
		} else if (StrUtil.isEmpty(repasswd)) {
			res = false;
			showToast(getString(R.string.error_account_no_agpwd));
		} else if (!passwd.equals(repasswd)) {
			res = false;
			showToast(getString(R.string.error_account_diff_pwd));
		} else if (!b_agreement) {
			res = false;
			showToast(getString(R.string.error_account_agreement));
		}
		// The request is filled only when every check passed, so register always sends the values
		// validated in this call.
		if (res) {
			registerRequestData.setPhoneNo(phone);
			registerRequestData.setPassword(passwd);
			registerRequestData.setVerificationCode(verifyCode);
			registerRequestData.setType(countryTextView.getText().equals("中国") ? "1" : "0");
			// The device id and the device token are both set to the MD5 hash of the value from
			// NetUtils.getIMEIOrUuid.
			registerRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
			registerRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
		}
		return res;
	}

	protected void register() {

		progress.show();
		progress.setCancelable(true);

		registerNetInterface.doReg(//
				new JsonHttpEntity<RegisterRequestData>(this, "signup", registerRequestData, false), //
				new CommCallback<LoginResponseData>(this, LoginResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers, LoginResponseData oRet) {
						progress.dismiss();
						// The phone number and password stored for later logins come from the user
						// info in the reply, not from the input fields.
						rememberPasswordLogin(oRet, oRet.getUserInfo().getcPhonenumber(), oRet.getUserInfo().getcPassword());
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
						progress.dismiss();
						// Error code 100 calls doNoNetwork, and the code then goes on: it shows
						// the header's exception text if there is one, otherwise doNoNetwork if
						// the network is down, otherwise a generic failure toast.
						if (error == 100) {
							doNoNetwork();
						}
						try {
							if (responseHeader != null && responseHeader.getException() != null) {
								showToast(responseHeader.getException());
							} else if (!NetUtils.getNetState(RegisterActivity.this)) {
								doNoNetwork();
							} else {
								showToast("注册失败，请重试");
							}
						} catch (Exception e) {

						}
					}
				});
	}

	@Override
	protected void rememberPasswordLogin(LoginResponseData oRet, String phoneNumStr, String passwordStr) {
		intent.setFlags(2);
		/** 结束当前登录界面 */
		if (LoginActivity.instance != null) LoginActivity.instance.finish();
		// After the database save, the order is: messaging login with the user's id, saved
		// username and password, recorded username, keyboard hidden, token stored, and finally the
		// global user info set.
		saveDatabase(oRet);
		/** 登录环信 */
		loginEMClient(oRet.getUserInfo().getcId());

		/** 将帐号密码保存至登录信息存储帮助类中 */
		LoginMessage loginMessage = new LoginMessage();
		loginMessage.setcUsername(phoneNumStr);
		loginMessage.setcPassword(passwordStr);
		LoginHelper.setLoginMessage(this, loginMessage);
		/** 记录该次登录 */
		setLoginUserName(phoneNumStr);
		/** 隐藏软键盘 */
		hideInputMethod();

		TokenHelper.setToken(this, oRet.getToken());

		/** 将该用户信息，赋值给全局变量 */
		AccountHelper.setUserInfo(this, oRet.getUserInfo());
	}

	public static boolean isMobileNO(String mobiles) {
		// Matches the whole string: a 13, 15 or 18 prefix with a restricted third digit, followed
		// by exactly eight digits.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	// 百度统计
	@Override
	protected void onPause() {
		super.onPause();
		// StatService.onPause and onResume are called in pairs with the lifecycle so the
		// statistics service can time the page.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result from the country picker (request 0, result 305) changes the country text,
		// which then drives the phone rules and the type value.
		if (requestCode == 0 && resultCode == 305) {
			String country = data.getStringExtra("result_name");
			countryTextView.setText(country);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
