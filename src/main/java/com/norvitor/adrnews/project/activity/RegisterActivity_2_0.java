/*
 * Drives phone-number registration: the user picks a country, asks for a verification code, enters
 * two passwords, toggles the agreement and submits a signup request. Getting a code takes two
 * network calls in a row: checkIfUserExist must get status 200 before getVerifiation requests the
 * code, and then a 60-second countdown locks the code button. checkInput validates the fields and,
 * only when all of them pass, fills the shared registerRequestData that register() then sends.
 * After a successful signup, rememberPasswordLogin stores the session and opens the main screen.
 * The country label's text sets the phone-length rules and the "1"/"0" type sent to the server.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.SelectCountry;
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
import com.norvitor.adrnews.base.utils.StrUtil;
import com.norvitor.adrnews.project.data.IfUserExistRequestData;
import com.norvitor.adrnews.account.data.IfUserExistResponseData;
import com.norvitor.adrnews.project.data.LoginMessage;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.project.data.RegisterRequestData;
import com.norvitor.adrnews.project.net.IfUserExistNetInterface;
import com.norvitor.adrnews.project.net.RegisterNetInterface;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 注册页面
 */
public class RegisterActivity_2_0 extends CommLoginActivity {
    private EditText phoneNum;
    private EditText password;
    private EditText textViewVerify;
    private EditText passwordAgain;
    /**
     * Its text is compared with "中国" in several places: that label selects the 11-digit phone rule
     * and type "1", and any other label selects the looser rule and type "0".
     */
    private TextView countryTextView;
    private Button registerBtn;
    private Button get_verification;
    private TextView agreement_text;
    private IfUserExistNetInterface ifUserExistNetInterface;
    private RegisterNetInterface registerNetInterface;
    /**
     * Created once in initData, filled only by a passing checkInput, and sent as-is by register().
     */
    private RegisterRequestData registerRequestData;
    private Dialog askDialog;

