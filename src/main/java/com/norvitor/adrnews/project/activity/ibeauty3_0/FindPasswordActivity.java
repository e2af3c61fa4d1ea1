/*
 * Runs the first step of password recovery: the user asks the server to send a verification code
 * to a phone number, then submits the phone and code, and on success the server's response is
 * handed to ForgetUpdatePasswordActivity. onCreate calls the init methods in a fixed order,
 * because the click handlers and network callbacks rely on the views, service proxies, dialog and
 * countdown those methods create. While a sent code is counting down, the get_verification button
 * and the log_button flag block further requests, and the countdown's finish callback unblocks
 * them. The country chosen in SelectCountry decides which phone-length rule and request type
 * getSmall uses.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.SecondCountdownHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.data.FindPasswordRequestData;
import com.norvitor.adrnews.project.data.FindPasswordResponseData;
import com.norvitor.adrnews.project.data.RegVerifyRequestData;
import com.norvitor.adrnews.project.data.RegVerifyResponseData;
import com.norvitor.adrnews.project.data.RegisterRequestData;
import com.norvitor.adrnews.project.net.PasswordNeInterface;
import com.norvitor.adrnews.project.net.RegisterNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class FindPasswordActivity extends CommActivity implements View.OnClickListener {
    private Button get_verification;
    private SecondCountdownHelper secondCountdownHelper;
    private Animation rotateAnimation;
    private RegisterRequestData registerRequestData;
    private RegisterNetInterface registerNetInterface;
    private FindPasswordRequestData findPasswordRequestData;
    private PasswordNeInterface passwordNeInterface;
    private TextView button_log;
    private EditText phoneNum;
    private EditText textViewVerify;
    /**
     * Static handle to the live screen, set in onCreate, so ForgetUpdatePasswordActivity can
     * finish this screen after a successful reset.
     */
    public static FindPasswordActivity instance = null;
    NorviTorProgressDialog progress;
    private RelativeLayout findpassLayout;
    private RelativeLayout country_rl;
    private TextView countryTextView;
    /**
     * Compared against this default in getSmall to choose the validation rule and request type,
     * and replaced by the name returned from SelectCountry.
     */
    private String country_name = "中国";
    /**
     * Gate for code requests. It is set false only after the server confirms a send and set true
     * again when the countdown finishes, so taps in between do nothing.
     */
    private Boolean log_button = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpsd);

        instance = this;
        // initView must run before initEvent, because initEvent attaches a listener to country_rl
        // and its countdown writes to get_verification.
        initHeadBar();
        initView();
        initData();
        initEvent();

    }

    private void initHeadBar() {

        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The screen is finished first, then the keyboard is hidden. peekDecorView returns
                // null when the window has no decor view yet, so the window token is read only
                // when a view exists.
                finish();

                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("找回密码");

    }

    @Override
    public void initView() {
        get_verification = (Button) findViewById(R.id.get_verification);
        button_log = (TextView) findViewById(R.id.button_log);
        phoneNum = (EditText) findViewById(R.id.phoneNum_et);
        textViewVerify = (EditText) findViewById(R.id.textViewVerify);


        // Both buttons route to this activity's onClick, which dispatches on the view id.
        get_verification.setOnClickListener(this);
        button_log.setOnClickListener(this);
        findpassLayout = (RelativeLayout) findViewById(R.id.findpass_rl);
        country_rl = (RelativeLayout) findViewById(R.id.country_rl);
        countryTextView = (TextView) findViewById(R.id.countryTextView);
    }


    @Override
    public void initData() {
        // Spins a full turn around the view's own centre for 3000 ms. A repeat count of 1 plays it
        // twice.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(1);

        registerRequestData = new RegisterRequestData();
        // Both service proxies are built against the same base URL loaded by HttpHelper.
        registerNetInterface = (RegisterNetInterface) new CommRestAdapter(FindPasswordActivity.this, HttpHelper
                .loadBaseHttpUrl(FindPasswordActivity.this), RegisterNetInterface.class).create();
        findPasswordRequestData = new FindPasswordRequestData();
        passwordNeInterface = (PasswordNeInterface) new CommRestAdapter(FindPasswordActivity.this, HttpHelper.loadBaseHttpUrl(FindPasswordActivity.this), PasswordNeInterface.class).create();
        progress = new NorviTorProgressDialog(FindPasswordActivity.this);

    }

    @Override
    public void initEvent() {
        country_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindPasswordActivity.this, SelectCountry.class);
                startActivityForResult(intent, 0);
            }
        });
        // Counts down from 60 seconds. Each callback is posted through runOnUiThread, so the
        // button is changed on the UI thread whatever thread the helper calls back on.
        secondCountdownHelper = new SecondCountdownHelper(60) {
            @Override
            protected void onSecondCountdowning(final int second) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The button shows the remaining seconds followed by a string resource,
                        // for example 42 followed by the reg_getverifytime text.
                        get_verification.setText(second + getString(R.string.reg_getverifytime));

                    }
                });

            }

            @Override
            protected void onSecondCountdownFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Restores the normal label and re-enables both the button and the request
                        // gate once the 60 seconds are over.
                        get_verification.setText(getString(R.string.reg_getverify));
                        get_verification.setEnabled(true);
                        log_button = true;
                    }
                });

            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verification:
                // Without a connection no request is made and the no-network handler runs instead.
                if (!NetUtils.getNetState(FindPasswordActivity.this)) {
                    doNoNetwork();
                    return;
                }
                // Ignores taps while a sent code is still counting down.
                if (log_button) {
                    getSmall();
                }
                break;
            case R.id.button_log:
                if (!NetUtils.getNetState(FindPasswordActivity.this)) {
                    doNoNetwork();
                    return;
                }
                getPasswordNum();
                break;
            case R.id.findpass_rl:
                ifInputAliveThenHide();
                break;
            default:
                break;
        }
    }

    /**
     * 校验手机号和验证码，提交找回密码请求
     */
    private void getPasswordNum() {
        // Both inputs are trimmed, so input made only of spaces counts as empty and is rejected.
        String phone = phoneNum.getText().toString().trim();
        String num = textViewVerify.getText().toString().trim();
        if (phone.equals("") || phone == null) {
            showToast("请输入注册用手机号码");
            return;
        }
        if (num.equals("") || num == null) {
            showToast("请输入短信验证码");
            return;
        }
        // The dialog can be cancelled by the user, and each callback below dismisses it.
        progress.show();
        progress.setCancelable(true);
        passwordNeInterface.findPassword(
                new JsonHttpEntity<>(this, getString(R.string.id_getverify),
                        new FindPasswordRequestData(phone, num), false), new CommCallback<FindPasswordResponseData>(this, FindPasswordResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, FindPasswordResponseData oRet) {
                        progress.dismiss();
                        Intent intent = new Intent(FindPasswordActivity.this, ForgetUpdatePasswordActivity.class);
                        // Passed under the key "oRet". ForgetUpdatePasswordActivity reads it back
                        // with getSerializableExtra and needs its user info for the reset request.
                        intent.putExtra("oRet", oRet);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        progress.dismiss();
                        // For error code 100 the no-network handler runs, and a toast still
                        // follows afterwards.
                        if (error == 100) {
                            doNoNetwork();
                        }
                        // Shows the server's exception text when the header carries one, otherwise
                        // the generic conn_fail message. Any exception thrown while showing it is
                        // swallowed.
                        try {
                            if (responseHeader != null && responseHeader.getException() != null) {
                                showToast(responseHeader.getException());
                            } else {
                                showToast(R.string.conn_fail);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Checks the trimmed phone length for the chosen country, then requests a code. With the
     * default country the number must be exactly 11 characters and is sent with type "1". Any
     * other country accepts 7 to 16 characters and sends type "0". For example, a 10-character
     * number is rejected for the default country but accepted for any other.
     */
    private void getSmall() {
        String phone = phoneNum.getText().toString().trim();

        if ("中国".equals(country_name)) {
            if (phone.length() == 11) {
                getphone_number(phone, "1");
            } else {
                showToast("您输入的手机号码格式不正确，请重新输入");
            }
        } else {
            if (phone.length() < 7 || phone.length() > 16) {
                showToast("您输入的手机号码格式不正确，请重新输入");
            } else {
                getphone_number(phone, "0");
            }
        }

    }

    private void getphone_number(String phone, String type) {
        // Shows the dialog before the request; both callbacks dismiss it.
        progress.show();
        progress.setCancelable(true);
        registerNetInterface.getVerify(
                new JsonHttpEntity<>(this, getString(R.string.id_getverify),
                        new RegVerifyRequestData(phone, type), false), new CommCallback<RegVerifyResponseData>(this, RegVerifyResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, RegVerifyResponseData oRet) {

                        progress.dismiss();
                        // The reply's type decides the handling. For type "1", flag "OK" disables
                        // the button, restarts the countdown and closes the gate; any other flag
                        // shows a failure toast. For type "0", the code from the reply is written
                        // into the verification field and the countdown restarts, but the button
                        // and gate stay as they were.
                        if (oRet.getType().equals("1") && oRet.getFlag().equals("OK")) {
                            showToast("验证码已发送，请注意查收！");

                            get_verification.setEnabled(false);
                            secondCountdownHelper.restart();
                            log_button = false;
                        } else if (oRet.getType().equals("1")) {
                            showToast("获取验证码失败，请重试");
                        }

                        if (oRet.getType().equals("0")) {
                            textViewVerify.setText(oRet.getVerificationCode());
                            secondCountdownHelper.restart();
                        }

                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        progress.dismiss();
                        // The connection is checked again on failure. If it is gone, only the
                        // no-network handler runs and no server message is shown.
                        if (!NetUtils.getNetState(FindPasswordActivity.this)) {
                            doNoNetwork();
                            return;
                        }
                        if (responseHeader == null || "".equals(responseHeader)) {
                            return;
                        }
                        showToast("" + responseHeader.getException());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the startActivityForResult call in initEvent. Only result code
        // 305 carries a country name under "result_name".
        if (requestCode == 0 && resultCode == 305) {
            country_name = data.getStringExtra("result_name");
            countryTextView.setText(country_name);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume report the page to Baidu's StatService as a matching pair.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
