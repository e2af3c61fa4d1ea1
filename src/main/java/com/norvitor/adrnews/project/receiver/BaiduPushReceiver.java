/*
 * Handles push-service callbacks for the app. On bind it uploads the channel id to the app server.
 * On a notification click it parses the custom JSON payload and opens the screen named by its
 * msgType. If no token is stored, the click path first signs in again with the saved credentials
 * through login; login stores the token, the user info and a single user row via saveUserId,
 * starts the chat-client login through loginEMClient, and then routes the same payload. Without
 * usable saved credentials the login screen opens instead, and the remaining callbacks are empty
 * or only log.
 */
package com.norvitor.adrnews.project.receiver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.Md5Util;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.project.activity.ActsActivity;
import com.norvitor.adrnews.project.activity.ArticleDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.VideoDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.ibeauty3_0.EVideoListByClassifyActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.HallDetailActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.LoginActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.VipAuthActivity;
import com.norvitor.adrnews.project.data.ChannelIdRequestData;
import com.norvitor.adrnews.account.data.IfUserExistResponseData;
import com.norvitor.adrnews.project.data.LoginRequestData;
import com.norvitor.adrnews.project.data.LoginResponseData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.bean.UserId;
import com.norvitor.adrnews.project.net.ChannelIdNetInterface;
import com.norvitor.adrnews.project.net.LoginNetInterface;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class BaiduPushReceiver extends PushMessageReceiver {


    /**
     * Assigned in onBind just before sendChannelId runs, and sendChannelId reads it without a
     * check, so sendChannelId depends on onBind having set it first.
     */
    ChannelIdNetInterface channelIdNetInterface;

    /** 绑定请求的结果回调，channel id 不为空时上传到应用服务端。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // Only the channel id gates the upload; errorCode is not consulted, so an id delivered
        // alongside a failed bind is still sent.
        if(channelId !=null && !"".equals(channelId)){
            CommRestAdapter restAdapter  = new CommRestAdapter( context, HttpHelper.loadBaseHttpUrl(context),ChannelIdNetInterface.class);
            channelIdNetInterface = (ChannelIdNetInterface) restAdapter.create();
            // The channel id must be a decimal string that fits a long, because Long.parseLong
            // converts it. The request also carries the fixed value 3 and the first user id from
            // the local user table, which saveUserId fills after a sign-in.
            ChannelIdRequestData channelIdRequestData = new ChannelIdRequestData(Long.parseLong(channelId),3,UserIdHelper.getInstance(context).getFirstUserId());
            sendChannelId(context,channelIdRequestData);
        }

        // errorCode affects nothing but this log line.
        if (errorCode == 0) {
            Log.d(PushMessageReceiver.class.getSimpleName(),"绑定成功");
        }
    }

    /** 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容,为空或者json字符串
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {

    }
    /** 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容，为空或者json字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {

        // Only JSONException is caught here, so a payload that fails this parse, or lacks a key
        // read further down, ends the click with nothing opened.
        try {
            JSONObject jsonObject = null;
            if (customContentString != null & customContentString != "") {
                jsonObject = new JSONObject(customContentString);
                // Both keys must be present and non-null; otherwise the click is ignored whether
                // or not the user is signed in.
                if(!jsonObject.isNull("msgType") && !jsonObject.isNull("id")){
                    // An empty token counts as signed out. Without a saved login record, or with a
                    // blank saved username or password, the login screen opens and the payload is
                    // dropped. With both saved, login signs in and then routes the payload itself,
                    // because directly is true.
                    if ("".equals(TokenHelper.getToken(context))) {
                        //判断登录信息表里是否有登录状态
                        if (LoginHelper.getLoginMessage(context) != null) {
                            if ("".equals(LoginHelper.getLoginMessage(context).getcUsername()) || "".equals(LoginHelper.getLoginMessage(context).getcPassword())) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                // A receiver context has no activity task, so NEW_TASK is needed
                                // to start an activity; CLEAR_TASK together with it makes the
                                // target the root of a fresh task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);
                            } else {
                                String phoneNumStr = LoginHelper.getLoginMessage(context).getcUsername();
                                String passwordStr = LoginHelper.getLoginMessage(context).getcPassword();
                                login(context, phoneNumStr, passwordStr,true,jsonObject);

                            }
                        }else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }
                    } else {
                        // getString coerces a numeric JSON value to its text, so a payload holding
                        // msgType as 0 or as "0" matches the same branch below.
                        String msgType = jsonObject.getString("msgType");
                        String id = jsonObject.getString("id");
                        Intent intent = null;
                        if (msgType != null && !"".equals(msgType)) {
                            // Routing by msgType: 0, 1 and 2 pass id as the long extra hx_id to
                            // the article, video and hall screens; 4 opens ActsActivity with
                            // ACTURL and type; 5 reopens the current top activity; 6 and 7 open
                            // MainActivity with htflag "1" or "2"; 8 adds msgtitle; 9 opens
                            // VipAuthActivity. Any other value, such as "3", leaves intent null.
                            // For example, {"msgType":"1","id":"42"} opens VideoDetailActivity_2_0
                            // with hx_id 42L.
                            if (msgType.equals("0")) {
                                intent = new Intent(context, ArticleDetailActivity_2_0.class);
                                // id must parse as a long here; a NumberFormatException is not a
                                // JSONException, so the catch below does not handle it.
                                intent.putExtra("hx_id", Long.parseLong(id));
                                intent.putExtra("get_intent",true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            } else if (msgType.equals("1")) {
                                intent = new Intent(context, VideoDetailActivity_2_0.class);
                                intent.putExtra("hx_id", Long.parseLong(id));
                                intent.putExtra("get_intent",true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            } else if (msgType.equals("2")) {
                                intent = new Intent(context, HallDetailActivity.class);
                                intent.putExtra("hx_id", Long.parseLong(id));
                                intent.putExtra("get_intent",true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            } else if (msgType.equals("4")) {
                                intent = new Intent(context, ActsActivity.class);
                                intent.putExtra("ACTURL", Long.parseLong(id));
                                intent.putExtra("type", Integer.parseInt(msgType));
                                intent.putExtra("get_intent",true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            } else if (msgType.equals("5")) {
                                // getRunningTasks(1) returns at most the foreground task; when the
                                // list is empty the method returns and nothing opens.
                                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
                                if (rti.isEmpty()) return;
                                ActivityManager.RunningTaskInfo cinfo = rti.get(0);
                                ComponentName localComponentName = cinfo.topActivity;
                                // Only NEW_TASK is added, with no clearing flags, so the activity
                                // already on top is started again with the extras below and the
                                // existing stack is kept.
                                intent = new Intent().setComponent(localComponentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // type is the parsed msgType, so it is 5 in this branch and 4 in
                                // the ActsActivity branch, and the receiving screen can tell the
                                // two apart.
                                intent.putExtra("ACTURL", Long.parseLong(id));
                                intent.putExtra("type", Integer.parseInt(msgType));
                                intent.putExtra("get_intent",true);

                            } else if (msgType.equals("6")) {
                                intent = new Intent(context, MainActivity.class);
                                intent.putExtra("htflag","1");
                                intent.putExtra("get_intent",true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            } else if (msgType.equals("7")) {
                                intent = new Intent(context, MainActivity.class);
                                intent.putExtra("htflag","2");
                                intent.putExtra("get_intent",true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            } else if (msgType.equals("8")) {
                                intent = new Intent(context, EVideoListByClassifyActivity.class);
                                // The lower-case key msgtitle must be present; if it is missing,
                                // getString throws a JSONException, the catch below handles it,
                                // and no screen opens.
                                String msgTitle = jsonObject.getString("msgtitle");
                                intent.putExtra("hx_id",Long.parseLong(id));
                                intent.putExtra("msgTitle",msgTitle);
                                intent.putExtra("get_intent",true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            }else if (msgType.equals("9")){
                                intent = new Intent(context, VipAuthActivity.class);
                                // hx_id is fixed at 2 whatever the payload's id holds, and unlike
                                // the other branches no get_intent extra is set.
                                intent.putExtra("hx_id",2L);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }

                            // Single start point shared by every branch; an unmatched msgType gets
                            // here with a null intent and opens nothing.
                            if (intent != null) context.startActivity(intent);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        // The text is always built, but it is logged only when title, description and custom
        // content are all non-null.
        String notifyString = "onNotificationArrived  title=\"" + title + "\" "
                + "description=\"" + description + "\" customContent="
                + customContentString;

        if(title!= null&&description!= null&&customContentString!=null){
            Log.d(PushMessageReceiver.class.getSimpleName(), notifyString);
        }

    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {

    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    /**
     * Posts the channel-id request through the interface built in onBind. Both callbacks are
     * empty, so the response, typed as IfUserExistResponseData, and any failure are both ignored.
     */
    private  void sendChannelId(Context context,ChannelIdRequestData channelIdRequestData) {
        channelIdNetInterface.sendChannelId(new JsonHttpEntity(context, "getArticleInfo", channelIdRequestData, true), new CommCallback<IfUserExistResponseData>(context, IfUserExistResponseData.class) {

            @Override
            public void onSuccess(int statusCode, List<Header> headers, IfUserExistResponseData oRet) {
            }

            @Override
            public void onFailure(int i, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError retrofitError) {

            }

        });
    }

    /**
     * Signs in with the given credentials and, when directly is true, stores the session and
     * routes jsonObject the way the signed-in path in onNotificationClicked does. When directly is
     * false the success callback does nothing. A failed sign-in reaches the empty onFailure, so
     * the tapped notification opens nothing.
     */
    protected void login(final Context context, String phoneNumStr, String passwordStr,final boolean directly,final JSONObject jsonObject){
        CommRestAdapter loginRestAdapter = new CommRestAdapter(context, HttpHelper.loadBaseHttpUrl(context), LoginNetInterface.class);
        LoginNetInterface loginNetInterface = (LoginNetInterface) loginRestAdapter.create();
        LoginRequestData loginRequestData = new LoginRequestData();
        loginRequestData.setPhoneNo(phoneNumStr);
        loginRequestData.setPassword(passwordStr);
        // Device id and device token are the MD5 of the same IMEI-or-UUID value, so the request
        // carries the same string in both fields.
        loginRequestData.setDeviceId(Md5Util.MD5(NetUtils.getIMEIOrUuid(context)));
        loginRequestData.setDeviceToken(Md5Util.MD5(NetUtils.getIMEIOrUuid(context)));
        loginNetInterface.doFetch(new JsonHttpEntity(context, "signin", loginRequestData, false), new CommCallback<LoginResponseData>(context, LoginResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, LoginResponseData oRet) {
                if(directly == true){
                    // The chat login only starts here and completes in its own callback. Token,
                    // user info and the user row are stored first, and routing below does not wait
                    // for the chat login to finish.
                    loginEMClient(oRet.getUserInfo().getcId());
                    TokenHelper.setToken(context, oRet.getToken());
                    AccountHelper.setUserInfo(context, oRet.getUserInfo());
                    saveUserId(context, oRet);
                    
                    String msgType = null;
                    String id = null;
                    // Repeats the key check from onNotificationClicked. A JSONException from
                    // getString is only printed and leaves msgType null, so nothing is routed in
                    // that case.
                    if(!jsonObject.isNull("msgType") && !jsonObject.isNull("id")){
                        try {
                            msgType = jsonObject.getString("msgType");
                            id = jsonObject.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent intent = null;
                        if (msgType != null && !"".equals(msgType)) {
                            // Only msgType 0, 1, 2, 4 and 5 are routed here, with the same extras
                            // and flags as the signed-in path. For 6 to 9, which
                            // onNotificationClicked handles when a token exists, intent stays null
                            // and no screen opens after sign-in.
                            if (msgType.equals("0")) {
                                intent = new Intent(context, ArticleDetailActivity_2_0.class);
                                intent.putExtra("hx_id", Long.parseLong(id));
                                intent.putExtra("get_intent",true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            } else if (msgType.equals("1")) {
                                intent = new Intent(context, VideoDetailActivity_2_0.class);
                                intent.putExtra("hx_id", Long.parseLong(id));
                                intent.putExtra("get_intent",true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            } else if (msgType.equals("2")) {
                                intent = new Intent(context, HallDetailActivity.class);
                                intent.putExtra("hx_id", Long.parseLong(id));
                                intent.putExtra("get_intent",true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            } else if (msgType.equals("4")) {
                                intent = new Intent(context, ActsActivity.class);
                                intent.putExtra("ACTURL", Long.parseLong(id));
                                intent.putExtra("type", Integer.parseInt(msgType));
                                intent.putExtra("get_intent",true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            } else if (msgType.equals("5")) {
                                // Same top-activity reuse as the signed-in path: only NEW_TASK is
                                // added and the current stack is kept.
                                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
                                ActivityManager.RunningTaskInfo cinfo = rti.get(0);
                                ComponentName localComponentName = cinfo.topActivity;
                                intent = new Intent().setComponent(localComponentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ACTURL", Long.parseLong(id));
                                intent.putExtra("type", Integer.parseInt(msgType));
                                intent.putExtra("get_intent",true);

                            }
                            if (intent != null) context.startActivity(intent);
                        }
                        // Logged after routing, including when no screen matched.
                        Log.d(PushMessageReceiver.class.getSimpleName(),"msgTpye----"+msgType+"id----"+id);
                    }
                }
            }

            @Override
            public void onFailure(int i, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError retrofitError) {


            }
        });
    }

    /**
     * Clears the user table before inserting, so it holds exactly one row for the user just signed
     * in, and that row is what getFirstUserId returns to onBind. The row is filled field by field
     * from the server's user info.
     */
    protected void saveUserId(final Context context,final LoginResponseData responseData){
        UserIdHelper userIdHelper = UserIdHelper.getInstance(context);
        userIdHelper.deleteTableData();
        UserId userId = new UserId();
        UserInfo userInfo = responseData.getUserInfo();
        userId.setUserId(userInfo.getcId());
        userId.setNickName(userInfo.getcNickname());
        userId.setUserName(userInfo.getcUsername());
        userId.setHospitalName(userInfo.getHospitalName());
        userId.setHospitalattrName(userInfo.getHospitalattrName());
        userId.setRealName(userInfo.getUserName());
        userId.setcUsername(userInfo.getcUsername());
        userId.setcHeadportrait(userInfo.getcHeadportrait());
        userId.setCheckFlag(userInfo.getCheckFlag());
        userId.setInquirySwitch(userInfo.getInquirySwitch());
        userId.setVideoSwitch(userInfo.getVideoSwitch());
        userId.setShareSwitch(userInfo.getShareSwitch());

        userIdHelper.insert(userId);
    }

    /**
     * Logs the chat client in with the numeric user id as the account name and a fixed password
     * string. onProgress and onError are empty, so a failed chat login is silent and the app
     * session stored by login stays in place.
     */
    private void loginEMClient(final long id) {
        if (EMClient.getInstance().isLoggedInBefore()) {

        }
        // Groups are loaded once before the login call and again in onSuccess, after the session
        // exists.
        EMClient.getInstance().groupManager().loadAllGroups();
        // The account name is the decimal text of id; for example, user id 1057 logs in as "1057".
        EMClient.getInstance().login("" + id, "EM_PASSWORD_PLACEHOLDER", new EMCallBack() {

            @Override
            public void onSuccess() {

                // On success the same id string is set as the current user before the group and
                // contact listeners are registered and groups and conversations are loaded.
                DemoHelper.getInstance().setCurrentUserName("" + id);

                DemoHelper.getInstance().registerGroupAndContactListener();

                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }
}
