/*
 * Shows one short video in an embedded player with a details header, plus two side panels that
 * slide in from the right: a comment list with a reply box, and a two-column grid of related
 * videos. onCreate runs a fixed sequence: find the views, configure the player, build the network
 * clients and adapters, then fetch the video info and the comment list. Choosing a related video
 * swaps konw_id and reruns both fetches. in_what records which panel is open; it decides what
 * back-navigation closes. isCanMove makes sure only one panel slide runs at a time.
 */
package com.norvitor.adrnews.project.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.activity.CommReplyActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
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
import com.norvitor.adrnews.project.net.MicroVideoNetInterface;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.UpdClickRateNetInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Each fetch reads the shared konw_id when it is called, so the info, comments, click count and
 * replies all refer to whichever video is current at that moment.
 */
public class MicroVideoDetailActivity_2_0 extends CommReplyActivity {
    /**
     * Id of the video on screen. It is read from the launch intent in initData and replaced when
     * an item in the related grid is tapped.
     */
    private Long konw_id;
    private JjVideoView mVideoView;
    private JjVideoRelativeLayout jjlayout;
    private TextView mLoadText, mLoadBufferTextView;
    private View mLoadView, mLoadBufferView;
    private TextView name, time, replyNum, desc;
    private ImageView image_head;
    private RelativeLayout rl_comment, comment_back, comment_window, rl_relevant, related_video, related_video_back, replySend;
    private ViewGroup replyFloorLayout;
    private TextView replyFloorCancle, replyFloorSend;
    private EditText replyFloorEditText, replyEditText;
    private ListView comment_list;
    private RecyclerView recyclerView;

    private MicroVideoGetWebInfoRequestData requestData_info;
    private MicroVideoInteractivedRequestData requestData_reply;
    private MicroVideoInteractiveListRequestData requestData_list;
    private MicroVideoGetWebInfoResponseData data_info;
    private MicroVideoNetInterface netInterface;
    private List<VideoReplyListItem> list;
    private MicroVideoReplyListAdapter_2_0 adapter;
    private MicroVideoDetailAdapter_2_0 cecy_adapter;
    /**
     * Shared by moveLeft and moveRight. It is cleared when a slide starts and set again when that
     * slide ends, so a second slide of either panel is dropped while one is running.
     */
    private boolean isCanMove = true;
    /**
     * The three panel states only need to be distinct from one another; return_back switches on
     * them and onBackPressed compares against IN_NONE.
     */
    public static final int IN_VIDEO = 837;
    public static final int IN_REPLY_FRAME = 1929;
    public static final int IN_NONE = 2748;
    /**
     * Public and starts at IN_NONE, since both panels begin off-screen.
     */
    public int in_what = IN_NONE;
    /**
     * Backing list of cecy_adapter. getInfo refills it in place, so the adapter keeps the same
     * list object.
     */
    List<MicroVideoWebVideoInfo> rc_list;
    private UpdClickRateNetInterface updClickRateNetInterface;

