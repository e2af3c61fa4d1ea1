/*
 * Links a third-party sign-in account to a phone number. The user picks a country, enters a
 * number, requests an SMS verification code, ticks the agreement and submits the binding; a
 * head-bar button instead skips binding and signs in with fixed tourist credentials. onCreate runs
 * initView, initData and initEvent in that order, so views exist before the network adapters,
 * dialog and listeners are wired to them. getSmall and bundlingIBeautyUser share the progress
 * dialog, the phone field and the countdown helper. A successful bind passes the response to
 * loginToDo, while server code 200233 opens RegisterAndBundlingUserActivity with the phone and
 * third-party data.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommLoginActivity;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.helper.SecondCountdownHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.Md5Util;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.LoginActivity;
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
import com.norvitor.adrnews.project.data.UserThirdInfo;
import com.norvitor.adrnews.project.db.bean.UserId;
import com.norvitor.adrnews.project.net.IfUserExistNetInterface;
import com.norvitor.adrnews.project.net.LoginNetInterface;
import com.norvitor.adrnews.project.net.PasswordNeInterface;
import com.norvitor.adrnews.project.net.RegisterNetInterface;
import com.norvitor.adrnews.project.net.ThirdPartyNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 绑定手机号
 */
public class BundlingPhonenumActivity extends CommLoginActivity implements OnClickListener {
    private TextView agreement_text;
    private RelativeLayout rl_agreement;
    private ImageView agreement_ha;
    private ImageView agreement_reg;
    public static final long TOURIST_USER_ID = 144747511212542951L;
    /**
     * Phone number the skip button signs in with, paired with TOURIST_USER_PASSWORD, in place of a
     * number the user entered.
     */
    private static final String TOURIST_USER_PHONENUM = "10000000000";
    /**
     * Read from the "thirdData" intent extra in initData; bundlingIBeautyUser and the tourist
     * login read its type, userNote and userName, so it must be non-null before either runs.
     */
    private UserThirdInfo userThirdInfo;
    private static final String TOURIST_USER_PASSWORD = "TOURIST_PASSWORD";

    private FindPasswordRequestData findPasswordRequestData;
    private IfUserExistNetInterface ifUserExistNetInterface;
    private PasswordNeInterface passwordNeInterface;
    NorviTorProgressDialog progress;
    private RegisterNetInterface registerNetInterface;
    private RegisterRequestData registerRequestData;
    private SecondCountdownHelper secondCountdownHelper;
    private UserInfo userInfo;

    private Animation rotateAnimation;
    private Button get_verification;
    private View button_log;
    private EditText phoneNum, textViewVerify;
    private ThirdPartyNetInterface thirdPartyNetInterface;
    /**
     * Agreement tick state; starts true, is flipped by setVisibility_agrement, and onClick refuses
     * to bind while it is false.
     */
    private Boolean b_agreement = true;
    private RelativeLayout country_rl;
    private TextView countryTextView;

