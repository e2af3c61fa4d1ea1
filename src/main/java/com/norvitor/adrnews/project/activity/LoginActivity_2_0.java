/*
 * Drives the login screen, which offers phone-and-password sign-in and third-party sign-in through
 * ShareSDK for WeChat, Sina Weibo and QZone. On the password path, the login button validates the
 * inputs and calls login, which posts a "signin" request. On success it logs out of the chat
 * session, then either stores the token and user and opens MainActivity or asks in a dialog
 * whether to remember the login. On the third-party path, authorize requests the platform user,
 * and the ShareSDK callbacks forward results as Messages to handler, so handleMessage does the
 * screen work. handleMessage then calls checkThirdBundling, which either signs in through
 * loginThird with the phone and password the server returns, or opens the phone-binding screen.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SelectCountry;
import com.norvitor.adrnews.project.activity.ibeauty3_0.FindPasswordActivity;
import com.norvitor.adrnews.base.activity.CommLoginActivity;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.helper.LoginUserNameHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send.LeaveMeetingEaseDialogListener;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.Md5Util;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.StrUtil;
import com.norvitor.adrnews.easemob.db.DemoDBManager;
import com.norvitor.adrnews.project.data.CheckThirdBundlingRequestData;
import com.norvitor.adrnews.project.data.CheckThirdBundlingResponseData;
import com.norvitor.adrnews.project.data.LoginRequestData;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.data.UserThirdInfo;
import com.norvitor.adrnews.project.listener.OnLoginListener;
import com.norvitor.adrnews.project.net.ThirdPartyNetInterface;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Implements PlatformActionListener to receive ShareSDK results, and Handler.Callback so those
 * results can be replayed through handler on the thread that created it.
 */
