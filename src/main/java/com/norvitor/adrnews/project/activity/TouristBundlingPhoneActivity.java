/*
 * Binds a phone number to the account that is currently logged in through a third party, using an
 * SMS verification code. The layout's views are wired in onCreate in this order: initView,
 * initData, then initEvent. The verification button validates the phone length for the chosen
 * country and then calls getSmall, which requests a code and starts a 60-second countdown. The
 * bind button checks the phone length and the agreement flag, then calls bundlingIBeautyUser. That
 * call either logs in with the returned user or opens the register-and-bind screen for one server
 * error code. The static instance lets other screens finish this one.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommLoginActivity;
import com.norvitor.adrnews.base.helper.SecondCountdownHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.Md5Util;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SelectCountry;
import com.norvitor.adrnews.project.data.BundlingIBeautyUserRequestData;
import com.norvitor.adrnews.project.data.FindPasswordRequestData;
import com.norvitor.adrnews.project.data.LoginRequestData;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.project.data.RegisterRequestData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.net.IfUserExistNetInterface;
import com.norvitor.adrnews.project.net.LoginNetInterface;
import com.norvitor.adrnews.project.net.PasswordNeInterface;
import com.norvitor.adrnews.project.net.RegisterNetInterface;
import com.norvitor.adrnews.project.net.ThirdPartyNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class TouristBundlingPhoneActivity extends CommLoginActivity implements
		View.OnClickListener {
	/**
	 * Other screens use this static reference to reach the live activity; it is set in onCreate
	 * and cleared in onDestroy.
	 */
	public static TouristBundlingPhoneActivity instance = null;
	private RegisterRequestData registerRequestData;
	private RegisterNetInterface registerNetInterface;
	private LoginRequestData loginRequestData;
	private LoginNetInterface loginNetInterface;
	private ThirdPartyNetInterface thirdPartyNetInterface;
	private Button get_verification;
	private RelativeLayout findpassLayout;
	private RelativeLayout rl_agreement;
	private ImageView agreement_ha;
	private ImageView agreement_reg;
	private TextView agreement_text;
	private View button_log;
	private EditText textViewVerify;
	private EditText phoneNum;
	private FindPasswordRequestData findPasswordRequestData;
	private PasswordNeInterface passwordNeInterface;
	private Animation rotateAnimation;
	NorviTorProgressDialog progress;
	private IfUserExistNetInterface ifUserExistNetInterface;
	private SecondCountdownHelper secondCountdownHelper;
	/**
	 * Starts true, so the agreement counts as accepted until the user taps the agreement row; the
	 * bind button refuses to proceed while it is false.
	 */
	private Boolean b_agreement = true;
	private TextView countryTextView;
	private RelativeLayout country_rl;
	private static final String TOURIST_USER_PHONENUM = "13800000000";
	private static final String TOURIST_USER_PASSWORD = "TOURIST_PASSWORD_PLACEHOLDER";
	public static final long TOURIST_USER_ID = 144747511212542951l;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bundling_phonenum_2_0);
		// Must be set before initialisation so the static reference is valid as soon as the screen
		// exists.
		instance = this;
		initView();
		initData();
		initEvent();
	}

	public void initView() {
		get_verification = (Button) findViewById(R.id.get_verification);
		button_log = findViewById(R.id.button_log);
		phoneNum = (EditText) findViewById(R.id.phoneNum_et);
		textViewVerify = (EditText) findViewById(R.id.textViewVerify);
		country_rl = (RelativeLayout) findViewById(R.id.country_rl);
		get_verification.setOnClickListener(this);
		button_log.setOnClickListener(this);
		findpassLayout = (RelativeLayout) findViewById(R.id.findpass_rl);
		countryTextView = (TextView) findViewById(R.id.countryTextView);
		initHeadBar();
	}

	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView headText = (TextView) findViewById(R.id.head_text);
		 headText.setText("绑定手机号");
	}

	public void initData() {
		super.initData();
		getIntent();
		
		loginNetInterface = new CommRestAdapter<LoginNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), LoginNetInterface.class)
				.create();
		loginRequestData = new LoginRequestData();
		// Spins the view a full turn around its own centre for 3000 ms; a repeat count of 1 makes
		// it play twice, about 6 seconds in total.
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(3000);
		rotateAnimation.setRepeatCount(1);
		registerRequestData = new RegisterRequestData();
		registerNetInterface = new CommRestAdapter<RegisterNetInterface>(this,HttpHelper.loadBaseHttpUrl(this),
						RegisterNetInterface.class).create();
		findPasswordRequestData = new FindPasswordRequestData();
		passwordNeInterface = new CommRestAdapter<PasswordNeInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), PasswordNeInterface.class)
				.create();
		ifUserExistNetInterface = new CommRestAdapter<IfUserExistNetInterface>(
				this, HttpHelper.loadBaseHttpUrl(this),
				IfUserExistNetInterface.class).create();
		thirdPartyNetInterface = new CommRestAdapter<ThirdPartyNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), ThirdPartyNetInterface.class).create();
		progress = new NorviTorProgressDialog(this);
		agreement_text = (TextView) findViewById(R.id.agreement_text);
		rl_agreement = (RelativeLayout) findViewById(R.id.rl_agreement);
		agreement_ha = (ImageView) findViewById(R.id.agreement_ha);
		agreement_reg = (ImageView) findViewById(R.id.agreement_reg);

	}

	@SuppressWarnings("deprecation")
	public void initEvent() {
		super.initEvent();
		agreement_text.setText("《爱美医生协议》");
		agreement_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intnet = new Intent(getApplicationContext(),
						Agreement.class);
				startActivity(intnet);
			}
		});
		rl_agreement.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setVisibility_agrement();
			}
		});

		// Counts down from 60 seconds after a code request succeeds and keeps the verification
		// button disabled meanwhile; restart() in getSmall starts each new countdown.
		secondCountdownHelper = new SecondCountdownHelper(60) {
			@Override
			protected void onSecondCountdowning(final int i) {
				// Wraps the button update in runOnUiThread so it is applied on the UI thread,
				// whatever thread the helper calls from; each tick shows the remaining seconds
				// followed by the reg_getverifytime text.
				runOnUiThread(new Runnable() {
					public void run() {
						get_verification.setText(i
								+ getString(R.string.reg_getverifytime));
						get_verification.setEnabled(false);
					}
				});
			}

			@Override
			protected void onSecondCountdownFinish() {
				runOnUiThread(new Runnable() {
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
				Intent intent = new Intent(TouristBundlingPhoneActivity.this, SelectCountry.class);
				startActivityForResult(intent,0);
			}
		});
	}

	/**
	 * Flips the two checkbox images and the flag together, so the visible icon always matches
	 * b_agreement; the first tap shows agreement_ha and sets the flag to false.
	 */
	protected void setVisibility_agrement() {
		if(b_agreement){
			agreement_reg.setVisibility(View.GONE);
			agreement_ha.setVisibility(View.VISIBLE);
			b_agreement = false;
		}else{
			agreement_ha.setVisibility(View.GONE);
			agreement_reg.setVisibility(View.VISIBLE);
			b_agreement = true;
		}
		
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// The phone number is trimmed once here and shared by both button branches below.
		String phone = phoneNum.getText().toString().trim();
		switch (v.getId()) {
		case R.id.get_verification:
			// When the country label reads 中国 the number must be exactly 11 characters; for any
			// other country it must be 7 to 16 inclusive, so a 6-character number is rejected
			// abroad.
			if(countryTextView.getText().equals("中国")){
				if(phone.length() == 11){
					getSmall();
				}else{
					showToast( "请确认您输入的手机号码格式正确");
				}
				
			}else{
				if(phone.length() >= 7 && phone.length() <= 16){
					getSmall();
				}else{
					showToast( "请确认您输入的手机号码格式正确");
				}
				
			}
			break;
		case R.id.button_log:
			
			if(countryTextView.getText().equals("中国")){
				if(phone.length() == 11){
					// The agreement is checked only after the length rule passes, so a badly
					// formatted number gets the format message even when the agreement is
					// unticked.
					if(b_agreement ){
						bundlingIBeautyUser();
					}else{
						showToast( getString(R.string.error_account_agreement));
					}
				}else{
					showToast( "请确认您输入的手机号码格式正确");
				}
				
			}else{
				if(phone.length() >= 7 && phone.length() <= 16){
					if(b_agreement ){
						bundlingIBeautyUser();
					}else{
						showToast( getString(R.string.error_account_agreement));
					}
				}else{
					showToast( "请确认您输入的手机号码格式正确");
				}
				
			}
			break;
		case R.id.findpass_rl:
			ifInputAliveThenHide();// 判断是否需要隐藏键盘
			break;
		default:
			break;
		}
	}
	/**
	 * Requests a verification code for the entered phone and shows the progress dialog, which the
	 * user can cancel, until the callback dismisses it.
	 */
	private void getSmall(){
		String phone = phoneNum.getText().toString().trim();
		
		if(phone != null){
			progress.show();
			progress.setCancelable(true);
			// The second request field is "1" when the country label is 中国 and "0" otherwise.
			registerNetInterface.getVerify(new JsonHttpEntity<RegVerifyRequestData>(this, getString(R.string.id_getverify),
					new RegVerifyRequestData(phone,countryTextView.getText().equals("中国") ? "1" : "0"), false), new CommCallback<RegVerifyResponseData>(this, RegVerifyResponseData.class) {
				

				@Override
				public void onSuccess(int statusCode, List<Header> headers,
						RegVerifyResponseData oRet) {
					progress.dismiss();
					// A flag of OK with type "1" means the code was sent by SMS; the button is
					// disabled and the countdown restarts.
					if(oRet.getFlag().equals("OK") && oRet.getType().equals("1")){
						showToast( "验证码已发送，请注意及时查收！");
						get_verification.setEnabled(false);
						secondCountdownHelper.restart();
					}else if(oRet.getFlag().equals("OK") && oRet.getType().equals("0")){
						textViewVerify.setText(oRet.getVerificationCode());
						secondCountdownHelper.restart();
					}
					else{
						showToast( "获取验证码失败，请重试");
					}
				}

				@Override
				public void onFailure(int error, JsonHttpHeader responseHeader,
						Throwable t, RetrofitError retrofitError) {
					progress.dismiss();
					// 100: no network
					if(error == 100){
						doNoNetwork();
					}
				}

			});
		}else{
			showToast( "请正确的输入手机号");
		}
		
	}
	
	
	/**
	 * Sends the phone, the verification code and the logged-in user's third-party type and id to
	 * the bind endpoint. On success it logs in as the returned user; on failure it may redirect to
	 * registration.
	 */
	private void bundlingIBeautyUser(){
		
		BundlingIBeautyUserRequestData request = new BundlingIBeautyUserRequestData();
		// Device id and device token are both the MD5 of the same IMEI-or-UUID value, so the two
		// fields are always equal.
		request.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
		request.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
		request.setPhoneNo(phoneNum.getText().toString().trim());
		request.setVerificationCode(textViewVerify.getText().toString().trim());
		// The third-party source and id come from the login user held by userIdHelper, so this
		// screen relies on such a user already being stored.
		request.setSftype(userIdHelper.getLoginUser().getThirdFrom());
		request.setSanfangid(userIdHelper.getLoginUser().getThirdId());
		
		progress.show();
		progress.setCancelable(true);
		
		thirdPartyNetInterface.bundlingIBeautyUser(new JsonHttpEntity<BundlingIBeautyUserRequestData>(this,
				getString(R.string.id_getarticlelist),request,true),new CommCallback<LoginResponseData>(this,LoginResponseData.class){
					@Override
					public void onSuccess(int statusCode, List<Header> headers,
							LoginResponseData oRet) {
						progress.dismiss();
						UserInfo userInfo = oRet.getUserInfo();
						
						// Any running main screen is finished before loginToDo, presumably so that
						// only the screen started after login remains.
						if (MainActivity.instance != null) {
							MainActivity.instance.finish();
						}
						
						// Login continues with the phone number and password from the returned
						// UserInfo, not with what was typed on this screen.
						loginToDo(oRet, userInfo.getcPhonenumber(),
								userInfo.getcPassword());
					}

					@Override
					public void onFailure(
							int error,
							JsonHttpHeader responseHeader,
							Throwable t,
							RetrofitError retrofitError) {
						progress.dismiss();
						// With no response header or an empty exception text there is nothing to
						// show, so the failure is dropped silently.
						if (responseHeader == null
								|| responseHeader.getException().equals("")) {
							return;
						} else {
							String exception = responseHeader.getException();
							// The exception text is split on ':' and only the part before the
							// first colon is compared; for example, "200233:msg" gives "200233",
							// which opens the register-and-bind screen with the typed phone
							// number.
							if (exception.split(":")[0].equals("200233")){
							    /*跳转到注册页面*/
							    
							    Intent intent = new Intent(TouristBundlingPhoneActivity.this, PersonalRegisterAndBundlingActivity.class);
							    intent.putExtra("phoneNum", phoneNum.getText().toString().trim());
							    startActivity(intent);
							    
							  
							    return;
						 }
							else if (exception == null || exception.isEmpty()) {

								return;
							} else {
								// Any other non-empty exception text is shown to the user
								// unchanged.
								showToast( exception);
							}
						}

					}
			
		});
	}
	
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// 305: country selected
		if(requestCode==0&&resultCode==305){
			String country = data.getStringExtra("result_name");
			countryTextView.setText(country);
		}
		super.onActivityResult(requestCode, resultCode, data);
	};
	/**
	 * Pairs with StatService.onResume so Baidu Mobile Stats can time the visit to this page.
	 */
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points to this activity, so destroying an
		// older instance does not wipe a newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
