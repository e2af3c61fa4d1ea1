/*
 * Runs phone-number registration: the user requests an SMS code, fills in the phone number, the
 * password twice and the code, ticks the agreement image, and then the register button validates
 * and submits. checkInput must succeed before register(), because only checkInput copies the
 * inputs into the shared request object that register() sends. On success the token, user info and
 * phone number are stored, the main screen opens, and this screen and any open login screen close.
 * One progress dialog is shared by the code request and the registration request.
 */
package com.norvitor.adrnews.account.reg;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.bean.LoginUserNameMessage;
import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.project.data.RegisterRequestData;
import com.norvitor.adrnews.account.data.RegisterResponseData;
import com.norvitor.adrnews.account.login.LoginActivity;
import com.norvitor.adrnews.account.net.RegisterNetInterface;
import com.norvitor.adrnews.account.personal.Agreement;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.LoginUserNameHelper;
import com.norvitor.adrnews.base.helper.SecondCountdownHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.main.MainActivity2;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.utils.Md5Util;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.StrUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 注册
 */
public class RegisterActivity extends CommActivity {
    private EditText phoneNum;
    private EditText password;
    private EditText passwordAgain;
    private FrameLayout registerBtn;
    private CheckBox agreement;
    private EditText textViewVerify;
    private Button get_verification;
    private ImageView circle;
    private ImageView agreement_ha;
    private ImageView agreement_reg;
    /**
     * Spins the circle image around its own centre; it is built in initData and started by each
     * tap on the register button.
     */
    private Animation rotateAnimation;
    private RegisterRequestData registerRequestData;
    private RegisterNetInterface registerNetInterface;
    NorviTorProgressDialog progress;
    private RelativeLayout registerLayout;
    private Dialog askDialog;
    /**
     * Tracks whether the agreement is accepted; only the two agreement images change it, and
     * checkInput rejects registration while it is false.
     */
    private Boolean b_agreement=false;
    /**
     * Created in initEvent with 60 and restarted only after the server confirms a code was sent;
     * its callbacks change the button through runOnUiThread.
     */
    private SecondCountdownHelper secondCountdownHelper;
    private TextView agreement_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);  //添加layout
        NorviTorActionBar.genMiddleTitleActionBar(this, getString(R.string.activity_reg));
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {  //初始化 注册界面控件
        phoneNum = (EditText) findViewById(R.id.phoneNum_et);
        password = (EditText) findViewById(R.id.password_et);
        registerBtn = (FrameLayout) findViewById(R.id.register_btn);
        passwordAgain = (EditText) findViewById(R.id.password_et_again);
        agreement = (CheckBox) findViewById(R.id.agreement_checkBox);
        textViewVerify = (EditText)findViewById(R.id.textViewVerify);
        get_verification = (Button)findViewById(R.id.get_verification);
        circle = (ImageView)findViewById(R.id.circle);
        registerLayout = (RelativeLayout)findViewById(R.id.register_rl);
        agreement_text = (TextView)findViewById(R.id.agreement_text);
        agreement_ha = (ImageView)findViewById(R.id.agreement_ha);
        agreement_reg=(ImageView)findViewById(R.id.agreement_reg);
        progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initData() {  //设置动画效果
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // The pivot at 0.5 of the image's own width and height puts the centre of rotation
        // mid-image; with one repeat the turn plays twice at 3000 ms each, so a tap spins the
        // circle for about 6 seconds.
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(1);
        registerRequestData = new RegisterRequestData();
        // The REST interface is created once here and reused for both the verification-code
        // request and the registration request.
        registerNetInterface = new CommRestAdapter<RegisterNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), RegisterNetInterface.class).create();
    }

    @Override
    public void initEvent() {
        agreement_text.setText("<<爱美医生协议>>");
        agreement_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intnet = new Intent(getApplicationContext(),Agreement.class);
                startActivity(intnet);
            }
        });
        //验证码倒计时
        secondCountdownHelper = new SecondCountdownHelper(60) {
            @Override
            protected void onSecondCountdowning(final int seconds) {
                //每秒的逻辑 需在主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the remaining seconds followed by the reg_getverifytime text, e.g.
                        // 59 and then that suffix.
                        get_verification.setText(seconds + getString(R.string.reg_getverifytime));
                    }
                });
            }
            @Override
            protected void onSecondCountdownFinish() {
                //结束的逻辑 需在主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        get_verification.setText(getString(R.string.reg_getverify));
                        // Re-enabling here undoes the disable done when the code was sent, so the
                        // user can request a new code.
                        get_verification.setEnabled(true);
                    }
                });
            }
        };
        //获取验证码
        get_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //设置获取验证码点击的事件
                String phone = phoneNum.getText().toString().trim();   //手机号码
                // Only the length is checked here, so any 11-character text passes; checkInput
                // later applies StrUtil.isMobileNoLength before registering.
                if(phone.length() != 11){
                    showToast("请正确的输入手机号");
                    return;
                }
                progress.show();
                // Cancelable lets the user close the spinner with the back key while the request
                // is still pending.
                progress.setCancelable(true);
                registerNetInterface.getVerify(new JsonHttpEntity<RegVerifyRequestData>(RegisterActivity.this, getString(R.string.id_getverify), new RegVerifyRequestData(phone), false),
                        new CommCallback<RegVerifyResponseData>(RegisterActivity.this, RegVerifyResponseData.class) {
                            @Override
                            public void onSuccess(int statusCode, List<Header> headers, RegVerifyResponseData oRet) {
                                progress.dismiss();
                                // The button is disabled and the countdown started only when the
                                // flag is "OK". Any other flag closes the progress dialog and
                                // shows a failure message.
                                if(oRet.getFlag().equals("OK")){
                                    showToast("验证码已发送，请注意查收！");
                                    get_verification.setEnabled(false);
                                    // The button stays disabled until the countdown's finish
                                    // callback re-enables it, which blocks repeated requests
                                    // during the countdown.
                                    secondCountdownHelper.restart();
                                }else{
                                    showToast("获取验证码失败，请重试");
                                }
                            }
                            @Override
                            public void onFailure(int errorCode, JsonHttpHeader jsonHttpHeader, Throwable e, RetrofitError retrofitError) {
                                progress.dismiss();

                                showToast("获取验证码失败，请重试");
                            }
                        });

            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The circle starts spinning on every tap, even when validation fails straight
                // afterwards.
                circle.startAnimation(rotateAnimation);   //加载注册按钮的动画效果
                if (checkInput()) {    //检测输入是否正确
                    register();	//注册
                }
            }
        });

        registerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifInputAliveThenHide();  //如果输入后点击注册的布局 就隐藏 输入法
            }
        });
        agreement_ha.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two images work together as one checkbox: each tap swaps their visibility,
                // and b_agreement is true while agreement_reg is the visible one.
                agreement_ha.setVisibility(v.GONE);
                agreement_reg.setVisibility(v.VISIBLE);
                b_agreement = true;
            }
        });
        agreement_reg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreement_reg.setVisibility(v.GONE);
                agreement_ha.setVisibility(v.VISIBLE);
                b_agreement = false;
            }
        });
    }

    /**
     * Returns false after showing the message for the first rule that fails. The order is: phone
     * and password both missing, phone missing, phone length, a password missing, passwords
     * differ, password length, code missing, agreement not accepted. Only when every rule passes
     * does it fill registerRequestData, which register() then sends.
     */
    protected boolean checkInput() {
        boolean res = true;
        String phone = phoneNum.getText().toString().trim();  //手机号
        String passwd = password.getText().toString().trim();		//密码
        String repasswd = passwordAgain.getText().toString().trim();    //重复密码
        String verifyCode = textViewVerify.getText().toString().trim(); //验证码
        // A missing phone number together with a missing password gives one combined message. For
        // example, phone "" with passwd "abc" and repasswd "" shows error_account_no_phone_pwd,
        // while phone "" with both passwords filled falls through to the no-phone branch.
        if(StrUtil.isEmpty(phone) && (StrUtil.isEmpty(passwd) || StrUtil.isEmpty(repasswd))){
            showToast(getString(R.string.error_account_no_phone_pwd));
            res = false;
        }else if (StrUtil.isEmpty(phone)) {

            showToast(getString(R.string.error_account_no_phone));
            res = false;
        } else if (!StrUtil.isMobileNoLength(phone)) {

            showToast(getString(R.string.error_account_error_phone));
            res = false;
        }else if(StrUtil.isEmpty(passwd) || StrUtil.isEmpty(repasswd)){

            showToast(getString(R.string.error_account_no_phone_pwd));
            res = false;
        } else if (!(passwd.equals(repasswd))) {

            showToast(getString(R.string.error_account_diff_pwd));
            res = false;
        } else if(passwd.length() < 6 || passwd.length() > 18){
            showToast(getString(R.string.error_account_error_pwd_length));
            res = false;
        } else if(StrUtil.isEmpty(verifyCode)){

            showToast(getString(R.string.error_account_no_verify));
            res = false;
        } else if(!b_agreement){
            showToast(getString(R.string.error_account_agreement));
            res = false;
        }
        // When validation fails the request data is left untouched and still holds whatever the
        // last successful check stored.
        if (res) {
            registerRequestData.setPhoneNo(phone);  //提交的手机号码
            registerRequestData.setPassword(passwd);  //提交的密码
            registerRequestData.setVerificationCode(verifyCode);   //提交的验证码
            // The device id and the device token get the same value, an MD5 of the IMEI or UUID
            // that NetUtils returns.
            registerRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));  //提交MD5的设备ID
            registerRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this))); //提交MD5的设备标识
        }

        return res;
    }

    /**
     * Clears the saved login-name message before storing a new one that holds only the given name.
     */
    private void setLoginUserName(String userName) {
        LoginUserNameHelper.clearLoginUserNameMessage(this);
        LoginUserNameMessage userNameMessage = new LoginUserNameMessage();
        userNameMessage.setcUsername(userName);
        LoginUserNameHelper.setLoginUserNameMessage(this, userNameMessage);
    }

    protected void register() {	//注册
        progress.show();
        progress.setCancelable(true);
        // Sends the request data filled by the last successful checkInput; the literal "signup" is
        // passed here, where the code request passes a string resource.
        registerNetInterface.doReg(new JsonHttpEntity<RegisterRequestData>(this, "signup", registerRequestData, false),
            new CommCallback<RegisterResponseData>(this, RegisterResponseData.class) {
                @Override
                public void onSuccess(int statusCode, List<Header> headers, RegisterResponseData oRet) {
                    progress.dismiss();    //关闭进度条

                    // Uses the field's text as it is now, trimmed the same way as the value that was sent.
                    setLoginUserName(phoneNum.getText().toString().trim());//保存用户输入的手机号  LoginUserNameHelper
                    // The token and user info are stored before the main screen is started and
                    // this activity finishes.
                    TokenHelper.setToken(RegisterActivity.this, oRet.getToken());  //保存用户token
                    AccountHelper.setUserInfo(RegisterActivity.this, oRet.getUserInfo()); //保存用户信息 AccountHelper
                    Intent intent = new Intent();
                    intent.setFlags(2);
                    turnTo(MainActivity2.class, intent); //转到主界面
                    finish();      //当前注册Activity结束
                    //关闭登录界面
                    if (LoginActivity.instance != null) LoginActivity.instance.finish();

                }
                @Override
                public void onFailure(int errorCode, JsonHttpHeader jsonHttpHeader, Throwable e, RetrofitError retrofitError) {
                    progress.dismiss();//关闭进度条
                    try {
                        // The server's exception text from the header is shown when present;
                        // otherwise the generic conn_fail string is shown.
                        if (jsonHttpHeader.getException() != null) {
                            showToast(jsonHttpHeader.getException());
                        } else {
                            showToast(R.string.conn_fail);
                        }
                    } catch (Exception e2) {
                    }
                }
            });
    }


    /**
     * 判断 输入的格式
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking: MobclickAgent.onPause here and MobclickAgent.onResume in
        // onResume follow the activity lifecycle as a pair.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
