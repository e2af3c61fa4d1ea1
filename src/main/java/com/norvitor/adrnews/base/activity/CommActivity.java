/*
 * Base Activity that wraps every screen in one shared layout. onCreate sets activity_common, finds
 * frameLayoutContent and prepares the user helpers. Subclasses then call setCommContentView to add
 * their own view, and that call also stacks a hidden no-network overlay below the header. The
 * overlay's refresh icon calls the retryLastInterface hook, and onActivityResult calls
 * retryLastRequest for one request/result pair. Call order matters: showNoNetworkLayout and
 * removeNoNetworkLayout work only after setCommContentView, because the overlay field stays null
 * until then.
 */
package com.norvitor.adrnews.base.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.dao.UserDao;

/**
 * 带统一头的Activity
 */
public abstract class CommActivity extends Activity implements InitPage {
    //启动特殊Activity的请求码
    public static int REQ_NETWORK_PROBLEM_ACTIVITY = 1234;

    /**
     * Result code that, together with REQ_NETWORK_PROBLEM_ACTIVITY, makes onActivityResult call
     * retryLastRequest; these codes are static but not final.
     */
    public static int RES_NETWORK_PROBLEM_RETRY = 5678;

    /**
     * Cancel result code; onActivityResult takes no action on it and only passes it to super.
     */
    public static int RES_NETWORK_PROBLEM_CANCEL = 9012;

    /**
     * 是否存活
     */
    private boolean isLive = false;

    /**
     * 总Layout
     */
    private FrameLayout frameLayoutContent;

    /**
     * Created by setNoNetworkLayout on each setCommContentView call; the field points to the most
     * recently added overlay.
     */
    private RelativeLayout noNetworkLayout;

    /**
     * Set in onCreate; subclasses read the stored login user through it (for example
     * getFirstUserId when scoring a share).
     */
    public UserIdHelper userIdHelper;

