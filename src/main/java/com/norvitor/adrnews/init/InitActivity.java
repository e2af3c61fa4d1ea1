/*
 * Splash screen: it shows the app version, animates the logo and its background, registers the
 * device alias with JPush and starts a two-second countdown. When the countdown ends, a stored
 * login with non-empty username and password is replayed as a signin request. A successful login
 * saves the token and user info and opens MainActivity2, while missing credentials or any login
 * failure open LoginActivity. Tapping the screen skips the wait only when no login is stored. A
 * separate server check can refresh the local label and district tables and the stored data
 * versions.
 */
package com.norvitor.adrnews.init;


import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.LoginRequestData;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.account.login.LoginActivity;
import com.norvitor.adrnews.account.net.LoginNetInterface;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.DataUpdateHelper;
import com.norvitor.adrnews.project.db.DatabaseHelper;
import com.norvitor.adrnews.project.db.DistinctDatabaseHelper;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.helper.SecondCountdownHelper;
import com.norvitor.adrnews.function.update.helper.UpdateHelper;
import com.norvitor.adrnews.project.data.DataUpdate;
import com.norvitor.adrnews.main.MainActivity2;
import com.norvitor.adrnews.main.article.data.CheckDateUpdateRequestData;
import com.norvitor.adrnews.main.article.data.CheckDateUpdateResponseData;
import com.norvitor.adrnews.project.data.DistrictBean;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.main.article.net.ArticleLabelSearchNetInterface;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.base.net.helper.NetworkRequestWrapper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.adrnews.base.utils.LogUtil;
import com.norvitor.adrnews.base.utils.Md5Util;
import com.norvitor.adrnews.base.utils.NetUtils;

import java.util.List;
import java.util.Set;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * <p>启动页
 */
public class InitActivity extends CommActivity {
    private Animation animLogo, animLogoBg;
    private FrameLayout frameLayoutLogo;
    private ImageView imageViewText, imageViewLogoBg;
    private FrameLayout touchLayout;
    private DatabaseHelper labelHelper;
    private DistinctDatabaseHelper distinctHelper;
    private ArticleLabelSearchNetInterface articleLabelSearchNetInterface;
    private SecondCountdownHelper secondCountdownHelper;
    private LoginRequestData loginRequestData;
    private LoginNetInterface loginNetInterface;
    private CheckDateUpdateRequestData checkDateUpdateRequestData;
    private UpdateHelper updateHelper;
    private TextView versionName;
    /**
     * Versions taken from the server's update response. Each stays 0 until a response marks that
     * kind as new, and all three are saved together in one DataUpdate.
     */
    private int districtVersion;
    private int labelVersion;
    private int calssifyVersion;