    /**
     * The three init steps must stay in this order: initData and initEvent use fields that
     * initView fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bundling_phonenum_2_0);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        agreement_text = (TextView) findViewById(R.id.agreement_text);
        rl_agreement = (RelativeLayout) findViewById(R.id.rl_agreement);
        agreement_ha = (ImageView) findViewById(R.id.agreement_ha);
        agreement_reg = (ImageView) findViewById(R.id.agreement_reg);
        get_verification = (Button) findViewById(R.id.get_verification);
        button_log = findViewById(R.id.button_log);
        phoneNum = (EditText) findViewById(R.id.phoneNum_et);
        textViewVerify = (EditText) findViewById(R.id.textViewVerify);
        country_rl = (RelativeLayout) findViewById(R.id.country_rl);
        get_verification.setOnClickListener(this);
        button_log.setOnClickListener(this);
        countryTextView = (TextView) findViewById(R.id.countryTextView);
        initHeadBar();
    }

    /**
     * Back closes the screen and hides the soft keyboard; the right button offers a skip that
     * signs in as the tourist account.
     */
    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // peekDecorView returns null when the window has no decor view yet, so the
                // keyboard is hidden only when there is a window token to use.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        TextView tv = (TextView) findViewById(R.id.head_text);
        tv.setText("绑定手机号");
        TextView rightButton = (TextView) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("跳过");
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // directly is true, so a successful sign-in saves the session and goes straight to
                // MainActivity without binding a phone.
                loginThird(TOURIST_USER_PHONENUM, TOURIST_USER_PASSWORD, true);
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // Cast from the Serializable extra; it is null if the activity was started without
        // "thirdData".
        userThirdInfo = (UserThirdInfo) getIntent().getSerializableExtra("thirdData");
        loginNetInterface = new CommRestAdapter<LoginNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                LoginNetInterface.class).create();
        loginRequestData = new LoginRequestData();
        // Pivot values of 0.5 relative to self rotate the view about its own centre; with a repeat
        // count of 1 the three-second turn plays twice.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3 * 1000); // 设置动画的播放时间
        rotateAnimation.setRepeatCount(1); // 设置动画播放次数

        registerRequestData = new RegisterRequestData();
        registerNetInterface = new CommRestAdapter<RegisterNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), RegisterNetInterface.class).create();

        findPasswordRequestData = new FindPasswordRequestData();
        passwordNeInterface = new CommRestAdapter<PasswordNeInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), PasswordNeInterface.class).create();

        ifUserExistNetInterface = new CommRestAdapter<IfUserExistNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), IfUserExistNetInterface.class).create();
        thirdPartyNetInterface = new CommRestAdapter<ThirdPartyNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), ThirdPartyNetInterface.class).create();
        // One dialog is shared by every request on this screen; each callback dismisses it on both
        // success and failure.
        progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        agreement_text.setText("《爱美医生协议》");
        agreement_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intnet = new Intent(getApplicationContext(), Agreement.class);
                startActivity(intnet);
            }
        });
        rl_agreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility_agrement();
            }
        });
        // 60-second countdown for the verify button; each tick shows the remaining seconds and
        // keeps the button disabled, and the finish callback restores the label and enables it.
        // Both are posted with runOnUiThread so the button is only touched on the main thread.
        secondCountdownHelper = new SecondCountdownHelper(60) {
            @Override
            protected void onSecondCountdowning(final int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        get_verification.setText(i + getString(R.string.reg_getverifytime));
                        get_verification.setEnabled(false);
                    }
                });
            }

            @Override
            protected void onSecondCountdownFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        get_verification.setText(getString(R.string.reg_getverify));
                        get_verification.setEnabled(true);
                    }
                });
            }
        };
        country_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BundlingPhonenumActivity.this, SelectCountry.class);
                // Request code 0 is the one onActivityResult checks when the chosen country comes
                // back.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Phone is read and trimmed once, then used by both the verify and bind branches.
        String phone = phoneNum.getText().toString().trim();
        switch (v.getId()) {
            case R.id.get_verification:
                // Length rules depend on the country label: "中国" needs exactly 11 characters, any
                // other country 7 to 16. For example, "1234567" passes for another country but is
                // rejected for "中国". Only the character count is checked, not whether the
                // characters are digits.
                if (countryTextView.getText().equals("中国")) {
                    if (phone.length() == 11) {
                        getSmall();
                    } else {
                        showToast("请确认您输入的手机号码格式正确");
                    }
                } else {
                    if (phone.length() >= 7 && phone.length() <= 16) {
                        getSmall();
                    } else {
                        showToast("请确认您输入的手机号码格式正确");
                    }
                }
                break;
            case R.id.button_log:
                if (countryTextView.getText().equals("中国")) {
                    if (phone.length() == 11) {
                        // Binding needs both a valid length and the agreement ticked; otherwise a
                        // toast explains which rule failed.
                        if (b_agreement == true) {
                            bundlingIBeautyUser();
                        } else {
                            showToast(getString(R.string.error_account_agreement));
                        }
                    } else {
                        showToast("请确认您输入的手机号码格式正确");
                    }
                } else {
                    if (phone.length() >= 7 && phone.length() <= 16) {
                        if (b_agreement == true) {
                            bundlingIBeautyUser();
                        } else {
                            showToast(getString(R.string.error_account_agreement));
                        }
                    } else {
                        showToast("请确认您输入的手机号码格式正确");
                    }
                }
                break;
            case R.id.findpass_rl:
                ifInputAliveThenHide();
                break;
            default:
                break;
        }
    }

    // 切换协议勾选状态
    protected void setVisibility_agrement() {
        // Exactly one of the two agreement images is visible at a time, and the flag tracks which
        // one is shown.
        if (b_agreement) {
            agreement_reg.setVisibility(View.GONE);
            agreement_ha.setVisibility(View.VISIBLE);
            b_agreement = false;
        } else {
            agreement_ha.setVisibility(View.GONE);
            agreement_reg.setVisibility(View.VISIBLE);
            b_agreement = true;
        }
    }

    /**
     * @Description: 获取验证码
     * @Param: []
     * @Return: void
     */

    private void getSmall() {
        String phone = phoneNum.getText().toString().trim();
        if (phone != null) {
            progress.show();
            progress.setCancelable(true);
            // The request carries the phone and a region flag of "1" when the label is "中国" and
            // "0" otherwise; the response's type decides how the code reaches the user.
            registerNetInterface.getVerify(
                    new JsonHttpEntity<RegVerifyRequestData>(this, getString(R.string.id_getverify),
                            new RegVerifyRequestData(
                                    phone,
                                    countryTextView.getText().equals("中国") ? "1"
                                            : "0"), false), new CommCallback<RegVerifyResponseData>(
                    this, RegVerifyResponseData.class) {
                        @Override
                        public void onSuccess(int statusCode, List<Header> headers,
                                              RegVerifyResponseData oRet) {
                            progress.dismiss();
                            // A flag of "OK" with type "1" means the code went out by SMS, so the
                            // button is disabled and the 60-second countdown starts. With type "0"
                            // the code arrives in the response and is written straight into the
                            // code field. Anything else counts as a failure.
                            if (oRet.getFlag().equals("OK") && oRet.getType().equals("1")) {
                                showToast("验证码已发送，请注意及时查收！");
                                get_verification.setEnabled(false);
                                secondCountdownHelper.restart();
                            } else if (oRet.getFlag().equals("OK") && oRet.getType().equals("0")) {
                                textViewVerify.setText(oRet.getVerificationCode());
                                secondCountdownHelper.restart();
                            } else {
                                showToast("获取验证码失败，请重试");
                            }

                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
                                              RetrofitError retrofitError) {
                            progress.dismiss();
                            showToast("获取验证码失败，请重试");
                        }
                    });
        } else {
            showToast("请确认您输入的手机号码格式正确");
        }
    }

    /**
     * @Description: 绑定
     * @Param: []
     * @Return: void
     */

    private void bundlingIBeautyUser() {
        BundlingIBeautyUserRequestData request = new BundlingIBeautyUserRequestData();
        // Device id and device token both hold the MD5 of the IMEI-or-UUID value, the same values
        // loginThird sends.
        request.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        request.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        request.setPhoneNo(phoneNum.getText().toString().trim());
        request.setVerificationCode(textViewVerify.getText().toString().trim());
        // The third-party type and userNote identify which external account gets bound to this
        // phone.
        request.setSftype(userThirdInfo.getType());
        request.setSanfangid(userThirdInfo.getUserNote());
        progress.show();
        progress.setCancelable(true);
        // Unlike the verify request, this entity is built with the id_getarticlelist string and a
        // last argument of true.
        thirdPartyNetInterface.bundlingIBeautyUser(
                new JsonHttpEntity<BundlingIBeautyUserRequestData>(this,
                        getString(R.string.id_getarticlelist), request, true),
                new CommCallback<LoginResponseData>(this, LoginResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          LoginResponseData oRet) {
                        progress.dismiss();
                        showToast("恭喜您，绑定成功");
                        UserInfo userInfo = oRet.getUserInfo();
                        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The new account's phone and password come from the returned user info,
                        // not from the fields on this screen, and loginToDo completes the sign-in.
                        loginToDo(oRet, userInfo.getcPhonenumber(), userInfo.getcPassword());
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
                                          RetrofitError retrofitError) {
                        progress.dismiss();
                        if (responseHeader != null) {
                            // The exception text is split at ":" and its first part compared with
                            // the code. For example, "200233:..." opens registration with the
                            // typed phone and thirdData, any other non-empty text is shown as a
                            // toast, and an empty string shows nothing.
                            if (!responseHeader.getException().equals("")) {
                                String exception = responseHeader.getException();
                                if (exception.split(":")[0].equals("200233")) {
                                    Intent intent = new Intent(BundlingPhonenumActivity.this,
                                            RegisterAndBundlingUserActivity.class);
                                    intent.putExtra("phoneNum", phoneNum.getText().toString().trim());
                                    intent.putExtra("thirdData", userThirdInfo);
                                    startActivity(intent);
                                } else {
                                    showToast(exception);
                                }
                            }
                        }
                        // Error 100 is checked separately from the header handling, so a
                        // no-network result runs doNoNetwork even when a header exception was also
                        // handled.
                        if (error == 100) {
                            doNoNetwork();
                        }

                    }
                });
    }

    /**
     * Assigned in initData and used only by loginThird; loginRequestData is one reused object,
     * refilled on every call.
     */
    private LoginNetInterface loginNetInterface;
    private LoginRequestData loginRequestData;

    /**
     * @param phoneNumStr
     * @param passwordStr
     * @param directly    Description: login and turn to mainactivity
     */
    protected void loginThird(final String phoneNumStr, final String passwordStr,
                              final boolean directly) {
        progress.show();
        progress.setCancelable(true);
        loginRequestData.setPhoneNo(phoneNumStr);
        loginRequestData.setPassword(passwordStr);
        loginRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        loginRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        loginNetInterface.doFetch(new JsonHttpEntity<LoginRequestData>(this, "signin",
                        loginRequestData, false),
                new CommCallback<LoginResponseData>(this, LoginResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, LoginResponseData oRet) {
                        // When directly is false, a successful sign-in does nothing here and the
                        // progress dialog stays open; the only call in this class, from the skip
                        // button, passes true.
                        if (directly) {
                            progress.dismiss();
                            hideInputMethod();

                            // save data
                            TokenHelper.setToken(BundlingPhonenumActivity.this, oRet.getToken());
                            // Token and user info are saved before saveUserId and navigation, so
                            // MainActivity starts with the session already stored.
                            AccountHelper.setUserInfo(BundlingPhonenumActivity.this, oRet.getUserInfo());
                            // The stored row mixes the server's user id and username with the
                            // third-party display name, type and note.
                            saveUserId(oRet.getUserInfo().getcId(), userThirdInfo.getUserName(), oRet.getUserInfo().getcUsername(), userThirdInfo.getType(), userThirdInfo.getUserNote());
                            // turn to next
                            turnTo(MainActivity.class);

                            // close LoginActivity
                            if (LoginActivity.instance != null) LoginActivity.instance.finish();
                            // Both this screen and any open LoginActivity are closed, so going
                            // back from MainActivity does not return to either login step.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
                                          RetrofitError retrofitError) {
                        progress.dismiss();
                        if (responseHeader != null) {
                            // Any non-null exception, even an empty one, clears stored login data
                            // and sends the user back to LoginActivity.
                            if (responseHeader.getException() != null) {
                                LoginHelper.clearLoginMessage(BundlingPhonenumActivity.this);
                                turnTo(LoginActivity.class);
                                finish();
                            }
                        }
                        if (error == 100) {
                            doNoNetwork();
                        }
                    }
                });
    }

    private void saveUserId(long userId, String nickName, String userName, String type, String thirdId) {
        // All existing rows are deleted first, so after the insert the table holds only the
        // current user's record.
        userIdHelper.deleteTableData();
        UserId id = new UserId();
        id.setUserId(userId);
        id.setNickName(nickName);
        id.setUserName(userName);
        id.setThirdFrom(type);
        id.setThirdId(thirdId);
        userIdHelper.insert(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 305 for request 0 updates the country label; its "result_name" extra
        // then changes both the phone-length rules and the verify request's region flag.
        if (requestCode == 0 && resultCode == 305) {
            String country = data.getStringExtra("result_name");
            countryTextView.setText(country);
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService.onPause is paired with StatService.onResume below, so page time is recorded
        // for each visible period of this screen.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
