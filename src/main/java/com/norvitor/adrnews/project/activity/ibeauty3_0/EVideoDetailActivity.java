/*
 * Shows one web video's detail screen: it plays the video, lists its comments, and has two side
 * panels, one for comments and one for related videos, that slide in over the area below the
 * player. onCreate runs initView, videoSetting, initData and initEvent in that order, because each
 * later step uses views or network interfaces made by an earlier one. The current video id in
 * konw_id drives getInfo, getReplyList, replyAction and updateClickRate. Tapping a related video
 * replaces that id and reruns getInfo and getReplyList. in_what records which panel is open, and
 * isCanMove blocks a new slide while one is still running.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.video.venvy.param.JjVideoRelativeLayout;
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
import com.norvitor.adrnews.base.activity.CommReplyActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.dialog.CommomDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.MicroVideoDetailAdapter_2_0;
import com.norvitor.adrnews.project.adapter.MicroVideoReplyListAdapter_2_0;
import com.norvitor.adrnews.project.data.MicroVideoGetWebInfoRequestData;
import com.norvitor.adrnews.project.data.MicroVideoGetWebInfoResponseData;
import com.norvitor.adrnews.project.data.MicroVideoInteractiveListRequestData;
import com.norvitor.adrnews.project.data.MicroVideoInteractivedRequestData;
import com.norvitor.adrnews.project.data.MicroVideoInteractivedResponseData;
import com.norvitor.adrnews.project.data.MicroVideoItemData;
import com.norvitor.adrnews.project.data.MicroVideoWebVideoInfo;
import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.project.data.UpdClickResponseData;
import com.norvitor.adrnews.project.data.VideoReplyListItem;
import com.norvitor.adrnews.project.data.VideoReplyListResponseData;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.MicroVideoNetInterface;
import com.norvitor.adrnews.project.net.UpdClickRateNetInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Relies on members it does not declare itself, such as userDao, userIdHelper, showToast, turnTo,
 * doNoNetwork, hideInputMethod, ifInputAliveThenHide, getScreenWandH and getStateHeight. These
 * reach it through CommReplyActivity.
 */
public class EVideoDetailActivity extends CommReplyActivity {
    /**
     * Service proxies created in initData. Every request method here calls through one of them, so
     * no request can be sent before initData has run.
     */
    private MicroVideoNetInterface netInterface;
    private UpdClickRateNetInterface updClickRateNetInterface;
    private MicroVideoReplyListAdapter_2_0 adapter;
    private RelativeLayout comment_window, related_video;
    private RelativeLayout comment_back, related_video_back;
    private ImageView image_head;
    private TextView name, time, desc, clickCount, mLoadText, mLoadBufferTextView, replyNum;
    private JjVideoView mVideoView;
    private View mLoadView, mLoadBufferView;
    /**
     * 视频播放
     */
    private JjVideoRelativeLayout jjlayout;

    private RelativeLayout rl_comment, rl_share, rl_relevant, replySend;
    private MicroVideoGetWebInfoRequestData requestData_info;
    private MicroVideoInteractivedRequestData requestData_reply;
    private MicroVideoInteractiveListRequestData requestData_list;
    private MicroVideoGetWebInfoResponseData data_info;
    /**
     * Id of the video currently shown. initData first sets it from the launching intent, and it is
     * replaced when a related video is tapped. The info, comment, reply and click-rate requests
     * all send it.
     */
    private Long konw_id;
    private ListView comment_list;
    public Dialog dialog = null;
    /**
     * Backing list of the comment adapter. It is cleared and refilled in place so the adapter
     * keeps reading the same object.
     */
    private List<VideoReplyListItem> list;
    /**
     * False while a panel slide animation runs. moveLeft and moveRight ignore calls until the
     * running animation ends and sets it back to true.
     */
    private boolean isCanMove = true;
    /**
     * Values for in_what that mark which side panel, if any, is slid into view. onBackPressed and
     * return_back read it to decide what to close.
     */
    public static final int IN_REPLY_FRAME = 1929;
    public static final int IN_VIDEO = 837;
    public static final int IN_NONE = 2748;
    public int in_what = IN_NONE;
    private TextView replyFloorSend, replyFloorCancle;
    private EditText replyFloorEditText;
    private EditText replyEditText;
    private ViewGroup replyFloorLayout;
    private RecyclerView recyclerView;