    private RelativeLayout registerLayout;
    private RelativeLayout country_rl;
    private RelativeLayout rl_agreement;
    private ImageView agreement_ha;
    private ImageView agreement_reg;
    private Animation rotateAnimation;
    /**
     * Shown before each network request and dismissed in the callbacks that finish the request
     * chain.
     */
    NorviTorProgressDialog progress;
    /**
     * Counts down from 60 seconds after a code is issued, keeping get_verification disabled until
     * it finishes.
     */
    private SecondCountdownHelper secondCountdownHelper;
    /**
     * True means the agreement is accepted and registration may proceed; it starts accepted and
     * each tap on rl_agreement flips it.
     */
    private Boolean b_agreement=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_2_0);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back =(RelativeLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden after finish(), using the decor view's window token
                // if the window still has a decor view.
                finish();
                View view = RegisterActivity_2_0 .this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });
        TextView titleTextView = (TextView) findViewById(R.id.head_text);
        titleTextView.setText(R.string.activity_reg);
    }

    @Override
    public void initView() {
        phoneNum = (EditText) findViewById(R.id.phoneNum_et);
        password = (EditText) findViewById(R.id.password_et);
        registerBtn = (Button) findViewById(R.id.register_btn);
        passwordAgain = (EditText) findViewById(R.id.password_et_again);
        textViewVerify = (EditText) findViewById(R.id.textViewVerify);
        get_verification = (Button) findViewById(R.id.get_verification);
        agreement_text = (TextView) findViewById(R.id.agreement_text);
        agreement_ha = (ImageView) findViewById(R.id.agreement_ha);
        agreement_reg = (ImageView) findViewById(R.id.agreement_reg);
        country_rl = (RelativeLayout) findViewById(R.id.country_rl);
        // The progress dialog is bound to this activity and reused for the code and signup
        // requests.
        progress = new NorviTorProgressDialog(this);
        rl_agreement = (RelativeLayout) findViewById(R.id.rl_agreement);
        countryTextView = (TextView) findViewById(R.id.countryTextView);
    }

    @Override
    public void initData() {
        // Spins a full turn around the view's centre; a repeat count of 1 plays it twice, so 3000
        // ms per run gives 6 seconds in all.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(1);

        registerRequestData = new RegisterRequestData();

        // Both interfaces are built against the same base URL from HttpHelper, so the user check,
        // the code request and signup all go to one server.
        registerNetInterface = new CommRestAdapter<RegisterNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), RegisterNetInterface.class).create();
        ifUserExistNetInterface = new CommRestAdapter<IfUserExistNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), IfUserExistNetInterface.class).create();
    }

    @Override
    public void initEvent() {
        agreement_text.setText("<<爱美医生协议>>");
        agreement_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intnet = new Intent(getApplicationContext(), Agreement.class);
                startActivity(intnet);
            }
        });
        country_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity_2_0.this, SelectCountry.class);
                // Request code 0 is the one onActivityResult checks for when it reads the chosen
                // country.
                startActivityForResult(intent, 0);
            }
        });
        // Countdown callbacks may run off the UI thread, so both of them post their button updates
        // through runOnUiThread.
        secondCountdownHelper = new SecondCountdownHelper(60){

            @Override
            protected void onSecondCountdowning(final int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With i = 42 the button shows "42" followed by the reg_getverifytime
                        // text, and it stays disabled while counting.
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
        get_verification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NetUtils.getNetState(RegisterActivity_2_0.this)) {
                    doNoNetwork();
                } else {
                    String phone = phoneNum.getText().toString().trim();
                    // For the China label the trimmed phone must be exactly 11 characters;
                    // "1381234567" (10) only shows the input-error toast.
                    if(countryTextView.getText().equals("中国")){
                        if (phone.length() == 11) {
                            progress.show();
                            progress.setCancelable(true);
                            checkIfUserExist(phone);
                        } else {
                            showToast("请正确的输入手机号");
                        }

                    }
                    else {
                        // For any other country, lengths 7 to 16 inclusive are accepted, so
                        // "1234567" passes and "123456" is rejected.
                        if(phone.length() >= 7&&phone.length() <= 16) {
                            progress.show();
                            progress.setCancelable(true);
                            checkIfUserExist(phone);
                        }else{
                            showToast("请正确的输入手机号");
                        }
                    }
                }
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are validated before the network check, so an invalid form shows its own
                // error even when offline.
                if (checkInput()) {
                    if (!NetUtils.getNetState(RegisterActivity_2_0.this)) {
                        doNoNetwork();
                    } else {
                        register();
                    }
                }
            }
        });

        rl_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility_agrement();
            }
        });
        // Runs once, at the end of setup, after all listeners are in place.
        logoutEMClient();



    }

    /**
     * Swaps which of the two agreement icons is visible and flips b_agreement to match, so the
     * icon and the flag stay in step.
     */
    protected void setVisibility_agrement() {
        if(b_agreement){
            agreement_reg.setVisibility(View.GONE);
            agreement_ha.setVisibility(View.VISIBLE);
            b_agreement=false;
        }else{
            agreement_ha.setVisibility(View.GONE);
            agreement_reg.setVisibility(View.VISIBLE);
            b_agreement=true;
        }

    }

    /**
     * Only a 200 status moves on to the code request; the progress dialog opened by the button
     * stays up until getVerifiation's callbacks dismiss it.
     */
    private void checkIfUserExist(final String phoneNo) {
        ifUserExistNetInterface.ifUserExist(
                new JsonHttpEntity<IfUserExistRequestData>(this, "getSpecialInfo", new IfUserExistRequestData(phoneNo), false)
                , new CommCallback<IfUserExistResponseData>(this, IfUserExistResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, final IfUserExistResponseData oRet) {
                        if (statusCode == 200) {
                            // The phone is re-read from the field here rather than taken from
                            // phoneNo, so an edit made during the request changes what is sent.
                            getVerifiation(phoneNum.getText().toString().trim());
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        progress.dismiss();
                        if (!NetUtils.getNetState(RegisterActivity_2_0.this)) {
                            doNoNetwork();
                        } else {
                            if ((responseHeader != null) && !"".equals(responseHeader)) {
                                showToast("" + responseHeader.getException());
                            }
                        }
                    }
                }
        );
    }

    /**
     * The request uses the trimmed text of phoneNum, not the phone argument.
     */
    private void getVerifiation(String phone) {
        String myPhone = phoneNum.getText().toString().trim();
        if (myPhone != null) {
            registerNetInterface.getVerify(new JsonHttpEntity<RegVerifyRequestData>(this, getString(R.string.id_getverify),
                            new RegVerifyRequestData(myPhone, (countryTextView.getText().equals("中国")) ? "1" : "0"), false)
                    , new CommCallback<RegVerifyResponseData>(this, RegVerifyResponseData.class) {

                        @Override
                        public void onSuccess(int statusCode, List<Header> headers, RegVerifyResponseData oRet) {
                            progress.dismiss();
                            // A flag of "OK" with type "1" means the code was sent to the phone;
                            // "OK" with type "0" returns the code in the response, which is then
                            // filled into the field directly.
                            if((oRet.getFlag().equals("OK"))&& oRet.getType().equals("1")) {
                                showToast("验证码已发送，请注意查收！");
                                get_verification.setEnabled(false);
                                secondCountdownHelper.restart();
                            }else if (oRet.getFlag().equals("OK") && oRet.getType().equals("0")){
                                textViewVerify.setText(oRet.getVerificationCode());
                                // The countdown restarts in this branch as well, so the button is
                                // locked for 60 seconds whichever way the code was delivered.
                                secondCountdownHelper.restart();
                            } else {
                                showToast("获取验证码失败，请重试");
                            }
                        }

                        @Override
                        public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                            progress.dismiss();
                            if (!NetUtils.getNetState(RegisterActivity_2_0.this)) {
                                doNoNetwork();
                            } else {
                                if ((responseHeader != null) && !"".equals(responseHeader)) {
                                    showToast("" + responseHeader.getException());
                                }
                            }
                        }
                    }
            );
        }
    }


    /**
     * Checks run in a fixed order and only the first failure shows a toast, so a form that is
     * wrong in several ways reports one error at a time.
     */
    protected boolean checkInput() {
        boolean res = true;
        String phone = phoneNum.getText().toString().trim();
        String passwd = password.getText().toString().trim();
        String repasswd = passwordAgain.getText().toString().trim();
        String verifyCode = textViewVerify.getText().toString().trim();
        String country = countryTextView.getText().toString().trim();
        // When the phone is empty and either password is empty, the combined phone-and-password
        // message wins over the phone-only one below.
        if (StrUtil.isEmpty(phone) && (StrUtil.isEmpty(passwd) || StrUtil.isEmpty(repasswd))) {
            showToast(getString(R.string.error_account_no_phone_pwd));
            res = false;
        } else if (StrUtil.isEmpty(phone)) {
            showToast(getString(R.string.error_account_no_phone));
            res = false;
        } else if(((country.equals("中国"))&&!StrUtil.isMobileNoLength(phone)) || (!(country.equals("中国"))&&(phone.length())<7)){
            showToast(getString(R.string.error_account_error_phone));
            res = false;
        } else if (StrUtil.isEmpty(passwd) || StrUtil.isEmpty(repasswd)) {
            showToast(getString(R.string.error_account_no_phone_pwd));
            res = false;
        } else if (!passwd.equals(repasswd)) {
            showToast(getString(R.string.error_account_diff_pwd));
            res = false;
        } else if (passwd.length() < 6 || passwd.length() > 18) {
            showToast(getString(R.string.error_account_error_pwd_length));
            res = false;
        } else if (StrUtil.isEmpty(verifyCode)) {
            showToast(getString(R.string.error_account_no_verify));
            res = false;
        } else if (!b_agreement) {
            showToast(getString(R.string.error_account_agreement));
            res = false;
        }

        // The request object is filled only after every check passes, so register() never sends
        // fields from a failed validation.
        if (res) {
            registerRequestData.setPhoneNo(phone);
            registerRequestData.setPassword(passwd);
            registerRequestData.setVerificationCode(verifyCode);
            registerRequestData.setType((countryTextView.getText().equals("中国")) ? "1" : "0");
            // The device id and the device token are both the MD5 of the same IMEI-or-UUID value,
            // so the two fields are equal.
            registerRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
            registerRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));

        }
        return res;
    }

    /**
     * Must run only after checkInput returns true, because it sends registerRequestData exactly as
     * checkInput left it.
     */
    protected void register() {
        progress.show();
        progress.setCancelable(true);
        registerNetInterface.doReg(
                new JsonHttpEntity<RegisterRequestData>(RegisterActivity_2_0.this, "signup", registerRequestData, false)
                , new CommCallback<LoginResponseData>(RegisterActivity_2_0.this, LoginResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, LoginResponseData oRet) {
                        progress.dismiss();
                        // The stored username and password come from the server's user info, not
                        // from the text fields.
                        rememberPasswordLogin(oRet,oRet.getUserInfo().getcPhonenumber(),oRet.getUserInfo().getcPassword());
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t
                            , RetrofitError retrofitError) {
                        progress.dismiss();
                        // Error 100 calls doNoNetwork, and the code below still runs, so a second
                        // message may follow it.
                        if (error == 100) {
                            doNoNetwork();
                        }
                        // The server's exception text is shown first, then the offline check, then
                        // a generic retry message; any exception thrown while showing these is
                        // swallowed.
                        try {
                            if (responseHeader != null && responseHeader.getException() != null) {
                                showToast(responseHeader.getException());
                            } else if(!NetUtils.getNetState(RegisterActivity_2_0.this)){
                                doNoNetwork();
                            } else {
                                showToast("注册失败，请重试");
                            }
                        } catch (Exception e) {

                        }
                    }
                }
        );
    }
    @Override
    protected void rememberPasswordLogin(LoginResponseData oRet,String phoneNumStr,String passwordStr) {
        saveDatabase(oRet);
        loginEMClient(oRet.getUserInfo().getcId());

        LoginMessage loginMessage = new LoginMessage();
        loginMessage.setcUsername(phoneNumStr);
        loginMessage.setcPassword(passwordStr);

        LoginHelper.setLoginMessage(this, loginMessage);
        setLoginUserName(phoneNumStr);

        hideInputMethod();
        TokenHelper.setToken(RegisterActivity_2_0.this, oRet.getToken());
        AccountHelper.setUserInfo(RegisterActivity_2_0.this, oRet.getUserInfo());
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        turnTo(MainActivity.class, intent);
        finish();
        // Also closes the login screen when its static instance is set, so going back does not
        // return to a login page after signup.
        if (LoginActivity_2_0.instance != null) LoginActivity_2_0.instance.finish();

    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // Matches only the whole string: a 13, 15 or 18 prefix from the listed digit groups,
        // followed by exactly eight more digits.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 百度统计SDK
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 百度统计SDK
        StatService.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with result code 305 is handled, and the chosen country name is read
        // from the "result_name" extra.
        if (requestCode==0&&resultCode==305) {
            String country=data.getStringExtra("result_name");
            countryTextView.setText(country);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
