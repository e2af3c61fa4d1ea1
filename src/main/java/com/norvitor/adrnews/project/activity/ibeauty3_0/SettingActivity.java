/*
 * Runs the settings screen: it shows the image cache size and lets the user clear it, opens
 * screens for personal info, password, phone number and about, and logs out after a confirm
 * dialog. onCreate sets the layout and runs initHeadBar, initView, initData and initEvent in that
 * order, because initEvent's listeners use the views and the GlideCacheUtil made earlier. Personal
 * info, password and phone are wired through IBeautyUserTouristOnClickListener, built with the
 * first user id, and their navigation sits in doClick. Confirming logout tears down the chat
 * database, the tokens and login data, the chat session and the third-party logins, then restarts
 * at the login screen.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.EMCallBack;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.helper.MarkHelperInfoHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.utils.GlideCacheUtil;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.easemob.db.DemoDBManager;
import com.norvitor.adrnews.project.activity.UpdatePasswordActivity_2_0;
import com.norvitor.adrnews.project.activity.UpdatePhoneActivity_2_0;
import com.norvitor.adrnews.project.data.SignOutRequestData;
import com.norvitor.adrnews.project.data.SignOutResponseData;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.net.LoginNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 设置中心
 */
public class SettingActivity extends CommActivity {

    /*缓存大小*/
    private TextView cacheSize;
    /*清空缓存*/
    private View clearCache;
    /*修改密码*/
    private View updatePsd;
    /*修改手机号*/
    private View updateTel;
    /*关于Ibeauty*/
    private View about;
    /*个人消息*/
    private View personalInfo;
    /*联系我们*/
    private View contactUs;

    /**
     * Used both to measure and to clear the image cache. It is created in initData, before
     * initEvent wires the clear button.
     */
    private GlideCacheUtil util;

    private Ease_Dialog_Send ease_dialog_send;

    /*退出登录*/
    private View logout;

    /**
     * Built in initData from the base HTTP URL and used only by signOut.
     */
    private LoginNetInterface loginNetInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_setting);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("设置");

        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        cacheSize = (TextView) findViewById(R.id.cacheSize);
        clearCache = findViewById(R.id.clearCache);
        updatePsd = findViewById(R.id.updatePsd);
        updateTel = findViewById(R.id.updateTel);
        about = findViewById(R.id.about);
        personalInfo = findViewById(R.id.personal_info);
        logout = findViewById(R.id.logout);

    }

    @Override
    public void initData() {
        loginNetInterface = new CommRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this), LoginNetInterface.class).create();
        util = new GlideCacheUtil();
        // The size text is read once at creation and is not measured again while the screen stays
        // open.
        cacheSize.setText(util.getCacheSize(this));
    }

    @Override
    public void initEvent() {
        personalInfo.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
                turnTo(PersonalInfoActivity.class);
            }
        });
        clearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util.clearImageAllCache(SettingActivity.this);
                // After clearing, the label is set to a fixed 0KB instead of being measured again.
                cacheSize.setText("0KB");
            }
        });
        updatePsd.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
                turnTo(UpdatePasswordActivity_2_0.class);
            }
        });
        updateTel.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
                turnTo(UpdatePhoneActivity_2_0.class);
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnTo(AboutDribeautyActivity.class);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only opens the confirm dialog; nothing is logged out until its confirm
                // button is pressed.
                initDialogVerfication("您确定要退出吗?");
            }
        });
    }

    // 对话框
    protected void initDialogVerfication(String title) {
        // One listener handles both dialog buttons by view id: go runs the logout sequence and
        // finsh only dismisses the dialog. The last two strings are the button labels.
        ease_dialog_send = new Ease_Dialog_Send(this, R.style.Dialog, new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.go:
                        // Closing the chat database is wrapped so that an exception is only
                        // printed and the rest of the logout still runs.
                        try {
                            DemoDBManager.getInstance().closeDB();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // signOut only sends the request, and its callbacks are empty, so the
                        // local logout below goes ahead whether or not the server answers.
                        signOut();
                        logout();
                        TokenHelper.clearToken(SettingActivity.this);
                        MarkHelperInfoHelper.clearLoginMessage(SettingActivity.this);
                        removeAccount();
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        // These flags clear the existing task and start LoginActivity in a new
                        // one, so back cannot return to screens from the logged-out session.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        LoginHelper.clearLoginMessage(SettingActivity.this);

                        ease_dialog_send.dismiss();
                        finish();
                        break;
                    case R.id.finsh:
                        ease_dialog_send.dismiss();
                        break;
                    default:
                        break;
                }
            }

        }, title, "取消", "确定");
        ease_dialog_send.show();
    }

    /**
     * Removes the stored account for each of the three ShareSDK platforms, but only where isValid
     * is true, so platforms that were never logged in are skipped.
     */
    private void removeAccount() {
        Platform sinaWeibo = ShareSDK.getPlatform(SettingActivity.this, SinaWeibo.NAME);
        Platform qZone = ShareSDK.getPlatform(SettingActivity.this, QZone.NAME);
        Platform wechat = ShareSDK.getPlatform(SettingActivity.this, Wechat.NAME);
        if (sinaWeibo.isValid())
            sinaWeibo.removeAccount();
        if (qZone.isValid())
            qZone.removeAccount();
        if (wechat.isValid())
            wechat.removeAccount();
    }

    private void signOut() {
        loginNetInterface.signOut(new JsonHttpEntity<>(this, "signo", new SignOutRequestData(), true), new CommCallback<SignOutResponseData>(this, SignOutResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, SignOutResponseData response) {

            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

            }
        });
    }

    void logout() {
        getResources().getString(R.string.Are_logged_out);
        // Passes false as the first argument to the chat helper's logout. Every callback is empty,
        // so its outcome, errors included, is not acted on.
        DemoHelper.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    protected void getCacheSize() {
    }

}
