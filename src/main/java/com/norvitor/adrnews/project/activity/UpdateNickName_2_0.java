/*
 * Lets the user edit their nickname and returns the new value to the caller. initData builds the
 * UpdateAllNeInterface client and pre-fills the field from "personal_date". The done button first
 * checks connectivity, then sends the trimmed, non-empty nickname as a "cNickname"
 * UpdateAllRequestData for the first stored user id. On success the nickname is written to the
 * cached UserInfo and to userDao, then returned through setResult before the screen finishes. On
 * failure the network is checked again to tell lost connectivity apart from a server error. The
 * client must exist before any click, which onCreate's call order ensures.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.ContainsEmojiEditText;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.data.UpdateAllRequestData;
import com.norvitor.adrnews.project.data.UpdateAllResponseData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.db.bean.UserId;
import com.norvitor.adrnews.project.net.UpdateAllNeInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 该类用于修改用户昵称
 */
public class UpdateNickName_2_0 extends CommActivity implements OnClickListener {

    /**
     * Cast to ContainsEmojiEditText in initView; pre-filled in initData.
     */
    private EditText nickName;

    /**
     * Shared with the request callback so the saved and returned nickname matches what was sent.
     */
    private String s_nickName = "";

    /**
     * Null until initData runs.
     */
    private UpdateAllNeInterface updateAllNeInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_personal_update_nickname_2_0);

        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    /**
     * 加载头部数据详情
     */
    private void initHeadBar() {
        // 返回按钮
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);

        // Finishes, then hides the soft keyboard; peekDecorView can return null, so the token is
        // only used when present.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateNickName_2_0.this.finish();
                View view = UpdateNickName_2_0.this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) UpdateNickName_2_0.this.getSystemService(INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        TextView head_text = (TextView) findViewById(R.id.head_text);

        head_text.setText("昵称");
        TextView right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("完成");
        right_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connectivity is checked before the input is read, so with no network even an
                // empty field gets the no-network prompt.
                if (!NetUtils.getNetState(UpdateNickName_2_0.this)) { // 是否有网络机制
                    doNoNetwork();
                } else { // 判断界面输入内容是否符合网络传输要求
                    /** 得到用户更改后的昵称 **/
                    s_nickName = nickName.getText().toString().trim();
                    // After trim the value is never null, so only the empty check rejects input,
                    // e.g. "   " becomes "" and shows the prompt.
                    if (s_nickName != null && !"".equals(s_nickName)) {

                        /**
                         * 如果昵称符合要求 发送服务器更新
                         */
                        updateAllNeInterface.updUserInfo(
                                new JsonHttpEntity<UpdateAllRequestData>(UpdateNickName_2_0.this, "all", new UpdateAllRequestData("cNickname", s_nickName,
                                        Long.valueOf(userIdHelper.getFirstUserId())), true), new CommCallback<UpdateAllResponseData>(UpdateNickName_2_0.this, UpdateAllResponseData.class) {

                                    @Override
                                    public void onSuccess(int statusCode, List<Header> headers, UpdateAllResponseData oRet) {
                                        showToast("昵称修改成功");
                                        // Hides the keyboard before the screen is closed below.
                                        ifInputAliveThenHide();


                                        /**
                                         * 更新用户信息
                                         */
                                        UserInfo userInfo=AccountHelper.getUserInfo(UpdateNickName_2_0.this);
                                        // The cached UserInfo is changed and written back so later
                                        // reads through AccountHelper see the new nickname.
                                        userInfo.setcNickname(s_nickName);
                                        AccountHelper.setUserInfo(UpdateNickName_2_0.this, userInfo);
										// Keeps the local user table in step with the cached
										// account info.
										userDao.updateUserData("nickName",s_nickName);

                                        Intent intent = new Intent();
                                        intent.putExtra("nickname", s_nickName);
                                        // Callers must check result code 1 and the "nickname"
                                        // extra to pick up the new value.
                                        setResult(1, intent);
                                        UpdateNickName_2_0.this.finish();
                                    }

                                    @Override
                                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                                        // A failure with no network gets the no-network handling
                                        // rather than a server message.
                                        if (!NetUtils.getNetState(UpdateNickName_2_0.this)) { // 是否有网络机制
                                            doNoNetwork();
                                        } else {
                                            if (responseHeader != null && !"".equals(responseHeader)) {
                                                // Only a present response header produces a toast
                                                // with its exception text.
                                                showToast(responseHeader.getException() + "");
                                            }
                                        }
                                    }
                                });

                    } else {
                        showToast("请输入昵称");
                    }
                }
            }
        });
    }


    /**
     * description: 更新userId 表
     *
     * @param value 新的昵称
     */
    private void saveUserId(String value) {
        // Rewrites the stored login user: it is read first, because deleteTableData clears the
        // table, and then it is re-inserted with the new nickname.
        UserIdHelper userIdHelper = UserIdHelper.getInstance(this);
        UserId userId = userIdHelper.getLoginUser();
        userIdHelper.deleteTableData();
        userId.setNickName(value);
        userIdHelper.insert(userId);
    }


    @Override
    public void initView() {
        nickName = (ContainsEmojiEditText) findViewById(R.id.nickName);

    }

    @Override
    public void  initData() {
        // The client is built against the base URL from HttpHelper; the done button's request
        // depends on it.
        updateAllNeInterface = new CommRestAdapter<UpdateAllNeInterface>(this, HttpHelper.loadBaseHttpUrl(this), UpdateAllNeInterface.class).create();
        // A missing extra yields null, which setText shows as an empty field.
        nickName.setText(getIntent().getStringExtra("personal_date"));
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onPause() {
        // StatService pause/resume calls are paired so page time is measured per visible period.
        super.onPause();
        /** 百度流量统计 **/
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /** 百度流量统计 **/
        StatService.onResume(this);
    }
}
