/*
 * First step of password recovery. The user enters an 11-character phone number and taps
 * get_verification, which sends an SMS code through RegisterNetInterface.getVerify. Tapping
 * button_log then sends the phone and code through PasswordNeInterface.findPassword. A successful
 * reply opens UpdatePassword with the response as the "oRet" extra, and that screen later finishes
 * this one through the static instance. Views, network clients and the countdown are all built in
 * onCreate, before any click can reach the handlers that use them.
 */
package com.norvitor.adrnews.account.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.FindPasswordRequestData;
import com.norvitor.adrnews.project.data.FindPasswordResponseData;
import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.project.data.RegisterRequestData;
import com.norvitor.adrnews.account.net.PasswordNeInterface;
import com.norvitor.adrnews.account.net.RegisterNetInterface;
import com.norvitor.adrnews.base.helper.SecondCountdownHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 忘记密码接口
 */
public class FindPassword extends CommActivity implements View.OnClickListener {

    private Animation rotateAnimation;
    private Button get_verification;
    private RelativeLayout button_log, findpassLayout;// 提交
    private RegisterNetInterface registerNetInterface;
    private RegisterRequestData registerRequestData;
    /**
     * Built in initEvent; getSmall restarts it only after an OK flag, and only its finish callback
     * re-enables get_verification.
     */
    private SecondCountdownHelper secondCountdownHelper;
    private PasswordNeInterface passwordNeInterface;
    private EditText phoneNum, textViewVerify;// 手机号，验证码
    private FindPasswordRequestData findPasswordRequestData;
    /**
     * Set in onCreate so UpdatePassword can finish this screen after a successful reset; it points
     * at the most recently created instance.
     */
    public static FindPassword instance = null;
    /**
     * One dialog is shared by both requests; each request shows it before sending, and every
     * callback here dismisses it.
     */
    NorviTorProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        instance = this;
        NorviTorActionBar.genMiddleTitleActionBar(FindPassword.this,
                getString(R.string.activity_find_password));
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        get_verification = (Button) findViewById(R.id.get_verification);
        button_log = (RelativeLayout) findViewById(R.id.button_log);
        phoneNum = (EditText) findViewById(R.id.phoneNum_et);
        textViewVerify = (EditText) findViewById(R.id.textViewVerify);

