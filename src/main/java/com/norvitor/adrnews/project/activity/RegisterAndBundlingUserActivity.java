/*
 * Lets a user who arrived through a third-party login set a password, then registers a new account
 * and binds it to that third-party identity in one request. onCreate runs initHeadBar, initView,
 * initData and initEvent in that order: the views come first, then the network interface and
 * request data built from the launching intent, then the click handler that reads both. Tapping
 * the button shows a progress dialog, checks the two password fields, completes the request and
 * calls registerAndBundling. A successful response is passed to the inherited loginToDo to sign
 * the user in.
 */
package com.norvitor.adrnews.project.activity;

import android.app.Dialog;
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

public class RegisterAndBundlingUserActivity extends CommLoginActivity {

    private ImageView agreement_ha;
    private ImageView agreement_reg;
    private Dialog askDialog;
    private Button button_log;
    private RegisterAndBundlingUserRequestData registerRequestData;
    private RegisterNetInterface registerNetInterface;
    private Animation rotateAnimation;
    private IfUserExistNetInterface ifUserExistNetInterface;

    private EditText password; // 密码
    private EditText passwordAgain; // 密码再次输入

    private EditText phoneNum;
    private ThirdPartyNetInterface thirdPartyNetInterface;
    /**
     * Shown when the button is tapped and dismissed when the input fails the check or when either
     * network callback runs, so only one dismissal path applies to each tap.
     */
    NorviTorProgressDialog progress;
    private SecondCountdownHelper secondCountdownHelper;
    /**
     * Third-party account data from the launching intent; its type and note are copied into the
     * request as sftype and sanfangid.
     */
    private UserThirdInfo userInfo;
    /**
     * Phone number from the "phoneNum" extra; it is sent as the account's phone number, because
     * this screen has no field for the user to enter one.
     */
    private String phoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_register_and_bundling_user_2_0);

        // The order matters: initEvent binds button_log, which initView finds, and checkInput
        // writes into registerRequestData, which initData creates.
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
        button_log = (Button) findViewById(R.id.button_log);

    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // initData calls userInfo right after this line, so the launching intent must carry a
        // UserThirdInfo under "thirdData".
        userInfo = (UserThirdInfo) intent.getSerializableExtra("thirdData");
        phoneNo = intent.getStringExtra("phoneNum");
        thirdPartyNetInterface = new CommRestAdapter<ThirdPartyNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), ThirdPartyNetInterface.class).create();
        ifUserExistNetInterface = new CommRestAdapter<IfUserExistNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), IfUserExistNetInterface.class).create();
        registerNetInterface = new CommRestAdapter<RegisterNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), RegisterNetInterface.class).create();
        registerRequestData = new RegisterAndBundlingUserRequestData();
        registerRequestData.setSftype(userInfo.getType());
        registerRequestData.setSanfangid(userInfo.getUserNote());

    }

    private void initHeadBar(){
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterAndBundlingUserActivity.this.finish();
                // The activity finishes first; the soft keyboard is then hidden through the decor
                // view's window token, but only if the decor view already exists.
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });
        ((TextView) findViewById(R.id.head_text)).setText("设置密码");
    }

    @Override
    public void initEvent() {
        super.initEvent();
        button_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is set cancelable so the user can back out of a slow request.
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
     * Checks run in a fixed order and only the first failure is shown as a toast: empty password,
     * empty repeat, mismatch, then length. Both fields are trimmed before they are compared.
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

        // The request is filled only when every check passes, so a failed tap leaves the earlier
        // values in place.
        if (res) {
            registerRequestData.setPhoneNo(phoneNo);
            registerRequestData.setPassword(passwd);
            // Device id and device token are both the MD5 of the same IMEI-or-UUID value, so the
            // two fields are always equal.
            registerRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
            registerRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        }

        return res;
    }

    /**
     * 注册并绑定第三方账号
     */
    private void registerAndBundling() {
        thirdPartyNetInterface.registerAndBundlingUser(new JsonHttpEntity<RegisterAndBundlingUserRequestData>(
                        this,getString(R.string.id_getarticlelist), registerRequestData, true),
                new CommCallback<LoginResponseData>(this, LoginResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          LoginResponseData oRet) {
                        progress.dismiss();
                        UserInfo userInfo = oRet.getUserInfo();
                        // The flags and the "from" value of 1 go on the inherited intent that is
                        // used after login. NEW_TASK with CLEAR_TASK makes the activity started
                        // with it begin in a cleared task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("from", 1);

                        // Login uses the phone number and password from the server's returned user
                        // info, not the values typed on this screen.
                        loginToDo(oRet,userInfo.getcPhonenumber(),
                                userInfo.getcPassword());

                    }

                    @Override
                    public void onFailure(int error,
                                          JsonHttpHeader responseHeader, Throwable t,
                                          RetrofitError retrofitError) {
                        // Errors other than 100 only close the dialog; the user gets no toast.
                        progress.dismiss();
                        // 100: no network
                        if (error == 100) {
                            doNoNetwork();
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with StatService.onResume so the Baidu stats library can measure time spent on
        // this screen.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
