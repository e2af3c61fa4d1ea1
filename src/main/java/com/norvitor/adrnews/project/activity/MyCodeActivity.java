/*
 * Shows the logged-in user's QR code page and shares it. initData fills the name and avatar from
 * the inherited userIdHelper, then builds the interrogation-service client and request object.
 * initEvent needs both, so it must run after initData. It sends a "signin" request with the first
 * user id as doctor id. On success it shows the code image and text and stores the three
 * URLs/title that showShare passes to OnekeyShare. Until that response arrives, sharing only shows
 * a toast.
 */
package com.norvitor.adrnews.project.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommShareActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.GlideCircleTransform;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.MyCodeRequestData;
import com.norvitor.adrnews.project.data.MyCodeResponseData;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.net.InterrogationNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MyCodeActivity extends CommShareActivity {

    private ImageButton imageButtonBack;
    private ImageView image,head_view;
    private TextView realText,textContent;
    private InterrogationNetInterface interrogationNetInterface;

    MyCodeRequestData myCodeRequestData;
    /**
     * All three stay null until the fetch succeeds. showShare checks only codeurl before sharing.
     */
    private String shareCodeurl,codeurl,shareTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_my_code);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }
    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("我的二维码");

        RelativeLayout share = (RelativeLayout) findViewById(R.id.right_share);
        share.setVisibility(View.VISIBLE);
        // The listener receives the first user id from the inherited userDao, and showShare runs
        // from its doClick.
        share.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
                showShare();
            }
        });
    }
    @Override
    public void initView() {
        image = (ImageView) this.findViewById(R.id.image);
        head_view = (ImageView) this.findViewById(R.id.head_view);
        realText = (TextView) this.findViewById(R.id.realName);
        textContent = (TextView) this.findViewById(R.id.textContent);
    }

    @Override
    public void initData() {
        // The nickname is shown when it is non-null and non-empty. Otherwise the account username
        // is shown.
        if(userIdHelper.getLoginUser().getNickName() != null && !"".equals(userIdHelper.getLoginUser().getNickName())){
            realText.setText(userIdHelper.getLoginUser().getNickName());
        }else
            realText.setText(userIdHelper.getLoginUser().getcUsername());

        if(userIdHelper.getLoginUser().getcHeadportrait() != null && !"".equals(userIdHelper.getLoginUser().getcHeadportrait())){
            // The stored head-portrait file name is appended to a fixed upload path. A failed load
            // shows video_head_round, and GlideCircleTransform crops the image round. No request
            // is made when the name is null or empty.
            Glide.with(MyCodeActivity.this).load("http://203.0.113.10:7030/common-file/upload/tx/"+userIdHelper.getLoginUser().getcHeadportrait())
                    .error(R.drawable.video_head_round)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).into(head_view);
        }
        interrogationNetInterface = new CommRestAdapter<>(
                MyCodeActivity.this, HttpHelper.loadBaseHttpUrlInterrogation(this),
                InterrogationNetInterface.class).create();
        myCodeRequestData = new MyCodeRequestData();
    }

    @Override
    public void initEvent() {
        // The doctor id is read at request time from userIdHelper's first user id.
        myCodeRequestData.setDoctorId(userIdHelper.getFirstUserId());

        interrogationNetInterface.getFetch(
                new JsonHttpEntity(this,
                                "signin",
                                myCodeRequestData,
                                false),
                new CommCallback<MyCodeResponseData>(this, MyCodeResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, MyCodeResponseData oRet) {
                        Glide.with(MyCodeActivity.this).load(oRet.getCodeurl()).into(image);
                        // These fields feed showShare. The image URL is both displayed above and
                        // used as the shared image.
                        codeurl = oRet.getCodeurl();
                        shareCodeurl = oRet.getShareCodeurl();
                        shareTitle = oRet.getShareTitle();
                        textContent.setText(oRet.getTextContent());
                    }

                    // A failed fetch leaves codeurl null, so a later share tap shows "无法获取到数据"
                    // instead of opening the share panel.
                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                    }


                }
        );

    }
    private void showShare() {
        if(codeurl == null || "".equals(codeurl)){
            showToast("无法获取到数据");
            return;
        }

        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(shareTitle);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareCodeurl);
        // text是分享文本
        String desc = shareTitle;
        // The share text is the title directly followed by the share link with no separator. For
        // example, title "A" and link "B" give "AB".
        oks.setText(desc+shareCodeurl);
        oks.setImageUrl(codeurl);
        oks.setUrl(shareCodeurl);


        oks.show(this);
        // Share outcomes go to the inherited MyPlatformActionListener.
        oks.setCallback(new CommShareActivity.MyPlatformActionListener());

    }
}
