/*
 * Abstract base activity that places each screen inside a shared frame layout, closes itself when
 * the app-wide exit broadcast arrives and reports pause and resume to MobclickAgent. onCreate must
 * run first: it registers the exit receiver, inflates activity_common and finds both frames, so
 * setCommContentView and showErrorView only work after super.onCreate. Subclasses put their
 * content into the inner frame, and showErrorView detaches that frame and fills textViewError
 * instead. isLive marks the span between onCreate and onDestroy. A result from a screen started
 * with REQ_NETWORK_PROBLEM_ACTIVITY that carries RES_NETWORK_PROBLEM_RETRY calls the
 * retryLastRequest hook.
 */
package com.norvitor.base.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.base.ui.behavior.IInitPage;
import com.umeng.analytics.MobclickAgent;

public abstract class CommActivity extends Activity implements
        IInitPage {

    /**
     * Request code for starting the network-problem screen; onActivityResult reacts only to
     * results that carry it.
     */
    public static int REQ_NETWORK_PROBLEM_ACTIVITY = 1234;

    /**
     * Result code that makes onActivityResult call retryLastRequest; any other result, including
     * RES_NETWORK_PROBLEM_CANCEL, gets no handling here.
     */
    public static int RES_NETWORK_PROBLEM_RETRY = 5678;

    public static int RES_NETWORK_PROBLEM_CANCEL = 9012;

    /**
     * True from onCreate until onDestroy; callers read it through isLive().
     */
    private boolean isLive = false;

    /**
     * Outer frame from activity_common; it holds frameLayoutContent until showErrorView removes
     * it.
     */
    private FrameLayout frameLayoutActivity;

    /**
     * Inner frame that setCommContentView fills; null until onCreate has run.
     */
    private FrameLayout frameLayoutContent;

    protected UserInfo userInfo;

    /**
     * 接收退出通知的广播接收器
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast that matches the exit action closes this activity, so one broadcast
            // closes every open screen built on this class.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册用于接收退出通知的广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvitor.adrnews.action.Exit");
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(broadcastReceiver, filter);

        isLive = true;

        setContentView(R.layout.activity_common);

        frameLayoutActivity = (FrameLayout) findViewById(R.id.frameLayoutActivity);
        frameLayoutContent = (FrameLayout) findViewById(R.id.frameLayoutContent);
    }

    /**
     * Adds the view to the inner frame, stretched to fill it; earlier views stay, so repeated
     * calls stack children on top of each other.
     */
    public View setCommContentView(View view) {

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutContent.addView(view, lp);

        return view;

    }

    public View setCommContentView(int viewId) {

        // Inflating with a null parent drops the layout params of the XML root; the MATCH_PARENT
        // params below replace them.
        View view = LayoutInflater.from(this).inflate(viewId, null);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutContent.addView(view, lp);

        return view;

    }

    public void showErrorView(String errorStr) {

        // Detaching the content frame takes everything setCommContentView added off screen; views
        // added later go into a frame that is no longer shown.
        frameLayoutActivity.removeView(frameLayoutContent);

        TextView textViewError = (TextView) findViewById(R.id.textViewError);
        textViewError.setText(errorStr);
    }

    public void showErrorView(int strRId) {

        frameLayoutActivity.removeView(frameLayoutContent);

        TextView textViewError = (TextView) findViewById(R.id.textViewError);
        textViewError.setText(strRId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so that each visible period is reported.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {

        // 在应用运行周期中,如果页面销毁,取消用于接收退出通知的广播接收器的注册
        unregisterReceiver(broadcastReceiver);

        isLive = false;

        super.onDestroy();
    }

    public boolean isLive() {
        return isLive;
    }

    public void turnTo(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * Reuses the caller's intent so its extras travel with it; setClass replaces any target
     * already set on it.
     */
    public void turnTo(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    protected void hideInputMethod(View v) {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard no matter how it was opened.
        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    protected void hideInputMethod() {
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so the caller does not need to pass a focused view.
        inputmanger.hideSoftInputFromWindow(getWindow().getDecorView()
                .getWindowToken(), 0);
    }

    protected void ifInputAliveThenHide() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive(); // isOpen若返回true，则表示输入法打开

        if (isOpen) {
            hideInputMethod();
        }
    }

    public void showToast(String msg) {
        // Prefixing an empty string turns a null msg into the text "null" instead of failing.
        Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int strId) {
        Toast.makeText(this, ""+getResources().getText(strId), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Empty by default and called from onActivityResult on a retry result; subclasses override it
     * to act on that retry.
     */
    protected void retryLastRequest() {

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQ_NETWORK_PROBLEM_ACTIVITY) {
            if (resultCode == RES_NETWORK_PROBLEM_RETRY) {
                retryLastRequest();
            }
        }

        // super still runs for every result, including the retry case.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
