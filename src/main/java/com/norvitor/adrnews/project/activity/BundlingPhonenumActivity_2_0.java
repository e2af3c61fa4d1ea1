/*
 * Lets a user who arrived through a third-party sign-in bind a phone number to that account, or
 * skip binding and sign in with a fixed tourist account. onCreate runs initView, initData and
 * initEvent in that order. The country label set through SelectCountry decides how the phone
 * length is checked and which region flag goes with the verification-code request. getSmall
 * requests a code and starts a 60-second countdown on the code button. bundlingIBeautyUser sends
 * the phone, the code and the third-party type and id taken from the "thirdData" extra; on success
 * it saves the login and opens MainActivity.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SelectCountry;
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
import com.norvitor.adrnews.project.data.BundlingIBeautyUserRequestData;
import com.norvitor.adrnews.project.data.FindPasswordRequestData;
import com.norvitor.adrnews.project.data.LoginRequestData;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.project.data.RegisterRequestData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.data.UserThirdInfo;
import com.norvitor.adrnews.project.db.bean.UserId;
import com.norvitor.adrnews.project.net.IfUserExistNetInterface;
import com.norvitor.adrnews.project.net.LoginNetInterface;
import com.norvitor.adrnews.project.net.PasswordNeInterface;
import com.norvitor.adrnews.project.net.RegisterNetInterface;
import com.norvitor.adrnews.project.net.ThirdPartyNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * One NorviTorProgressDialog is shared by all three requests. It is shown before each call and
 * dismissed in its callbacks.
 */
