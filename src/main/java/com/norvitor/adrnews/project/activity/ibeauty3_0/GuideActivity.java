/*
 * Guide screen with a countdown on its button. The user leaves either by tapping the button or
 * when the countdown ends, and both paths go through goLogin. goLogin stores the current version
 * code under "versionCode" in "first_pref". It then opens MainActivity with this activity's intent
 * if the chat client was logged in before, or LoginActivity otherwise. The countdown is stopped on
 * leaving and again in onDestroy.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hyphenate.chat.EMClient;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.AppSystem;
import com.norvitor.adrnews.base.helper.SecondCountdownHelper;

/**
 * 引导页：新安装或升级后首次启动时显示。记下当前版本号（first_pref 的 versionCode，
 * CommLoginActivity.whereToGo 用它判断是否首次启动），然后转到登录页；刚登录（已登录聊天）的用户转到主页，
 * 带着登录时的 intent。
 * 点“立即体验”或倒计时结束都会离开。
 */
public class GuideActivity extends CommActivity {

    private Button buttonEnter;

    private SecondCountdownHelper secondCountdownHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_guide);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        buttonEnter = (Button) findViewById(R.id.buttonGuideEnter);
    }

    @Override
    public void initData() {
        // The helper is built with 3 and reports the remaining seconds, which the button shows
        // after its label.
        secondCountdownHelper = new SecondCountdownHelper(3) {
            @Override
            protected void onSecondCountdowning(final int remaining) {
                // The helper's callbacks are wrapped in runOnUiThread, so the button text and
                // navigation run on the UI thread whichever thread calls them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buttonEnter.setText("立即体验 " + remaining);
                    }
                });
            }

            @Override
            protected void onSecondCountdownFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goLogin();
                    }
                });
            }
        };
    }

    @Override
    public void initEvent() {
        buttonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLogin();
            }
        });
        // The countdown starts only after the click listener is set, so either path can end the
        // screen.
        secondCountdownHelper.initSecondCountdown().start();
    }

    /**
     * 记下版本号，转到登录页（已登录时转到主页）
     */
    private void goLogin() {
        // A tap and the end of the countdown can both reach goLogin; once finish has been called,
        // isFinishing is true and the second call returns without navigating twice.
        if (isFinishing()) {
            return;
        }
        secondCountdownHelper.stop();
        // commit writes synchronously, so the version is stored before the next screen starts.
        getSharedPreferences("first_pref", MODE_PRIVATE).edit().putInt("versionCode", AppSystem.getVersionCode(this)).commit();
        if (EMClient.getInstance().isLoggedInBefore()) {
            turnTo(MainActivity.class, getIntent());
        } else {
            turnTo(LoginActivity.class);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping here as well covers leaving some other way, such as the system back, while the
        // countdown is still running.
        secondCountdownHelper.stop();
        super.onDestroy();
    }
}
