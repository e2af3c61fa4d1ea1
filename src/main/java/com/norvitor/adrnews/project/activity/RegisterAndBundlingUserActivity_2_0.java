/*
 * Lets a user who arrived through a third-party login set a password, then registers and binds
 * that account in one request. initData reads the third-party info and phone number from intent
 * extras, builds the REST interfaces and seeds the request with the third-party type and note. The
 * button handler runs checkInput, which finishes filling the request, and only then does
 * registerAndBundling post it. On success the returned credentials drive loginToDo and the app
 * restarts at MainActivity in a fresh task. initData must run before any click, because checkInput
 * writes into the request object that initData creates.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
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
import com.norvitor.adrnews.base.utils.StrUtil;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.RegisterAndBundlingUserRequestData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.data.UserThirdInfo;
import com.norvitor.adrnews.project.net.IfUserExistNetInterface;
import com.norvitor.adrnews.project.net.RegisterNetInterface;
import com.norvitor.adrnews.project.net.ThirdPartyNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class RegisterAndBundlingUserActivity_2_0 extends CommLoginActivity {

	private EditText phoneNum;
	/**
	 * New password; checkInput trims it and requires 6 to 18 characters.
	 */
	private EditText password;
	/**
	 * Confirmation field; after trimming it must equal the password exactly.
	 */
	private EditText passwordAgain;
	private ImageView agreement_ha;
	private ImageView agreement_reg;
	/** 三方信息bean */
	private UserThirdInfo userInfo;
	/** 手机号码 */
	private String phoneNo;
	/** 第三方登陆post对象 */
	private ThirdPartyNetInterface thirdPartyNetInterface;
	/** 用户是否存在查询接口 */
	private IfUserExistNetInterface ifUserExistNetInterface;
	/** 注册网络传输接口 */
	private RegisterNetInterface registerNetInterface;
	/** 注册数据 */
	private RegisterAndBundlingUserRequestData registerRequestData;
	NorviTorProgressDialog progress;
	private Dialog askDialog;
	private Animation rotateAnimation;
	private SecondCountdownHelper secondCountdownHelper;
	private Button button_log;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_register_and_bundling_user_2_0);
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		phoneNum = (EditText) findViewById(R.id.phoneNum_et);
		password = (EditText) findViewById(R.id.password_et);
		passwordAgain = (EditText) findViewById(R.id.password_et_again);
		agreement_ha = (ImageView) findViewById(R.id.agreement_ha);
		agreement_reg = (ImageView) findViewById(R.id.agreement_reg);
		progress = new NorviTorProgressDialog(this);
		button_log = (Button)findViewById(R.id.button_log);
	}

	@Override
	public void initData() {
		super.initData();
		Intent intent = getIntent();
		// The "thirdData" extra is required, since its type and note are copied into the request
		// at the end of this method.
		userInfo = (UserThirdInfo) intent.getSerializableExtra("thirdData");
		// This extra, not the text in the phoneNum field, is the number later sent in the request.
		phoneNo = intent.getStringExtra("phoneNum");
		// The three adapters share the base URL loaded from HttpHelper.
		thirdPartyNetInterface = new CommRestAdapter<ThirdPartyNetInterface>(
				this, HttpHelper.loadBaseHttpUrl(this),
				ThirdPartyNetInterface.class).create();
		ifUserExistNetInterface = new CommRestAdapter<IfUserExistNetInterface>(
				this, HttpHelper.loadBaseHttpUrl(this),
				IfUserExistNetInterface.class).create();
		registerNetInterface = new CommRestAdapter<RegisterNetInterface>(this,
				HttpHelper.loadBaseHttpUrl(this), RegisterNetInterface.class)
				.create();
		registerRequestData = new RegisterAndBundlingUserRequestData();
		registerRequestData.setSftype(userInfo.getType());
		registerRequestData.setSanfangid(userInfo.getUserNote());
	}
	
	/**
	 * 初始化顶部bar
	 */
	private void initHeadBar() {
		RelativeLayout bacck = (RelativeLayout) findViewById(R.id.back);
		bacck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// 隐藏键盘
				View view = getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
						0);
				}
			}
		});
		TextView headText = (TextView) findViewById(R.id.head_text);
		headText.setText("设置密码");
	}

	@Override
	public void initEvent() {
	button_log.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is shown before validation, so a failed check must dismiss it again;
				// setCancelable lets the user back out of a slow request.
				progress.show();
				progress.setCancelable(true);
				if (checkInput()) {
					registerAndBundling();
				} else {
					progress.dismiss();
				}
			}
		});
	}

	/**
	 * Checks run in order and only the first failure is toasted: empty password, empty
	 * confirmation, mismatch, then a length outside 6 to 18. Example: "abc12" typed twice passes
	 * the first three checks and fails on length 5. On success it also fills the phone, password
	 * and device fields of registerRequestData, so it must run before registerAndBundling.
	 */
	protected boolean checkInput() {
		boolean res = true;
		String passwd = password.getText().toString().trim();
		String repasswd = passwordAgain.getText().toString().trim();
		if (StrUtil.isEmpty(passwd)) {
			showToast(getString(R.string.error_account_no_pwd));
			res = false;
		} else if (!StrUtil.isEmpty(passwd) && StrUtil.isEmpty(repasswd)) {
			showToast(getString(R.string.error_account_no_repwd));
			res = false;
		} else if (!passwd.equals(repasswd)) {
			showToast(getString(R.string.error_account_diff_pwd));
			res = false;
		} else if (passwd.length() < 6 || passwd.length() > 18) {
			showToast(getString(R.string.error_account_error_pwd_length));
			res = false;
		}

		if (res) {
			registerRequestData.setPhoneNo(phoneNo);
			registerRequestData.setPassword(passwd);
			// Device id and device token are both the MD5 of the same IMEI-or-UUID value.
			registerRequestData.setDeviceId(Md5Util.MD5(NetUtils
					.getIMEIOrUuid(this)));
			registerRequestData.setDeviceToken(Md5Util.MD5(NetUtils
					.getIMEIOrUuid(this)));
		}
		
		return res;
	}
	
	
	private void registerAndBundling() {
		thirdPartyNetInterface.registerAndBundlingUser(new JsonHttpEntity<RegisterAndBundlingUserRequestData>(this, getString(R.string.id_getarticlelist), registerRequestData, true) , new CommCallback<LoginResponseData>(this, LoginResponseData.class) {

			@Override
			public void onSuccess(int statusCode, List<Header> headers,
					LoginResponseData oRet) {
				// Auto-login uses the phone and password from the server's user info, not the
				// values typed on this screen.
				progress.dismiss();
				//自动登录
				UserInfo userInfo = oRet.getUserInfo();
				loginToDo(oRet, userInfo.getcPhonenumber(), userInfo.getcPassword());
				Intent intent = new Intent();
				// Clearing the task means back from MainActivity cannot return to this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TOP |
						Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("from", 1);
				turnTo(MainActivity.class, intent);
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader,
					Throwable t, RetrofitError retrofitError) {
				// Dismissed before the error check so the dialog never stays up after a failure;
				// any code other than 100 shows nothing further.
				progress.dismiss();
				// 100：无网络
				if (error == 100) {
					doNoNetwork();
				}
				
			}
		});
		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Baidu Mobile Stats page tracking; the onPause and onResume calls are paired for each
		// page.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
