/*
 * Profile screen that shows the signed-in user's avatar, nickname and masked account name, and
 * sends row taps to the profile, phone, password, favourites, contact and logout actions. initData
 * builds the REST interface, which initEvent and onResume then use through getUserInfo, so
 * initData has to run before either of them. getUserInfo saves the fetched profile through
 * AccountHelper and fills the header views. A static instance field exposes the live screen, and
 * the logout confirmation clears saved login data and returns to the login screen.
 */
package com.norvitor.adrnews.account.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.PersonalCenter_2_0;
import com.norvitor.adrnews.project.data.UserInfoRequestData;
import com.norvitor.adrnews.project.data.UserInfoResponseData;
import com.norvitor.adrnews.account.login.LoginActivity;
import com.norvitor.adrnews.account.net.GetUserInfoNetInterface;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.helper.LoginHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.main.MainActivity2;
import com.norvitor.adrnews.store.StoreNewActivity;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class PersonalMain extends CommActivity implements View.OnClickListener {
    private GetUserInfoNetInterface cetUserInfoNetInterface;//查询用户信息
    private TextView number;
    private ImageView head_image;
    private TextView name;
    private RelativeLayout phone, password, rl_1,rl_3,contact,collection;//电话和密码修改
/**
 * Set in onCreate and cleared in onDestroy only while it still points at this object, so
 * destroying an older copy does not clear a newer one.
 */
public static PersonalMain instance=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_personal_main);
        NorviTorActionBar.genMiddleTitleActionBar(this, "我");
        instance=this;
        /**
         * 初始化view
         */
        initView();

        /**
         * 初始化数据
         */
        initData();

        /**
         * 初始化事件
         */
        initEvent();

    }


    /**
     * 初始化view
     */
    @Override
    public void initView() {
        password = (RelativeLayout) findViewById(R.id.password);
        phone = (RelativeLayout) findViewById(R.id.phone);
        collection=(RelativeLayout) findViewById(R.id.collection);
        contact=(RelativeLayout) findViewById(R.id.contact);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
        head_image = (ImageView) findViewById(R.id.head_image);
        name = (TextView) findViewById(R.id.name);
        number = (TextView) findViewById(R.id.number);
        password.setOnClickListener(this);
        phone.setOnClickListener(this);
        collection.setOnClickListener(this);
        contact.setOnClickListener(this);
        rl_1.setOnClickListener(this);
        rl_3.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Has to exist before getUserInfo runs, since both initEvent and onResume call through
        // this field.
        cetUserInfoNetInterface = new CommRestAdapter<GetUserInfoNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), GetUserInfoNetInterface.class).create();
    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {
        // Uses the id stored by AccountHelper; onResume sends the same request again, so on first
        // start the profile is fetched twice.
        getUserInfo(AccountHelper.getUserInfo(this).getcId());//获取人的基本信息
    }


    /**
     * Dispatches on the view id; each case matches one of the rows that initView gives this
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_1://个人信息
                Intent intent = new Intent(getApplicationContext(), PersonalCenter_2_0.class);
                this.startActivity(intent);
                break;
            case R.id.phone://修改手机号
                Intent intent_phone = new Intent(getApplicationContext(), UpdatePhone.class);
                this.startActivity(intent_phone);
                break;
            case R.id.password://修改密码
                Intent password_update = new Intent(getApplicationContext(), UpdatePersonalPassword.class);
                this.startActivity(password_update);
                break;

            case R.id.collection://我的收藏
                turnTo(StoreNewActivity.class);
                break;
            case R.id.contact://联系我们
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent contact =new Intent("android.intent.action.DIAL",Uri.parse("tel://55501234"));
                this.startActivity(contact);
                break;

            case R.id.rl_3:
                setOut();
                break;
            default:
                break;
        }
    }

    //退出
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Both dialog buttons from setOut share this listener, and the button constant in
            // which picks the branch.
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE: // "确认"按钮退出程序
                    // Starts the login screen, then finishes the main screen if it still exists
                    // and finally this one, so neither is left on the back stack behind login.
                    Intent intent_out = new Intent(PersonalMain.this, LoginActivity.class);
                    PersonalMain.this.startActivity(intent_out);
                    if (MainActivity2.instance != null) MainActivity2.instance.finish();
                    LoginHelper.clearLoginMessage(PersonalMain.this);//清理保存的记录
                    PersonalMain.this.finish();
                    break;
                case AlertDialog.BUTTON_NEGATIVE: // "取消"第二个按钮取消对话框

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only shows a confirm dialog; logout happens only when the positive button reaches listener.
     */
    private void setOut() {
        AlertDialog isExit = new AlertDialog.Builder(PersonalMain.this).create();
        // 设置对话框的标题
        isExit.setTitle("温馨提示");
        // 设置对话框的内容
        isExit.setMessage("确定要退出吗");
        // 设置对话框的按钮
        isExit.setButton("确定", listener);
        // setButton assigns the positive button and setButton2 the negative one, which is how
        // listener tells them apart.
        isExit.setButton2("取消", listener);
        // 对话框显示
        isExit.show();

    }

    //获取用户信息

    private void getUserInfo(long id) {
        // Sends the user id in the request body, and the success callback updates storage and the
        // header views. onFailure is empty, so on an error the views keep their previous contents.
        cetUserInfoNetInterface.getUserInfo(new JsonHttpEntity<UserInfoRequestData>(this, "all",
                        new UserInfoRequestData(id), false),
                new CommCallback<UserInfoResponseData>(this, UserInfoResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, UserInfoResponseData oRet) {
                        // Saves the fresh profile first, so later reads through AccountHelper,
                        // such as the id used on resume, see this data.
                        AccountHelper.setUserInfo(PersonalMain.this, oRet.getUserInfo());
                        // The avatar URL is a fixed upload path with the returned file name
                        // appended; if the image fails to load, the default head drawable is
                        // shown.
                        Picasso.with(PersonalMain.this)
                                .load("http://203.0.113.10:7050/common-file/upload/tx/"+oRet.getUserInfo().getcHeadportrait())
                                .error(R.drawable.video_head_iamge)
                                .into(head_image);
                        name.setText(oRet.getUserInfo().getcNickname());
                        String str_phome = oRet.getUserInfo().getcUsername();//获取账号
                        // Masks the middle of the account name by keeping the first 3 characters
                        // and everything from index 7 onward. For "12345678901", nms is
                        // "45678901", centernum is "123" and lastnum is "8901", giving
                        // "123****8901". The account name needs at least 7 characters, or
                        // substring(7) throws.
                        String nms = str_phome.substring(3);
                        String centernum = str_phome.substring(0, str_phome.length() - nms.length());
                        String lastnum = str_phome.substring(7);
                        String ss = centernum + "****" + lastnum;
                        number.setText("账号：" + ss);


                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader JsonHttpHeader, Throwable t, RetrofitError retrofitError) {

                    }
                }
        );
    }


    @Override
    protected   void   onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Refreshes the header each time the screen comes back, so changes made on the pages
        // opened from here are shown.
        getUserInfo(AccountHelper.getUserInfo(this).getcId());//获取人的基本信息
    }


    @Override
    protected   void   onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


}
