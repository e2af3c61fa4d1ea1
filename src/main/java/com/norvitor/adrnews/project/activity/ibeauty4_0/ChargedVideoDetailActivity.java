/*
 * Shows one paid video lesson. It first fills the title, price, doctor and summary from a
 * HotVideoItemData passed in the intent, then replaces them with the first record from the detail
 * request. From here the user can open reviews, the doctor page, the purchase flow or playback.
 * refreshVideo is where the purchase flag decides whether the cover shows a play button or the
 * purchase button and voucher row. When the purchase screen returns result code 1, checkPayStatus
 * asks the server for the order state and unlocks playback once it is reported paid. The
 * JjVideoView is configured once in videoSetting, and playVideo only hands it a source when play
 * is tapped.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.video.venvy.param.JjVideoView;
import cn.com.video.venvy.param.OnJjBufferCompleteListener;
import cn.com.video.venvy.param.OnJjBufferStartListener;
import cn.com.video.venvy.param.OnJjBufferingUpdateListener;
import cn.com.video.venvy.param.OnJjOnOpenFailedListener;
import cn.com.video.venvy.param.OnJjOpenStartListener;
import cn.com.video.venvy.param.OnJjOpenSuccessListener;
import cn.com.video.venvy.param.OnJjOutsideLinkClickListener;
import cn.com.video.venvy.param.VideoJjMediaContoller;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommShareActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.GetChargeVideoDetailRequestData;
import com.norvitor.adrnews.project.data.GetChargeVideoDetailResponseData;
import com.norvitor.adrnews.project.data.GetChargeVideoPayStatusRequestData;
import com.norvitor.adrnews.project.data.GetChargeVideoPayStatusResponseData;
import com.norvitor.adrnews.project.data.HotVideoItemData;
import com.norvitor.adrnews.project.net.ChargeNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Description : 付费视频
 */
@SuppressWarnings("deprecation")
public class ChargedVideoDetailActivity extends CommShareActivity {

    private TextView              videoTitle, videoPrice, doctorName, doctorPosition, chargedTime, checkReview, classIntroduction;
    private Button purchaseBtn;
    private RelativeLayout voucherRl;
    private ImageView  headView, shareBtn, backBtn, videoCoverPage, playBtn;
    private JjVideoView           mVideoView;
    private View                  mLoadView;
    private TextView              mLoadText;
    private View                  mLoadBufferView;
    private TextView              mLoadBufferTextView;
    private View doctor_layout, coverLayout;
    /**
     * Retrofit-backed client created in initData; both getChargeSeriesDetail and checkPayStatus
     * send through it, so it must exist before initEvent runs.
     */
    private ChargeNetInterface chargeInterface;
    /**
     * Current video record: it starts as the intent extra and is replaced by the server's first
     * list item. Every click handler reads whatever was loaded last and does nothing while it is
     * null.
     */
    private HotVideoItemData data;
    private boolean isPaid = false;


