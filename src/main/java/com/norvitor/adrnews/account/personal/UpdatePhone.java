/*
 * Lets a signed-in user move their account to a new mobile number in two server round trips.
 * Tapping the code button checks the number and asks the register service for a verification code.
 * An OK reply disables that button and starts a 60-second countdown that relabels it each second
 * and re-enables it at the end. Tapping the save row checks number, code and password, then sends
 * them with the stored user id to the phone service; success opens the personal screen and closes
 * this one. Both paths keep the trimmed inputs in shared fields and use the services and progress
 * dialog built in initData.
 */
package com.norvitor.adrnews.account.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.PhoneRequestData;
import com.norvitor.adrnews.project.data.PhoneResponseData;
import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.account.net.PhoneNetInterface;
import com.norvitor.adrnews.account.net.RegisterNetInterface;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.SecondCountdownHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.utils.StrUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 手机变更
 *
 */
public class UpdatePhone extends CommActivity implements View.OnClickListener {
	private EditText phoneNum_et, textViewVerify, password_et;// 手机号码,验证码,登陆密码
	private RelativeLayout rl_3;// 保存
	private Button get_verification;//获取验证码
	/**
	 * Latest trimmed input from the three boxes; each validation re-reads them at its start, so
	 * the empty defaults are overwritten before use.
	 */
	private String s_phone_nu = "",s_Verify = "",s_password = "";
	/**
	 * Shared by both requests: shown before each call and dismissed in every success and failure
	 * callback.
	 */
	NorviTorProgressDialog progress;
	private RegisterNetInterface registerNetInterface;// 接口实现类
	private PhoneNetInterface phoneNetInterface;// 接口实现类
	/**
	 * Recreated on every code request and started only from the OK branch of the reply.
	 */
	private SecondCountdownHelper secondCountdownHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_update_phone);
		NorviTorActionBar.genMiddleTitleActionBar(this, "手机变更");
		initView();
		// initData builds both network services and the dialog that the click handlers use; clicks
		// cannot arrive until onCreate returns, so the listeners set in initView find them ready.
		initData();
		initEvent();

	}

	public void initView() {
		phoneNum_et = (EditText) findViewById(R.id.phoneNum_et);
		textViewVerify = (EditText) findViewById(R.id.textViewVerify);
		password_et = (EditText) findViewById(R.id.password_et);
		rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
		// The save row and the code button share this activity as listener; onClick tells them
		// apart by view id.
		rl_3.setOnClickListener(this);
		get_verification = (Button) findViewById(R.id.get_verification);
		get_verification.setOnClickListener(this);
	}
	public void initData() {
		// 实例化接口
		registerNetInterface = (new CommRestAdapter<RegisterNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), RegisterNetInterface.class))
				.create();
		// Both services are created from the same base URL and differ only in the interface they
		// implement.
		phoneNetInterface = (new CommRestAdapter<PhoneNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), PhoneNetInterface.class))
				.create();
		// 实例化加载提示框
		progress = new NorviTorProgressDialog(this);
	}
	public void initEvent() {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_verification://获取验证码
			VerificationField_phone();
			break;
		case R.id.rl_3://完成
			VerificationField();
			break;
		default:
			break;
		}
	}
	//获取验证码字段验证
	private void VerificationField_phone() {
		// A number passes this check when its trimmed length is at least 11: "13800138000" passes,
		// while the 10-digit "1380013800" gets the re-enter toast; longer strings pass too and are
		// left to the format check in verification_go.
		s_phone_nu = phoneNum_et.getText().toString().trim();
		if (s_phone_nu != null && !"".equals(s_phone_nu)) {
			if (s_phone_nu.length() < 11) {
				Toast.makeText(getApplicationContext(), 
						"请正确的输入手机号", 1000).show();
			} else {
				verification_go(s_phone_nu);
			}
		} else {
			Toast.makeText(getApplicationContext(), 
					"请输入手机号", 1000).show();
		}
	}
	//获取验证码
	private void verification_go(String s_phone_nu) {
		// 启动60s倒计时的帮助类
		secondCountdownHelper = new SecondCountdownHelper(60) {

			@Override
			protected void onSecondCountdowning(final int i) {

				// 倒计时进行中，60,59,58,57..
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Label is the remaining seconds followed by the reg_getverifytime text,
						// e.g. 59 then that suffix.
						get_verification.setText(i+getString(R.string.reg_getverifytime));
					}
				});
			}

			@Override
			protected void onSecondCountdownFinish() {
				// 倒计时结束
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						get_verification.setText(getString(R.string.reg_getverify));
						// Undoes the setEnabled(false) from an OK reply, so another code can be
						// requested.
						get_verification.setEnabled(true);
					}
				});
			}
		};

		// 检查手机号格式是否正确
		if (!StrUtil.isMobileNoLength(s_phone_nu)) {

			showToast(getString(R.string.error_account_error_phone));
			return;
		}
		// 调用验证码
		progress.show();
		// Cancelable: back can close the dialog while the request runs; the callbacks still call
		// dismiss when the reply arrives.
		progress.setCancelable(true);
		// CommCallback parses the reply as RegVerifyResponseData and hands it to onSuccess, or
		// reports the error to onFailure.
		registerNetInterface.getVerify(new JsonHttpEntity<RegVerifyRequestData>(
						this, getString(R.string.id_getverify),
						new RegVerifyRequestData(s_phone_nu), false),
						new CommCallback<RegVerifyResponseData>(this, RegVerifyResponseData.class) {

							@Override
							public void onSuccess(int statusCode,
									List<Header> headers,
									RegVerifyResponseData oRet) {
								progress.dismiss();
								// Only the flag "OK" disables the button and starts the countdown.
								// Any other flag closes the dialog and shows a failure message.
								if (oRet.getFlag().equals("OK")) {
									// 验证码获取成功
									showToast("验证码已发送，请注意查收！");

									get_verification.setEnabled(false);

									// 启动60秒倒计时
									secondCountdownHelper.restart();
								} else {
									showToast("获取验证码失败，请重试");
								}
							}

							@Override
							public void onFailure(int error,
									JsonHttpHeader responseHeader, Throwable t,
									RetrofitError retrofitError) {
								// On failure the button stays enabled and no countdown starts, so
								// the user can tap again.
								progress.dismiss();
								showToast("获取验证码失败，请重试");

							}
						});
	}
	//所有的字段验证
	private void VerificationField() {
		// All three inputs are re-read on save, so the number sent is whatever the box holds now,
		// not necessarily the one the code was requested for.
		s_phone_nu = phoneNum_et.getText().toString().trim();
		s_Verify = textViewVerify.getText().toString().trim();
		s_password = password_et.getText().toString().trim();
		// Checks run in the order number, code, password; the first empty or too-short field shows
		// its toast and stops, so at most one message appears per tap.
		if (s_phone_nu != null && !"".equals(s_phone_nu)) {
			if (s_phone_nu.length() < 11) {
				Toast.makeText(getApplicationContext(), 
						"请正确的输入手机号", 1000).show();
			} else {
				if(s_Verify!=null&&!"".equals(s_Verify)){
					if (s_password != null && !"".equals(s_password)) {
						// Only a lower bound is checked: "12345" is rejected, while "123456" and
						// any longer password go to the server.
						if (s_password.length() < 6) {
							Toast.makeText(getApplicationContext(),
									"你好！密码是6-18位数字", 1000).show();
						} else {
							// 调用手机变更
							progress.show();
							progress.setCancelable(true);
							// The request bundles number, code, the stored user id converted with
							// Long.valueOf, and the password; the last PhoneRequestData argument
							// is null.
							phoneNetInterface.userUpdmobile(
									new JsonHttpEntity<PhoneRequestData>(
											this, getString(R.string.id_getverify),
											new PhoneRequestData(s_phone_nu,s_Verify,
													Long.valueOf(AccountHelper.getUserInfo(this)
													.getcId()), s_password, null), false),
													new CommCallback<PhoneResponseData>(this, PhoneResponseData.class) {

														@Override
														public void onSuccess(int statusCode,
																List<Header> headers,
																PhoneResponseData oRet) {
															progress.dismiss();
															showToast("手机变更成功");
											                Intent intent =  new Intent(UpdatePhone.this,PersonalMain.class);
											             	startActivity(intent) ;	
											             	// Finishing after startActivity takes this form off
											             	// the back stack, so back from the personal screen
											             	// does not return here.
											             	finish();
														}

														@Override
														public void onFailure(int error,
																JsonHttpHeader responseHeader, Throwable t,
																RetrofitError retrofitError) {
															progress.dismiss();
															showToast("获取验证码失败，请重试");

														}
													});
						}
					} else {
						Toast.makeText(getApplicationContext(), 
								"请输入登录密码", 1000).show();
					}
				}else {
					Toast.makeText(getApplicationContext(), 
							"请输入手机验证码", 1000).show();
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), 
					"请输入手机号", 1000).show();
		}
	}

	// 判断手机格式是否正确
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 characters: 13 plus any digit, 15 plus a digit other than 4, or 18
		// plus one character from the class [0,5-9], then eight digits; e.g. "15412345678" fails
		// on the 4.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards pause and resume to Umeng's MobclickAgent so its analytics session for this
		// screen is tracked.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
