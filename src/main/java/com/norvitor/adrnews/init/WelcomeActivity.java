/*
 * Runs the splash screen. onCreate sets up the download progress dialog and the update REST
 * interface, then starts a 2-second delay that opens InitActivity and finishes this screen.
 * checkUpdate sends the Android OS marker to the server. When a newer version exists, it shows a
 * dialog whose buttons move on to the next screen, exit the app or call update. update streams the
 * package to a file on a worker thread, shows progress in kilobytes, then launches the installer
 * and broadcasts the exit action. The downCancel flag links the dialog's cancel button on the UI
 * thread to the copy loop on the worker thread.
 */
package com.norvitor.adrnews.init;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.function.alertdialog.BaseAlertDialog;
import com.norvitor.adrnews.project.data.OperateSystemRequestData;
import com.norvitor.adrnews.project.data.OperateSystemResponseData;
import com.norvitor.adrnews.function.update.helper.UpdateHelper;
import com.norvitor.adrnews.project.net.UpdateNetInterface;
import com.norvitor.adrnews.base.helper.AppSystem;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.utils.LogUtil;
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
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 欢迎界面，具备检查版本以及跳转到下一界面的功能
 */
public class WelcomeActivity extends CommActivity {
	/**
	 * Alias for this activity, used where inner classes need a Context or cast it back to
	 * Activity.
	 */
	private Context context = this;

	private UpdateNetInterface updateNetInterface;
	private OperateSystemRequestData os;
	/**
	 * Set to true once the server reports a newer version.
	 */
	private boolean hasUpdate;

	private ProgressDialog updateDialog;

	private AlertDialog askDialog;
	private boolean ifUpdate = false;
	private boolean downSuccess = false;
	/**
	 * Volatile because the cancel button writes it on the UI thread while the download thread
	 * reads it on every pass of its copy loop.
	 */
	private volatile boolean downCancel = false;
	private UpdateHelper updateHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCommContentView(R.layout.activity_welcome);

		// initData must run before anything that uses updateDialog or updateNetInterface.
		initView();// findViewById
		initData();// 初始化信息
		initEvent();// 注册事件
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		// 1、对话框
		updateDialog = new ProgressDialog(context);