    /**
     * The order matters: initData needs the views found by initView, and initEvent sends the
     * detail request through the client built in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_class_detail);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        videoTitle = (TextView) findViewById(R.id.videoTitle);
        videoPrice = (TextView) findViewById(R.id.videoPrice);
        doctorName = (TextView) findViewById(R.id.doctorName);
        doctorPosition = (TextView) findViewById(R.id.doctorPosition);
        chargedTime = (TextView) findViewById(R.id.chargedTime);
        checkReview = (TextView) findViewById(R.id.checkReview);
        classIntroduction = (TextView) findViewById(R.id.classIntroduction);
        purchaseBtn = (Button) findViewById(R.id.purchaseBtn);
        voucherRl = (RelativeLayout) findViewById(R.id.voucherRl);
        headView = (ImageView) findViewById(R.id.headView);
        shareBtn = (ImageView) findViewById(R.id.shareBtn);
        backBtn = (ImageView) findViewById(R.id.back);
        //视频
        mVideoView = (JjVideoView) findViewById(R.id.video);
        mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
        mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
        mLoadBufferView = findViewById(R.id.sdk_load_layout);
        mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
        // The media controller is attached once here, before playVideo ever sets a source.
        mVideoView.setMediaController(new VideoJjMediaContoller(this, true));
        mLoadBufferTextView.setTextColor(getResources().getColor(R.color.gray_main));
        videoCoverPage = (ImageView) findViewById(R.id.videoCoverPage);
        playBtn = (ImageView) findViewById(R.id.playBtn);
        doctor_layout = findViewById(R.id.doctor_layout);
        coverLayout = findViewById(R.id.coverLayout);
    }

    @Override
    public void initData() {
        // When the first stored user id equals this fixed value, a toast is shown and the loading
        // overlay hidden; setup still continues below.
        if (userDao.getFirstUserId() == 144747511212542951L) {
            showToast("您以游客形式登录，无法观看视频");
            mLoadView.setVisibility(View.GONE);
        }
        // This check only applies to other ids. It warns and hides the loading overlay when the
        // login user's video switch is "1" and the check flag is "0".
        if (userDao.getFirstUserId() != 144747511212542951L && userDao.getLoginUser().getVideoSwitch().equals("1") && userDao.getLoginUser().getCheckFlag().equals("0")) {
            showToast("您医生资格证没有通过审核，无法观看视频");
            mLoadView.setVisibility(View.GONE);
        }
        // The caller's item lets the page show content before the network reply. If it is absent,
        // the views stay empty until getChargeSeriesDetail succeeds.
        data = (HotVideoItemData) getIntent().getSerializableExtra("data");
        if (data != null) {
            videoTitle.setText(data.getcTitle());
            videoPrice.setText("" + data.getcPrice());
            doctorName.setText(data.getcName());
            doctorPosition.setText(data.getDoctorOrg());
            chargedTime.setText(data.getPurchaseCount() + "次购买");
            classIntroduction.setText(data.getcSummary());
            //头像
            Glide.with(this).load("http://203.0.113.10:7030//common-file/upload/image/" + data.getDoctorHeadportrait()).
                    placeholder(R.drawable.default_1_1).centerCrop().error(R.drawable.default_1_1).into(headView);
            //封面图片
            Glide.with(this).load("http://203.0.113.10:7030//common-file/upload/image/" + data.getcImage()).placeholder(R.drawable.default_16_9).error(R.drawable.default_16_9).into(videoCoverPage);
            // Sets the visibility of play, purchase and voucher from the intent item's purchase
            // flag; the server reply calls this again with fresh data.
            refreshVideo();
        }
        // Created after the views are filled but before initEvent, which sends the first request
        // with it.
        chargeInterface = new CommRestAdapter<ChargeNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), ChargeNetInterface.class).create();
    }

    @Override
    public void initEvent() {
        //获取收费视频详情
        getChargeSeriesDetail();
        // The share tap only shows a not-started toast; showShare is not called from here.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("此活动尚未开始");

            }
        });
        //查看评论
        checkReview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (data != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    turnTo(VideoReviewActivity.class, intent);
                }
            }
        });
        //医生详情
        doctor_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null) {
                    Intent intent = new Intent(ChargedVideoDetailActivity.this, DoctorDetailActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }
        });
        //购买
        purchaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null) {
                    Intent intent = new Intent(ChargedVideoDetailActivity.this, WXPayPerpareActivity.class);
                    intent.putExtra("data", data);
                    // Request code 1 pairs with onActivityResult, which checks the order only when
                    // the pay screen also returns result code 1.
                    startActivityForResult(intent, 1);
                }
            }
        });
        //视频设置
        videoSetting();
        // Tapping play hides the cover and back arrow before handing the stream to the player. The
        // button is only visible after refreshVideo or checkPayStatus has found the video bought.
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coverLayout.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
                playVideo();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChargedVideoDetailActivity.this.finish();
            }
        });
    }

    /**
     * Resets the player state before setting the title and source, so a repeated tap starts again
     * from scratch. The source URL is built by HttpHelper from the record's content field, and a
     * null record leaves the player untouched.
     */
    private void playVideo() {
        if (data != null) {
            mVideoView.setVideoJjResetState();
            mVideoView.setVideoJjTitle(data.getcTitle());
            mVideoView.setResourceVideo(HttpHelper.loadVideoHttpUrlString(this, data.getcContent()));
        }
    }