    /**
     * Accessors for the floor-reply views. The getters return null until initView has looked the
     * views up.
     */
    public EditText getReplyFloorEditText() {
        return replyFloorEditText;
    }

    public void setReplyFloorEditText(EditText replyFloorEditText) {
        this.replyFloorEditText = replyFloorEditText;
    }

    public TextView getReplyFloorSend() {
        return replyFloorSend;
    }

    public void setReplyFloorSend(TextView replyFloorSend) {
        this.replyFloorSend = replyFloorSend;
    }

    public TextView getReplyFloorCancle() {
        return replyFloorCancle;
    }

    public void setReplyFloorCancle(TextView replyFloorCancle) {
        this.replyFloorCancle = replyFloorCancle;
    }

    public ViewGroup getReplyFloorLayout() {
        return replyFloorLayout;
    }

    public void setReplyFloorLayout(ViewGroup replyFloorLayout) {
        this.replyFloorLayout = replyFloorLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_micro_video_detail);

        // Order matters here. videoSetting needs mVideoView and the loading views found by
        // initView, and initEvent needs konw_id and netInterface, which are both set in initData.
        initView();

        videoSetting();
        initData();
        initEvent();
    }

    /**
     * Related-video list shared with cecy_adapter. getInfo replaces its contents in place and then
     * notifies the adapter.
     */
    private MicroVideoDetailAdapter_2_0 cecy_adapter;
    List<MicroVideoWebVideoInfo> rc_list;

    @Override
    public void initView() {
        comment_window = (RelativeLayout) findViewById(R.id.comment_window);

        jjlayout = (JjVideoRelativeLayout) findViewById(R.id.jjlayout);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        comment_back = (RelativeLayout) findViewById(R.id.comment_back);
        replyFloorLayout = (LinearLayout) findViewById(R.id.replyFloorLayout);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        clickCount = (TextView) findViewById(R.id.clickCount);
        desc = (TextView) findViewById(R.id.desc);
        image_head = (ImageView) findViewById(R.id.image_head);

        mVideoView = (JjVideoView) findViewById(R.id.video);

        mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
        mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
        mLoadBufferView = findViewById(R.id.sdk_load_layout);
        mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);

        mVideoView.setMediaController(new VideoJjMediaContoller(this,true));
        mLoadBufferTextView.setTextColor(Color.RED);

        replyFloorLayout = (LinearLayout) findViewById(R.id.replyFloorLayout);
        replyFloorEditText = (EditText) findViewById(R.id.replyFloorEditText);
        replyFloorSend = (TextView) findViewById(R.id.replyFloorSend);
        replyFloorCancle = (TextView) findViewById(R.id.replyFloorCancle);
        rl_relevant = (RelativeLayout) findViewById(R.id.rl_relevant);
        replySend = (RelativeLayout) findViewById(R.id.replySend);
        replyEditText = (EditText) findViewById(R.id.replyEditText);
        requestData_reply = new MicroVideoInteractivedRequestData();

        requestData_list = new MicroVideoInteractiveListRequestData();
        replyNum = (TextView) findViewById(R.id.replyNum);
        comment_list = (ListView) findViewById(R.id.comment_list);

        related_video = (RelativeLayout) findViewById(R.id.related_video);
        related_video_back = (RelativeLayout) findViewById(R.id.related_video_back);
        rc_list = new ArrayList<>();
        // Tapping a related video first closes whichever panel is open, then after 500 ms reloads
        // details and comments for the tapped entry. The video id is read from rc_list when the
        // delayed task runs, not at tap time.
        RecycleItemClickListener itemClickListener = new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                return_back();
              TimerTask  task = new TimerTask() {
                    @Override
                    public void run() {
                        konw_id = rc_list.get(position).getVideoId();
                        getInfo();
                        getReplyList();
                    }
                };
                // TimerTask implements Runnable, so postDelayed runs it on the UI thread through
                // the view's handler, not on a Timer thread.
                recyclerView.postDelayed(task, 500);
            }
        };

        cecy_adapter = new MicroVideoDetailAdapter_2_0(rc_list, itemClickListener, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(cecy_adapter);
    }

    //提示用户去认证理好吧
    @Override
    public void initData() {
        try {
            // The reply button shows this dialog when the user's check flag is not "1". Confirming
            // closes it and opens PersonalInfoActivity, while cancelling does nothing. If building
            // it throws, dialog stays null and the reply button skips the check entirely.
            dialog = new CommomDialog(this, R.style.myDialog, "该功能只针对认证医师开放！",
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                turnTo(PersonalInfoActivity.class);
                                return;
                            } else {
                                return;
                            }
                        }

                        @Override
                        public void onExit(Dialog dialog) {

                        }
                    }).setTitle("提示");
        } catch (Exception e) {
            e.printStackTrace();
        }


        updClickRateNetInterface = new CommRestAdapter<UpdClickRateNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), UpdClickRateNetInterface.class).create();
        // The launching intent must carry a MicroVideoItemData under the key "Data". Without it,
        // data is null and the next line throws.
        MicroVideoItemData data = (MicroVideoItemData) getIntent().getSerializableExtra("Data");

        konw_id = data.getVideoId();

        // Both panels get the same size: width from element 0 of getScreenWandH, and height from
        // element 1 minus the player height and getStateHeight. For example, with 1080 by 1920, a
        // 600 px player and 60 px from getStateHeight, the panel is 1080 by 1260.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getScreenWandH()[0], getScreenWandH()[1] - getResources().getDimensionPixelSize(R.dimen.video_playview_height) - getStateHeight());

        params.addRule(RelativeLayout.BELOW, jjlayout.getId());
        // -1 is the value of RelativeLayout.TRUE, so this rule aligns the panel to the parent's
        // right edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        // A right margin of minus the screen width pushes the panel a full width past the right
        // edge, so it starts off screen. moveLeft later brings it in by animating translationX.
        params.setMargins(0, 0, -getScreenWandH()[0], 0);
        comment_window.setLayoutParams(params);
        comment_window.setVisibility(View.VISIBLE);

        // The same LayoutParams instance is given to both panels, so both start hidden in the same
        // off-screen slot.
        related_video.setLayoutParams(params);
        related_video.setVisibility(View.VISIBLE);
        netInterface = new CommRestAdapter<MicroVideoNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), MicroVideoNetInterface.class).create();
        requestData_info = new MicroVideoGetWebInfoRequestData();

        list = new ArrayList<VideoReplyListItem>();
        adapter = new MicroVideoReplyListAdapter_2_0(this, list);
        comment_list.setAdapter(adapter);

        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the comment panel into view by translating it left by one screen width.
                moveLeft(comment_window, getScreenWandH()[0]);

                in_what = IN_REPLY_FRAME;
            }
        });

        comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the comment panel also hides the floor-reply bar and any open soft
                // keyboard before the panel slides back out.
                replyFloorLayout.setVisibility(View.GONE);
                ifInputAliveThenHide();
                moveRight(comment_window, getScreenWandH()[0]);

                in_what = IN_NONE;
            }
        });

        replySend.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
            @Override
            public void doClick(View v) {
                // Users whose check flag is not "1" get the certification dialog instead of
                // posting. Everyone else must enter text that is non-blank after trimming before
                // replyAction sends it.
                if (!userDao.getLoginUser().getCheckFlag().equals("1") && dialog != null) {
                    dialog.show();
                } else {
                    if (replyEditText.getText().toString().trim().equals("")) {
                        showToast(R.string.reply_content_null);
                        return;
                    }
                    replyAction();
                }
            }
        });

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        rl_relevant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the related-video panel in the same way the comment panel is opened.
                moveLeft(related_video, getScreenWandH()[0]);

                in_what = IN_VIDEO;
            }
        });

        related_video_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveRight(related_video, getScreenWandH()[0]);
                in_what = IN_NONE;
            }
        });

    }

    @Override
    public void initEvent() {
        // Loads the video details and its comment list for the id that initData read from the
        // intent.
        getInfo();
        getReplyList();

    }

    private void getInfo() {
        // The one request object is reused, and its user and video id are overwritten on each
        // call.
        requestData_info.setUserid(userDao.getFirstUserId());
        requestData_info.setWebVideoId(konw_id);


        netInterface.getWebVideoInfo(new JsonHttpEntity<MicroVideoGetWebInfoRequestData>(this, "signin",
                requestData_info, true), new CommCallback<MicroVideoGetWebInfoResponseData>(this,
                MicroVideoGetWebInfoResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroVideoGetWebInfoResponseData oRet) {

                if (oRet != null && !"".equals(oRet)) {
                    // The related list is replaced only when the response has at least one entry.
                    // An empty list keeps the previous related videos on screen.
                    if (oRet.getList().size() > 0) {
                        // removeAll with the list itself as argument empties it before the new
                        // entries are added.
                        rc_list.removeAll(rc_list);
                        rc_list.addAll(oRet.getList());
                        cecy_adapter.notifyDataSetChanged();
                    }

                    // data_info must be set before the video can be shared: showShare does
                    // nothing while it is null. replyAction reads the uploader's nickname from it.
                    data_info = oRet;

                    // 游客账号不能观看视频
                    if (userIdHelper.getFirstUserId() != 144747511212542951L) {
                        // Playback only starts when the current user id differs from the fixed id
                        // checked above; otherwise the toast below is shown. The click count is
                        // reported first. The old stream is then stopped and the player reset
                        // before the new title and source are set, so moving to a related video
                        // does not leave the previous one playing.
                        updateClickRate();
                        mVideoView.stopPlayback();
                        mVideoView.setVideoJjResetState();
                        mVideoView.setVideoJjTitle(oRet.getWebVideoInfo().getVideoTitle());
                        mVideoView.setResourceVideo("http://video.host.example/" + oRet.getWebVideoInfo().getVideoContent());

                    }else {
                        showToast("您以游客形式登录，无法观看爱美e视频");
                    }

                    // The text fields and avatar are filled whether or not the video plays. Glide
                    // shows the default head image while loading and also when the avatar cannot
                    // be loaded.
                    name.setText(oRet.getWebVideoInfo().getNickname());
                    time.setText(oRet.getWebVideoInfo().getOperatetimeStr() + "  上传");
                    clickCount.setText(oRet.getWebVideoInfo().getVideoClickcount() + "次观看");
                    desc.setText(oRet.getWebVideoInfo().getVideoSummary());
                    Glide.with(EVideoDetailActivity.this).load("http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getWebVideoInfo().getHeadportrait()).placeholder(R.drawable.video_head_iamge).error(R.drawable.video_head_iamge).into(image_head);
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // Error 100 is treated as no network. Any other code except 200 shows the server's
                // exception text when the header carries one, and 200 is ignored here.
                if (error == 100) {
                    doNoNetwork();
                } else if (error != 200) {
                    if (responseHeader != null && responseHeader.getException() != null) {
                        Toast.makeText(EVideoDetailActivity.this, "" + responseHeader.getException(), 1000).show();
                    }
                }
            }
        });
    }


    @SuppressLint("NewApi")
    private void videoSetting() {
        // The outside-link callbacks and the buffer-complete callback below are left empty, so
        // those player events change nothing on screen.
        mVideoView.setOnJjOutsideLinkClick(new OnJjOutsideLinkClickListener() {
            @Override
            public void onJjOutsideLinkClick(String type) {
                // 点击外链接图标回调函数
            }

            @Override
            public void onJjOutsideLinkClose() {
                // 点击关闭外链接图标回调函数
            }
        });
        /** 设置缓冲View  与显示缓冲信息 */
        mVideoView.setMediaBufferingView(mLoadBufferView);
        /** 设置播放开始时回调函数  弹出文本信息内容 */
        mVideoView.setOnJjOpenStart(new OnJjOpenStartListener() {
            @Override
            public void onJjOpenStart(String title) {
                mLoadText.setText(title);
            }
        });

        /** 设置播放开始成功时  加载圆圈隐藏 **/
        mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {
            @Override
            public void onJjOpenSuccess() {
                // Once the stream opens, the loading indicator whose text was set in onJjOpenStart
                // is hidden.
                mLoadView.setVisibility(View.GONE);
            }
        });

        /**
         * 开始缓冲
         */
        mVideoView.setOnJjBufferStart(new OnJjBufferStartListener() {
            @Override
            public void onJjBufferStartListener(int bufferNum) {
                Log.e("Video++", "====================缓冲值=====" + bufferNum);
            }
        });
        /**
         * 正在缓冲
         */
        mVideoView.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener() {

            @Override
            public void onJjBufferingUpdate(int bufferNum) {

                // The percentage text is only updated while the buffering view is visible. It
                // shows the player's own getBufferPercentage, while the callback's bufferNum is
                // only logged.
                if (mLoadBufferView.getVisibility() == View.VISIBLE) {
                    mLoadBufferTextView.setText(mVideoView.getBufferPercentage() + "%");
                    Log.e("Video++", "====================缓冲值2=====" + bufferNum);
                }
            }
        });

        /** 缓冲结束时回调函数 */
        mVideoView.setOnJjBufferComplete(new OnJjBufferCompleteListener() {
            @Override
            public void onJjBufferCompleteListener(int what) {

            }
        });

        /** 视频开始失败时回调函数 */
        mVideoView.setOnJjOpenFailedListener(new OnJjOnOpenFailedListener() {
            @Override
            public boolean onJjOpenFailed(int what, int extra) {
                // The failure codes are only printed, and nothing on screen changes.
                System.out.println("Failed---------arg0---" + what + "---arg1---" + extra);
                return false;
            }
        });

        mVideoView.setVideoJjAppKey("YOUR_VIDEO_APP_KEY");
        // 当前播放界面所在包名称  视频采集方式使用
        mVideoView.setVideoJjPageName(getPackageName());
        // 视频采集类型
        mVideoView.setVideoJjType(1);

    }

    /**
     * 评论提交到服务器
     */
    public void replyAction() {
        // The send button stays disabled until either callback runs, so a second tap cannot post
        // the same comment again while the request is pending.
        replySend.setClickable(false);
        requestData_reply.setUserid(userIdHelper.getFirstUserId());
        // Type "3" together with konw_id matches the values getReplyList queries with, so a posted
        // comment shows up in the next reload.
        requestData_reply.setKnowledgetype("3");
        requestData_reply.setKnowledgeid(konw_id);
        requestData_reply.setReplyfloor(0);
        requestData_reply.setInteractivecontent(replyEditText.getText().toString().trim());
        requestData_reply.setNickname(userIdHelper.getLoginUser().getNickName()); //昵称
        // Empty until a successful getInfo has set data_info.
        requestData_reply.setReplyNnickname(data_info == null ? "" : data_info.getWebVideoInfo().getNickname());
        netInterface.doInteractiveAdd(new JsonHttpEntity<MicroVideoInteractivedRequestData>(this, getString(R.string
                .id_doInteractiveAdd), requestData_reply, true), new CommCallback<MicroVideoInteractivedResponseData>
                (this, MicroVideoInteractivedResponseData.class) {

            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroVideoInteractivedResponseData oRet) {
                replySend.setClickable(true);

                // Only addFlag 1 counts as success: the keyboard is hidden, the box is emptied and
                // the list is reloaded. Any other value shows the no-network message and keeps the
                // typed text.
                if (oRet.getAddFlag() == 1) {
                    hideInputMethod();
                    Toast.makeText(getApplicationContext(), "恭喜您，评论成功", Toast.LENGTH_SHORT).show();
                    replyEditText.setText("");
                    getReplyList();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.reply_no_net, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // Besides re-enabling the button, only error 100 gets handled here. Other failures
                // leave the text in place without a message.
                replySend.setClickable(true);
                if (error == 100) {
                    doNoNetwork();
                }
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void getReplyList() {
        // The request starts at index 0, for knowledge type 3 and the current video id.
        requestData_list.setUserid(userDao.getFirstUserId());
        requestData_list.setStartIdx(0);
        requestData_list.setPageSize(0);
        requestData_list.setSortName("");
        requestData_list.setKnowledgetype("3");
        requestData_list.setKnowledgeid(konw_id);
        netInterface.getInteractiveList(new JsonHttpEntity<MicroVideoInteractiveListRequestData>(this,
                getString(R.string.id_getInteractiveList), requestData_list, true),
                new CommCallback<VideoReplyListResponseData>(this,
                        VideoReplyListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, VideoReplyListResponseData oRet) {
                        // The old comments are cleared and the adapter notified before the
                        // response is checked. A null response therefore leaves the list empty
                        // rather than showing stale entries.
                        list.removeAll(list);
                        adapter.notifyDataSetChanged();
                        if (oRet != null && !"".equals(oRet)) {
                            // With no comments, the count reads zero and the list view's
                            // visibility is left as it was.
                            if (oRet.getList().size() <= 0) {
                                replyNum.setText("0条评论");
                                return;
                            }
                            comment_list.setVisibility(View.VISIBLE);
                            list.addAll(oRet.getList());
                            // The count is the number of entries received. For example, 7 items
                            // give "7条评论".
                            replyNum.setText(list.size() + "条评论");
                            adapter.notifyDataSetChanged();
                            if (oRet.isHasMore()) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        if (error == 100) {
                            doNoNetwork();
                        }
                    }
                });
    }

    private void updateClickRate() {
        // Reports a view of the current video with type 3. Both callbacks ignore the result, so a
        // failed report is silent.
        updClickRateNetInterface.updClickRate(
                new JsonHttpEntity<UpdClickRequestData>(this, getString(R.string.id_checkupdate),
                        new UpdClickRequestData(konw_id, 3), true),
                new CommCallback<UpdClickResponseData>(this, UpdClickResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, UpdClickResponseData oRet) {
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    }
                });
    }

    @SuppressLint("NewApi")
    private void moveLeft(final View view, float distance) {
        // A call made while another slide is running is dropped, since isCanMove is only reset
        // when an animation ends.
        if (isCanMove) {
            isCanMove = false;
            float start = view.getTranslationX();
            // Animates translationX from its current value to minus distance over 600 ms. Because
            // the end value is fixed, a second call leaves the panel where the first one put it.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", start, -distance);
            objectAnimator.setDuration(600);
            objectAnimator.start();
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reopens the guard so the next moveLeft or moveRight call can start.
                    isCanMove = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    @SuppressLint("NewApi")
    private void moveRight(final View view, float distance) {
        if (isCanMove) {
            isCanMove = false;
            float start = view.getTranslationX();
            // Ends at plus distance, which is one screen width further right than the panel's
            // off-screen layout slot. moveLeft still works afterwards because it also starts from
            // the current offset.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", start, distance);
            objectAnimator.setDuration(600);
            objectAnimator.start();
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isCanMove = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves landscape, then closes an open panel, and only finishes the activity
        // when neither applies.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (in_what != IN_NONE) {
            return_back();
        } else
            finish();
    }

    private void return_back() {
        // IN_NONE matches no case, so nothing moves and in_what stays unchanged.
        switch (in_what) {
            case IN_VIDEO:
                moveRight(related_video, getScreenWandH()[0]);
                in_what = IN_NONE;
                break;
            case IN_REPLY_FRAME:
                moveRight(comment_window, getScreenWandH()[0]);
                // The floor-reply bar is hidden together with the comment panel so it does not
                // stay on screen by itself.
                replyFloorLayout.setVisibility(View.GONE);
                in_what = IN_NONE;
                break;
        }
    }

    private void showShare() {
        // The share SDK is initialised on every tap. Sharing is only set up when data_info exists,
        // so before getInfo succeeds the tap does nothing.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        if (data_info != null) {
            MicroVideoWebVideoInfo data = data_info.getWebVideoInfo();
            // An empty share URL means the video cannot be shared, so a toast is shown and no
            // share sheet opens.
            if (data.getVideoShareurl().equals("")) {
                showToast("您好，此视频暂不支持分享");
            } else {
                String tiString = data.getVideoTitle();
                // Titles longer than 20 characters are cut to their first 19. A title of exactly
                // 20 characters is kept whole.
                if (tiString.length() > 20) {
                    tiString = tiString.substring(0, 19);
                }
                oks.setTitle("【爱美医生】" + tiString);
                // titleUrl是标题的网络链接
                oks.setTitleUrl(data.getVideoShareurl());
                String cen = data.getVideoSummary();
                // Summaries longer than 40 characters are cut to their first 39 before they go
                // into the share text.
                if (cen.length() > 40) {
                    cen = cen.substring(0, 39);
                }
                // imageUrl是图片的网络路径
                oks.setImageUrl("http://203.0.113.10:7030/manage-platform/images/share_img" + ".jpg");
                oks.setUrl(data.getVideoShareurl());
                // The share text is the shortened summary followed directly by the share URL, with
                // no separator between them.
                oks.setText(cen + data.getVideoShareurl());
                // 启动分享GUI
                oks.show(this);
                oks.setCallback(new MyPlatformActionListener());
            }
        }
    }

    /**
     * Spacing decoration for items laid out as alternating left and right cells. It takes the base
     * gap in pixels as space.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Positions 0 and 1 get a top gap of twice space, while even positions get the wider
            // gap on the left and odd ones on the right. With space 10, item 0 gets top 20, left
            // 20 and right 10. Item 3 gets left 10, right 20 and no top gap.
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) //顶部
                outRect.top = space * 2;
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = space;
                outRect.left = 2 * space;
            } else {
                outRect.right = 2 * space;
                outRect.left = space;
            }

        }
    }
}
