/*
 * Runs the launch screen. Once the activity is its task root, it asks the server whether a newer
 * version exists, records a visit and clears stored third-party sign-ins. If there is no update,
 * or the check fails or the offer is declined, it waits two seconds and then either logs in with
 * the stored credentials or hands off to the guide or login screen. Accepting an update downloads
 * the package on a worker thread and checks its signature against the installed app. If the check
 * passes, it opens the installer and broadcasts an exit. The worker thread and the dialog buttons
 * coordinate through the downCancelled and downSuccess flags and the reused askDialog.
 */
package com.norvitor.adrnews.project.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommLoginActivity;
import com.norvitor.adrnews.base.helper.AppSystem;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.dialog.BaseAlertDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.LogUtil;
import com.norvitor.adrnews.base.utils.Md5Util;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.GuideActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.LoginActivity;
import com.norvitor.adrnews.project.data.LoginRequestData;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.OperateSystemRequestData;
import com.norvitor.adrnews.project.data.OperateSystemResponseData;
import com.norvitor.adrnews.project.data.VisitorRequestData;
import com.norvitor.adrnews.project.data.VisitorResponseData;
import com.norvitor.adrnews.project.net.LoginNetInterface;
import com.norvitor.adrnews.project.net.UpdateNetInterface;
import com.norvitor.adrnews.project.net.VisitorNetInterface;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class WelcomeActivity extends CommLoginActivity {

	private Context context = this;

	private boolean ifUpdate = false;
	/**
	 * Request body for the update check, built once in initData and sent by checkUpdate.
	 */
	private OperateSystemRequestData os;
	private VisitorNetInterface visitorInterface;
	private UpdateNetInterface updateNetInterface;// 判断是否需要更新网络请求

	private ProgressDialog updateDialog;
	private AlertDialog askDialog;
	/**
	 * Becomes true only when the download reaches end of stream without being cancelled; cleared
	 * again if the signature check fails.
	 */
	private boolean downSuccess = false;

	private LoginNetInterface loginNetInterface;// 登录网络请求
	private LoginRequestData loginRequestData;// 登陆请求对象

	/**
	 * Set when the server reports a newer version.
	 */
	private boolean hasUpdate;

	/**
	 * Volatile because the cancel button writes it on the UI thread while the download loop reads
	 * it on the worker thread.
	 */
	private volatile boolean downCancelled = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Initialised before anything else because removeAccount later looks up platforms through
		// this SDK.
		ShareSDK.initSDK(this);
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_welcome);

		// 如果启动器被创建了多次，那就退出多的，只保留最先的
		if (!isTaskRoot()) {
			// A duplicate launcher instance closes without initialising, so no second update check
			// or navigation starts.
			finish();
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			this.initView();
			this.initData();
			this.initEvent();
		}
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		super.initData();
		// Created once here and configured in update, so a retry after a failed download reuses
		// the same dialog.
		updateDialog = new ProgressDialog(context);

		// 登录
		loginRequestData = new LoginRequestData();

		// 登录
		loginNetInterface = new CommRestAdapter<LoginNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), LoginNetInterface.class).create();

		// 升级
		updateNetInterface = new CommRestAdapter<UpdateNetInterface>(context, HttpHelper.loadBaseHttpUrl(context), UpdateNetInterface.class).create();

		// 计数
		visitorInterface = new CommRestAdapter<VisitorNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), VisitorNetInterface.class).create();

		os = new OperateSystemRequestData();
		os.setOs("0");

	}

	@Override
	public void initEvent() {
		super.initEvent();
		// All three run back to back without waiting on each other; only the update check leads on
		// to navigation.
		checkUpdate();
		saveVisitor();
		removeAccount();
	}

	/**
	 * 访问计数
	 */
	private void saveVisitor() {
		// The result is ignored: both callbacks are empty, so a visit-count failure never delays
		// startup.
		visitorInterface.insertVisitor(new JsonHttpEntity<VisitorRequestData>(this, "保存访问量", new VisitorRequestData("1"), true),
				new CommCallback<VisitorResponseData>(this, VisitorResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers, VisitorResponseData oRet) {}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {}
				});
	}

	/**
	 * 检验是否更新
	 */
	public void checkUpdate() {
		updateNetInterface.checkUpdate(new JsonHttpEntity<OperateSystemRequestData>(context, context.getString(R.string.id_checkupdate), os, false),
				new CommCallback<OperateSystemResponseData>(context, OperateSystemResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, final OperateSystemResponseData oRet) {

						// Each branch of this callback either shows the update dialog or calls
						// turnAfter2Second, so startup always moves on unless the user chooses to
						// exit.
						if (oRet.isHasNewVersion()) {
							hasUpdate = true;
							String negative;
							// For a forced update the left button quits the app instead of
							// skipping the update.
							if (oRet.isForce()) {
								negative = "退出应用";
							} else {
								negative = "取消更新";
							}
							askDialog = BaseAlertDialog.genSelfDefAlertDialog(context, R.layout.dialog_update, R.id.textViewUpdateDialogTitle, R.id.textViewUpdateDialogContent,
									R.id.buttonUpdateDialogLeft, R.id.buttonUpdateDialogRight, "应用更新", context.getString(R.string.app_name)
											+ context.getString(R.string.update_common_comment_pre) + oRet.getVersionInfo().getcAppversiondesc()
											+ context.getString(R.string.update_common_comment_pro), negative, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											if (oRet.isForce()) {
												askDialog.dismiss();
												Intent intent = new Intent();
												// Sends an exit broadcast before finishing this
												// screen.
												intent.setAction("com.norvitor.adrnews.action.Exit");
												context.sendBroadcast(intent);
												((Activity) context).finish();

											} else {
												askDialog.dismiss();
												// Declining an optional update continues with the
												// normal startup flow.
												turnAfter2Second();
											}
										}
									}, "现在更新", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											askDialog.dismiss();
											update(oRet);
										}

									}, !oRet.isForce());
							askDialog.show();
						} else {
							turnAfter2Second();
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
						// A failed check is treated like "no update", so a network error does not
						// block startup.
						turnAfter2Second();
					}
				});
	}

	/**
	 * 更新
	 */
	@SuppressLint("UseValueOf")
	public void update(final OperateSystemResponseData oRet) {
		updateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		updateDialog.setTitle("下载更新包(KB)");
		// Not cancelable, so only the button below can close the dialog while downloading.
		updateDialog.setCancelable(false);
		updateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (oRet.isForce()) {
					updateDialog.dismiss();
					Intent intent = new Intent();
					intent.setAction("com.norvitor.adrnews.action.Exit");
					context.sendBroadcast(intent);
					((Activity) context).finish();
				} else {
					// Stops the download loop at its next check; the worker then skips both the
					// installer and the failure message, and normal startup resumes here.
					downCancelled = true;
					updateDialog.dismiss();
					turnAfter2Second();
				}
			}
		});
		updateDialog.show();

		// Runs on a separate thread because the OkHttp execute call blocks until the response
		// arrives.
		new Thread(new Runnable() {

			@Override
			public void run() {
				File file = new File(AppSystem.getAppUpdatePath(context) + "update.apk");
				// Removes any package left by an earlier attempt so the file only ever holds this
				// download.
				if (file.exists()) {
					file.delete();
				}
				try {
					String url = "http://203.0.113.10:7030//common-file/upload/" + oRet.getVersionInfo().getcDownurl();
					OkHttpClient client = new OkHttpClient();
					Response response = client.newCall(new Request.Builder().url(url).addHeader("Content-Type", "application/json").build()).execute();
					InputStream is = response.body().byteStream();
					BufferedInputStream input = new BufferedInputStream(is);
					OutputStream output = null;
					try {
						output = new FileOutputStream(file);
						byte[] data = new byte[1024];
						long total = 0;
						int count;
						// Reads up to 1024 bytes per pass and checks the cancel flag before every
						// read. Progress is in KB: with an app size of 3,145,728 bytes the max is
						// 3072, and after 1,536,000 bytes the progress is 1500.
						while (!downCancelled && (count = input.read(data)) != -1) {
							total += count;
							output.write(data, 0, count);
							updateDialog.setMax((new Long((new Long(oRet.getVersionInfo().getcAppsize())) / 1024)).intValue());
							updateDialog.setProgress(new Long(total / 1024).intValue());
						}
						output.flush();
					} finally {
						// Nested finally blocks still close the input streams if closing the
						// output throws.
						try {
							if (output != null) {
								output.close();
							}
						} finally {
							input.close();
							is.close();
						}
					}

					// A cancelled loop leaves a partial file, so success requires that no cancel
					// happened.
					downSuccess = !downCancelled;
				} catch (FileNotFoundException e) {
					// The error is logged here; the failure message is shown on the UI thread
					// below.
					LogUtil.e(WelcomeActivity.this, e.getMessage());
				} catch (IOException e) {
					LogUtil.e(WelcomeActivity.this, e.getMessage());
				} finally {
					// In the finally block, so the dialog closes after both a completed and a
					// failed download.
					if (updateDialog.isShowing()) { // 更新完毕，去掉弹出框
						updateDialog.dismiss();
					}
				}

				// A package with the wrong signature is deleted and then reported as a failed
				// download.
				if (downSuccess && !isSignedLikeThisApp(file)) {
					file.delete();
					downSuccess = false;
				}

				// 下载成功就安装apk文件
				if (downSuccess) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					context.startActivity(i);
				}

				// After the installer is launched, the app broadcasts an exit and closes this
				// screen.
				if (downSuccess) {
					Intent intent = new Intent();
					intent.setAction("com.norvitor.adrnews.action.Exit");
					context.sendBroadcast(intent);
					((Activity) context).finish();
				} else if (!downCancelled) {
					// The toast and dialog must be shown on the UI thread. Showing askDialog again
					// lets the user retry or decline.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(context, "更新失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();
							askDialog.show();
						}
					});
				}

			}
		}).start();
	}

	/**
	 * 安装包与当前应用的包名及签名是否一致
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Rejects archives that cannot be parsed, that carry no signatures, or whose package name
		// differs from this app's.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0 || !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element, in order, so both
			// the count and the order must match.
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 2秒转界面
	 */
	private void turnAfter2Second() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The sleep runs off the UI thread. The finally block makes sure navigation
					// still happens if the sleep is interrupted.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					LogUtil.e(WelcomeActivity.this, e.getMessage());
				} finally {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Auto-login needs a stored login record whose username and password
							// are not empty strings; otherwise the user goes to the guide or login
							// screen.
							if (LoginHelper.getLoginMessage(WelcomeActivity.this) != null && !"".equals(LoginHelper.getLoginMessage(WelcomeActivity.this).getcUsername()) && !"".equals(LoginHelper.getLoginMessage(WelcomeActivity.this).getcPassword())) {
								String phoneNumStr = LoginHelper.getLoginMessage(WelcomeActivity.this).getcUsername();
								String passwordStr = LoginHelper.getLoginMessage(WelcomeActivity.this).getcPassword();

								login(phoneNumStr, passwordStr, true);
							} else {
								whereToGo(new Intent(), GuideActivity.class, LoginActivity.class);
							}
						}
					});

				}
			}
		}).start();
	}

	protected void login(String phoneNumStr, String passwordStr, final boolean directly) {

		loginRequestData.setPhoneNo(phoneNumStr);
		loginRequestData.setPassword(passwordStr);
		// Device id and device token are the same MD5 hash of the IMEI, or a UUID when no IMEI is
		// available.
		loginRequestData.setDeviceId(Md5Util.MD5((NetUtils.getIMEIOrUuid(this))));
		loginRequestData.setDeviceToken(Md5Util.MD5((NetUtils.getIMEIOrUuid(this))));// token和id一样
		// 登录
		loginNetInterface.doFetch(new JsonHttpEntity<LoginRequestData>(this, "signin", loginRequestData, false), new CommCallback<LoginResponseData>(this, LoginResponseData.class) {
			@Override
			public void onSuccess(int statusCode, List<Header> headers, LoginResponseData oRet) {
				if (directly) {
					// The stored credentials are only passed on when the login came from the
					// auto-login path.
					rememberPasswordLogin(oRet, phoneNumStr, passwordStr);
				}
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
				// Stored credentials are cleared on failure, so later launches stop retrying them
				// and go straight to the guide or login screen.
				LoginHelper.clearLoginMessage(WelcomeActivity.this);
				whereToGo(new Intent(), GuideActivity.class, LoginActivity.class);
			}
		});
	}

	/**
	 * 清除第三方平台的授权
	 */
	private void removeAccount() {
		// Runs on every launch; each platform is cleared only when it exists and holds a valid
		// authorisation.
		Platform sinaPf = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		Platform qzonePf = ShareSDK.getPlatform(this, QZone.NAME);
		Platform wxPf = ShareSDK.getPlatform(this, Wechat.NAME);

		if (sinaPf != null && sinaPf.isValid()) {
			sinaPf.removeAccount();
		}
		if (qzonePf != null && qzonePf.isValid()) {
			qzonePf.removeAccount();
		}
		if (wxPf != null && wxPf.isValid()) {
			wxPf.removeAccount();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// 物理返回键
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back from the launch screen ends the whole process, not just this activity.
		killApplicationProcess();
	}
}