    /**
     * Registers the player callbacks once, before any source is set. The open-start message fills
     * the loading text. A successful open hides the loading overlay and back arrow. Buffering
     * updates are shown as a percentage only while the buffer view is visible. An open failure is
     * logged with both codes. The app key, the package name and video type 1 are passed last.
     */
    @SuppressLint("NewApi")
    private void videoSetting() {
        mVideoView.setOnJjOutsideLinkClick(new OnJjOutsideLinkClickListener() {
            @Override
            public void onJjOutsideLinkClose() {

            }

            @Override
            public void onJjOutsideLinkClick(String mOutsideLink) {

            }
        });
        // 设置播放的缓冲视图
        mVideoView.setMediaBufferingView(mLoadBufferView);
        // 设置播放启动的状态文字
        mVideoView.setOnJjOpenStart(new OnJjOpenStartListener() {
            @Override
            public void onJjOpenStart(String message) {
                mLoadText.setText(message);
            }
        });
        // 启动屏幕成功状态
        mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {
            @Override
            public void onJjOpenSuccess() {
                mLoadView.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
            }
        });
        // 设置缓冲开始执行事件
        mVideoView.setOnJjBufferStart(new OnJjBufferStartListener() {

            @Override
            public void onJjBufferStartListener(int percent) {
                Log.e("Video++", "====================缓冲值=====" + percent);

            }
        });
        // 设置缓冲更新值
        mVideoView.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener() {

            @Override
            public void onJjBufferingUpdate(int percent) {
                if (mLoadBufferView.getVisibility() == View.VISIBLE) {
                    // Shows the player's own buffer percentage rather than the callback argument;
                    // for example, a value of 42 is displayed as "42%".
                    mLoadBufferTextView.setText(mVideoView.getBufferPercentage() + "%");
                    Log.e("Video++", "====================缓冲值2=====" + percent);

                }
            }
        });
        // 设置缓冲结束的执行事件
        mVideoView.setOnJjBufferComplete(new OnJjBufferCompleteListener() {

            @Override
            public void onJjBufferCompleteListener(int percent) {
            }
        });
        // 设置视频播放错误的监听事件
        mVideoView.setOnJjOpenFailedListener(new OnJjOnOpenFailedListener() {

            @Override
            public boolean onJjOpenFailed(int what, int extra) {
                System.out.println("Failed---------arg0---" + what + "---arg1---" + extra);
                return false;
            }
        });
        // 设置视频APPKEY
        mVideoView.setVideoJjAppKey("YOUR_VIDEO_APP_KEY");

        // 设置视频页面的包名
        mVideoView.setVideoJjPageName(this.getPackageName());

        // 设置视频类型
        mVideoView.setVideoJjType(1);
    }

    /**
     * 获取收费视频详情
     */
    private void getChargeSeriesDetail() {
        // A non-zero long "id" extra takes priority. A missing extra reads as 0 and falls back to
        // the id of the passed item.
        GetChargeVideoDetailRequestData getChargeVideoDetailRequestData = new GetChargeVideoDetailRequestData();
        if (getIntent().getLongExtra("id", 0) != 0) {
            getChargeVideoDetailRequestData.setVideoId(getIntent().getLongExtra("id", 0));
        } else {
            getChargeVideoDetailRequestData.setVideoId(data.getcId());
        }
        getChargeVideoDetailRequestData.setUserId(userDao.getFirstUserId());

        // Asks for one record starting at index 0, since only the first entry of the reply list is
        // used.
        getChargeVideoDetailRequestData.setStartIdx(0);
        getChargeVideoDetailRequestData.setPageSize(1);
        chargeInterface.getChargeVideoDetail(new JsonHttpEntity<GetChargeVideoDetailRequestData>(this, getString(R.string.id_getvideolist), getChargeVideoDetailRequestData, true),
                new CommCallback<GetChargeVideoDetailResponseData>(this, GetChargeVideoDetailResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, GetChargeVideoDetailResponseData responseData) {
                        // A null or empty list leaves the intent item and the views as they are.
                        if (responseData.getList() == null || responseData.getList().isEmpty()) {
                            return;
                        }
                        // The server record replaces data, so the review, doctor and purchase
                        // screens receive this fresh item from then on.
                        data = responseData.getList().get(0);
                        //标题
                        videoTitle.setText(data.getcTitle());
                        //价格
                        videoPrice.setText("" + data.getcPrice());
                        // Unlike initData, the position line below joins the doctor title and
                        // organisation with a single space.
                        doctorName.setText(data.getcName());
                        //职称与医院
                        doctorPosition.setText(data.getDoctorTitle() + " " + data.getDoctorOrg());
                        //购买次数
                        chargedTime.setText(data.getPurchaseCount() + "次购买");
                        classIntroduction.setText(data.getcSummary());
                        Glide.with(ChargedVideoDetailActivity.this).load("http://203.0.113.10:7030//common-file/upload/image/" + data.getDoctorHeadportrait()).
                                placeholder(R.drawable.default_1_1).centerCrop().error(R.drawable.default_1_1).into(headView);
                        Glide.with(ChargedVideoDetailActivity.this).load("http://203.0.113.10:7030//common-file/upload/image/" + data.getcImage()).placeholder(R.drawable.default_16_9).error(R.drawable.default_16_9).into(videoCoverPage);
                        // Re-evaluates the purchase state from the fresh record's purchase flag.
                        refreshVideo();
                    }

                    // Failures are ignored, so the page keeps whatever the intent item provided.
                    @Override
                    public void onFailure(int errorCode, JsonHttpHeader header, Throwable errorMsg, RetrofitError retrofitError) {
                    }
                });
    }

    /**
     * 检查支付
     */

    private void checkPayStatus(String orderSn) {
        GetChargeVideoPayStatusRequestData getChargeVideoDetailRequestData = new GetChargeVideoPayStatusRequestData();
        getChargeVideoDetailRequestData.setOrderSn(orderSn);
        chargeInterface.getChargeVideoPayStatus(new JsonHttpEntity<GetChargeVideoPayStatusRequestData>(this, getString(R.string.id_getvideolist), getChargeVideoDetailRequestData, true),
                new CommCallback<GetChargeVideoPayStatusResponseData>(this, GetChargeVideoPayStatusResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, GetChargeVideoPayStatusResponseData responseData) {
                        // Only pay status "2" unlocks playback: it shows play and back and hides
                        // the voucher row and purchase button. Any other status leaves the locked
                        // layout unchanged.
                        if (responseData.getPayStatus().equals("2")) {
                            playBtn.setVisibility(View.VISIBLE);
                            backBtn.setVisibility(View.VISIBLE);
                            voucherRl.setVisibility(View.GONE);
                            purchaseBtn.setVisibility(View.GONE);
                            isPaid = true;
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, JsonHttpHeader header, Throwable errorMsg, RetrofitError retrofitError) {
                        // Only error code 100 is acted on, through the inherited doNoNetwork;
                        // every other failure is silent.
                        if (errorCode == 100) {
                            doNoNetwork();
                        }
                    }
                });
    }

    /**
     * Must run only after data is set. A purchase flag of "1" shows play and hides purchase and
     * voucher; any other value hides play and shows both. The cover and back arrow are shown in
     * both cases, so a call during playback puts the cover back over the player.
     */
    private void refreshVideo() {
        backBtn.setVisibility(View.VISIBLE);
        if (data.getPurchaseFlag().equals("1")) {
            playBtn.setVisibility(View.VISIBLE);
            coverLayout.setVisibility(View.VISIBLE);
            purchaseBtn.setVisibility(View.GONE);
            voucherRl.setVisibility(View.GONE);
        } else {
            playBtn.setVisibility(View.GONE);
            coverLayout.setVisibility(View.VISIBLE);
            purchaseBtn.setVisibility(View.VISIBLE);
            voucherRl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Titles longer than 20 characters are cut to their first 19, and summaries longer than 40 to
     * their first 39. For example, a 25-character title keeps characters 0 to 18. The share link
     * is used as both title URL and URL, and is also appended to the text.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭SSO授权
        oks.disableSSOWhenAuthorize();
        String videoTitleStr = "";
        if (data.getcTitle().length() > 20) {
            videoTitleStr = data.getcTitle().substring(0, 19);
        } else {
            videoTitleStr = data.getcTitle();
        }
        // title标题
        oks.setTitle("【爱美医生】" + videoTitleStr);
        oks.setTitleUrl(data.getcSharesource());
        String vCommentsStr = "";
        if (data.getcSummary().length() > 40) {
            vCommentsStr = data.getcSummary().substring(0, 39);
        } else {
            vCommentsStr = data.getcSummary();
        }
        oks.setText(vCommentsStr + data.getcSharesource());
        oks.setImageUrl("http://203.0.113.10:7030/manage-platform/images/share_img.jpg");
        oks.setUrl(data.getcSharesource());

        oks.show(this);
        //设置分享事件回调
        oks.setCallback(new MyPlatformActionListener());
    }

    /**
     * In landscape, a back press only returns the screen to portrait. The next press, now in
     * portrait, goes through normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    /**
     * The returned intent carries the order number under "orderSn", which is read only when both
     * the request code and the result code are 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            checkPayStatus(data.getStringExtra("orderSn"));
        }
    }
}