        get_verification.setOnClickListener(this);
        button_log.setOnClickListener(this);
        findpassLayout = (RelativeLayout) findViewById(R.id.findpass_rl);

    }

    @Override
    public void initData() {
        rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RESTART, 0.5f, RotateAnimation.RESTART, 0.5f);
        rotateAnimation.setDuration(3000);
        // A repeat count of 1 plays the turn twice, so one run lasts 6000 ms.
        rotateAnimation.setRepeatCount(1);

        registerRequestData = new RegisterRequestData();
        // Both clients use the same base URL from HttpHelper; getVerify comes from the
        // registration interface and findPassword from the password one.
        registerNetInterface = new CommRestAdapter<RegisterNetInterface>(
                FindPassword.this, HttpHelper.loadBaseHttpUrl(this),
                RegisterNetInterface.class).create();

        findPasswordRequestData = new FindPasswordRequestData();
        passwordNeInterface = new CommRestAdapter<PasswordNeInterface>(
                FindPassword.this, HttpHelper.loadBaseHttpUrl(this),
                PasswordNeInterface.class).create();

        progress = new NorviTorProgressDialog(FindPassword.this);
    }

    @Override
    public void initEvent() {
        // Counts down from 60 seconds. Each tick writes the remaining seconds in front of the
        // suffix string, e.g. 42 followed by reg_getverifytime. The finish callback restores
        // reg_getverify and re-enables the button.
        secondCountdownHelper = new SecondCountdownHelper(60) {

            @Override
            protected void onSecondCountdowning(final int seconds) {
                // Updates are posted with runOnUiThread so the button is changed on the main
                // thread, whichever thread the helper ticks on.
                runOnUiThread(new Runnable() {
                    public void run() {
                        get_verification.setText(seconds
                                + getString(R.string.reg_getverifytime));
                    }
                });
            }

            @Override
            protected void onSecondCountdownFinish() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        get_verification
                                .setText(getString(R.string.reg_getverify));
                        get_verification.setEnabled(true);

                    }
                });
            }
        };

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.findpass_rl:
            ifInputAliveThenHide();
            break;
        case R.id.get_verification:
            getSmall();
            break;
        case R.id.button_log:
            getPasswordNum();
            break;
        }

    }

    /**
     * 点击确定的按钮
     */
    private void getPasswordNum() {
        // 获取手机号码
        String phone = phoneNum.getText().toString().trim();
        // The checks run in order: empty phone, empty code, then a length of exactly 11. Only the
        // length is tested, so "1381234567" (10 chars) gets the format message, while any 11
        // characters go on to the server.
        String num = textViewVerify.getText().toString().trim();
        if (phone.equals("") || phone == null) {
            showToast("输入手机号");
        } else if (num.equals("") || num == null) {
            showToast("输入验证码");
        } else if (phone.length() == 11) {
            // Because the dialog is cancelable the user can dismiss it, but the request keeps
            // running and its callback still dismisses the dialog and navigates.
            progress.show();
            progress.setCancelable(true);
            // The body carries phone and code. On success the response, which holds the user info
            // that UpdatePassword reads its id from, is passed on as a Serializable extra.
            passwordNeInterface.findPassword(
                    new JsonHttpEntity<FindPasswordRequestData>(this,
                            getString(R.string.id_getverify),
                            new FindPasswordRequestData(phone, num), false),
                    new CommCallback<FindPasswordResponseData>(FindPassword.this,
                            FindPasswordResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers,
                                FindPasswordResponseData oRet) {
                            progress.dismiss();
                            Intent intent = new Intent(FindPassword.this,
                                    UpdatePassword.class);
                            // UpdatePassword reads this back with getSerializableExtra under the
                            // same "oRet" key, so both sides must keep the key in step.
                            intent.putExtra("oRet", oRet);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(int error,
                                JsonHttpHeader responseHeader, Throwable t,
                                RetrofitError retrofitError) {
                            progress.dismiss();
                            // The failure text comes from the server's response header, not a
                            // fixed string.
                            showToast(responseHeader.getException());
                        }
                    });

        } else {
            showToast("请正确的输入手机号");
        }
    }

    /**
     * 获得短信
     */
    private void getSmall() {
        // Only the length is tested here, not isMobileNO, so any 11-character entry is sent to
        // getVerify as it is.
        String phone = phoneNum.getText().toString().trim();
        if (phone.length() == 11) {
            progress.show();
            progress.setCancelable(true);
            registerNetInterface.getVerify(
                    new JsonHttpEntity<RegVerifyRequestData>(this,
                            getString(R.string.id_getverify),
                            new RegVerifyRequestData(phone), false),
                    new CommCallback<RegVerifyResponseData>(FindPassword.this,
                            RegVerifyResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers,
                                RegVerifyResponseData oRet) {
                            progress.dismiss();
                            String sFlag = oRet.getFlag();
                            // Only the flag OK disables the button and starts the countdown. Any
                            // other flag closes the dialog, shows a failure message and leaves the
                            // button usable.
                            if (sFlag.equals("OK")) {
                                showToast("验证码已发送，请注意查收！");
                                // Disabling before the restart stops a second tap from requesting
                                // another code while the 60-second countdown runs.
                                get_verification.setEnabled(false);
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
                            // A request failure shows the same message as a non-OK flag and leaves
                            // the button enabled, so the user can retry at once.
                            showToast("获取验证码失败，请重试");
                        }
                    });

        } else {
            showToast("请正确的输入手机号");
        }

    }

    /**
     * 据条件判断手机号是否正确
     * 正则表达式：验证手机号
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 友盟的统计
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