		// 2、检查更新
		updateNetInterface = new CommRestAdapter<>(context, HttpHelper.loadBaseHttpUrl(context),
				UpdateNetInterface.class).create();
		os = new OperateSystemRequestData();
		os.setOs("0"); // 安卓系统是0

	}

	@Override
	public void initEvent() {
		// 界面跳转
		turnAfter2Second();
	}

	/**
	 * 检查更新
	 */
	public void checkUpdate() {
		// Sends os along with a string-resource id. The success callback gets the parsed response,
		// and the failure callback gets the error details.
		updateNetInterface.checkUpdate(
				new JsonHttpEntity<OperateSystemRequestData>(context, context.getString(R.string.id_checkupdate), os,
						false),
				new CommCallback<OperateSystemResponseData>(context, OperateSystemResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers,
							final OperateSystemResponseData oRet) {
						// 1、有更新
						if (oRet.isHasNewVersion()) {
							hasUpdate = true;
							String negative = "";
							// A forced update labels the left button as exiting the app, and an
							// optional one labels it as cancelling the update.
							if (oRet.isForce()) {
								negative = "退出应用";
							} else {
								negative = "取消更新";
							}
							// The message is the app name, a prefix, the server's version code and
							// a suffix. The final argument is true only for optional updates.
							askDialog = BaseAlertDialog.genSelfDefAlertDialog(context, R.layout.dialog_update, R.id.textViewUpdateDialogTitle,
									R.id.textViewUpdateDialogContent, R.id.buttonUpdateDialogLeft,
									R.id.buttonUpdateDialogRight, "应用更新",
									context.getString(R.string.app_name) + context.getString(R.string.update_common_comment_pre) + oRet.getVersionInfo().getcAppversioncode() + context.getString(R.string.update_common_comment_pro),
									negative, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// 取消更新或退出应用
											if (!oRet.isForce()) {
												askDialog.dismiss();
												turnAfter2Second();
											} else {
												// Declining a forced update broadcasts the exit
												// action and closes this screen instead of moving
												// on.
												askDialog.dismiss();
												Intent intent = new Intent();
												intent.setAction("com.norvitor.adrnews.action.Exit");
												context.sendBroadcast(intent);
												((Activity) context).finish();
											}
										}
									}, "现在更新", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// 下载更新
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
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						// A failed check still moves on to the next screen, so a network error
						// does not stop startup.
						turnAfter2Second();
						Toast.makeText(context, "检查更新失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();

					}

				});
	}

	/**
	 * 欢迎界面控制不能太快，需要在2秒后进行跳转
	 */
	private void turnAfter2Second() {
		// Sleeping on a separate thread keeps the UI thread free. The finally block makes the jump
		// happen even if the sleep is interrupted.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					LogUtil.e(WelcomeActivity.this, e.getMessage());
				} finally {
					// Navigation and finish must run on the UI thread, so they are posted with
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							turnTo(InitActivity.class);
							finish();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 下载更新包
	 */
	@SuppressLint("UseValueOf")
	public void update(final OperateSystemResponseData oRet) {
		// 1、建立下载进度
		updateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		updateDialog.setTitle("下载更新包(KB)");
		// The dialog cannot be dismissed with the back key, so it closes only through its button
		// or the download thread.
		updateDialog.setCancelable(false);
		updateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 强制更新时点击取消退出应用
				if (oRet.isForce()) {
					updateDialog.dismiss();
					Intent intent = new Intent();
					intent.setAction("com.norvitor.adrnews.action.Exit");
					context.sendBroadcast(intent);
					((Activity) context).finish();
				} else {
					// Setting the flag stops the copy loop before its next read. downSuccess then
					// stays false, so neither the installer nor the error toast appears.
					downCancel = true;
					updateDialog.dismiss();
					turnAfter2Second();
				}
			}
		});
		updateDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Any update.apk left from an earlier attempt is removed before writing.
				final File file = new File(AppSystem.getAppUpdatePath(context) + "update.apk");
				if (file.exists()) {
					file.delete();
				}
				try {
					String updateUrl = "http://203.0.113.10:7050//common-file/upload/";
					String url = updateUrl+oRet.getVersionInfo().getcDownurl();
					OkHttpClient client = new OkHttpClient();
					Request request = new Request.Builder().url(url)
							.addHeader("Content-Type", "application/json").build();
					Response response = client.newCall(request).execute();
					InputStream is = response.body().byteStream();
					BufferedInputStream input = new BufferedInputStream(is);
					OutputStream output = null;
					try {
						// A non-2xx status throws into the IOException handler below, which leaves
						// downSuccess false.
						if (!response.isSuccessful()) {
							throw new IOException("HTTP " + response.code());
						}
						output = new FileOutputStream(file);
						byte data[] = new byte[1024];
						long total = 0;
						int count;
						// The flag is checked before each 1024-byte read, so cancelling stops the
						// copy at the next chunk.
						while (!downCancel && (count = input.read(data)) != -1) {
							total += count;
							output.write(data, 0, count);
							// Both values are in KB. For an app size of 2,500,000 bytes the max is
							// 2441, and after 1,048,576 bytes read the progress is 1024.
							updateDialog.setMax(
									new Long(new Long(oRet.getVersionInfo().getcAppsize()) / 1024).intValue());
							updateDialog.setProgress(new Long(total / 1024).intValue());
						}
						output.flush();
					} finally {
						try {
							if (output != null) {
								output.close();
							}
						} finally {
							input.close();
							is.close();
						}
					}
					// A cancelled download counts as unsuccessful even if the stream had already
					// ended.
					downSuccess = !downCancel;
				} catch (FileNotFoundException e) {
					LogUtil.e(WelcomeActivity.this, e.getMessage());
				} catch (IOException e) {
					LogUtil.e(WelcomeActivity.this, e.getMessage());
				} finally {
					// Runs on every outcome, so errors also remove the progress dialog.
					if (updateDialog.isShowing()) {
						updateDialog.dismiss();
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On success, hands the file to the package installer and then broadcasts
						// exit so the app closes while the install runs.
						if (downSuccess) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							context.startActivity(i);
						}
						if (downSuccess) {
							Intent intent = new Intent();
							intent.setAction("com.norvitor.adrnews.action.Exit");
							context.sendBroadcast(intent);
							((Activity) context).finish();
						} else if (!downCancel) {
							// On a real failure (not a cancel), shows a warning and reshows the
							// update dialog built in checkUpdate, so the user can retry or
							// decline.
							Toast.makeText(context, "更新失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();
							askDialog.show();
						}
					}
				});
			}
		}).start();
	}
}