public class BundlingPhonenumActivity_2_0 extends CommLoginActivity implements
		View.OnClickListener {
	private Button get_verification;
	private Button button_log;
	private RegisterRequestData registerRequestData;
	// 注册接口的Interface
	private RegisterNetInterface registerNetInterface;
	// 提交接口Password的Interface
	private PasswordNeInterface passwordNeInterface;
	// 查看用户是否存在的
	private IfUserExistNetInterface ifUserExistNetInterface;
	private EditText textViewVerify;
	/**
	 * Every read of this field trims the text first, so leading or trailing spaces never count
	 * toward the length checks.
	 */
	private EditText phoneNum;
	private LoginRequestData loginRequestData;
	private LoginNetInterface loginNetInterface;
	private ThirdPartyNetInterface thirdPartyNetInterface;
	/**
	 * Created in initEvent with 60 seconds and restarted after each successful code response.
	 */
	private SecondCountdownHelper secondCountdownHelper;
	private FindPasswordRequestData findPasswordRequestData;
	/**
	 * Read from the "thirdData" extra in initData. Binding, the skip flow and saveUserId all call
	 * its getters directly, so this screen needs that extra to be present.
	 */
	private UserThirdInfo userThirdInfo;
	private Animation rotateAnimation;

	public static final long TOURIST_USER_ID = 144747511212542951L;
	/**
	 * The tourist phone number and password are sent by the skip button through loginThird.
	 */
	private static final String TOURIST_USER_PHONENUM = "10000000000";
	private static final String TOURIST_USER_PASSWORD = "TOURIST_PASSWORD_PLACEHOLDER";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there looks up views
		// in it.
		setContentView(R.layout.activity_bundling_phonenum_2_0);
		// 初始化
		initView();
		// initData must run before any click is handled, because it creates the progress dialog
		// and the Retrofit interfaces the handlers use. initEvent needs the views found in
		// initView.
		initData();
		initEvent();
	}

	private RelativeLayout country_rl;
	private TextView countryTextView;

	@Override
	public void initView() {
		get_verification = (Button) findViewById(R.id.get_verification);
		button_log = (Button) findViewById(R.id.button_log);
		phoneNum = (EditText) findViewById(R.id.phoneNum_et);
		textViewVerify = (EditText) findViewById(R.id.textViewVerify);
		country_rl = (RelativeLayout) findViewById(R.id.country_rl);
		get_verification.setOnClickListener(this);
		button_log.setOnClickListener(this);
		countryTextView = (TextView) findViewById(R.id.countryTextView);
		initHeadBar();
	}

	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// peekDecorView can return null if the window has no decor view yet, so the
				// keyboard is hidden only when one exists.
				View view = getWindow().peekDecorView();
				if (null != view) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
							0);
				}
			}
		});
		TextView headText = (TextView) findViewById(R.id.head_text);
		headText.setText("绑定手机号");

		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("跳过");
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// directly is true, so a successful sign-in goes straight on to saving the session
				// and opening MainActivity.
				loginThird(TOURIST_USER_PHONENUM, TOURIST_USER_PASSWORD, true);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		userThirdInfo = (UserThirdInfo) getIntent().getSerializableExtra(
				"thirdData");
		// Each network interface is built by CommRestAdapter against the same base URL from
		// HttpHelper.
		loginNetInterface = new CommRestAdapter<LoginNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), LoginNetInterface.class)
				.create();
		loginRequestData = new LoginRequestData();

		rotateAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(3000);
		// A repeat count of 1 plays the animation twice. Each play is one full turn about the
		// view's centre lasting 3000 ms, so about 6 seconds in all.
		rotateAnimation.setRepeatCount(1);
		// 新建注册需要上传的对象
		registerRequestData = new RegisterRequestData();
		// 新建继承retrofit的借口对象
		registerNetInterface = new CommRestAdapter<RegisterNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), RegisterNetInterface.class)
				.create();

		findPasswordRequestData = new FindPasswordRequestData();
		passwordNeInterface = new CommRestAdapter<PasswordNeInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), PasswordNeInterface.class)
				.create();
		ifUserExistNetInterface = new CommRestAdapter<IfUserExistNetInterface>(
				this, HttpHelper.loadBaseHttpUrl(this),
				IfUserExistNetInterface.class).create();
		thirdPartyNetInterface = new CommRestAdapter<ThirdPartyNetInterface>(
				this, HttpHelper.loadBaseHttpUrl(this),
				ThirdPartyNetInterface.class).create();
		progress = new NorviTorProgressDialog(this);
	}

	NorviTorProgressDialog progress;

	@Override
	public void initEvent() {
		// Both callbacks post their view changes through runOnUiThread, so the button is only
		// touched on the main thread whichever thread the helper calls from.
		secondCountdownHelper = new SecondCountdownHelper(60) {
			@Override
			protected void onSecondCountdowning(final int i) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Shows the remaining seconds followed by the reg_getverifytime string,
						// for example 42 and then that suffix. The button stays disabled until the
						// countdown finishes.
						get_verification.setText(i
								+ getString(R.string.reg_getverifytime));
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
		country_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						BundlingPhonenumActivity_2_0.this,
						SelectCountry.class);
				// Request code 0 is the one onActivityResult checks for.
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	public void onClick(View v) {
		String phone = phoneNum.getText().toString().trim();
		switch (v.getId()) {

		case R.id.get_verification:
			// With "中国" as the label, a number must be exactly 11 characters. For any other label
			// it must be 7 to 16 inclusive. For example, a 10-character number is rejected for
			// "中国" but accepted elsewhere.
			if (countryTextView.getText().equals("中国")) {
				if (phone.length() == 11) {
					getSmall();
				} else {
					showToast("请正确的输入手机号");
				}
			} else {

				if (phone.length() >= 7 && phone.length() <= 16) {
					getSmall();
				} else {
					showToast("请正确的输入手机号");

				}
			}

			break;
		// The same length rule guards binding. The verification code itself is not checked here
		// and is left to the server.
		case R.id.button_log:
			if (countryTextView.getText().equals("中国")) {
				if (phone.length() == 11) {
					bundlingIBeautyUser();
				} else {
					showToast("请正确的输入手机号");
				}
			} else {
				if (phone.length() >= 7 && phone.length() <= 16) {
					bundlingIBeautyUser();
				} else {
					showToast("请正确的输入手机号");
				}
			}
			break;
		case R.id.findpass_rl:
			ifInputAliveThenHide();
			break;

		}
	}

	private void getSmall() {
		String phone = phoneNum.getText().toString().trim();
		if (phone != null) {
			progress.show();
			progress.setCancelable(true);
			// The region flag is "1" when the label is "中国" and "0" otherwise.
			registerNetInterface.getVerify(
					new JsonHttpEntity<RegVerifyRequestData>(
							BundlingPhonenumActivity_2_0.this,
							(BundlingPhonenumActivity_2_0.this
									.getString(R.string.id_getverify)),
							new RegVerifyRequestData(phone, countryTextView
									.getText().equals("中国") ? "1" : "0"), false),
					new CommCallback<RegVerifyResponseData>(
							BundlingPhonenumActivity_2_0.this,
							RegVerifyResponseData.class) {
						@Override
						public void onSuccess(int statusCode,
								List<Header> headers, RegVerifyResponseData oRet) {
							// Dismissing first closes the dialog whatever the response holds.
							progress.dismiss();
							// A flag of OK with type "1" means the code went out by message, so
							// the user only sees a toast. With type "0" the response carries the
							// code, and it is filled straight into the code field. Any other
							// combination is reported as a failure.
							if (oRet.getFlag().equals("OK")
									&& oRet.getType().equals("1")) {
								showToast("验证码已发送，请注意查收！");
								// The button is disabled at once so it cannot be pressed again
								// before the countdown's first tick.
								get_verification.setEnabled(false);
								secondCountdownHelper.restart();
							} else if (oRet.getFlag().equals("OK")
									&& oRet.getType().equals("0")) {
								textViewVerify
										.setText(oRet.getVerificationCode());
								secondCountdownHelper.restart();
							} else {
								showToast("获取验证码失败，请重试");
							}
						}

						@Override
						public void onFailure(int error,
								JsonHttpHeader responseHeader, Throwable t,
								RetrofitError retrofitError) {
							progress.dismiss();
							showToast("获取验证码失败，请重试");
						}
					});
		} else {
			showToast("请正确的输入手机号");
		}
	}

	private void bundlingIBeautyUser() {
		BundlingIBeautyUserRequestData request = new BundlingIBeautyUserRequestData();
		// The device id and the device token are both the MD5 of the same IMEI-or-UUID value.
		request.setDeviceId(Md5Util.MD5(NetUtils
				.getIMEIOrUuid(BundlingPhonenumActivity_2_0.this)));
		request.setDeviceToken(Md5Util.MD5(NetUtils
				.getIMEIOrUuid(BundlingPhonenumActivity_2_0.this)));
		request.setPhoneNo(phoneNum.getText().toString().trim());
		request.setVerificationCode(textViewVerify.getText().toString().trim());
		// sftype and sanfangid carry the third-party type and user note, which the server uses to
		// find the account to bind.
		request.setSftype(userThirdInfo.getType());
		request.setSanfangid(userThirdInfo.getUserNote());
		progress.show();
		progress.setCancelable(true);

		thirdPartyNetInterface
				.bundlingIBeautyUser(
						new JsonHttpEntity<BundlingIBeautyUserRequestData>(
								BundlingPhonenumActivity_2_0.this,
								(BundlingPhonenumActivity_2_0.this
										.getString(R.string.id_getarticlelist)),
								request, true),
						new CommCallback<LoginResponseData>(
								BundlingPhonenumActivity_2_0.this,
								LoginResponseData.class) {
							@Override
							public void onSuccess(int statusCode,
									List<Header> headers,
									LoginResponseData oRet) {
								progress.dismiss();
								showToast("恭喜您，绑定成功");
								UserInfo userInfo = oRet.getUserInfo();
								// The phone and password are taken from the returned user info,
								// not from the input fields, and handed to the inherited
								// loginToDo.
								loginToDo(oRet, userInfo.getcPhonenumber(),
										userInfo.getcPassword());
								Intent intent = new Intent();
								intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
								// NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh
								// task, so this screen and the login screens beneath it leave the
								// back stack.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP);
								BundlingPhonenumActivity_2_0.this.turnTo(
										MainActivity.class, intent);
							}

							@Override
							public void onFailure(int error,
									JsonHttpHeader responseHeader, Throwable t,
									RetrofitError retrofitError) {

								progress.dismiss();
								// The exception text is examined only when a header exists and its
								// exception is not empty. The part before the first colon is
								// compared. For example, "200233:..." opens
								// RegisterAndBundlingUserActivity_2_0 with the phone and the
								// third-party data, while any other text is shown as a toast.
								if (responseHeader != null
										&& !responseHeader.getException()
												.equals("")) {
									String exception = responseHeader
											.getException();
									if (exception.split(":")[0].equals("200233")) {
										Intent intent = new Intent(
												BundlingPhonenumActivity_2_0.this,
												RegisterAndBundlingUserActivity_2_0.class);
										intent.putExtra(
												"phoneNum",
												phoneNum.getText().toString()
														.trim());
										intent.putExtra("thirdData",
												userThirdInfo);
										startActivity(intent);
									} else {
										showToast(exception);
									}
								}
								// Error 100 is checked separately, so it still runs when there is
								// no exception text.
								if (error == 100) {
									doNoNetwork();
								}
							}
						});
	}

	/**
	 * Writes the credentials and device fields into the shared loginRequestData and posts it under
	 * the "signin" id.
	 */
	protected void loginThird(String phoneNumStr, String passwordStr,
			final boolean directly) {
		progress.show();
		progress.setCancelable(true);
		loginRequestData.setPhoneNo(phoneNumStr);
		loginRequestData.setPassword(passwordStr);
		loginRequestData.setDeviceId(Md5Util.MD5(NetUtils
				.getIMEIOrUuid(BundlingPhonenumActivity_2_0.this)));
		loginRequestData.setDeviceToken(Md5Util.MD5(NetUtils
				.getIMEIOrUuid(BundlingPhonenumActivity_2_0.this)));

		loginNetInterface.doFetch(new JsonHttpEntity<LoginRequestData>(
				BundlingPhonenumActivity_2_0.this, ("signin"),
				loginRequestData, false),
				new CommCallback<LoginResponseData>(
						BundlingPhonenumActivity_2_0.this,
						LoginResponseData.class) {
					@Override
					public void onSuccess(final int statusCode,
							final List<Header> headers,
							final LoginResponseData oRet) {
						if (directly) {
							progress.dismiss();
							// The token is stored before the user info and the local account row,
							// so they are all in place before MainActivity starts.
							hideInputMethod();
							// 保存Token
								TokenHelper.setToken(BundlingPhonenumActivity_2_0.this,
										oRet.getToken());
							AccountHelper.setUserInfo(
									BundlingPhonenumActivity_2_0.this,
									oRet.getUserInfo());
							// The user id and username come from the server response. The
							// nickname, type and third-party id come from the third-party data
							// this screen received.
							saveUserId(oRet.getUserInfo().getcId(),
									userThirdInfo.getUserName(), oRet
											.getUserInfo().getcUsername(),
									userThirdInfo.getType(),
									userThirdInfo.getUserNote());
							turnTo(MainActivity.class);
							// LoginActivity_2_0 is finished through its static instance, when one
							// is set, so it is not left under MainActivity.
							if (LoginActivity_2_0.instance != null) LoginActivity_2_0.instance.finish();
							finish();
						}
					}

					// Token错误或者需要登录处理
					@Override
					public void onFailure(int error,
							JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						progress.dismiss();
						// Any non-null exception clears the saved login and sends the user back to
						// LoginActivity_2_0, closing this screen.
						if (responseHeader != null
								&& responseHeader.getException() != null) {
							LoginHelper
									.clearLoginMessage(BundlingPhonenumActivity_2_0.this);
							turnTo(LoginActivity_2_0.class);
							finish();
						}
						// 提示没有网络
						if (error == 100) {
							doNoNetwork();
						}
					}
				});
	}

	private void saveUserId(long userId, String nickName, String userName,
			String type, String thirdId) {
		// Deleting every stored row first means the table holds only the account just signed in.
		userIdHelper.deleteTableData();// 去掉本地所有的登录的账号信息
		UserId id = new UserId();
		id.setUserId(userId);
		id.setNickName(nickName);
		id.setUserName(userName);
		id.setThirdFrom(type);
		id.setThirdId(thirdId);
		userIdHelper.insert(id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 0 with result code 305 updates the label, using the "result_name" extra.
		// Any other result leaves it unchanged. The new label changes both the length rule and the
		// region flag.
		if (requestCode == 0 && resultCode == 305) {
			final String country = data.getStringExtra("result_name");
			countryTextView.setText(country);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Baidu StatService onPause and onResume calls are paired so that time spent on this
		// page is recorded.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 百度统计页面数据
		StatService.onResume(this);
	}

}
