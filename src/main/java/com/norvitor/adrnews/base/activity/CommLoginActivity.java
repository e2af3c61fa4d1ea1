/*
 * Base for login screens. initData builds the login and interrogation REST interfaces, reads the
 * saved versionCode and prepares the progress dialog and a shared Intent. initEvent then logs out
 * of any previous EMClient session. After a successful login response, a subclass calls
 * rememberPasswordLogin or unRememberPasswordLogin, which adjust the Intent and run loginToDo.
 * loginToDo saves the user row, starts the EMClient login and stores the token, account and
 * username. Navigation happens only in the EMClient success callback, through whereToGo. initData
 * must run before these methods because they use its fields.
 */
package com.norvitor.adrnews.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.helper.LoginUserNameHelper;
import com.norvitor.adrnews.base.helper.MarkHelperInfoHelper;
import com.norvitor.adrnews.base.helper.bean.LoginUserNameMessage;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.easemob.db.DemoDBManager;
import com.norvitor.adrnews.project.activity.ibeauty3_0.GuideActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.data.LoginMessage;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.SendNRMRequestData;
import com.norvitor.adrnews.project.data.SendNRMResponseData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.db.bean.UserId;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;
import com.norvitor.adrnews.project.net.LoginNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class CommLoginActivity extends CommActivity {
    /**
     * Built in initData against the base URL; subclasses use it to send the login request itself.
     */
    protected LoginNetInterface loginNetInterface;

    /**
     * Built against the interrogation base URL and used only by markNoReadMessage.
     */
    private InterrogationNetInterface interrogationNetInterface;

    protected NorviTorProgressDialog progress;

    /**
     * One Intent is created in initData; isImproved and rememberPasswordLogin add flags and extras
     * to it, and whereToGo finally launches it.
     */
    protected Intent intent;

    /**
     * The versionCode last stored in the first_pref preferences, or 0 when nothing was stored;
     * whereToGo compares it with the installed versionCode.
     */
    protected int versionCode;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        loginNetInterface = (LoginNetInterface) new CommRestAdapter(this, HttpHelper.loadBaseHttpUrl(this), LoginNetInterface.class).create();
        interrogationNetInterface=(InterrogationNetInterface) new CommRestAdapter(this,HttpHelper.loadBaseHttpUrlInterrogation(this),InterrogationNetInterface.class).create();
        versionCode = getSharedPreferences("first_pref", MODE_PRIVATE).getInt("versionCode", 0);
        progress=new NorviTorProgressDialog(this);
        intent=new Intent();
    }

    @Override
    public void initEvent() {
        // Any earlier chat session is closed when the page's events are set up, so a fresh login
        // starts clean.
        logoutEMClient();
    }

    /**
     * 判断跳转哪个页面
     *
     * @param intent
     * @param isFirst
     * @param isNot
     */
    protected void whereToGo(Intent intent, Class isFirst, Class isNot) {
        try {
            // Equal codes open isNot, and different codes open isFirst; for example, a stored 3
            // with installed 4 opens the guide screen passed in.
            if (versionCode == getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                turnTo(isNot, intent);
            } else {
                turnTo(isFirst, intent);
            }
            // The dialog is dismissed and this screen finished only after a target was started
            // successfully.
            progress.dismiss();
            finish();
        } catch (PackageManager.NameNotFoundException e) {
            // If package info cannot be read, the guide opens with a new Intent, so the prepared
            // extras and flags are not passed, and the dialog stays up and this screen is not
            // finished.
            turnTo(GuideActivity.class);
            e.printStackTrace();
        }
    }

    private void markNoReadMessage(long userId){
        // Sends the user id as a decimal string under the "signin" key; both callbacks are empty,
        // so the outcome does not affect login.
        interrogationNetInterface.sendNoReadMessage(new JsonHttpEntity<SendNRMRequestData>(this,"signin",new SendNRMRequestData(Long.toString(userId)),false),new CommCallback<SendNRMResponseData>(this,SendNRMResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, SendNRMResponseData oRet) {

            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

            }
        });
    }

    /**
     * 登录动作后续处理
     *
     * @param oRet
     */
    protected final void loginToDo(LoginResponseData oRet, String phoneNumStr) {
        // Runs in this order: mark unread, save to the database, start the EMClient login, cache
        // the username, hide the keyboard, then store the token and account. oRet.getUserInfo()
        // must be non-null for the first step.
        markNoReadMessage(oRet.getUserInfo().getcId());
        saveDatabase(oRet);
        loginEMClient(oRet.getUserInfo().getcId());
        setLoginUserName(phoneNumStr);
        hideInputMethod();
        TokenHelper.setToken(this, oRet.getToken());
        MarkHelperInfoHelper.clearLoginMessage(this);
        AccountHelper.setUserInfo(this, oRet.getUserInfo());
    }

    /**
     * 登录动作后续处理
     *
     * @param oRet
     */
    protected final void loginToDo(LoginResponseData oRet, String phoneNumStr, String passwordStr) {
        // Runs the shared steps first and then stores the username and password through
        // LoginHelper; only this overload saves the password.
        loginToDo(oRet, phoneNumStr);
        LoginMessage loginMessage = new LoginMessage();
        loginMessage.setcUsername(phoneNumStr);
        loginMessage.setcPassword(passwordStr);
        LoginHelper.setLoginMessage(this, loginMessage);
    }

    /**
     * 记住密码登录
     *
     * @param oRet
     * @param phoneNumStr
     * @param passwordStr
     */
    protected void rememberPasswordLogin(LoginResponseData oRet, String phoneNumStr, String passwordStr) {
        // isImproved may set the Intent's flags first; the "goto" extra then tells the launched
        // screen to head for the main activity.
        isImproved(oRet.getUserInfo(), intent);
        intent.putExtra("goto", "main_activity");
        loginToDo(oRet, phoneNumStr, passwordStr);
    }

    /**
     * 未记住密码登录
     *
     * @param oRet
     * @param phoneNumStr
     */
    protected void unRememberPasswordLogin(LoginResponseData oRet, String phoneNumStr, String passwordStr) {
        // Calls the two-argument loginToDo, so the password is not saved and no "goto" extra is
        // added.
        isImproved(oRet.getUserInfo(), intent);
        loginToDo(oRet, phoneNumStr);
    }

    /**
     * 保存登录用户信息到数据库，未保存成功时重试
     */
    protected void saveDatabase(LoginResponseData oRet) {
        try {
            saveUserId(oRet);
            // Checks that the login user can be read back; if it is null or empty, the whole
            // delete-and-insert is repeated by calling this method again. Any exception is logged
            // and ends the attempt.
            if (userIdHelper.getLoginUser()==null||"".equals(userIdHelper.getLoginUser())){
                saveDatabase(oRet);
            }
        }catch (Exception e){
            Log.e("db", "保存用户信息失败", e);
        }
    }

    /**
     * EMclient登陆，失败时提示
     */
    protected void loginEMClient(final long id) {

        // A session left from an earlier login is logged out before the new login starts.
        if (EMClient.getInstance().isLoggedInBefore()) {
            easeLogout();
        }
        // The numeric user id becomes the EMClient username; for example, id 1024 logs in as
        // "1024".
        EMClient.getInstance().login(id + "", "EASEMOB_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                // The work is posted to the UI thread because it registers listeners and starts an
                // activity through whereToGo.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DemoHelper.getInstance().setCurrentUserName(id + "");
                        DemoHelper.getInstance().registerGroupAndContactListener();
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // This is the only place a successful login leaves the screen, so the user
                        // stays here if the EMClient login fails.
                        whereToGo(intent, GuideActivity.class, MainActivity.class);
                    }
                });
                Log.e("ease", "登录成功");
            }

            @Override
            public void onError(int i, final String s) {
                // The dialog is dismissed directly from the callback, while the error toast is
                // posted to the UI thread.
                progress.dismiss();
                Log.e("ease", "环信登录失败" + s);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CommLoginActivity.this, "环信登录失败" + s, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * 环信退出用户
     */
    protected void logoutEMClient() {
        try {
            // Closes the chat database before logging out; an exception from either step is
            // printed and swallowed, so initEvent always returns normally.
            DemoDBManager.getInstance().closeDB();
            easeLogout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void easeLogout() {
        getResources().getString(R.string.Are_logged_out);
        // Each of the three callbacks only writes a log line; no UI state depends on the logout
        // result.
        DemoHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("ease", "退出成功");
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.e("ease", "退出中");
            }

            @Override
            public void onError(int code, String message) {
                Log.e("ease", "退出失败");
            }
        });
    }

    /**
     * 为用户添加id
     */
    protected void saveUserId(LoginResponseData oRet) {
        // The table is cleared before the insert, so the new login's row replaces the previous
        // user's data.
        userIdHelper.deleteTableData();
        UserId id = new UserId();
        UserInfo userInfo=oRet.getUserInfo();
        id.setUserId(userInfo.getcId());
        id.setNickName(userInfo.getcNickname());
        id.setUserName(userInfo.getcUsername());
        id.setHospitalName(userInfo.getHospitalName());
        id.setHospitalattrName(userInfo.getHospitalattrName());
        id.setCity(userInfo.getCity());
        // The mapping is not one-to-one by name: realName takes getUserName, while both userName
        // and cUsername take getcUsername.
        id.setRealName(userInfo.getUserName());
        id.setcUsername(userInfo.getcUsername());
        id.setcHeadportrait(userInfo.getcHeadportrait());
        id.setOffice(userInfo.getOffice());
        id.setTitle(userInfo.getTitle());
        id.setUserSex(userInfo.getUserSex());
        id.setCheckFlag(userInfo.getCheckFlag());
        id.setCheckReason(userInfo.getCheckReason());
        id.setInquirySwitch(userInfo.getInquirySwitch());
        id.setVideoSwitch(userInfo.getVideoSwitch());
        id.setShareSwitch(userInfo.getShareSwitch());
        id.setPositions(userInfo.getPositions());
        id.setPhone(userInfo.getPhone());
        id.setIntroduction(userInfo.getIntroduction());
        id.setQualificationimage(userInfo.getQualificationimage());
        // The second qualification image comes from getQualificationimgtwo, whose getter name
        // differs from the setter's.
        id.setQualificationimagetwo(userInfo.getQualificationimgtwo());
        id.setcPhonenumber(userInfo.getcPhonenumber());
        id.setAdvice(userInfo.getAdvice());
        userIdHelper.insert(id);
    }

    /**
     * 缓存登录用户名
     *
     * @param userName
     */
    protected void setLoginUserName(String userName) {
        // The old cached username is cleared before the new one is written.
        LoginUserNameHelper.clearLoginUserNameMessage(this);
        LoginUserNameMessage userNameMessage = new LoginUserNameMessage();
        userNameMessage.setcUsername(userName);
        LoginUserNameHelper.setLoginUserNameMessage(this, userNameMessage);
    }

    /**
     * 是否更新个人信息
     *
     * @param user
     * @param intent
     */
    public void isImproved(UserInfo user, Intent intent) {
        if (!user.ifCheckEmpty()) {
            // setFlags replaces every flag already on the Intent with the single value 2, and only
            // when ifCheckEmpty returns false.
            intent.setFlags(2);
        }
    }
}