    /**
     * Public accessors for the floor-reply views found in initView. Both adapters are constructed
     * with this activity.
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
        // The order matters: videoSetting needs mVideoView from initView, and initEvent's requests
        // need netInterface and requestData_info, which initData creates.
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_micro_video_detail);
        initView();
        videoSetting();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        comment_window = (RelativeLayout) findViewById(R.id.comment_window);
        jjlayout = (JjVideoRelativeLayout) findViewById(R.id.jjlayout);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        comment_back = (RelativeLayout) findViewById(R.id.comment_back);
        replyFloorLayout = (LinearLayout) findViewById(R.id.replyFloorLayout);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        desc = (TextView) findViewById(R.id.desc);
        image_head = (ImageView) findViewById(R.id.image_head);
        mVideoView = (JjVideoView) findViewById(R.id.video);
        mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
        mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
        mLoadBufferView = findViewById(R.id.sdk_load_layout);
        mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
        mVideoView.setMediaController(new VideoJjMediaContoller(this, true));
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
        // A tap on a related video first slides the open panel away. Loading the new video happens
        // 500 ms later on the UI thread, because postDelayed runs the TimerTask as a plain
        // Runnable there.
        RecycleItemClickListener itemClickListener = new RecycleItemClickListener() {
            @Override
            public void onItemClick(final View view, final int position) {
                return_back();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // position is looked up in rc_list when the delayed task runs, not when
                        // the tap happens.
                        konw_id = rc_list.get(position).getVideoId();
                        getInfo();
                        getReplyList();
                    }
                };
                recyclerView.postDelayed(timerTask, 500);
            }
        };
        cecy_adapter = new MicroVideoDetailAdapter_2_0(rc_list, itemClickListener, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Two columns. SpacesItemDecoration depends on this, because it tells left from right by
        // whether the adapter position is even or odd.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(cecy_adapter);
        // With space 4, the outer edges get 8 px and neighbouring columns get 4 + 4 = 8 px between
        // them, so all gutters match.
        SpacesItemDecoration decoration = new SpacesItemDecoration(4);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        updClickRateNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), UpdClickRateNetInterface.class).create();
        // Precondition: the launching intent must carry a MicroVideoItemData under "Data". If it
        // is missing or of another type, the cast or the getVideoId call throws during onCreate.
        konw_id = ((MicroVideoItemData) (getIntent().getSerializableExtra("Data"))).getVideoId();

        // The panel is as wide as the screen and fills the height left below the player. For
        // example, on a 1080x1920 screen with a 600 px player and a 60 px status bar, it comes to
        // 1080x1260.
        RelativeLayout.LayoutParams l_params = new RelativeLayout.LayoutParams(getScreenWandH()[0], getScreenWandH()[1] - getResources().getDimensionPixelSize(R.dimen.video_playview_height) - getStateHeight());
        l_params.addRule(RelativeLayout.BELOW, jjlayout.getId());
        // -1 equals RelativeLayout.TRUE, so the panel's right edge is pinned to the parent's right
        // edge.
        l_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // A right margin of minus the screen width pushes the panel's left edge to the parent's
        // right edge. Each panel therefore starts fully off-screen, and moveLeft by one screen
        // width brings it into view.
        l_params.setMargins(0, 0, -getScreenWandH()[0], 0);
        comment_window.setLayoutParams(l_params);
        comment_window.setVisibility(View.VISIBLE);
        // Both panels are given the same LayoutParams object, so they share one size and start
        // position.
        related_video.setLayoutParams(l_params);
        related_video.setVisibility(View.VISIBLE);

        netInterface = (new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), MicroVideoNetInterface.class)).create();
        requestData_info = new MicroVideoGetWebInfoRequestData();
        list = new ArrayList<>();
        adapter = new MicroVideoReplyListAdapter_2_0(this, list);
        comment_list.setAdapter(adapter);
        // Each opener slides its panel in and records which one is showing, so back-navigation
        // knows what to close.
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveLeft(comment_window, getScreenWandH()[0]);
                in_what = IN_REPLY_FRAME;
            }
        });
        comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing by this button also hides the floor-reply bar and the soft keyboard
                // before the slide.
                replyFloorLayout.setVisibility(View.GONE);
                ifInputAliveThenHide();
                moveRight(comment_window, getScreenWandH()[0]);
                in_what = IN_NONE;
            }
        });
        replySend.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userIdHelper.getFirstUserId()) {
            @Override
            public void doClick(View view) {
                // Only non-blank text, after trimming, is sent. Whitespace-only input gets the
                // empty-content toast instead.
                if (!replyEditText.getText().toString().trim().equals("")) {
                    replyAction();
                } else {
                    showToast(R.string.reply_content_null);
                }
            }
        });

        rl_relevant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        getInfo();
        getReplyList();
    }

    /**
     * The request object is reused. The user id and the current konw_id are written into it again
     * on every call, so a call made after a grid tap asks for the new video.
     */
    private void getInfo() {
        requestData_info.setUserid(userIdHelper.getFirstUserId());
        requestData_info.setWebVideoId(konw_id);
        netInterface.getWebVideoInfo(new JsonHttpEntity<>(this, "signin", requestData_info, true), new CommCallback<MicroVideoGetWebInfoResponseData>(this, MicroVideoGetWebInfoResponseData.class) {

            @Override
            public void onSuccess(int i, List<Header> headers, MicroVideoGetWebInfoResponseData oRet) {
                if (oRet != null && !"".equals(oRet)) {
                    // An empty related list leaves the previous grid in place. A non-empty one
                    // replaces rc_list's contents and redraws the grid.
                    if (oRet.getList().size() > 0) {
                        rc_list.removeAll(rc_list);
                        rc_list.addAll(oRet.getList());
                        cecy_adapter.notifyDataSetChanged();
                    }
                    // replyAction reads the uploader's nickname from data_info; a reply sent before
                    // this response has arrived goes without it.
                    data_info = oRet;
                    // guest accounts may not play videos
                    if (userIdHelper.getFirstUserId() != 144747511212542951L) {
                        updateClickRate();
                        // The player is stopped and reset before a new source is set, so switching
                        // videos from the grid does not carry over the earlier playback.
                        mVideoView.stopPlayback();
                        mVideoView.setVideoJjResetState();
                        mVideoView.setVideoJjTitle(oRet.getWebVideoInfo().getVideoTitle());
                        // The playable address is a fixed host prefix joined with the videoContent
                        // path from the response.
                        mVideoView.setResourceVideo("http://video.app-host.example/" + oRet.getWebVideoInfo().getVideoContent());
                    } else {
                        showToast("您以游客形式登录，无法观看爱美e视频");
                    }
                    name.setText(oRet.getWebVideoInfo().getNickname());
                    time.setText(oRet.getWebVideoInfo().getOperatetimeStr() + "  上传");
                    desc.setText(oRet.getWebVideoInfo().getVideoSummary());
                    // The placeholder and error drawables are the same image, so the default
                    // avatar shows while the image loads and when it fails.
                    Picasso.with(MicroVideoDetailActivity_2_0.this).load("http://www.app-host.example:7030/common-file/upload/tx/" + oRet.getWebVideoInfo().getHeadportrait()).placeholder(R.drawable.video_head_iamge).error(R.drawable.video_head_iamge).into(image_head);
                }
            }

            @Override
            public void onFailure(int code, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                // Code 100 goes to the shared no-network handling. Any other code except 200 shows
                // the server's exception text, when the header carries one.
                if (code == 100) {
                    doNoNetwork();
                } else if (code != 200) {
                    if (responseHeader != null && responseHeader.getException() != null) {
                        Toast.makeText(MicroVideoDetailActivity_2_0.this, responseHeader.getException() + "", 1000).show();
                    }
                }
            }
        });
    }


