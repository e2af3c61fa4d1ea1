package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommAppCompatActivity;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.base.helper.MarkHelperInfoHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.net.TokenHelper;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.ForbidbenScrollViewPager;
import com.norvitor.adrnews.base.ui.dialog.CommomDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.easemob.aplication.DemoHelper;
import com.norvitor.adrnews.easemob.db.DemoDBManager;
import com.norvitor.adrnews.project.activity.TouristBundlingPhoneActivity;
import com.norvitor.adrnews.project.adapter.MainActivityAdapter;
import com.norvitor.adrnews.project.data.EaseFriend;
import com.norvitor.adrnews.project.data.GetFriendListRequestData;
import com.norvitor.adrnews.project.data.GetFriendListResponseData;
import com.norvitor.adrnews.project.db.EaseUser;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;
import com.norvitor.adrnews.project.net.LoginNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MainActivity extends CommAppCompatActivity {

    private UserIdHelper helper;
    private InterrogationNetInterface myInterface;
    private LoginNetInterface loginNetInterface;
    private TextView chatMessagePoint;
    private ForbidbenScrollViewPager myViewPager;
    private List<Fragment> list;
    private RadioGroup group;
    private RadioButton radioHome, radioMicroblog, radioInquiry, radioMine;
    private View pop, improve, pass, uncheckInquiry, uncheckMine;
    public static Activity instance = null;
    private Dialog dialog,dialog2;
    private UserDao dao;
    public NorviTorProgressDialog progress;
    private final String TOURIST_TOAST = "请绑定手机号后使用此功能";
    private final String UNAPPROVE_TOAST = "该功能只针对认证医师开放！";


    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BDAutoUpdateSDK.uiUpdateAction(this, new UICheckUpdateCallback() {
            @Override
            public void onCheckComplete() {

            }
        });
//        百度推送
        PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
        PushSettings.enableDebugMode(this, true);
        instance = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        ViewGroup mContentParent = (ViewGroup) mContentView.getParent();
        View statusBarView = mContentParent.getChildAt(0);
        if (statusBarView != null && statusBarView.getLayoutParams() != null &&
                statusBarView.getLayoutParams().height == ScreenUtils.getStatusBarHeight(this)) {
            mContentParent.removeView(statusBarView);
        }
        if (mContentParent.getChildAt(0) != null) {
            ViewCompat.setFitsSystemWindows(mContentParent.getChildAt(0), false);
        }
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
        progress = new NorviTorProgressDialog(this);
        initView();
        initData();
        initEvent();

    }

    public void initView() {
        myViewPager = (ForbidbenScrollViewPager) findViewById(R.id.myViewPager);
        myViewPager.setAdapter(new MainActivityAdapter(getSupportFragmentManager(), setFragment()));

        group = (RadioGroup) findViewById(R.id.rg_group);

        radioHome = (RadioButton) findViewById(R.id.rb_home);
        radioMicroblog = (RadioButton) findViewById(R.id.rb_microblog);
        radioInquiry = (RadioButton) findViewById(R.id.rb_inquiry);
        radioMine = (RadioButton) findViewById(R.id.rb_mine);


        pop = findViewById(R.id.pop);
        improve = findViewById(R.id.improve);
        pass = findViewById(R.id.pass);

        chatMessagePoint = (TextView) findViewById(R.id.chat_msg_point);

        uncheckInquiry = findViewById(R.id.uncheckInquiry);

        uncheckMine = findViewById(R.id.uncheckMine);
    }

    public void initData() {
        dao = new UserDao(this);

        helper = UserIdHelper.getInstance(this);
        Intent intent = getIntent();

        // pop 只在 flag=2 或 from=1 时保持显示
        if (intent.getFlags() == 2 || intent.getIntExtra("from", 0) == 1) {

        } else {
            pop.setVisibility(View.INVISIBLE);
        }

        myInterface = (new CommRestAdapter<InterrogationNetInterface>(this, HttpHelper.loadBaseHttpUrlInterrogation(this), InterrogationNetInterface.class)).create();

        loginNetInterface = (new CommRestAdapter<LoginNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), LoginNetInterface.class)).create();
        //设置RadioButton 顶部图片大小

        Drawable drawableLeft = getResources().getDrawable(R.drawable.radio_home_selector);
        drawableLeft.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dimen24dp), getResources().getDimensionPixelOffset(R.dimen.dimen24dp));
        radioHome.setCompoundDrawables(null, drawableLeft, null, null);

        drawableLeft = getResources().getDrawable(R.drawable.radio_home_micro_selector);
        drawableLeft.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dimen24dp), getResources().getDimensionPixelOffset(R.dimen.dimen24dp));
        radioMicroblog.setCompoundDrawables(null, drawableLeft, null, null);

        drawableLeft = getResources().getDrawable(R.drawable.radio_home_inquiry_selector);
        drawableLeft.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dimen24dp), getResources().getDimensionPixelOffset(R.dimen.dimen24dp));
        radioInquiry.setCompoundDrawables(null, drawableLeft, null, null);

        drawableLeft = getResources().getDrawable(R.drawable.radio_home_mine_selector);
        drawableLeft.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dimen24dp), getResources().getDimensionPixelOffset(R.dimen.dimen24dp));
        radioMine.setCompoundDrawables(null, drawableLeft, null, null);

        radioHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myViewPager.setCurrentItem(0);
            }
        });
        radioMicroblog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myViewPager.setCurrentItem(1);
            }
        });
        radioInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myViewPager.setCurrentItem(2);
            }
        });
        radioMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myViewPager.setCurrentItem(3);
            }
        });
    }

    /************************ pop start ********************************/
    public void initEvent() {
        improve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PersonalInfoActivity.class);
                startActivity(intent);
            }
        });
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.setVisibility(View.GONE);
            }
        });
        getEaseFriendList();
        String htflag = getIntent().getStringExtra("htflag");
        if ("1".equals(htflag)) {
            radioInquiry.performClick();
            myViewPager.setCurrentItem(2);
        } else if ("2".equals(htflag)) {
            radioMine.performClick();
            myViewPager.setCurrentItem(3);
        } else {
            myViewPager.setCurrentItem(0);
        }
        try {


            dialog = new CommomDialog(MainActivity.this, R.style.myDialog, UNAPPROVE_TOAST,new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(MainActivity.this, PersonalInfoActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onExit(Dialog dialog) {

                            try {
                                DemoDBManager.getInstance().closeDB();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            signOut();

                            logout();
                            // 成功退出
                            TokenHelper.clearToken(MainActivity.this);
                            MarkHelperInfoHelper.clearLoginMessage(MainActivity.this);
                            removeAccount();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            LoginHelper.clearLoginMessage(MainActivity.this);
                            MainActivity.this.finish();
                        }
                    }).setTitle("提示")
                    .setPositiveButton("去认证").setNegativeButton("暂不认证").setExitName("退出登录");


            dialog2 = new CommomDialog(MainActivity.this, R.style.myDialog, TOURIST_TOAST,
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                Intent intent = new Intent(MainActivity.this, TouristBundlingPhoneActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onExit(Dialog dialog) {

                            try {
                                DemoDBManager.getInstance().closeDB();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            signOut();

                            logout();
                            // 成功退出
                            TokenHelper.clearToken(MainActivity.this);
                            MarkHelperInfoHelper.clearLoginMessage(MainActivity.this);
                            removeAccount();
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            LoginHelper.clearLoginMessage(MainActivity.this);
                            MainActivity.this.finish();


                        }
                    }).setTitle("提示").setPositiveButton("去绑定").setNegativeButton("暂不绑定").setExitName("退出登录");

        } catch (Exception e) {
            e.printStackTrace();
        }

        uncheckInquiry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dao.getLoginUser().getCheckFlag() != null && !dao.getLoginUser().getCheckFlag().equals("1")) {
                    if (dialog != null) {
                        dialog.show();
                    }

                } else {
                    if (dao.getFirstUserId() == 144747511212542951L) {

                        if (dialog2 != null) {
                            dialog2.show();
                        }

                    } else if (dao.getLoginUser().getCheckFlag() != null && dao.getLoginUser().getCheckFlag().equals("1")) {
                        refreshClickable();
                    }
                }
            }
        });

        uncheckMine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dao.getLoginUser().getCheckFlag() != null && !dao.getLoginUser().getCheckFlag().equals("1")) {
                    if (dialog != null) {
                        dialog.show();
                    }

                } else {
                    if (dao.getFirstUserId() == 144747511212542951L) {

                        if (dialog2 != null) {
                            dialog2.show();
                        }

                    } else if (dao.getLoginUser().getCheckFlag() != null && dao.getLoginUser().getCheckFlag().equals("1")) {
                        refreshClickable();
                    }
                }
            }
        });
        refreshClickable();
        myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void getEaseFriendList() {
        GetFriendListRequestData data = new GetFriendListRequestData();
        data.setDoctorId(helper.getFirstUserId());
        myInterface.getFriendList(new JsonHttpEntity(MainActivity.this, "signin", data, false),
                new CommCallback<GetFriendListResponseData>(MainActivity.this, GetFriendListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, GetFriendListResponseData oRet) {
                        List<EaseFriend> list = oRet.getList();
                        new MyAsyncTask().execute(list);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                    }

                });
    }

    class MyAsyncTask extends AsyncTask<List<EaseFriend>, Void, Void> {
        @Override
        protected Void doInBackground(List<EaseFriend>... params) {
            try {
                // the server's list is the whole list: friends of an account logged in before, or
                // patients who no longer follow, do not stay
                helper.easeDao().deleteBuilder().delete();
                if (params[0].size() > 0) {
                    for (EaseFriend friend : params[0]) {
                        EaseUser easeUser = new EaseUser();
                        easeUser.setNickname(friend.getNickname().trim());
                        easeUser.setHeadimage(friend.getHeadimgurl().trim());
                        easeUser.setUsername(friend.getOpenid().trim());
                        easeUser.setOpenid(friend.getMaxopenid().trim());
                        helper.ease_update(easeUser);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /************************
     * pop end
     ********************************/
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出爱美医生", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            signOut();
            finish();
        }
    }

    private void signOut() {
        try {
            DemoDBManager.getInstance().closeDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // 成功退出

        TokenHelper.clearToken(this);
        MarkHelperInfoHelper.clearLoginMessage(this);
    }

    public boolean updateUnreadLabel() {
        boolean hasUnreadMsg = false;

        int count = getUnreadMsgCountTotal();
        if (count > 0) {
            chatMessagePoint.setText(String.valueOf(count));
            chatMessagePoint.setVisibility(View.VISIBLE);
            hasUnreadMsg = true;
        } else {
            chatMessagePoint.setVisibility(View.INVISIBLE);
        }
        return hasUnreadMsg;
    }

    /**
     * get unread message count, without chat room messages
     */
    private int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    public void refreshUIWithMessage() {
        runOnUiThread(new Runnable() {
            public void run() {
                // refresh unread count
                updateUnreadLabel();
                if (((FragmentHomeInquiry) list.get(2)).fragment != null) {
                    ((FragmentHomeInquiry) list.get(2)).fragment.refresh();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        DemoHelper sdkHelper = DemoHelper.getInstance();
        sdkHelper.popActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUIWithMessage();
    }


    private void removeAccount() {
        Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        Platform qq = ShareSDK.getPlatform(this, QZone.NAME);
        Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
        if (weibo.isValid()) weibo.removeAccount();
        if (qq.isValid()) qq.removeAccount();
        if (wechat.isValid()) wechat.removeAccount();
    }

    void logout() {
        final String st = getResources().getString(R.string.Are_logged_out);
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

    public void refreshClickable() {
        if (dao == null) {
            dao = new UserDao(this);
        }
        if (dao.getLoginUser().getCheckFlag() != null && !dao.getLoginUser().getCheckFlag().equals("1")) {
            radioInquiry.setEnabled(false);
            uncheckInquiry.setEnabled(true);
            uncheckInquiry.setVisibility(View.VISIBLE);

            radioMine.setEnabled(false);
            uncheckMine.setEnabled(true);
            uncheckMine.setVisibility(View.VISIBLE);
        } else {
            if (dao.getFirstUserId() == 144747511212542951L) {
                radioInquiry.setEnabled(false);
                uncheckInquiry.setEnabled(true);
                uncheckInquiry.setVisibility(View.VISIBLE);

                radioMine.setEnabled(false);
                uncheckMine.setEnabled(true);
                uncheckMine.setVisibility(View.VISIBLE);

            } else {
                radioInquiry.setEnabled(true);
                uncheckInquiry.setVisibility(View.GONE);
                uncheckInquiry.setEnabled(false);

                radioMine.setEnabled(true);
                uncheckMine.setEnabled(false);
                uncheckMine.setVisibility(View.GONE);
            }
        }
    }

    private List<Fragment> setFragment() {
        list = new ArrayList<Fragment>();
        list.add(new FragmentHome());
        list.add(new FragmentHomePhysician());
        list.add(new FragmentHomeInquiry());
        list.add(new FragmentHomeMine());
        return list;
    }

}