    /**
     * initView must run first, because initData (version text) and initEvent (animations, click
     * listener) use the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_init);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        frameLayoutLogo = (FrameLayout) findViewById(R.id.frameLayoutLogo);
        imageViewText = (ImageView) findViewById(R.id.imageViewText);
        imageViewLogoBg = (ImageView) findViewById(R.id.imageViewLogoBg);
        touchLayout = (FrameLayout) findViewById(R.id.touch_layout);
        versionName = (TextView) findViewById(R.id.versionName);
    }

    @Override
    public void initData() {
        labelHelper = DatabaseHelper.getInstance(this);
        distinctHelper = DistinctDatabaseHelper.getInstance(this);
        loginRequestData = new LoginRequestData();
        // Both REST interfaces use the base URL from HttpHelper. The login interface serves
        // login(), and the label interface serves the data update check.
        loginNetInterface = new CommRestAdapter<LoginNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), LoginNetInterface.class).create();
        articleLabelSearchNetInterface = new CommRestAdapter<ArticleLabelSearchNetInterface>(InitActivity.this, HttpHelper.loadBaseHttpUrl(InitActivity.this), ArticleLabelSearchNetInterface.class).create();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
        int mScreenWidth = dm.widthPixels;
        int height = 0;
        // Looks up the platform status bar height resource by name; if it is absent the height
        // stays 0. For example, on a 1920-pixel-high screen with a 72-pixel status bar,
        // realScreenHeight is 1848.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            height = getResources().getDimensionPixelSize(resourceId);
        }
        final int realScreenHeight = mScreenHeight - height;
        showVersionName();
    }

    private void showVersionName() {
        try {
            // versionName comes from the installed package info. NameNotFoundException is only
            // printed, which leaves the text view unchanged.
            versionName.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initEvent() {
        // Counts down from 2; the finish callback decides which screen comes next.
        secondCountdownHelper = new SecondCountdownHelper(2) {
            @Override
            protected void onSecondCountdowning(int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            protected void onSecondCountdownFinish() {
                // Navigation starts activities and finishes this one, so it is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A stored login counts only if it exists and neither username nor
                        // password equals the empty string. For example, a saved username with an
                        // empty password takes the else branch and opens LoginActivity.
                        if (LoginHelper.getLoginMessage(InitActivity.this) != null && !"".equals(LoginHelper.getLoginMessage(InitActivity.this).getcUsername()) && !"".equals(LoginHelper.getLoginMessage(InitActivity.this).getcPassword())) {
                            String phoneNumStr = LoginHelper.getLoginMessage(InitActivity.this).getcUsername();
                            String passwordStr = LoginHelper.getLoginMessage(InitActivity.this).getcPassword();
                            // directly is true here, so a successful response moves straight on to
                            // the main screen.
                            login(phoneNumStr, passwordStr, true);
                        } else {
                            turnTo(LoginActivity.class);
                            finish();
                        }
                    }
                });
            }
        };
        // Starts the countdown; onDestroy calls stop on it so it is not left running after this
        // activity is gone.
        secondCountdownHelper.restart();

        // The alias is the MD5 of the IMEI or UUID, the same value that login sends as deviceId
        // and deviceToken. No tags are set, and the result code is only logged.
        JPushInterface.setAliasAndTags(getApplicationContext(), Md5Util.MD5(NetUtils.getIMEIOrUuid(this)), null, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                LogUtil.d("Reg Mobile Jpush", String.valueOf(code));
            }
        });
        animLogo = AnimationUtils.loadAnimation(this, R.anim.anim_logo);
        animLogoBg = AnimationUtils.loadAnimation(this, R.anim.anim_logo_bg);
        // The logo frame gets a translation built in code, while the background image runs the XML
        // animation loaded above.
        runAnimation();
        imageViewLogoBg.startAnimation(animLogoBg);

        touchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap skips the wait only when nothing is stored. With a stored login the tap is
                // ignored and the countdown goes on to log in.
                if (LoginHelper.getLoginMessage(InitActivity.this) == null) {
                    // The countdown is stopped first so its finish callback does not open a second
                    // screen after this one.
                    secondCountdownHelper.stop();
                    turnTo(LoginActivity.class);
                    finish();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        if (secondCountdownHelper != null) {
            secondCountdownHelper.stop();
        }
        super.onDestroy();
    }

    private void checkDataUpdate() {
        articleLabelSearchNetInterface.getLabels(new JsonHttpEntity<CheckDateUpdateRequestData>(this, getString(R.string.id_checkDataUpdate), checkDateUpdateRequestData, false), new CommCallback<CheckDateUpdateResponseData>(this, CheckDateUpdateResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, CheckDateUpdateResponseData oRet) {
                // Proceeds when any of the three lists is non-empty. Only the first entry of each
                // list is read, and its isHasNewVersion flag decides whether that kind is
                // refreshed.
                if ((oRet != null && oRet.getLabel() != null && !oRet.getLabel().isEmpty()) || ((oRet.getClassify() != null && !oRet.getClassify().isEmpty()) || (oRet.getDistrict() != null && !oRet.getDistrict().isEmpty()))) {
                    if (oRet.getLabel() != null && !oRet.getLabel().isEmpty() && oRet.getLabel().get(0).isHasNewVersion()) {
                        labelVersion = oRet.getLabel().get(0).getVersion();
                        // Emptying the table before inserting makes the new label set replace the
                        // old one instead of being appended; the district table is handled the
                        // same way below.
                        labelHelper.deleteTableData();
                        putIntoDatabase(oRet.getLabel().get(0).getList());
                    }
                    if (oRet.getClassify() != null && !oRet.getClassify().isEmpty() && oRet.getClassify().get(0).isHasNewVersion()) {
                        calssifyVersion = oRet.getClassify().get(0).getVersion();
                    }
                    if (oRet.getDistrict() != null && !oRet.getDistrict().isEmpty() && oRet.getDistrict().get(0).isHasNewVersion()) {
                        districtVersion = oRet.getDistrict().get(0).getVersion();
                        distinctHelper.deleteTableData();
                        putIntoDistrictDatabase(oRet.getDistrict().get(0).getList());
                    }
                    // Replaces the stored DataUpdate with the three versions, with 0 in the third
                    // slot. A kind with no new version writes whatever its field holds, which is 0
                    // unless this activity set it earlier.
                    DataUpdateHelper.clearDataUpdate(InitActivity.this);
                    DataUpdateHelper.setDataUpdate(InitActivity.this, new DataUpdate(labelVersion, calssifyVersion, 0, districtVersion));
                }


            }

            // Failures are ignored, so local tables and stored versions stay as they were.
            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
            }
        });
    }

    /**
     * 将service返回过来的标签信息放进数据库
     */
    private void putIntoDatabase(List<LabelList> educational) {
        for (LabelList bean : educational) {
            // The id from the server is overwritten with 0 before insert, so it is not kept; what
            // insert does with 0 is up to DatabaseHelper.
            bean.setId(0L);
            labelHelper.insert(bean);
        }
    }

