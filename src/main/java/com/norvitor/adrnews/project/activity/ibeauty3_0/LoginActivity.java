/*
 * Runs the login screen, with two ways to sign in: a phone number and password checked against
 * rules that depend on the chosen country, or a ShareSDK authorization for QZone, WeChat or Sina
 * Weibo. A password sign-in goes through login, which posts a "signin" request and then either
 * stores the token and opens MainActivity or asks in a dialog whether to sign in automatically. A
 * third-party sign-in starts in authorize; ShareSDK reports back through onComplete, onCancel or
 * onError, which post messages to the Handler so that handleMessage does the follow-up work on the
 * thread that created it. handleMessage copies the platform's profile into userThirdInfo, and
 * checkThirdBundling asks the server whether that account is linked to a phone number. A linked
 * account signs in through loginThird with the returned credentials; an unlinked one is sent to
 * BundlingPhonenumActivity.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.norvitor.adrnews.base.activity.CommLoginActivity;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.helper.LoginUserNameHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.Md5Util;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.StrUtil;
import com.norvitor.adrnews.easemob.db.DemoDBManager;
import com.norvitor.adrnews.project.activity.BundlingPhonenumActivity;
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

public class LoginActivity extends CommLoginActivity implements PlatformActionListener, Handler.Callback {
    /**
     * Message codes for the Handler; the last three are posted by the ShareSDK callbacks further
     * down, and each case in handleMessage dismisses the progress dialog.
     */
    private static final int MSG_SMSSDK_CALLBACK = 1;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to the same activity, so
     * other code can reach the live login screen.
     */
    public static LoginActivity instance = null;
    private ImageView qqLogin;
    private ImageView weixinLogin;
    private ImageView weiboLogin;
    private EditText username;
    private EditText password;
    private RelativeLayout country_rl;
    private TextView countryTextView;
    private TextView forget_pw;
    private View login_btn;
    private TextView go_register;
    private TextView headText;
    private Ease_Dialog_Send ease_dialog_send;
    /**
     * Gatekeeper for third-party results: handleMessage continues only if onSignin returns true.
     * initEvent installs a listener that always returns true.
     */
    private OnLoginListener signupListener;
    /**
     * One object reused by every authorization attempt, so a field the platform leaves empty (such
     * as gender) keeps the value from an earlier attempt.
     */
    private UserThirdInfo userThirdInfo = new UserThirdInfo();
    /**
     * Resolved again by setPlatform from the name carried in each completion message; it is not
     * the Platform handed to authorize.
     */
    private Platform platform;
    private ThirdPartyNetInterface thirdPartyNetInterface;
    private LoginRequestData loginRequestData;
    /**
     * Created in initData with this activity as its callback, so every message is handled by
     * handleMessage.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_login);
        instance = this;
        // ShareSDK must be initialized before initEvent's click handlers call
        // ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        login_btn = findViewById(R.id.login_btn);
        go_register = (TextView) findViewById(R.id.right_btn);
        username = (EditText) findViewById(R.id.username_et);
        password = (EditText) findViewById(R.id.password_et);
        forget_pw = (TextView) findViewById(R.id.forget_pw);
        qqLogin = (ImageView) findViewById(R.id.qqLogin);
        weixinLogin = (ImageView) findViewById(R.id.weixinLogin);
        weiboLogin = (ImageView) findViewById(R.id.weiboLogin);
        country_rl = (RelativeLayout) findViewById(R.id.country_rl);
        countryTextView = (TextView) findViewById(R.id.countryTextView);
        headText = (TextView) findViewById(R.id.head_text);
    }

    @Override
    public void initData() {
        super.initData();
        headText.setText("登录");
        // The Handler binds to the looper of the thread running initData (the main thread during
        // onCreate), whichever thread ShareSDK uses for its callbacks.
        handler = new Handler(this);
        thirdPartyNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), ThirdPartyNetInterface.class).create();
        loginRequestData = new LoginRequestData();
        // If a username was saved from an earlier login, it is filled in and focus moves to the
        // password field.
        if (LoginUserNameHelper.getLoginUserNameMessage(this) != null) {
            username.setText(LoginUserNameHelper.getLoginUserNameMessage(this).getcUsername());
            password.setFocusable(true);
            password.setFocusableInTouchMode(true);
            password.requestFocus();
        }
        findViewById(R.id.back).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onSignin(String platform, HashMap<String, Object> res) {
                return true;
            }

            @Override
            public boolean onSignUp(UserThirdInfo info) {
                return true;
            }
        });
        // Validation depends on the country label. For the China label the trimmed number must be
        // exactly 11 characters; for any other country it must be 7 to 16. An untrimmed empty
        // password gets its own prompt. A password of only spaces passes that check but fails the
        // trimmed check that follows, and then the login_null message is shown.
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countryTextView.getText().equals("中国")) {
                    if (username.getText().toString().trim().length() != 11) {
                        showToast("找不到该账号，请确认是否填写正确或已完成注册");

                    } else if (password.getText().toString() == null || "".equals(password.getText().toString())) {
                        showToast("请输入您的密码");
                    } else if (!StrUtil.isEmpty(username.getText().toString().trim()) && !StrUtil.isEmpty(password.getText().toString().trim())) {
                        String phoneNumStr = username.getText().toString().trim();
                        String passwordStr = password.getText().toString().trim();
                        // Passing false means a successful login asks the user about automatic
                        // login instead of going straight to MainActivity.
                        login(phoneNumStr, passwordStr, false);
                    } else {
                        showToast(R.string.login_null);
                    }
                } else {
                    if (username.getText().toString().trim().length() < 7 || username.getText().toString().trim().length() > 16) {
                        showToast("您输入的手机号码格式不正确，请重新输入");

                    } else if (password.getText().toString() == null || "".equals(password.getText().toString())) {
                        showToast("请输入您的密码");
                    } else if (!StrUtil.isEmpty(username.getText().toString().trim()) && !StrUtil.isEmpty(password.getText().toString().trim())) {
                        String phoneNumStr = username.getText().toString().trim();
                        String passwordStr = password.getText().toString().trim();
                        login(phoneNumStr, passwordStr, false);
                    } else {
                        showToast(R.string.login_null);
                    }
                }


            }

        });
        country_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, SelectCountry.class);
                // Request code 0 is matched in onActivityResult to read the selected country.
                startActivityForResult(intent, 0);
            }
        });
        go_register.setText("注册");
        go_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnTo(RegisterActivity.class);
            }
        });
        forget_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnTo(FindPasswordActivity.class);
            }
        });

        weixinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays up until handleMessage gets a cancel, error or
                // completion message, or until onResume runs when the user returns from the
                // third-party app.
                progress.show();
                progress.setCancelable(true);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                authorize(wechat);
            }
        });

        weiboLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.show();
                progress.setCancelable(true);
                Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorize(sina);
            }
        });

        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.show();
                progress.setCancelable(true);
                Platform qq = ShareSDK.getPlatform(QZone.NAME);
                authorize(qq);
            }
        });

    }

    private void authorize(Platform plat) {
        if (plat != null) {
            if (plat.isAuthValid()) {

            }

            // This activity becomes the listener, so ShareSDK's result arrives in onComplete,
            // onCancel or onError.
            plat.setPlatformActionListener(this);
            //启动SSO
            plat.SSOSetting(false);
            //获取人物信息
            plat.showUser(null);

        }
    }

    /**
     * Posts a "signin" request for both the password button and any caller that passes directly.
     * Device id and device token are both the MD5 of the same IMEI-or-UUID value. The progress
     * dialog is shown here and dismissed in both callbacks.
     */
    private void login(final String phoneNumStr, final String passwordStr, final boolean directly) {

        loginRequestData.setPhoneNo(phoneNumStr);
        loginRequestData.setPassword(passwordStr);
        loginRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        loginRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        progress.show();
        progress.setCancelable(true);
        loginNetInterface.doFetch(
                new JsonHttpEntity<>(LoginActivity.this, "signin", loginRequestData, false),
                new CommCallback<LoginResponseData>(this, LoginResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, final LoginResponseData oRet) {
                        progress.dismiss();

                        // Before starting a new session, the local chat database is closed and the
                        // previous chat session logged out. A failure is only logged, so it never
                        // blocks the login.
                        try {
                            DemoDBManager.getInstance().closeDB();
                            easeLogout();
                        } catch (Exception e) {
                            Log.e("LoginActivity", "退出环信失败");
                        }
                        // When directly is true, the token and user info are saved right away,
                        // MainActivity opens and this screen finishes.
                        if (directly) {
                            hideInputMethod();


                            TokenHelper.setToken(LoginActivity.this, oRet.getToken());
                            AccountHelper.setUserInfo(LoginActivity.this, oRet.getUserInfo());
                            turnTo(MainActivity.class);
                            finish();

                        } else {
                            // Otherwise the user chooses between remembering the login or not. The
                            // R.id.go button runs rememberPasswordLogin and R.id.finsh runs
                            // unRememberPasswordLogin, each on a new worker thread with the
                            // response and the entered credentials.
                            ease_dialog_send = new Ease_Dialog_Send(LoginActivity.this, R.style.Dialog, new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    switch (view.getId()) {
                                        case R.id.go:
                                            ease_dialog_send.dismiss();
                                            progress.show();
                                            new Thread(new Runnable() {
                                                public void run() {
                                                    rememberPasswordLogin(oRet, phoneNumStr, passwordStr);

                                                }
                                            }).start();
                                            break;
                                        case R.id.finsh:
                                            ease_dialog_send.dismiss();
                                            progress.show();
                                            new Thread(new Runnable() {
                                                public void run() {
                                                    unRememberPasswordLogin(oRet, phoneNumStr, passwordStr);
                                                    ease_dialog_send.dismiss();
                                                }
                                            }).start();

                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }, "登录成功，是否自动登录", "否", "是");
                            ease_dialog_send.show();
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        progress.dismiss();
                        // Code 100 is handled as no network. Any other code except 200 shows the
                        // server's exception text if the header has one; with code 200, or without
                        // that text, nothing is shown.
                        if (error == 100) {
                            doNoNetwork();
                        } else if (error != 200 && responseHeader != null && responseHeader.getException() != null) {
                            Toast.makeText(LoginActivity.this, "" + responseHeader.getException(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
        );
    }

    /**
     * Second sign-in path, used by checkThirdBundling with the phone number and password the
     * server returned for a linked account. It shows no progress dialog of its own and skips the
     * chat logout done in login. On success it acts only when directly is true, showing the same
     * remember-login dialog as login but running the chosen method on the calling thread.
     */
    protected void loginThird(final String phoneNumStr, final String passwordStr, final boolean directly) {
        loginRequestData.setPhoneNo(phoneNumStr);
        loginRequestData.setPassword(passwordStr);
        loginRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        loginRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        loginNetInterface.doFetch(
                new JsonHttpEntity<>(LoginActivity.this, "signin", loginRequestData, false),
                new CommCallback<LoginResponseData>(this, LoginResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, final LoginResponseData oRet) {
                        if (directly) {

                            ease_dialog_send = new Ease_Dialog_Send(LoginActivity.this, R.style.Dialog, new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.go:
                                            progress.show();
                                            rememberPasswordLogin(oRet, phoneNumStr, passwordStr);
                                            ease_dialog_send.dismiss();
                                            break;
                                        case R.id.finsh:
                                            progress.show();
                                            unRememberPasswordLogin(oRet, phoneNumStr, passwordStr);
                                            ease_dialog_send.dismiss();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }, "登录成功，是否自动登录", "否", "是");
                            ease_dialog_send.show();

                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                        // A server-reported error also clears the stored login details, so a
                        // failed third-party sign-in leaves no saved credentials behind. Any other
                        // failure shows a generic connection message.
                        if (responseHeader != null && responseHeader.getException() != null) {
                            showToast(responseHeader.getException() + "");
                            LoginHelper.clearLoginMessage(LoginActivity.this);
                        } else {
                            showToast("连接服务器失败");
                        }


                    }

                }
        );

    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SMSSDK_CALLBACK:
                progress.dismiss();

                break;
            case MSG_AUTH_CANCEL: {

                //取消授权
                progress.dismiss();
            }
            break;
            case MSG_AUTH_ERROR: {
                //授权失败
                progress.dismiss();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                //授权成功
                progress.dismiss();
                // onComplete packs the message object as {platform name, profile map}. The map is
                // only passed to the listener; the profile fields are read from the platform's
                // local database instead.
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                if (signupListener != null && signupListener.onSignin(platform, res)) {
                    setPlatform(platform);
                    if (this.platform != null) {

                        // Gender "m" maps to BOY and any other non-empty value to GIRL. A null or
                        // empty gender leaves the previous value in the shared userThirdInfo.
                        String gender = this.platform.getDb().getUserGender();
                        if (gender != null && !"".equals(gender)) {
                            if (gender.equals("m")) {
                                userThirdInfo.setUserGender(UserThirdInfo.Gender.BOY);
                            } else {
                                userThirdInfo.setUserGender(UserThirdInfo.Gender.GIRL);
                            }
                        }
                        userThirdInfo.setUserIcon(this.platform.getDb().getUserIcon());
                        userThirdInfo.setUserName(this.platform.getDb().getUserName());
                        // The platform's user id is kept in the note field, which
                        // checkThirdBundling sends first as the account key.
                        userThirdInfo.setUserNote(this.platform.getDb().getUserId());
                        checkThirdBundling(userThirdInfo, platform);
                    }


                }

            }
            break;


        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;

    }

    /**
     * Maps the platform name to the server's type code: QZone gives "0", Wechat gives "1",
     * SinaWeibo gives "2", and any other name keeps the default "0". For example, a completion
     * from SinaWeibo sends type "2" with the user id, name and icon.
     */
    private void checkThirdBundling(final UserThirdInfo userThirdInfo, String platform) {
        String type = "0";
        if (platform.equals("QZone")) {
            type = "0";
        } else if (platform.equals("SinaWeibo")) {
            type = "2";
        } else if (platform.equals("Wechat")) {
            type = "1";
        }
        userThirdInfo.setType(type);
        thirdPartyNetInterface.checkThirdBundling(
                new JsonHttpEntity<>(this, getString(R.string.id_getarticlelist), new CheckThirdBundlingRequestData(userThirdInfo.getUserNote(), userThirdInfo.getUserName(), userThirdInfo.getUserIcon(), type), true),
                new CommCallback<CheckThirdBundlingResponseData>(this, CheckThirdBundlingResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, CheckThirdBundlingResponseData oRet) {
                        // Flag 1 means the third-party account is already linked, so the returned
                        // phone number and password are used to sign in with directly set to true.
                        // Any other flag opens the phone-binding screen and passes the collected
                        // profile as the "thirdData" extra.
                        if (oRet.getFlag() == 1) {
                            UserInfo userInfo = oRet.getUserInfo();
                            loginThird(userInfo.getcPhonenumber(), userInfo.getcPassword(), true);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("thirdData", userThirdInfo);
                            turnTo(BundlingPhonenumActivity.class, intent);
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        // Same failure handling as login, except that a failure without exception
                        // text shows a generic connection message.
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

    // action 8: user info request
    @Override
    public void onCancel(Platform platform, int action) {
        // Only action 8 is reported on the UI side, so cancelling any other action leaves the
        // progress dialog up.
        if (action == 8) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == 8) {
            // The platform name is sent instead of the Platform object; handleMessage looks the
            // platform up again by that name.
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), res};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == 8) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        // The stack trace is printed for every action, including ones that post no message.
        t.printStackTrace();
    }

    public void setPlatform(String platName) {
        platform = ShareSDK.getPlatform(platName);
    }

    public void setOnLoginListener(OnLoginListener l) {
        signupListener = l;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the login screen with Back ends the whole application process, not just this
        // activity.
        killApplicationProcess();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing here clears the progress dialog left up when the user returns from a
        // third-party app without a callback having closed it.
        progress.dismiss();
        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance being destroyed from clearing the reference to a newer
        // one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only the country picker's request code 0 together with result code 305, and
        // takes the country label from the "result_name" extra. The login button's validation uses
        // that label.
        if (requestCode == 0 && resultCode == 305) {
            String country = data.getStringExtra("result_name");
            countryTextView.setText(country);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
