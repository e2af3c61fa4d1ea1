/*
 * Share-capable base activity whose InitPage methods are empty. MyPlatformActionListener is the
 * share callback: on success it shows a toast and calls doUserScore, on cancel it posts a toast
 * through show_Toast, and it ignores errors. doUserScore builds a REST interface and sends the
 * first stored user id. authorize attaches a listener with empty callbacks, leaves SSO enabled and
 * requests the user profile.
 */
package com.norvitor.adrnews.base.activity;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.net.DoUserScoreNetInterface;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 带分享的activity
 */
public class CommShareActivity extends CommActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    private DoUserScoreNetInterface doUserScoreNetInterface;

    protected void doUserScore(){
        // A new REST interface is built on every call rather than kept from initData.
        doUserScoreNetInterface=(DoUserScoreNetInterface) new CommRestAdapter(this,HttpHelper.loadBaseHttpUrl(this),DoUserScoreNetInterface.class).create();
        // The user id comes from userIdHelper, set in CommActivity.onCreate; the request key is
        // the id_getItemInfo string resource. The response is only null-checked, and the branch
        // for addFlag 1 does nothing.
        doUserScoreNetInterface.doUserScore(new JsonHttpEntity<DoUserScoreNetInterface.RequestData>(this, getString(R.string.id_getItemInfo),new DoUserScoreNetInterface.RequestData(userIdHelper.getFirstUserId()),true), new CommCallback<DoUserScoreNetInterface.ResponseData>(this, DoUserScoreNetInterface.ResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, DoUserScoreNetInterface.ResponseData oRet) {
                if(oRet!=null) {
                    if (oRet.getAddFlag() == 1) {
                    }
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

            }
        });
    }

    protected void authorize(Platform plat) {
        // A null platform returns silently without setting a listener or requesting anything.
        if (plat == null) {
            return;
        }

        //判断授权是否有效
        if(plat.isAuthValid()){

        }

        // Replaces any listener the platform already had with one whose three callbacks are empty.
        plat.setPlatformActionListener(new PlatformActionListener()  {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // true此平台不使用SSO授权; false此平台使用SSO授权
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
    }

    /**
     * 显示toast
     */
    private void show_Toast(final String toast_s) {
        // Posts the toast to the UI thread, so show_Toast can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CommShareActivity.this, toast_s, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public class MyPlatformActionListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            // Uses showToast directly, unlike onCancel, which goes through show_Toast; the user
            // score is requested only after a completed share.
            showToast("亲，恭喜您分享成功！");
            doUserScore();
        }
        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
        }
        @Override
        public void onCancel(Platform platform, int action) {
            show_Toast("亲，您分享已取消！");
        }
    }
}