    public UserDao userDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays true from here until onDestroy, so isLive reports whether the activity is between
        // those two callbacks.
        isLive = true;
        setContentView(R.layout.activity_common);
        frameLayoutContent = (FrameLayout) findViewById(R.id.frameLayoutContent);
        // Hands this activity to DemoHelper's singleton on every creation, so the most recently
        // created screen is the one registered.
        DemoHelper.getInstance().setActivity(this);
        userIdHelper=UserIdHelper.getInstance(this);
        userDao=new UserDao(this);
    }

    /**
     * 设置界面内容
     * @param contentView
     */
    public View setCommContentView(View contentView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The content is added before the overlay, so the overlay drawn later in the FrameLayout
        // sits on top of it.
        frameLayoutContent.addView(contentView, lp);
        setNoNetworkLayout();
        return contentView;
    }

    public View setCommContentView(int resId) {
        // Inflated with a null parent, so the view takes its size from the MATCH_PARENT params
        // below rather than from its XML root.
        View contentView = LayoutInflater.from(this).inflate(resId, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayoutContent.addView(contentView, lp);
        setNoNetworkLayout();
        return contentView;
    }

    private void setNoNetworkLayout() {
        noNetworkLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_no_network_layout, null);
        ImageView button = (ImageView) noNetworkLayout.findViewById(R.id.refresh);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay and retries only when NetUtils reports a connection; otherwise
                // the tap changes nothing and the overlay stays visible.
                if (NetUtils.getNetState(CommActivity.this)){
                    noNetworkLayout.setVisibility(View.GONE);
                    retryLastInterface();
                }
            }
        });
        // The empty listener makes the overlay clickable, so it takes taps instead of letting them
        // reach the content underneath.
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Full screen width and screen height minus comm_head; for example, a 1080x1920 screen
        // with a 144px head gives 1080x1776, and the 144px top margin below keeps the header
        // uncovered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getScreenWandH()[0], getScreenWandH()[1] - getResources().getDimensionPixelSize(R.dimen.comm_head));
        params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.comm_head), 0, 0);
        frameLayoutContent.addView(noNetworkLayout,
                params);
        // Starts hidden; showNoNetworkLayout makes it visible and the refresh button or
        // removeNoNetworkLayout hides it again.
        noNetworkLayout.setVisibility(View.GONE);
    }

    public void removeNoNetworkLayout() {
        noNetworkLayout.setVisibility(View.GONE);
    }

    public void showNoNetworkLayout() {
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only shows a toast; it does not reveal the no-network overlay.
     */
    public void doNoNetwork() {
        showToast("无法连接到服务器");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after super handles back, and finish is then called explicitly as
        // well.
        ifInputAliveThenHide();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before super.onDestroy, so isLive already returns false during
        // teardown.
        isLive = false;
        super.onDestroy();

    }

    public boolean isLive() {
        return isLive;
    }

    /***
     * 转到......
     * @param cls
     */
    public void turnTo(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /***
     * 转到......
     * @param cls
     * @param intent
     */
    public void turnTo(Class<?> cls, Intent intent) {
        // Reuses the caller's Intent, so its extras and flags are kept while any component already
        // set is replaced by cls.
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /***
     * 隐藏键盘
     * @param view触发的view
     */
    protected void hideInputMethod(View view) {
        InputMethodManager inputmanger =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /***
     * 隐藏键盘
     */
    public void hideInputMethod() {
        InputMethodManager inputmanger =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /***
     * 如果有输入法，则隐藏
     */
    protected void ifInputAliveThenHide() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The no-argument isActive asks whether any view is currently active for the input method;
        // only then is the keyboard hidden through the decor view's window token.
        boolean isOpen = imm.isActive();
        if (isOpen == true) {
            hideInputMethod();
        }
    }

    /**
     * 显示Toast
     */
    public void showToast(String text) {
        // Concatenating with an empty string turns a null text into the string "null" rather than
        // failing.
        Toast.makeText(CommActivity.this, "" + text, Toast.LENGTH_SHORT).show();
    }
    /**
     * 显示Toast
     */
    public void showToast(int resId){
        // The resource CharSequence is concatenated into a plain String, so styling in the
        // resource text is dropped.
        Toast.makeText(CommActivity.this, ""+getResources().getText(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Snackbar
     */
    protected void showSnackBar(View view, String text) {
        Snackbar.make(view, text,
                Snackbar.LENGTH_SHORT).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only this exact request/result pair triggers a retry; every result is still forwarded to
        // super afterwards.
        if(requestCode == REQ_NETWORK_PROBLEM_ACTIVITY && resultCode == RES_NETWORK_PROBLEM_RETRY){
            retryLastRequest();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty hook for subclasses, run after a retry result comes back from the network-problem
     * activity.
     */
    protected void retryLastRequest(){}

    /**
     * Empty hook for subclasses, run when the overlay's refresh icon is tapped while a connection
     * exists.
     */
    protected void retryLastInterface(){}

    /***
     * 获取屏幕宽高
     */
    protected int[] getScreenWandH() {
        // Returns {width, height} in pixels from the default display; index 0 is the width and
        // index 1 the height, as setNoNetworkLayout uses them.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return new int[]{screenWidth, screenHeight};
    }

    /***
     * 获取状态栏高度
     */
    protected int getStateHeight() {
        Rect frame = new Rect();
        // The top of the window's visible display frame is where the status bar ends, so frame.top
        // is taken as its height.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        return statusBarHeight;
    }

    /**
     * Takes a View so it can be bound as a click handler; it simply finishes the activity.
     */
    public void backListen(View view) {
        finish();
    }

    /**
     * 停止应用进程
     */
    protected void killApplicationProcess() {
        // Kills this app's own process by its pid, then exits the VM and asks ActivityManager to
        // kill this package's background processes.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(getPackageName());
    }

}