    @SuppressLint("NewApi")
    private void videoSetting() {
        // 外部点击居链接
        mVideoView.setOnJjOutsideLinkClick(new OnJjOutsideLinkClickListener() {

            @Override
            public void onJjOutsideLinkClick(String linkUrl) {
            }
        });
        // Hands the buffering view to the player. The update listener below only writes a
        // percentage while that view is visible.
        mVideoView.setMediaBufferingView(mLoadBufferView);
        // 设置视频开始打开监听
        mVideoView.setOnJjOpenStart(new OnJjOpenStartListener() {

            @Override
            public void onJjOpenStart(String message) {
                // Shows the player's progress message in the loading overlay until the open
                // succeeds and the overlay is hidden.
                mLoadText.setText(message);
            }
        });
        // 设置打开视频成功
        mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {

            @Override
            public void onJjOpenSuccess() {
                mLoadView.setVisibility(View.GONE);
            }
        });
        // 设置网络缓冲监听
        mVideoView.setOnJjBufferStart(new OnJjBufferStartListener() {

            @Override
            public void onJjBufferStartListener(int percent) {
                Log.e("Video++", "====================缓冲值=====" + percent);
            }
        });

        mVideoView.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener() {
            @Override
            public void onJjBufferingUpdate(int percent) {
                if (mLoadBufferView.getVisibility() == View.VISIBLE) {
                    // The shown figure comes from getBufferPercentage on the view; the callback's
                    // own percent is only logged.
                    mLoadBufferTextView.setText(String.valueOf(mVideoView.getBufferPercentage()) + "%");
                    Log.e("Video++", "====================缓冲值2=====" + percent);
                }
            }
        });
        // 设置网络缓冲结束监听
        mVideoView.setOnJjBufferComplete(new OnJjBufferCompleteListener() {

            @Override
            public void onJjBufferCompleteListener(int what) {
            }
        });
        // 设置打开视频失败的回调
        mVideoView.setOnJjOpenFailedListener(new OnJjOnOpenFailedListener() {

            @Override
            public boolean onJjOpenFailed(int what, int extra) {
                System.out.println("Failed---------arg0---" + what + "---arg1---" + extra);
                // Nothing is shown to the user on a failed open. The failure codes only go to
                // standard output.
                return false;
            }
        });
        mVideoView.setVideoJjAppKey("YOUR_VIDEO_APP_KEY");
        mVideoView.setVideoJjPageName(this.getPackageName());
        // The app key, the package name and this type value are passed to the player once, before
        // any source is set in getInfo.
        mVideoView.setVideoJjType(1);
    }


    /**
     * @Description 描述: 点击评论按钮
     */
    public void replyAction() {
        // Sending is disabled until one of the callbacks re-enables it, so repeated taps cannot
        // submit the same comment twice.
        replySend.setClickable(false);
        requestData_reply.setUserid(userIdHelper.getFirstUserId());
        // Type "3" is the same value getReplyList and updateClickRate send, so new comments and
        // the list they show up in refer to the same kind of item.
        requestData_reply.setKnowledgetype("3");
        requestData_reply.setKnowledgeid(konw_id);
        requestData_reply.setReplyfloor(0);//主楼
        requestData_reply.setInteractivecontent(replyEditText.getText().toString().trim());
        requestData_reply.setNickname(userIdHelper.getLoginUser().getNickName());
        // Uses an empty string when data_info is still null.
        requestData_reply.setReplyNnickname(data_info == null ? "" : data_info.getWebVideoInfo().getNickname());
        netInterface.doInteractiveAdd(new JsonHttpEntity<>(this, getString(R.string.id_doInteractiveAdd), requestData_reply, true), new CommCallback<MicroVideoInteractivedResponseData>(this, MicroVideoInteractivedResponseData.class) {

            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroVideoInteractivedResponseData oRet) {
                replySend.setClickable(true);
                // Only addFlag 1 counts as success. On success the input is cleared and the list
                // is fetched again, which also updates the count text.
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
            public void onFailure(int code, JsonHttpHeader h, Throwable t, RetrofitError retrofitError) {
                // On failure the button is re-enabled first; code 100 is the only code that gets
                // further handling.
                replySend.setClickable(true);
                if (code == 100) {
                    doNoNetwork();
                }
            }
        });

    }

    /**
     * @Description 描述: 加载评论数据
     */
    private void getReplyList() {
        // Every call asks again from index 0 and replaces the whole list, instead of adding a page
        // to it.
        requestData_list.setUserid(userIdHelper.getFirstUserId());
        requestData_list.setStartIdx(0);
        requestData_list.setPageSize(0);
        requestData_list.setSortName("");
        requestData_list.setKnowledgetype("3");
        requestData_list.setKnowledgeid(konw_id);

        netInterface.getInteractiveList(new JsonHttpEntity<>(this, getString(R.string.id_getInteractiveList), requestData_list, true), new CommCallback<VideoReplyListResponseData>(this, VideoReplyListResponseData.class) {

            @Override
            public void onSuccess(int i, List<Header> headers, VideoReplyListResponseData oRet) {
                // The list is cleared before the response is checked, so a null response leaves
                // the comment list empty.
                list.removeAll(list);
                adapter.notifyDataSetChanged();
                if (oRet != null && !"".equals(oRet)) {
                    if (oRet.getList().size() <= 0) {
                        replyNum.setText("0条评论");
                    } else {
                        comment_list.setVisibility(View.VISIBLE);
                        list.addAll(oRet.getList());
                        // The count text is taken from the number of items received. For example,
                        // 12 items shows as "12条评论".
                        replyNum.setText(list.size() + "条评论");
                        adapter.notifyDataSetChanged();
                        if (oRet.isHasMore()) {
                        } else {
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, JsonHttpHeader h, Throwable t, RetrofitError retrofitError) {
                if (code == 100) {
                    doNoNetwork();
                }
            }
        });
    }

    /**
     * Fire-and-forget: both callbacks are empty, so the result of the count update never reaches
     * the screen. The type argument 3 matches the comment requests.
     */
    private void updateClickRate() {
        updClickRateNetInterface.updClickRate(new JsonHttpEntity<>(this, getString(R.string.id_checkupdate), new UpdClickRequestData(konw_id, 3), true), new CommCallback<UpdClickResponseData>(this, UpdClickResponseData.class) {

            @Override
            public void onSuccess(int statusCode, List<Header> headers, UpdClickResponseData oRet) {
            }

            @Override
            public void onFailure(int code, JsonHttpHeader h, Throwable t, RetrofitError retrofitError) {
            }
        });
    }

    /**
     * Slides the view to translationX = -addX over 600 ms. With addX equal to the screen width,
     * that moves a panel from its off-screen spot onto the screen.
     */
    @SuppressLint({"NewApi", "Recycle"})
    private void moveLeft(View view, float addX) {
        if (isCanMove) {
            isCanMove = false;
            // The slide starts from the current translation, so a panel closed by moveRight, which
            // sits at +addX, crosses the whole width on its way back in.
            float start = view.getTranslationX();
            float end = -addX;
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", start, end);
            anim.setDuration(600);
            anim.start();
            // The listener is added after start(), but the end callback can only come on a later
            // frame, so isCanMove is still reset.
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isCanMove = true;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * Mirror of moveLeft that slides to translationX = +addX, to the right of the panel's
     * off-screen spot. It uses the same isCanMove guard.
     */
    @SuppressLint({"NewApi", "Recycle"})
    private void moveRight(View view, float addX) {
        if (isCanMove) {
            isCanMove = false;
            float start = view.getTranslationX();
            float end = addX;
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", start, end);
            anim.setDuration(600);
            anim.start();
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isCanMove = true;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in steps: first a landscape player returns to portrait, then an open
        // panel is closed, and only after that does the activity finish.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (in_what != IN_NONE) {
                return_back();
            } else {
                finish();
            }
        }
    }

    /**
     * Closes the panel named by in_what and sets in_what to IN_NONE. With IN_NONE it does nothing,
     * so it can be called with no panel open, as the grid tap handler does.
     */
    private void return_back() {
        switch (in_what) {
            case IN_VIDEO:
                moveRight(related_video, getScreenWandH()[0]);
                in_what = IN_NONE;
                break;
            case IN_REPLY_FRAME:
                moveRight(comment_window, getScreenWandH()[0]);
                // Closing the comment panel this way also hides the floor-reply bar.
                replyFloorLayout.setVisibility(View.GONE);
                in_what = IN_NONE;
                break;
            default:
                break;
        }
    }

    /**
     * Works out item gutters for the two-column grid from the adapter position alone.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Positions 0 and 1 make up the first row, so only they get the doubled top gap.
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1)
                outRect.top = space * 2;
            // Even positions are the left column, with the wide gap on the outer left; odd
            // positions are the right column, with the wide gap on the outer right.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = space;
                outRect.left = space * 2;
            } else {
                outRect.right = space * 2;
                outRect.left = space;
            }
        }
    }
}
