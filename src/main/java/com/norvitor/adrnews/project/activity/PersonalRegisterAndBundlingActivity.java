/*
 * Sets a password for a third-party login that has no phone number yet, and registers and links it
 * to the phone number passed in the intent extra "phoneNum". The third-party source and id are
 * copied from the logged-in user in initData. A button tap shows a progress dialog, and checkInput
 * validates the two password fields and completes the request. registerAndBundling then sends it,
 * logs the user in with the returned credentials, opens MainActivity and closes the earlier
 * screens of this flow. onResume and onPause report the page to StatService.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommLoginActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.Md5Util;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.StrUtil;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.RegisterAndBundlingUserRequestData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.net.ThirdPartyNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 无手机号绑定，注册
 */
public class PersonalRegisterAndBundlingActivity extends CommLoginActivity {

    private EditText phoneNum, password, passwordAgain;
    private Button button_log;
    private ImageView agreement_ha, agreement_reg;
    NorviTorProgressDialog progress;
    private RegisterAndBundlingUserRequestData registerRequestData;
    private ThirdPartyNetInterface thirdPartyNetInterface;
    private String phoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_register_and_bundling_user_2_0);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish does not destroy the window right away, so the soft keyboard can still be
                // hidden through the decor view. peekDecorView returns null if no decor has been
                // created.
                finish();
                View view1 = getWindow().peekDecorView();
                if (view1 != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("设置密码");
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
        // The phone number sent to the server comes from this extra, not from the phoneNum field.
        phoneNo = getIntent().getStringExtra("phoneNum");
        thirdPartyNetInterface = new CommRestAdapter<>
                (this, HttpHelper.loadBaseHttpUrl(this), ThirdPartyNetInterface.class).create();
        registerRequestData = new RegisterAndBundlingUserRequestData();
        registerRequestData.setSftype(userIdHelper.getLoginUser().getThirdFrom());
        registerRequestData.setSanfangid(userIdHelper.getLoginUser().getThirdId());
    }

    @Override
    public void initEvent() {
        super.initEvent();
        button_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.show();
                // The dialog can be cancelled by the user, but that does not stop a request
                // already sent.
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
     * Only the first failing check shows a toast. Both fields are trimmed first, and the length
     * must be 6 to 18 inclusive, so "abc12" (5) fails and "abc123" (6) passes. The request fields
     * are filled only when every check passes.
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
        if (res) {
            registerRequestData.setPhoneNo(phoneNo);
            registerRequestData.setPassword(passwd);
            // Device id and device token are both set to the MD5 of the same IMEI-or-UUID value.
            registerRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));//imei
            registerRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        }
        return res;
    }

    private void registerAndBundling() {
        thirdPartyNetInterface.registerAndBundlingUser(new JsonHttpEntity<>(this, getString(R.string.id_getarticlelist), registerRequestData, true), new CommCallback<LoginResponseData>(this, LoginResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, LoginResponseData oRet) {
                progress.dismiss();
                UserInfo userInfo = oRet.getUserInfo();
                // Logs in with the phone number and password taken from the returned user info,
                // not with what was typed.
                loginToDo(oRet, userInfo.getcPhonenumber(), userInfo.getcPassword());
                Intent intent = new Intent();
                turnTo(MainActivity.class, intent);
                // After the new MainActivity is started, any instances held in the static fields
                // of MainActivity and TouristBundlingPhoneActivity are finished along with this
                // screen.
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                if (TouristBundlingPhoneActivity.instance != null) {
                    TouristBundlingPhoneActivity.instance.finish();
                }
                finish();
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                progress.dismiss();
                // Only error code 100 goes to doNoNetwork; any other failure just closes the
                // dialog.
                if (error == 100) {
                    doNoNetwork();
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