public class LoginActivity_2_0 extends CommLoginActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the activity being
     * destroyed, so a newer screen that replaced it stays reachable.
     */
    public static LoginActivity_2_0 instance=null;
    private Ease_Dialog_Send ease_dialog_send;
    NorviTorProgressDialog progress;
    private EditText username, password;
    private Handler handler;
    private TextView forget_pw,countryTextView;
    private RelativeLayout country_rl;
    /**
     * Message codes read by handleMessage; every case dismisses the progress dialog, and only
     * MSG_AUTH_COMPLETE carries a payload in msg.obj.
     */
    private final static int MSG_SMSSDK_CALLBACK = 1;
    private final static int MSG_AUTH_CANCEL = 2;
    private final static int MSG_AUTH_ERROR = 3;
    private final static int MSG_AUTH_COMPLETE = 4;
    private ImageView weixinLogin, weiboLogin, qqLogin;
    // 第三方记录用户数据
    private UserThirdInfo userThirdInfo = new UserThirdInfo();
    // 登录数据
    private LoginRequestData loginRequestData;
    // 第三方登陆接口
    private ThirdPartyNetInterface thirdPartyNetInterface;
    /**
     * handleMessage goes on to the server check only when this is non-null and onSignin returns
     * true; initEvent installs a listener that returns true for both methods.
     */
    private OnLoginListener signupListener;
    private Button go_register, login_btn;
    /**
     * Filled by setPlatform from the platform name in the completed message and read right after,
     * in the same handleMessage call.
     */
    private Platform platform;

    /**
     * initView must run before initData, which writes into the username and password fields;
     * ShareSDK is initialised before initEvent wires the buttons that call ShareSDK.getPlatform.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_login_2_0);
        instance=this;
        ShareSDK.initSDK(LoginActivity_2_0.this);
        initView();
        initData();
        initEvent();
    }

    public void initView() {
        login_btn = (Button) findViewById(R.id.login_btn);
        go_register = (Button) findViewById(R.id.go_register);
        username = (EditText) findViewById(R.id.username_et);
        password = (EditText) findViewById(R.id.password_et);
        forget_pw = (TextView) findViewById(R.id.forget_pw);
        qqLogin = (ImageView)findViewById(R.id.qqLogin);
        weixinLogin = (ImageView) findViewById(R.id.weixinLogin);
        weiboLogin = (ImageView) findViewById(R.id.weiboLogin);
        country_rl=(RelativeLayout)findViewById(R.id.country_rl);
        countryTextView=(TextView)findViewById(R.id.countryTextView);
    }

    /**
     * handler is built here, on the thread running onCreate, so messages sent from ShareSDK
     * callbacks are handled on that thread.
     */
    public void initData() {
        super.initData();
        handler = new Handler(this);
        thirdPartyNetInterface = new CommRestAdapter<ThirdPartyNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), ThirdPartyNetInterface.class).create();
        loginRequestData = new LoginRequestData();
        progress = new NorviTorProgressDialog(LoginActivity_2_0.this);
        // 获取记住密码的用户名，如果有用户名设置输入框中和默认选中密码输入框
        if (LoginUserNameHelper.getLoginUserNameMessage(LoginActivity_2_0.this) != null) {
            // A remembered user name is copied into the field and focus moves to the password box,
            // so the user only types the password.
            username.setText(LoginUserNameHelper.getLoginUserNameMessage(LoginActivity_2_0.this).getcUsername());
            password.setFocusable(true);
            password.setFocusableInTouchMode(true);
            password.requestFocus();
        }
    }

    public void initEvent() {
        setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onSignUp(UserThirdInfo userThirdInfo) {
                return true;
            }

            @Override
            public boolean onSignin(String platform, HashMap<String, Object> res) {
                return true;
            }
        });

        // Validation order matters: length, then raw empty password, then trimmed emptiness, and
        // the first failing check shows its toast and stops.
        login_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // The rule depends on the selected country label: for China the trimmed input must
                // be exactly 11 characters. For other countries it must be 7 to 16, so a 12-digit
                // number fails under China but passes elsewhere.
                if( countryTextView.getText().equals("中国") ){
                    if (username.getText().toString().trim().length() != 11) {
                        showToast("请正确的输入手机号");
                    } else if (password.getText().toString() == null
                            || "".equals(password.getText().toString())) {
                        showToast("请输入密码");
                    } else if (StrUtil.isEmpty(username.getText().toString().trim())
                            || StrUtil.isEmpty(password.getText().toString().trim())) {
                        showToast(R.string.login_null);
                    } else {
                        String phoneNumStr = username.getText().toString().trim();
                        String passwordStr = password.getText().toString().trim();
                        // Both values are sent trimmed, and directly is false, so a successful
                        // login shows the remember-login dialog instead of going straight to
                        // MainActivity.
                        login(phoneNumStr, passwordStr, false);
                    }
                }else {
                    if (username.getText().toString().trim().length() < 7 || username.getText().toString().trim().length() > 16) {
                        showToast("请正确的输入手机号");
                    } else if (password.getText().toString() == null
                            || "".equals(password.getText().toString())) {
                        showToast("请输入密码");
                    } else if (StrUtil.isEmpty(username.getText().toString().trim())
                            || StrUtil.isEmpty(password.getText().toString().trim())) {
                        showToast(R.string.login_null);
                    } else {
                        String phoneNumStr = username.getText().toString().trim();
                        String passwordStr = password.getText().toString().trim();
                        login(phoneNumStr, passwordStr, false);
                    }
                }
            }
        });

        country_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 is the one onActivityResult matches to read the chosen country
                // name.
                Intent intent=new Intent(LoginActivity_2_0.this,SelectCountry.class);
                startActivityForResult(intent,0);
            }
        });

        go_register.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                turnTo(RegisterActivity_2_0.class);
            }
        });

        forget_pw.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                turnTo(FindPasswordActivity.class);
            }
        });

        weixinLogin.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The dialog is cancelable so the user can back out while the platform app is
                // open; handleMessage or onResume dismisses it.
                progress.show();
                progress.setCancelable(true);
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                authorize(plat);
            }
        });

        weiboLogin.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                progress.show();
                progress.setCancelable(true);
                Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorize(plat);
            }
        });

        qqLogin.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                progress.show();
                progress.setCancelable(true);
                Platform qq = ShareSDK.getPlatform(QZone.NAME);
                authorize(qq);
            }
        });

    }

    /**
     * Asks ShareSDK for the current user of the given platform; the answer arrives in onComplete,
     * onCancel or onError with action ACTION_USER_INFOR.
     */
    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        if (plat.isAuthValid()) {
        }
        // The listener must be set before showUser, or the result would not reach this activity.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);

    }

    /**
     * Phone sign-in. The directly flag picks between storing the session and opening MainActivity
     * at once, or asking whether to remember the login.
     */
    private void login(final String phoneNumStr, final String passwordStr, final boolean directly) {
        loginRequestData.setPhoneNo(phoneNumStr);
        loginRequestData.setPassword(passwordStr);
        // Device id and device token are both the MD5 of the IMEI-or-UUID value, so the two fields
        // hold the same hash.
        loginRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        loginRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        progress.show();
        progress.setCancelable(true);
        loginNetInterface.doFetch(
                new JsonHttpEntity<LoginRequestData>(this, "signin", loginRequestData, false),
                new CommCallback<LoginResponseData>(this, LoginResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, final LoginResponseData oRet) {
                        // The progress dialog is dismissed before any branch, so both the direct
                        // path and the dialog path start without it.
                        progress.dismiss();
                        //声明此类为了，退出环信
                        class ChatLogout {
                            public void chatLogout(){
                                try {
                                    // 数据退出环信
                                    DemoDBManager.getInstance().closeDB();
                                    easeLogout();
                                    return;
                                } catch (Exception e) {
                                    Log.e("LoginActivity_2_0","退出环信失败");
                                }
                            }
                        }
                        new ChatLogout().chatLogout();
                        // Direct path: the token and user info are stored before MainActivity
                        // opens, so that screen finds a signed-in account.
                        if (directly) {
                            hideInputMethod();
                            TokenHelper.setToken(LoginActivity_2_0.this, oRet.getToken());
                            AccountHelper.setUserInfo(LoginActivity_2_0.this, oRet.getUserInfo());
                            turnTo(MainActivity.class);
                            finish();
                        } else {
                            // 询问是否自动登录
                            ease_dialog_send = new Ease_Dialog_Send(LoginActivity_2_0.this, R.style.Dialog,
                                    new LeaveMeetingEaseDialogListener() {

                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent();
                                            switch (view.getId()) {
                                                case R.id.go:
                                                    ease_dialog_send.dismiss();
                                                    progress.show();
                                                    // The remember call runs on a background thread
                                                    // while the progress dialog shows, then this screen
                                                    // closes.
                                                    new Thread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    rememberPasswordLogin(oRet, phoneNumStr, passwordStr);
                                                                    progress.dismiss();
                                                                    finish();
                                                                }
                                                            }
                                                    ).start();
                                                    break;
                                                case R.id.finsh:
                                                    ease_dialog_send.dismiss();
                                                    progress.show();
                                                    new Thread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    unRememberPasswordLogin(oRet, phoneNumStr, passwordStr);
                                                                    ease_dialog_send.dismiss();
                                                                    progress.dismiss();
                                                                    finish();
                                                                }
                                                            }
                                                    ).start();
                                                    break;
                                            }
                                        }
                                    }, "登录成功，是否自动登录", "否", "是");
                            ease_dialog_send.show();
                        }


                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader,
                                          Throwable t, RetrofitError retrofitError) {
                        progress.dismiss();
                        // Error code 100 is handled as no network; otherwise the server's
                        // exception text is shown when the code is not 200 and the header carries
                        // one, and anything else fails silently apart from closing the dialog.
                        if (error == 100) {
                            doNoNetwork();
                        } else if (error != 200 && responseHeader != null
                                && responseHeader.getException() != null) {
                            Toast.makeText(LoginActivity_2_0.this,
                                    responseHeader.getException() + "", 1000).show();
                        }
                    }

                }
        );
    }

    /**
     * 方法说明：第三方登录的简单手机号码登录，不提示发送
     *
     * @param phoneNumStr，手机号码
     * @param passwordStr，密码
     * @param directly，是否提示自动登录框
     * @return void
     */
    protected void loginThird(final String phoneNumStr, final String passwordStr, final boolean directly) {
        loginRequestData.setPhoneNo(phoneNumStr);
        loginRequestData.setPassword(passwordStr);
        loginRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        loginRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        loginNetInterface.doFetch(
                new JsonHttpEntity<LoginRequestData>(this, "signin", loginRequestData, false),
                new CommCallback<LoginResponseData>(this, LoginResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, final LoginResponseData oRet) {
                        if (directly) {
                            ease_dialog_send = new Ease_Dialog_Send(LoginActivity_2_0.this, R.style.Dialog,
                                    new LeaveMeetingEaseDialogListener() {

                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent();
                                            switch (view.getId()) {
                                                // Unlike login, the store calls here run directly in
                                                // the click handler, and the dialog is dismissed
                                                // before this screen finishes.
                                                case R.id.go:
                                                    rememberPasswordLogin(oRet, phoneNumStr, passwordStr);
                                                    ease_dialog_send.dismiss();
                                                    finish();
                                                    break;
                                                case R.id.finsh:
                                                    unRememberPasswordLogin(oRet, phoneNumStr, passwordStr);
                                                    ease_dialog_send.dismiss();
                                                    finish();
                                                    break;
                                            }
                                        }
                                    }, "登录成功，是否自动登录", "否", "是");
                            ease_dialog_send.show();
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader,
                                          Throwable t, RetrofitError retrofitError) {
                        // When the server sends an exception message, the saved login data is also
                        // cleared, so a wrong stored password is not reused; without that message
                        // only a generic connection toast shows.
                        if (responseHeader != null && responseHeader.getException() != null) {
                            showToast(responseHeader.getException() + "");
                            // 清除保存的错误密码数据
                            LoginHelper.clearLoginMessage(LoginActivity_2_0.this);
                        } else {
                            showToast("连接服务器失败");
                        }
                    }

                }
        );
    }

    /**
     * Returning false lets the Handler also run its own handleMessage after this one.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SMSSDK_CALLBACK: {

                progress.dismiss();
            }

            break;
            case MSG_AUTH_CANCEL: {
                // 取消授权
                progress.dismiss();
            }
            break;
            case MSG_AUTH_ERROR: {
                // 授权失败
                progress.dismiss();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                progress.dismiss();
                // 授权成功
                showToast("授权登录成功");
                // The payload comes from onComplete as a two-element array: platform name first,
                // then the user-info map ShareSDK returned.
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                @SuppressWarnings("unchecked")
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                // 判断监听是否实现成功
                if (signupListener != null && signupListener.onSignin(platform, res)) {
                    // The platform is looked up by name again because the message carries only its
                    // name, and its local store holds the profile fields read below.
                    setPlatform(platform); // 设置平台名称
                    if (this.platform != null) {
                        String gender = this.platform.getDb().getUserGender(); // 获取性别
                        if (gender != null && !"".equals(gender)) {
                            // 性别
                            if (gender.equals("m")) {
                                userThirdInfo.setUserGender(UserThirdInfo.Gender.BOY);
                            } else {
                                userThirdInfo.setUserGender(UserThirdInfo.Gender.GIRL);
                            }
                        }

                        userThirdInfo.setUserIcon(this.platform.getDb().getUserIcon()); // 获取用户图标Uri
                        userThirdInfo.setUserName(this.platform.getDb().getUserName()); // 获取用户名字
                        // The platform user id goes into the note field, which checkThirdBundling
                        // sends as the first request argument.
                        userThirdInfo.setUserNote(this.platform.getDb().getUserId()); // 获取用户UserId
                        // 联网验证第三方账号
                        checkThirdBundling(userThirdInfo, platform);
                    }

                }
            }

            break;
            default: {

            }
            break;
        }
        return false;
    }

    /**
     * 方法说明：检验第三方，是否在服务器中已进行登记
     *
     * @param userThirdInfo
     * @return void
     */
    private void checkThirdBundling(final UserThirdInfo userThirdInfo, String platform) {
        // QZone maps to "0", Wechat to "1" and SinaWeibo to "2"; any other name keeps the starting
        // value "0", the same as QZone.
        String type = "0";
        if (platform.equals(QZone.NAME)) {
            type = "0"; // QQ
        } else if (platform.equals(SinaWeibo.NAME)) {
            type = "2"; // Weibo
        } else if (platform.equals(Wechat.NAME)) {
            type = "1"; // WeChat
        }
        // The type is stored on the shared info object too, so the binding screen receives it with
        // the rest of the profile.
        userThirdInfo.setType(type);
        thirdPartyNetInterface.checkThirdBundling(
                new JsonHttpEntity<CheckThirdBundlingRequestData>(this,
                        getString(R.string.id_getarticlelist), new CheckThirdBundlingRequestData(userThirdInfo.getUserNote(),
                        userThirdInfo.getUserName(), userThirdInfo.getUserIcon(), type), true),
                new CommCallback<CheckThirdBundlingResponseData>(this,
                        CheckThirdBundlingResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          CheckThirdBundlingResponseData oRet) {
                        // Flag 1 means the account is already bound: the returned phone number and
                        // password are fed to loginThird with directly true, which shows the
                        // remember-login dialog on success.
                        if (oRet.getFlag() == 1) {
                            // 已经注册绑定了
                            UserInfo userInfo = oRet.getUserInfo();
                            loginThird(userInfo.getcPhonenumber(), userInfo.getcPassword(), true);
                        } else {
                            // 没有注册绑定
                            Intent intent = new Intent();
                            // Any other flag opens the binding screen, carrying the collected
                            // profile as the "thirdData" extra.
                            intent.putExtra("thirdData", userThirdInfo);
                            turnTo(BundlingPhonenumActivity_2_0.class, intent);
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
                                          RetrofitError retrofitError) {
                        // Same error handling as login, except that every failure not caused by a
                        // missing network shows a toast, falling back to a generic connection
                        // message.
                        if (error == 100) {
                            doNoNetwork();
                        } else if (responseHeader != null && responseHeader.getException() != null) {
                            showToast(responseHeader.getException() + "");
                        } else {
                            showToast("连接服务器失败");
                        }
                    }
                }
        );

    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only user-info requests are forwarded; a cancel for any other action does not dismiss
        // the progress dialog.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // Platform name and result map are packed into one Message so handleMessage can rebuild
        // them in the same order.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), res};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);

        }
        // The stack trace is printed for every action, including ones not forwarded to the
        // handler.
        t.printStackTrace();
    }

    /**
     * 功能描述：设置当前使用的平台
     *
     * @param platName，平台名称，如QQ
     * @return void
     */
    public void setPlatform(String platName) {
        // Replaces the platform read by handleMessage; an unknown name stores whatever
        // ShareSDK.getPlatform returns for it.
        platform = ShareSDK.getPlatform(platName);
    }

    /**
     * 功能描述：设置登录的监听
     *
     * @param l，OnLoginListener监听
     * @return void
     */
    public void setOnLoginListener(OnLoginListener l) {
        // Stores the listener that handleMessage checks before continuing a third-party sign-in; a
        // later call replaces the one set in initEvent.
        LoginActivity_2_0.this.signupListener = l;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving this screen with back also ends the app process after the normal back handling.
        killApplicationProcess();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Baidu StatService pause and resume calls are paired here so the page time is counted.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing here clears a progress dialog still showing when the user returns from a
        // third-party app.
        progress.dismiss();
        StatService.onResume(this);

    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points here, so destroying an older
        // instance does not null out a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the country picker's request code 0 with result code 305 is handled, and the name
        // is read from the "result_name" extra.
        if( requestCode==0 &&resultCode== 305){
            String country=data.getStringExtra("result_name");
            countryTextView.setText(country);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