    private void putIntoDistrictDatabase(List<DistrictBean> districtBeans) {
        for (DistrictBean bean : districtBeans) {
            bean.setId(0);
            distinctHelper.insert(bean);
        }
    }

    /**
     * Fills the shared loginRequestData and sends it as the signin request through
     * NetworkRequestWrapper. directly decides whether a success leaves this screen.
     */
    protected void login(String phoneNumStr, String passwordStr, final boolean directly) {
        loginRequestData.setPhoneNo(phoneNumStr);
        loginRequestData.setPassword(passwordStr);
        // deviceId and deviceToken both get the same MD5 of the IMEI or UUID.
        loginRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        loginRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(this)));
        NetworkRequestWrapper.performRequest(this, loginNetInterface, "doFetch", new JsonHttpEntity<LoginRequestData>(this, "signin", loginRequestData, false), new CommCallback<LoginResponseData>(this, LoginResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, LoginResponseData oRet) {
                // With directly false a success does nothing and the splash screen stays open.
                if (directly) {
                    hideInputMethod();
                    // Token and user info are saved before MainActivity2 starts, so that screen
                    // can read them.
                    TokenHelper.setToken(InitActivity.this, oRet.getToken());
                    AccountHelper.setUserInfo(InitActivity.this, oRet.getUserInfo());
                    turnTo(MainActivity2.class);
                    finish();
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // A response header that carries an exception is treated as a rejected login, so
                // the stored credentials are cleared before LoginActivity opens.
                if (responseHeader != null && responseHeader.getException() != null) {
                    LoginHelper.clearLoginMessage(InitActivity.this);
                    turnTo(LoginActivity.class);
                    finish();
                } else {
                    // The stored login is kept, so the next start tries it again.
                    showToast("连接服务器失败");
                    turnTo(LoginActivity.class);
                    finish();
                }
            }
        });
    }


    /**
     * Slides the logo frame back and forth vertically, centred horizontally, reversing at each end
     * and repeating without end, 3000 ms per pass.
     */
    private void runAnimation() {
        getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int heightPixel = dm.heightPixels;
        int widthPixel = dm.widthPixels;
        RelativeLayout.LayoutParams para;
        para = (RelativeLayout.LayoutParams) frameLayoutLogo.getLayoutParams();
        // para.width is the layout width in pixels. If the layout uses MATCH_PARENT or
        // WRAP_CONTENT, it holds that negative constant instead of a size.
        int btnW = para.width;
        Animation translateAnimation;
        // The values are offsets from the frame's laid-out position. For example, on a 1080x1920
        // screen with a 300-pixel frame, x stays at 540 - 150 = 390 and y moves from 1920*5/9 =
        // 1066 to 1920*6/9 = 1280, using integer division.
        translateAnimation = new TranslateAnimation(widthPixel / 2 - btnW / 2, widthPixel / 2 - btnW / 2, heightPixel * (5) / 9, heightPixel * (6) / 9);
        translateAnimation.setDuration(3000);
        translateAnimation.setStartOffset(0);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        // setAnimation only attaches the animation; startNow sets its start time to the current
        // moment so it runs at once.
        frameLayoutLogo.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }

}
