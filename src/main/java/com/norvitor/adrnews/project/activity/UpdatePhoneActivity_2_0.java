/*
 * Lets a signed-in user move their account to a new phone number in two steps: request a
 * verification code, then submit the number, code and password. The code button validates the
 * number, asks the server whether it is already registered, and then requests the code, which
 * starts a 60-second countdown. The submit view checks every field again and posts the change with
 * the current user's id. The chosen country decides both the length rule (exactly 11 for 中国,
 * otherwise 7 to 16) and the type flag "1" or "0" sent to the server, while log_button blocks new
 * code requests during a countdown.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.SecondCountdownHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SelectCountry;
import com.norvitor.adrnews.project.data.IfUserExistRequestData;
import com.norvitor.adrnews.account.data.IfUserExistResponseData;
import com.norvitor.adrnews.project.data.PhoneRequestData;
import com.norvitor.adrnews.project.data.PhoneResponseData;
import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.project.net.IfUserExistNetInterface;
import com.norvitor.adrnews.project.net.PhoneNetInterface;
import com.norvitor.adrnews.project.net.RegisterNetInterface;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class UpdatePhoneActivity_2_0 extends CommActivity implements View.OnClickListener {

	/**
	 * phoneNum_et holds the new number, textViewVerify the verification code and password_et the
	 * account password.
	 */
	private EditText phoneNum_et,textViewVerify,password_et;
	private Button get_verification;
	private RegisterNetInterface registerNetInterface;
	private PhoneNetInterface phoneNetInterface;
	NorviTorProgressDialog progress;
	/**
	 * s_phone_nu is read again from the field on every validation and is also what setphone and
	 * go_com send, so the number sent is the one that was last validated.
	 */
	private String s_phone_nu="",s_Verify="";
	private String s_password="";
	private SecondCountdownHelper secondCountdownHelper;
	private RelativeLayout country_rl;
	private TextView rl_3;
	private TextView countryTextView;
	/**
	 * Defaults to 中国 (China), which is compared by exact string in every length rule and type
	 * choice; only onActivityResult replaces it.
	 */
	private String country_name="中国";
	/**
	 * True while a new code may be requested; set false once a code response arrives and back to
	 * true only when the countdown finishes, so code-button taps during the countdown do nothing.
	 */
	private Boolean log_button=true;
	private IfUserExistNetInterface ifUserExistNetInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_phone_2_0);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		RelativeLayout backRl = (RelativeLayout) findViewById(R.id.back);
		backRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish() does not tear the window down at once, so the decor view can still be
				// peeked and its token used to hide the keyboard.
				UpdatePhoneActivity_2_0.this.finish();
				View viewc = getWindow().peekDecorView();
				if (viewc != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(viewc.getWindowToken(), 0);

				}

			}
		});
		TextView textView = (TextView) findViewById(R.id.head_text);
		textView.setText("手机变更");
	}

	@Override
	public void initView() {
		phoneNum_et = (EditText) findViewById(R.id.phoneNum_et);
		textViewVerify = (EditText) findViewById(R.id.textViewVerify);
		password_et = (EditText) findViewById(R.id.password_et);
		country_rl=(RelativeLayout) findViewById(R.id.country);
		rl_3=(TextView) findViewById(R.id.rl_3);
		rl_3.setOnClickListener(this);
		countryTextView=(TextView) findViewById(R.id.countryTextView);
		get_verification = (Button) findViewById(R.id.get_verification);
		get_verification.setOnClickListener(this);
		ifUserExistNetInterface=new CommRestAdapter<IfUserExistNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
				IfUserExistNetInterface.class).create();
	}

	@Override
	public void initData() {
		registerNetInterface=new CommRestAdapter<RegisterNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
						RegisterNetInterface.class).create();
		phoneNetInterface=new CommRestAdapter<PhoneNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
				PhoneNetInterface.class).create();
		// Shown by setphone and go_com and dismissed in each of their callbacks.
		progress = new NorviTorProgressDialog(this);
	}

	@Override
	public void initEvent() {
		country_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_country=new Intent(UpdatePhoneActivity_2_0.this,SelectCountry.class);
				// Request code 0 is what onActivityResult matches when it accepts the picked
				// country.
				startActivityForResult(intent_country, 0);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both buttons check connectivity first; without a network doNoNetwork runs and no request
		// is sent.
		switch (v.getId()) {
		case R.id.get_verification:
			if (!NetUtils.getNetState(this)) {
			doNoNetwork();
			} else {
				// While log_button is false the click is ignored without any message.
				if(log_button){
					VerificationField_phone();
				}
			}
			break;
		case R.id.rl_3:
			if (!NetUtils.getNetState(this)) {
				doNoNetwork();
				} else {
					VerificationField();
				}
				break;

		default:
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void VerificationField_phone(){
		// Only the length is checked, not the digits: for China "13800001111" (11 characters)
		// passes with type "1", while for other countries the length must be 7 to 16, so "123456"
		// (6) is rejected.
		s_phone_nu = phoneNum_et.getText().toString().trim();
		if (s_phone_nu != null && !"".equals(s_phone_nu)) {	
			if(s_phone_nu.length()>0){
				if("中国".equals(country_name)){
					if (s_phone_nu.length()==11) {
						// The type passed here is not what the code request sends; setphone works
						// out its own type again from country_name.
						checkIfUserExist(s_phone_nu, "1");
					} else {
						Toast.makeText(getApplicationContext(), "请正确输入手机号", 1000).show();
					}
				}else{
					if (s_phone_nu.length()<17&&s_phone_nu.length()>6) {
						checkIfUserExist(s_phone_nu, "0");
					} else {
						Toast.makeText(getApplicationContext(), "请正确输入手机号", 1000).show();
					}
				}
				
			}
		} else {
			Toast.makeText(getApplicationContext(), "请输入手机号", 1000).show();
		}
	}
	
	private void verification_go(String s_phone_nu){
		// Each call builds a new 60-second helper that replaces the previous one, but the
		// countdown only starts when setphone's response calls restart().
		secondCountdownHelper = new SecondCountdownHelper(60) {

			@Override
			protected void onSecondCountdowning(final int second) {
				UpdatePhoneActivity_2_0.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Button text becomes the remaining seconds followed by the
						// reg_getverifytime string, for example 59, then 58.
						get_verification.setText(second
								+ getString(R.string.reg_getverifytime));
					}
				});

			}

			@Override
			protected void onSecondCountdownFinish() {
				UpdatePhoneActivity_2_0.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						get_verification
								.setText(getString(R.string.reg_getverify));
						// Re-enabling the button and resetting log_button together allow the next
						// code request.
						get_verification.setEnabled(true);
						log_button=true;
					}
				});

			}
		};
		// The parameter shadows the field but holds the same value, because the caller passes the
		// field; the same length rules are applied again before the code is requested.
		if("中国".equals(country_name)){
			if (s_phone_nu.length()==11) {
				setphone();
			} else {
				showToast(getString(R.string.error_account_error_phone));
			}
		}else{
			if (s_phone_nu.length()<17&&s_phone_nu.length()>6) {
				setphone();
			} else {
				showToast(getString(R.string.error_account_error_phone));
			}
		}
		
	}
	
	
	
	/**
	 * 取验证码
	 */
	private void setphone(){
		String type;
		// "1" for China and "0" otherwise; the type echoed back in the response decides which
		// branch below runs.
		if("中国".equals(country_name)){
			type="1";
		}else{
			type="0";
		}
		progress.show();
		progress.setCancelable(true);
		registerNetInterface.getVerify(
					new JsonHttpEntity<RegVerifyRequestData>(this, this.getString(R.string.id_getverify), new RegVerifyRequestData(s_phone_nu,type),true),
					new CommCallback<RegVerifyResponseData>(this,RegVerifyResponseData.class) {

						@Override
						public void onSuccess(int statusCode, List<Header> headers,
								RegVerifyResponseData oRet) {
							progress.dismiss();
							// Type "1" means the code was sent by message: only with flag "OK" is
							// the button disabled and the countdown started, otherwise a retry
							// toast is shown. Type "0" means the server returns the code itself,
							// so it is filled into the code field and the countdown starts without
							// disabling the button.
							if(oRet.getType().equals("1")&&oRet.getFlag().equals("OK")){
								showToast("验证码已发送，请注意查收！");
								get_verification.setEnabled(false);
								secondCountdownHelper.restart();
								log_button=false;
							}else if(oRet.getType().equals("1")){
								showToast("获取验证码失败，请重试");
							}
							if(oRet.getType().equals("0")){
								textViewVerify.setText(oRet.getVerificationCode());
								secondCountdownHelper.restart();
								log_button=false;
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
	}
	
	/**
	 * 判断各项数据是否完整
	 */
	private void VerificationField() {
		// The checks run in order (phone, code, password present, password length 6 to 18, country
		// length rule), and the first one that fails shows its toast and stops; for example a
		// five-character password stops at the length check.
		s_phone_nu = phoneNum_et.getText().toString().trim();
		s_Verify = textViewVerify.getText().toString().trim();
		s_password = password_et.getText().toString().trim();
		
		if (s_phone_nu != null && !"".equals(s_phone_nu)) {	
				if (s_Verify != null && !"".equals(s_Verify)) {
					if (s_password != null && !"".equals(s_password)) {
						if (s_password.length() >= 6 && s_password.length() <= 18) {
							if("中国".equals(country_name)){
								if (s_phone_nu.length()==11) {
									go_com("1");
								} else {
									showToast("请正确输入手机号");
								}
							}else{
								if (s_phone_nu.length()<17&&s_phone_nu.length()>6) {
									go_com("0");
								} else {
									showToast("请正确输入手机号");
								}
							}
						} else {
							Toast.makeText(getApplicationContext(),
									"请保持密码长度在6-18位之间！",
									1000).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), "请输入登录密码", 1000).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "请输入验证码！", 1000).show();
				}
		} else {
			Toast.makeText(getApplicationContext(), "请输入手机号", 1000).show();
		}	
	}
	
	
	private void go_com(String type){
		progress.show();
		progress.setCancelable(true);
		// Sends the new number, the code, the current user's first id converted to a Long, the
		// password and the country type.
		phoneNetInterface.userUpdmobile(
					new JsonHttpEntity<PhoneRequestData>(this, this.getString(R.string.id_getverify), 
							new PhoneRequestData(s_phone_nu, s_Verify, Long.valueOf(userIdHelper.getFirstUserId()),
									s_password, type),true),
					new CommCallback<PhoneResponseData>(this,PhoneResponseData.class) {

						@Override
						public void onSuccess(int statusCode, List<Header> headers,
								PhoneResponseData oRet) {
							progress.dismiss();
							showToast("手机变更成功");
							// On success the screen closes after a toast; on failure only a
							// non-empty exception message from the response header is shown.
							finish();
						}
						
						@Override
						public void onFailure(int error,
								JsonHttpHeader responseHeader, Throwable t,
								RetrofitError retrofitError) {
							progress.dismiss();
							if(responseHeader!=null && !responseHeader.getException().equals("")){
								showToast(responseHeader.getException());
							}
						}
						
					});
	}
	
	/**
	 * 校验手机号是否已注册
	 */
	private void checkIfUserExist(String phoneNo,final String tpye) {
		Long account= 0L;
		// Numbers shorter than 7 characters are rejected before any request is made.
		if(phoneNo.length()<7){
			showToast("请正确输入手机号");
		}else{
			try {
				account= Long.parseLong(phoneNo);
			} catch(NumberFormatException e) {
			    e.printStackTrace();
			}
			ifUserExistNetInterface.ifUserExist(
					new JsonHttpEntity<IfUserExistRequestData>(this, "getSpecialInfo",
							new IfUserExistRequestData(phoneNo),false),
					new CommCallback<IfUserExistResponseData>(this,
							IfUserExistResponseData.class) {

						@Override
						public void onSuccess(int statusCode, List<Header> headers,
								IfUserExistResponseData oRet) {
							// Only status 200 continues to the code request; any other success
							// status does nothing.
							if(statusCode==200){
								verification_go(s_phone_nu);
							}
						}

						@Override
						public void onFailure(int error, JsonHttpHeader responseHeader,
								Throwable t, RetrofitError retrofitError) {
							progress.dismiss();
							if(!NetUtils.getNetState(UpdatePhoneActivity_2_0.this)){
								doNoNetwork();
							}
							if(responseHeader!=null){
								// Status "301" means the number is already registered and shows
								// that message; any other status shows the server's exception
								// text, possibly after the no-network prompt.
								if(responseHeader.getStatus().equals("301")){
									showToast("您好！该手机号已存在！");
								}else{
									showToast(responseHeader.getException());
								}
							}
						}
					});
		}
	}
	
	
	
	/**
	 * 验证所输入的手机号合法性
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits: 13 plus any digit, 15 plus any digit except 4, or 180 or 185
		// to 189, then eight more digits; for example "15412345678" fails.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// The StatService onPause and onResume calls are paired so that page time on this screen
		// is recorded.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 305 for request 0 is accepted; the new name then changes the length
		// rules and type flag for all later requests.
		if(requestCode == 0 && resultCode == 305) {
			country_name=data.getStringExtra("result_name");
			countryTextView.setText(country_name);
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
