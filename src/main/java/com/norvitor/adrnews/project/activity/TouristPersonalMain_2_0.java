/*
 * Personal-center screen for a user signed in through a third-party account. It shows the
 * nickname, the login source with a matching avatar, and the app version, and it wires rows to
 * logout, phone binding and a dial action. Logout, from either dialog, clears the token and
 * removes each valid ShareSDK account for Sina Weibo, QZone and WeChat. It then opens
 * LoginActivity_2_0, finishes MainActivity.instance, clears stored login data and finishes this
 * screen. StatService is paused and resumed together with the activity.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.ui.dialog.Dialog_Verification;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;

public class TouristPersonalMain_2_0 extends CommActivity {

	private RelativeLayout bundling, contact, rl_3;
	private TextView name, number;
	/**
	 * Held in a field so its own button listener can dismiss it; dialog_Verification is kept for
	 * the same reason.
	 */
	private Ease_Dialog_Send ease_dialog_send;
	/**
	 * Static handle to the most recently created instance. It is set in onCreate and cleared in
	 * onDestroy.
	 */
	public static TouristPersonalMain_2_0 instance = null;
	private Dialog_Verification dialog_Verification;
	private ImageView head_image;
	private TextView versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_tourist_personal_2_0);
		instance = this;
		// ShareSDK is initialised before removeAccount asks it for platforms.
		ShareSDK.initSDK(this);
		// initView must run before initData and initEvent, which use the views it looks up.
		initHeadBar();
		initView();
		initData();
		initEvent();
	}

	private void initHeadBar() {
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing also hides the soft keyboard through the decor view's window token.
				// peekDecorView returns null when no decor view exists yet, hence the check.
				finish();
				View view = getWindow().peekDecorView();
				if (view != null) {
					InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(view.getWindowToken(),
							0);
				}
			}
		});
		TextView text = (TextView) findViewById(R.id.head_text);
		text.setText("个人中心");
	}

	@Override
	public void initView() {
		name = (TextView) findViewById(R.id.name);
		number = (TextView) findViewById(R.id.number);
		bundling = (RelativeLayout) findViewById(R.id.bundling);
		contact = (RelativeLayout) findViewById(R.id.contact);
		rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
		versionName = (TextView) findViewById(R.id.versionName);
		head_image = (ImageView) findViewById(R.id.head_image);
	}

	@Override
	public void initData() {
		name.setText(userIdHelper.getLoginUser().getNickName());
		// 第三方登录来源 0：QQ登录 1：微信登录 2：微博登录
		String from = "";
		// Any other source value leaves from empty and the avatar at the layout's default image.
		switch (userIdHelper.getLoginUser().getThirdFrom()) {
		case "0":// QQ
			from = "来自QQ帐号登录";
			head_image.setImageResource(R.drawable.qq_head);
			break;
		case "1":// 微信
			from = "来自微信帐号登录";
			head_image.setImageResource(R.drawable.wechat_head);
			break;
		case "2":// 新浪微博
			from = "来自新浪微博帐号登录";
			head_image.setImageResource(R.drawable.weibo_head);
			break;
		}
		number.setText(from);
		// The version label is read from this app's own package info. If that lookup fails, the
		// trace is printed and the label keeps its layout text.
		try {
			String versionName1 = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			versionName.setText("版本号：V" + versionName1);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initEvent() {
		rl_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initDialogVerfication();
			}
		});
		bundling.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				turnTo(TouristBundlingPhoneActivity.class);
			}
		});

		// Built once and reused by every click. ACTION_DIAL only opens the dialer with the number
		// filled in, so it needs no call-phone permission.
		final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://"
				+ "+8610000000000"));

		contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
	}

	/**
	 * Logout confirmation. The go button clears the token and third-party accounts, starts the
	 * login screen before finishing MainActivity.instance and this screen, and clears stored login
	 * data; finsh only closes the dialog.
	 */
	public void initDialogVerfication() {

		ease_dialog_send = new Ease_Dialog_Send(TouristPersonalMain_2_0.this, R.style.Dialog,
				new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {

					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.go:
							// 清除Token_头
							TokenHelper.clearToken(TouristPersonalMain_2_0.this);
							// 清除第三方头
							removeAccount();
							// 启动登录页面
							Intent intent = new Intent(
									TouristPersonalMain_2_0.this,
									LoginActivity_2_0.class);
							startActivity(intent);
							// 关闭主页面
							MainActivity.instance.finish();
							// 清除存储的一些信息
							LoginHelper.clearLoginMessage(TouristPersonalMain_2_0.this);

							finish();
							ease_dialog_send.dismiss();
							finish();
							break;
						case R.id.finsh:
							ease_dialog_send.dismiss();
							break;
						}

					}
				}, "确定要退出吗?", "取消", "确定");
		ease_dialog_send.show();
	}
	/**
	 * Same logout flow as initDialogVerfication(), but shown in a Dialog_Verification whose
	 * caption is supplied by the caller.
	 */
	protected void initDialogVerfication(String title) {

		dialog_Verification = new Dialog_Verification(TouristPersonalMain_2_0.this, R.style.Dialog,
				new Dialog_Verification.LeaveMeetingResDialogListener() {

					@Override
					public void onClick(View view) {
						switch (view.getId()) {
						case R.id.go:
					// 清除Token_头
					TokenHelper.clearToken(TouristPersonalMain_2_0.this);
					// 清除第三方头
					removeAccount();
					// 启动登录页面
					Intent intent = new Intent(
							TouristPersonalMain_2_0.this, LoginActivity_2_0.class);
					startActivity(intent);
					// 关闭主页面
					MainActivity.instance.finish();
					// 清除存储的一些信息
					LoginHelper.clearLoginMessage(TouristPersonalMain_2_0.this);

					finish();
					dialog_Verification.dismiss();
					finish();
					break;
						case R.id.finsh:
							dialog_Verification.dismiss();
							break;
						}

					}
				}, title);
		dialog_Verification.show();
	}
	/**
	 * Each of the three platforms is cleared only when isValid reports a stored authorization, so
	 * platforms the user never signed into are skipped.
	 */
	private void removeAccount() {
		Platform sinaweibo = ShareSDK.getPlatform(TouristPersonalMain_2_0.this,
				SinaWeibo.NAME);

		Platform qZone = ShareSDK.getPlatform(TouristPersonalMain_2_0.this,
				QZone.NAME);

		Platform wechat = ShareSDK.getPlatform(TouristPersonalMain_2_0.this,
				Wechat.NAME);
		if (sinaweibo.isValid()) {
			sinaweibo.removeAccount();
		}

		if (qZone.isValid()) {
			qZone.removeAccount();
		}

		if (wechat.isValid()) {
			wechat.removeAccount();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// StatService's pause and resume calls are paired with the activity's own, so page time is
		// measured between them.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if the handle still points here. If a newer instance has already replaced
		// it, this older one's onDestroy leaves the newer handle in place.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
