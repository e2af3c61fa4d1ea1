/*
 * Finishes password recovery. It reads the FindPasswordResponseData that FindPasswordActivity
 * passes under "oRet", validates two new password entries and sends them with the user's id to the
 * password service. On success it closes itself and FindPasswordActivity, closes any open
 * LoginActivity and starts a fresh LoginActivity. The static instance is set in onCreate and
 * cleared in onDestroy only while it still points at this object.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.data.FindPasswordResponseData;
import com.norvitor.adrnews.project.data.UpPasswordRequestData;
import com.norvitor.adrnews.project.data.UpPasswordResponseData;
import com.norvitor.adrnews.project.net.PasswordNeInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ForgetUpdatePasswordActivity extends CommActivity implements View.OnClickListener {
    private PasswordNeInterface passwordNeInterface;
    private EditText password_et;
    private EditText password_et_again;
    private Button button_log;
    /**
     * Static handle to this screen, set in onCreate and cleared in onDestroy.
     */
    public static ForgetUpdatePasswordActivity instance = null;


    /**
     * Response from the verification step. It is read from the Intent in initView, and its user
     * info supplies the id sent with the reset.
     */
    FindPasswordResponseData findpasword_data;
    NorviTorProgressDialog progress;
    private RelativeLayout updatepassLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_updpsd);

        instance = this;
        // The init methods run in this order so that the views and the intent data exist before
        // the service proxy and the click handling are used.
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

                finish();

                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("重置密码");

    }

    @Override
    public void initView() {
        password_et = (EditText) findViewById(R.id.password_et);
        password_et_again = (EditText) findViewById(R.id.password_et_again);
        button_log = (Button) findViewById(R.id.button_log);
        // The cast requires the extra to be a FindPasswordResponseData; it is null if the extra
        // was not supplied.
        findpasword_data = (FindPasswordResponseData) getIntent().getSerializableExtra("oRet");
        updatepassLayout = (RelativeLayout) findViewById(R.id.updatepass_rl);

        button_log.setOnClickListener(this);
    }

    @Override
    public void initData() {

        passwordNeInterface = (PasswordNeInterface) new CommRestAdapter(ForgetUpdatePasswordActivity.this, HttpHelper.loadBaseHttpUrl(ForgetUpdatePasswordActivity.this), PasswordNeInterface.class).create();
        progress = new NorviTorProgressDialog(ForgetUpdatePasswordActivity.this);

    }


    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_log:
                // Without a connection no request is sent and the no-network handler runs instead.
                if (!NetUtils.getNetState(ForgetUpdatePasswordActivity.this)) {
                    doNoNetwork();
                    return;
                }
                ForgetUpdatePasswordActivity();
                break;
            case R.id.updatepass_rl:
                ifInputAliveThenHide();
                break;
            default:
                break;

        }

    }

    /**
     * Checks stop at the first failure, in this order: first entry empty, first entry shorter than
     * 6 characters, second entry empty, second entry shorter than 6, entries differ. Only the
     * lower bound is enforced, so "12345" is rejected while "123456" typed twice passes.
     */
    private void ForgetUpdatePasswordActivity() {
        String fPassword = password_et.getText().toString().trim();
        String tPassword = password_et_again.getText().toString().trim();
        // The user id is read before any input check, from the response obtained in the previous
        // step.
        Long id = findpasword_data.getUserInfo().getcId();
        if (fPassword == null || "".equals(fPassword)) {
            showToast("请输入密码");
            return;
        }
        if (fPassword.length() < 6) {
            showToast("你好！密码是6-18位数字");
            return;
        }
        if (tPassword == null || "".equals(tPassword)) {
            showToast("请再次输入密码");
            return;
        }
        if (tPassword.length() < 6) {
            showToast("你好！密码是6-18位数字");
            return;
        }
        if (!tPassword.equals(fPassword)) {
            showToast("两次的输入密码不一致");
            return;
        }

        progress.show();
        progress.setCancelable(true);
        // By this point both password arguments are equal, since the mismatch check above has
        // already passed.
        passwordNeInterface.UpPassword(
                new JsonHttpEntity<>(this, getString(R.string.id_getverify),
                        new UpPasswordRequestData(id, tPassword, fPassword), true), new CommCallback<UpPasswordResponseData>(this, UpPasswordResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, UpPasswordResponseData oRet) {
                        progress.dismiss();
                        showToast("恭喜你修改成功");
                        finish();
                        // FindPasswordActivity is closed through its static handle. LoginActivity
                        // is closed only if one is alive, and then a new LoginActivity is started
                        // from the application context.
                        FindPasswordActivity.instance.finish();
                        if (LoginActivity.instance != null) LoginActivity.instance.finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);

                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        progress.dismiss();
                        // On failure the connection is checked first. If it is gone, only the
                        // no-network handler runs and no server message is shown.
                        if (!NetUtils.getNetState(ForgetUpdatePasswordActivity.this)) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handle is cleared only while it still refers to this object, so a newer instance
        // that has already replaced it keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
