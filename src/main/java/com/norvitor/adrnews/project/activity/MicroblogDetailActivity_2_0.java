/*
 * Shows one case-discussion post in detail and lets the viewer like it, comment on it, reply to a
 * comment, share it to social platforms, or delete it if they wrote it. The caller passes the list
 * item as the serializable extra "microblogItemData". initEvent then starts two loads of the same
 * detail endpoint: Refresh fills the header, counters, tags, liker avatars and images, and
 * realyall reloads the comment list in place. Comment and like requests each block double taps
 * with a boolean flag that their callbacks clear. On leaving, the caller gets result code 3 with
 * updated counts and like state, or result code 4 with the list position after a delete.
 */
package com.norvitor.adrnews.project.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import co.lujun.androidtagview.TagContainerLayout;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommReplyActivity;
import com.norvitor.adrnews.base.baidu.SetBaiDuAnalytics;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.ListenInputLayout;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.ui.linearlist.LinearListView;
import com.norvitor.adrnews.base.utils.CropSquareTransformation;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.project.adapter.MicroblogReplyListAdapter_2_0;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.project.data.MicroLabelItemData;
import com.norvitor.adrnews.project.data.MicroblogAddShareRequestData;
import com.norvitor.adrnews.project.data.MicroblogAddShareResponseData;
import com.norvitor.adrnews.project.data.MicroblogDelectRequestData;
import com.norvitor.adrnews.project.data.MicroblogDelectResponseData;
import com.norvitor.adrnews.project.data.MicroblogDetailRequestData;
import com.norvitor.adrnews.project.data.MicroblogDetailResponseData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountRequestData;
import com.norvitor.adrnews.project.data.MicroblogGetShareAgrescountResponseData;
import com.norvitor.adrnews.project.data.MicroblogImageItemData;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.data.MicroblogReplayAddRequestData;
import com.norvitor.adrnews.project.data.MicroblogReplayAddResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.IBeautyUserSwitchOnClickListener;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.listener.InputAliveListener;
import com.norvitor.adrnews.project.net.GetShareAgreecountNetInterface;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 微博详情
 */
public class MicroblogDetailActivity_2_0 extends CommReplyActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Page size sent only by realyShare; the other detail requests send a page size of 0.
     */
    private static final int pageSize = 5;
    private MicroblogReplyListAdapter_2_0 microblogReplyListAdapter;
    /**
     * Backing list shared with microblogReplyListAdapter; realyall replaces its contents in place,
     * so the adapter keeps seeing the same list object.
     */
    private List<MicroblogInteractiveItemData> interactive_List;
    /**
     * One request object reused by every comment post; addShare() overwrites all of its fields
     * before each send.
     */
    private MicroblogAddShareRequestData microblogAddShareRequestData;
    private LinearLayout reply_linearLayout;
    private ListenInputLayout micro_ll;
    public RelativeLayout rl_01;
    public RelativeLayout rl_02;
    public RelativeLayout rl_03;
    private LinearLayout label_ll;
    /**
     * Id of the loaded post, set by Refresh and sent by delectMicrobllog; it is null until the
     * first detail load succeeds.
     */
    private Long delect_id;
    /**
     * Post id used by the like request, set by Refresh; it stays null until the first detail load
     * succeeds.
     */
    private Long share_id;
    private boolean bl_store;
    /**
     * Set once the delete succeeds, so setResultAndFinish does not replace result code 4 with
     * result code 3.
     */
    private Boolean bool_delect = false;
    /**
     * Double-tap guard for liking. The click handler clears it before a like request, and every
     * exit path of the click and of both like callbacks sets it again.
     */
    private boolean bl_add_share = true;
    /**
     * Post as passed in by the caller; its id keys every request this screen sends, and its labels
     * feed the label rows.
     */
    private MicroblogItemData microblog_data;
    private LinearLayout ll_photo;
    private RelativeLayout replySend;
    private EditText replyEditText;
    /**
     * Built in initData with the same values that realyall rebuilds later; both detail loads send
     * a start index and page size of 0.
     */
    private MicroblogDetailRequestData microblogDetailRequestData;
    /**
     * Labels copied from the passed-in post; onWindowFocusChanged lays them out as wrapped rows of
     * chips in container_to.
     */
    private List<MicroLabelItemData> labelLists = new ArrayList<>();
    private RelativeLayout goSeeLayout;//跳转到Other界面
    private LinearListView replyLinearListView;
    private ImageView passCrown,passText,image_head;
    private LinearLayout tagLayout;
    private RelativeLayout rl_head_2, tv_go, reply_go, add_share;
    private TextView share_nu, desc_num, desc_number, share_nu_to, desc, v_name, date;
    private EditText et_desc, et_replay;
    private TagContainerLayout tagContainer;
    private LinearLayout replay_ll;
    private LinearLayout container;
    private LinearLayout container_to;
    private ImageView share_image, send_reply;
    private boolean isScrollToBottom;
    /**
     * Cleared by both realyall callbacks and read by onScrollStateChanged.
     */
    private boolean isLoading;
    private Ease_Dialog_Send ease_dialog_send;
    private TextView delect;
    private ViewGroup replyFloorLayout;
    private EditText replyFloorEditText;
    private TextView replyFloorSend;
    private TextView replyFloorCancle;
    private UserIdHelper userIdHelper;

    /**
     * Makes the label layout in onWindowFocusChanged run only once, on the first focus gain when
     * labels exist.
     */
    private boolean isFristTime = true;
    /**
     * Avatar edge in pixels (the 80dp dimension), used to resize the author's head image into a
     * square.
     */
    private int w;
    private ImageView head_1,head_2,head_3,head_4,head_5,head_6,head_7,head_8,head_9,head_10;
    /**
     * The eight liker avatar slots. Refresh fills at most this many and stops at index 8.
     */
    private List<ImageView> head_list;
    /**
     * Right margin in pixels between label chips. It is also the gap subtracted per chip when
     * measuring how much of a row is left.
     */
    final int itemMargins = 8;
    /**
     * Top margin in pixels of every label row after the first.
     */
    final int lineMargins = 2;

    private GetShareAgreecountNetInterface getShareAgreecountNetInterface;
    /**
     * True when the viewer has liked the post. Refresh sets it from the server's agree flag, a
     * successful like sets it, and it is returned to the caller as "void_Praise".
     */
    private boolean void_Praise = false;
    private MicroblogNetInterface microblogNetInterface;


    /**
     * comment_number is the shown comment count. myRelyCount mirrors it after each realyall and is
     * returned to the caller as "myReplyCount".
     */
    private int comment_number = 0, myRelyCount = 0;
    /**
     * This post's position in the caller's list, echoed back in both result intents.
     */
    private int position = 0;
    private List<ImageView> imageViewList = new ArrayList<>();
    private List<ImageView> imageViewList4 = new ArrayList<>();
    private List<ImageView> classufyEntitys_image = new ArrayList<>();


    /**
     * 统计
     */
    private String hall_tile = "病例讨论吧分享";
    /**
     * Receives the post content in Refresh and becomes the share text in showShare.
     */
    private String hall_cSummary = "";
    private SetBaiDuAnalytics setYouMengAnalytics = new SetBaiDuAnalytics();


    private boolean isFirst = true;
    /**
     * This activity, kept as a field so the anonymous listeners and callbacks can pass it as a
     * Context.
     */
    private Context context = this;


    /**
     * Set after photo has added the image views, so steImage, which runs on every Refresh, does
     * not append them a second time.
     */
    private boolean addPhoto = false;

    private List<LabelList> list = new ArrayList<LabelList>();
    /**
     * Like count shown on both counters. Refresh sets it from the server, and a successful like
     * adds one locally.
     */
    private Long ss_share;
    /**
     * Comment being answered through the reply bar that setVisebTe opens.
     */
    MicroblogInteractiveItemData air_date;
    /**
     * Double-tap guard for posting a comment. addShare() clears it and both of its callbacks set
     * it again.
     */
    private boolean isCanReply = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCommContentView is inherited from CommReplyActivity; it must run before the init
        // steps, because all of them look views up.
        setCommContentView(R.layout.activity_microblog_detail_2_0);
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        //初始化headbar
        initHeadBar();
        // initView must run before initData and initEvent, which read the views it finds;
        // initEvent goes last because it starts the network loads.
        initView();
        initData();
        initEvent();
    }

    /**
     * Wires the title bar. Back returns the result and closes, and the right button opens the
     * share panel when the network is up.
     */
    private void initHeadBar() {
        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ifInputAliveThenHide();
                // Delivers result code 3 with the updated counts, unless the post was deleted.
                setResultAndFinish();
            }
        });
        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("内容详情");

        RelativeLayout rightButton = (RelativeLayout) findViewById(R.id.imageButtonSearch);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new IBeautyUserTouristOnClickListener(this) {
            @Override
            public void doClick(View v) {
                // Without a network the share panel is not opened. showShare itself also does
                // nothing until the first Refresh has loaded the post.
                if (!NetUtils.getNetState(context))
                    doNoNetwork();
                else {
                    showShare();
                }
            }
        });
    }

    @Override
    public void initView() {
        replyLinearListView = (LinearListView) findViewById(R.id.replyLinearListView);

        tagLayout = (LinearLayout) findViewById(R.id.tagLayout);
        tagContainer = (TagContainerLayout) findViewById(R.id.tagContainer);

        image_head = (ImageView) findViewById(R.id.image_head);
        container = (LinearLayout) findViewById(R.id.container);
        delect = (TextView) findViewById(R.id.delect);

        desc_number = (TextView) findViewById(R.id.desc_number);
        desc = (TextView) findViewById(R.id.desc);
        v_name = (TextView) findViewById(R.id.name);
        date = (TextView) findViewById(R.id.date);

        container_to = (LinearLayout) findViewById(R.id.container_to);

        share_image = (ImageView) findViewById(R.id.share_image);
        add_share = (RelativeLayout) findViewById(R.id.add_share);

        replyEditText = (EditText) findViewById(R.id.replyEditText);
        micro_ll = (ListenInputLayout) findViewById(R.id.micro_ll);

        passCrown = (ImageView) findViewById(R.id.passCrown);
        passText = (ImageView) findViewById(R.id.passText);


        image_1 = (ImageView) findViewById(R.id.image_1);
        image_2 = (ImageView) findViewById(R.id.image_2);
        image_3 = (ImageView) findViewById(R.id.image_3);
        image_4 = (ImageView) findViewById(R.id.image_4);

        imageViewList4.add(image_1);
        imageViewList4.add(image_2);
        imageViewList4.add(image_3);
        imageViewList4.add(image_4);

        rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
        rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
        rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
        et_desc = (EditText) findViewById(R.id.et_desc);
        // Gives the inline comment box focus when the screen opens.
        et_desc.requestFocus();
        tv_go = (RelativeLayout) findViewById(R.id.tv_go);


        // Both clicks go to this activity's onClick, which switches on the view id.
        et_desc.setOnClickListener(this);
        delect.setOnClickListener(this);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);

        //点赞数量
        share_nu = (TextView) findViewById(R.id.share_nu);
        share_nu_to = (TextView) findViewById(R.id.share_nu_to);
        share_nu = (TextView) findViewById(R.id.share_nu);


        desc_num = (TextView) findViewById(R.id.desc_num);
        rl_text = (RelativeLayout) findViewById(R.id.rl_text);
        et_replay = (EditText) findViewById(R.id.et_replay);
        // reply_go is looked up by the same id as rl_text, so the send handler that setVisebTe
        // sets listens on the whole reply bar.
        reply_go = (RelativeLayout) findViewById(R.id.rl_text);


        //回复框
        replyFloorLayout = (LinearLayout) findViewById(R.id.replyFloorLayout);
        replyFloorEditText = (EditText) findViewById(R.id.replyFloorEditText);
        replyFloorSend = (TextView) findViewById(R.id.replyFloorSend);
        replyFloorCancle = (TextView) findViewById(R.id.replyFloorCancle);

        label_ll = (LinearLayout) findViewById(R.id.label_ll);

        // Progress dialog shown while a comment is being posted; addShare() dismisses it in both
        // callbacks.
        progress = new NorviTorProgressDialog(this);
        send_reply = (ImageView) findViewById(R.id.send_reply);

        ll_head_li = (LinearLayout) findViewById(R.id.ll_head_li);
        head_1 = (ImageView) findViewById(R.id.head_1);
        head_2 = (ImageView) findViewById(R.id.head_2);
        head_3 = (ImageView) findViewById(R.id.head_3);
        head_4 = (ImageView) findViewById(R.id.head_4);
        head_5 = (ImageView) findViewById(R.id.head_5);
        head_6 = (ImageView) findViewById(R.id.head_6);
        head_7 = (ImageView) findViewById(R.id.head_7);
        head_8 = (ImageView) findViewById(R.id.head_8);

        // Order matters: index i of this list is the i-th liker avatar in Refresh.
        head_list = new ArrayList<ImageView>();
        head_list.add(head_1);
        head_list.add(head_2);
        head_list.add(head_3);
        head_list.add(head_4);
        head_list.add(head_5);
        head_list.add(head_6);
        head_list.add(head_7);
        head_list.add(head_8);


        reply_linearLayout = (LinearLayout) findViewById(R.id.reply_linearLayout);
        rl_head_2 = (RelativeLayout) findViewById(R.id.rl_head_2);

        replay_ll = (LinearLayout) findViewById(R.id.replay_ll);
        goSeeLayout = (RelativeLayout) findViewById(R.id.goSeeLayout);
    }


    /**
     * These getters expose the floor reply bar and its controls to other classes; popInput shows
     * and wires the same views here.
     */
    public ViewGroup getReplyFloorLayout() {
        return replyFloorLayout;
    }

    public EditText getReplyFloorEditText() {
        return replyFloorEditText;
    }

    public TextView getReplyFloorSend() {
        return replyFloorSend;
    }

    public TextView getReplyFloorCancle() {
        return replyFloorCancle;
    }

    @Override
    public void initData() {
        // Supplies the signed-in user's id for every request, and the nickname and user name used
        // for the viewer's own comment rows.
        userIdHelper = UserIdHelper.getInstance(this);
        replyLinearListView.setShowDividers(3);

        // Like service, built on the same base URL as the detail and comment service below.
        getShareAgreecountNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), GetShareAgreecountNetInterface.class).create();


        tv_go.setOnClickListener(this);
        microblogAddShareRequestData = new MicroblogAddShareRequestData();
        Intent intent = getIntent();
        // Required extra: the post's id and counts are read right below, so the caller must pass
        // it under "microblogItemData".
        microblog_data = (MicroblogItemData) intent.getSerializableExtra("microblogItemData");


        // Defaults to 0 when the caller sends no position.
        position = intent.getIntExtra("position", 0);
        // Shows the counts from the passed-in post until Refresh replaces them with the server's.
        // For example, 12 posts and 30 likes give "发布12篇帖子，获得30个赞".
        desc_number.setText("发布" + microblog_data.getAllsharecount() + "篇帖子，获得" + microblog_data.getAllagreecount() + "个赞");
        // Labels are taken only from the passed-in post, never from the server response.
        if (microblog_data != null && !"".equals(microblog_data) && microblog_data.getLabelList().size() > 0) {
            labelLists.addAll(microblog_data.getLabelList());
        }
        interactive_List = new ArrayList<>();
        microblogReplyListAdapter = new MicroblogReplyListAdapter_2_0(this, interactive_List);


        microblogDetailRequestData = new MicroblogDetailRequestData();
        microblogDetailRequestData.setKnowledgeid(microblog_data.getId());
        microblogDetailRequestData.setUserid(userIdHelper.getFirstUserId());
        microblogDetailRequestData.setSortName("");
        microblogDetailRequestData.setStartIdx(0);
        microblogDetailRequestData.setPageSize(0);

        // Avatar size used for the resize in steImage and Refresh.
        w = getResources().getDimensionPixelSize(R.dimen.dimen80dp);
        // The adapter receives the viewer's display name (nickname, or else a masked phone
        // number), the reply bar and its text field, so a comment row can open the bar.
        microblogReplyListAdapter.setNicname(nicname_phone(userIdHelper.getLoginUser().getNickName(), userIdHelper.getLoginUser().getUserName()));
        microblogReplyListAdapter.setDetail_rl(rl_text);
        microblogReplyListAdapter.setEt_replay(et_replay);
        // Detail, comment, reply and delete requests all go through this interface.
        microblogNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), MicroblogNetInterface.class).create();

    }

    @Override
    public void initEvent() {
        // Shows the no-network layout but still issues the requests below.
        if (!NetUtils.getNetState(this)) {
            showNoNetworkLayout();
        }
        start1 = new Date();
        replyLinearListView.setAdapter(microblogReplyListAdapter);
        // Refresh loads the post header, and realyall loads the comment list. Both call the same
        // detail endpoint but handle the result differently.
        Refresh();

        //立即获取一次最新的评论数据,重新刷一次最新数据
        realyall();

        add_share.setOnClickListener(new IBeautyUserSwitchOnClickListener(this, 837) {
            @Override
            public void doClick(View v) {
                // Guard: a second tap while a like request is in flight is ignored.
                if (bl_add_share) {
                    bl_add_share = false;
                    if (!NetUtils.getNetState(context)) {
                        doNoNetwork();
                        bl_add_share = true;
                    } else {
                        // Already liked: only a toast is shown, no request is sent, and the guard
                        // is reopened.
                        if (void_Praise){
                            Toast.makeText(context,"已经点赞成功", 1000).show();
                            bl_add_share = true;
                        }else{
                            // Uses the share_id that Refresh set; the like callbacks reopen
                            // bl_add_share.
                            addShare(share_id);
                        }
                    }
                }
            }
        });

        send_reply.setOnClickListener(new IBeautyUserSwitchOnClickListener(this, 837) {
            @Override
            public void doClick(View v) {
                // Same guard pattern as liking, using isCanReply. addShare() keeps it closed until
                // one of its callbacks runs.
                if (isCanReply) {
                    isCanReply = false;
                    if (replyEditText.getText().toString().trim().equals("")) {
                        showToast("亲，说点儿什么再发送！");
                        isCanReply = true;
                    } else {
                        // replay carries the text into addShare(), which sends it as the comment
                        // content.
                        replay = replyEditText.getText().toString().trim();
                        if (!NetUtils.getNetState(context)) {
                            doNoNetwork();
                            isCanReply = true;
                        } else {
                            addShare();
                        }
                    }
                }
            }
        });


        // Swaps the heart for the send button while the keyboard is up, and swaps them back when
        // it closes.
        micro_ll.setListener(new InputAliveListener() {
            @Override
            public void show() {
                send_reply.setVisibility(View.VISIBLE);
                share_image.setVisibility(View.INVISIBLE);

            }

            @Override
            public void hidden() {
                share_image.setVisibility(View.VISIBLE);
                send_reply.setVisibility(View.INVISIBLE);
            }
        });


        // Disabled until Refresh succeeds, because the click reads getData, which only steImage
        // sets.
        goSeeLayout.setEnabled(false);
        goSeeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile with the author's id, the whole post and a display
                // name, using request code 1.
                Intent intent = new Intent(context, OthersDetailActivity_2_0.class);
                String name = nicname_phone(getData.getNickname(), getData.getAuthor());
                intent.putExtra("id", getData.getUserid());
                intent.putExtra("mid", getData);
                intent.putExtra("name", name);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Appends one full-width ImageView per post image to container, each loaded with Glide and
     * opening MedicineBigActivity on tap. It hides container when the list is empty.
     */
    private void photo(final List<MicroblogImageItemData> imageList) {
        if (imageList.size() == 0) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
        new CropSquareTransformation();
        // Views are appended, not replaced, which is why steImage checks addPhoto before calling
        // this method.
        for (int i = 0; i < imageList.size(); i++) {
            // Final copy of the index for the click listener below.
            final int j=i;
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            // Width is the screen width minus 30dp. With adjustViewBounds and a WRAP_CONTENT
            // height, the height follows the image, capped at five screen widths.
            params.width = ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.dimen30dp);
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            imageView.setMaxWidth(ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.dimen30dp));
            imageView.setMaxHeight(5 * ScreenUtils.getScreenWidth(this));
            // Every image gets 15dp side margins; all but the last also get an 8dp bottom gap.
            if (i != imageList.size() - 1) {
                params.setMargins(getResources().getDimensionPixelOffset(R.dimen.dimen15dp), 0, getResources().getDimensionPixelOffset(R.dimen.dimen15dp), getResources().getDimensionPixelOffset(R.dimen.dimen8dp));
            } else {
                params.setMargins(getResources().getDimensionPixelOffset(R.dimen.dimen15dp), 0, getResources().getDimensionPixelOffset(R.dimen.dimen15dp), 0);
            }
            imageView.setLayoutParams(params);

            // SOURCE caches the original downloaded data on disk. The holder colour shows while
            // loading and on failure.
            Glide.with(context).load("http://www.server.example:7030//common-file/upload/tx/" + imageList.get(i).getImage())
                    .error(R.color.holder_bg).placeholder(R.color.holder_bg)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setFlags(1);
                    // The enlarged view receives the file name of the tapped image, found through
                    // the captured index.
                    intent.putExtra("image", imageList.get(j).getImage());
                    turnTo(MedicineBigActivity.class, intent);
                }
            });
            container.addView(imageView);
        }
        // Marks the images as built, so later refreshes skip photo.
        addPhoto = true;
    }

    private float getImageSize() {
        return 80.0f;
    }

    //获取对象详情
    private MicroblogItemData microblogItemData;
    /**
     * The four fixed image slots, also collected into imageViewList4 by initView.
     */
    public ImageView image_1;
    public ImageView image_2;
    public ImageView image_3;
    public ImageView image_4;
    private RelativeLayout rl_text;
    /**
     * Image list of the last loaded post, set in Refresh.
     */
    private List<MicroblogImageItemData> iamge_list;
    NorviTorProgressDialog progress;
    private LinearLayout ll_head_li;

    /**
     * Post last shown by steImage. The author-profile click and showShare read it, so both need a
     * completed Refresh.
     */
    private MicroblogItemData getData;

    /**
     * Fills the content text, author name and avatar from microblogItemData, then builds the image
     * views once. It is called from Refresh's success callback after microblogItemData has been
     * set.
     */
    void steImage() {
        if (!NetUtils.getNetState(this)) {
            showNoNetworkLayout();
        }

        getData = microblogItemData;
        desc.setText(getData.getContent());
        // Falls back to the author field when the nickname is null or empty.
        if (getData.getNickname() != null && !"".equals(getData.getNickname())) {
            v_name.setText(getData.getNickname());
        } else {
            v_name.setText(getData.getAuthor());
        }
        // Picasso resizes the avatar to w by w and center-crops it into a square, with a default
        // head image as placeholder and on error.
        Picasso.with(context).load("http://www.server.example:7030/common-file/upload/tx/" + getData.getHeadportrait()).placeholder(R.drawable.video_head_iamge)
                .error(R.drawable.video_head_iamge).resize(w, w).centerCrop().into(image_head);

        if (!addPhoto)
            photo(getData.getImageList());
    }


    /**
     * Fetches the post detail and updates everything above the comment list: delete button, review
     * badge, like counters and state, comment count, names, reference tags, time label, liker
     * avatars and content. A failure is ignored and leaves the previous values.
     */
    public void Refresh() {
        if (!NetUtils.getNetState(this)) {
            showNoNetworkLayout();
        }
        microblogNetInterface.getMicroblogDetail(new JsonHttpEntity<MicroblogDetailRequestData>(context, "刷新详情", new MicroblogDetailRequestData(Long.valueOf(microblog_data.getId()), Long.valueOf(userIdHelper.getFirstUserId()), 0, 0), true), new CommCallback<MicroblogDetailResponseData>(context, MicroblogDetailResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroblogDetailResponseData oRet) {
                // microblogItemData, youdate and the id fields all come from this response. Later
                // like, share, delete and analytics code reads them, so those actions depend on
                // one successful load.
                microblogItemData = oRet.getShareInfo();
                youdate = microblogItemData;
                hall_cSummary = microblogItemData.getContent();
                long us_id = userIdHelper.getFirstUserId();
                id = microblogItemData.getId();
                delect_id = microblogItemData.getId();
                long us_id_f = microblogItemData.getUserid();
                // The delete button appears only when the viewer's user id equals the post's
                // author id.
                if (us_id_f == us_id) {
                    delect.setVisibility(View.VISIBLE);
                    delect.setText("删除");
                } else {
                    delect.setVisibility(View.GONE);
                }

                // Check flag "1" shows both review badge images; any other value hides them.
                if (microblogItemData.getCheckFlag().equals("1")){
                    passCrown.setVisibility(View.VISIBLE);
                    passText.setVisibility(View.VISIBLE);
                }else {
                    passCrown.setVisibility(View.GONE);
                    passText.setVisibility(View.GONE);
                }

                share_id = microblogItemData.getId();
                ss_share = microblogItemData.getAgreecount();
                share_nu.setText("" + microblogItemData.getAgreecount());
                share_nu_to.setText("" + microblogItemData.getAgreecount());
                // The comment count is the size of the returned interaction list; for example, 7
                // entries shows "7".
                comment_number = oRet.getShareInfo().getInteractiveList().size();
                desc_num.setText("" + comment_number);
                desc_number.setText("发布" + microblogItemData.getAllsharecount() + "篇帖子，获得" + microblogItemData.getAllagreecount() + "个赞");

                if (microblogItemData.getNickname() != null && !"".equals(microblogItemData.getNickname())) {
                    v_name.setText(microblogItemData.getNickname());
                } else {
                    v_name.setText(microblogItemData.getAuthor());
                }


                // Referenced users become tags, and every tag but the last ends with ';'. Three
                // users give ["A;", "B;", "C"], and an empty list hides the tag row.
                List<String> referString = new ArrayList<>();
                if (!microblogItemData.getReferList().isEmpty()) {
                    tagLayout.setVisibility(View.VISIBLE);
                    for (int j = 0; j < microblogItemData.getReferList().size(); j++) {
                        if (j != microblogItemData.getReferList().size() - 1)
                            referString.add(microblogItemData.getReferList().get(j).getcNickname() + ";");
                        else
                            referString.add(microblogItemData.getReferList().get(j).getcNickname());
                    }
                    tagContainer.setTags(referString);
                }else
                    tagLayout.setVisibility(View.GONE);


                Picasso.with(MicroblogDetailActivity_2_0.this.context).load("http://www.server.example:7030/common-file/upload/tx/" + microblogItemData.getHeadportrait()).placeholder(R.drawable.video_head_iamge)
                        .error(R.drawable.video_head_iamge).resize(w, w).centerCrop().into(image_head);


                if (microblogItemData != null || "".equals(microblogItemData)) {

                    // The time label measures from the post time to the server time in the
                    // response, not to the device clock.
                    iamge_list = microblogItemData.getImageList();
                    // The time label is updated only when the post has a non-empty operate time.
                    if (!"".equals(microblogItemData.getOperatetimeStr()) && microblogItemData.getOperatetimeStr() != null) {
                        setViewDate(microblogItemData, oRet.getTime());
                    }
                    // Agree flag "已点赞" means the viewer has already liked the post: a filled
                    // heart, a highlighted count, and further taps only show a toast.
                    if ("已点赞".equals(microblogItemData.getAgreeFlag())) {
                        share_image.setBackgroundResource(R.drawable.hearted_init_micro);
                        share_nu_to.setTextColor(getResources().getColor(R.color.common_color));
                        void_Praise = true;
                    } else {
                        share_image.setBackgroundResource(R.drawable.heart_init_micro);
                        share_nu_to.setTextColor(getResources().getColor(R.color.gray_num));
                        void_Praise = false;
                    }


                    int width = getResources().getDimensionPixelSize(R.dimen.dimen30dp);
                    // Shows up to eight liker avatars; slots past the list size are not touched
                    // here.
                    if (oRet.getShareInfo().getHeadportraitList().size() > 0) {


                        for (int i = 0; i < oRet.getShareInfo().getHeadportraitList().size(); i++) {
                            final int j = i;
                            // head_list has eight slots, so index 8 ends the loop.
                            if (j >= 8) {
                                break;
                            }

                            head_list.get(i).setVisibility(View.VISIBLE);
                            // A missing avatar file name falls back to the default head drawable.
                            if (oRet.getShareInfo().getHeadportraitList().get(i).getcHeadportrait() != null && !"".equals(oRet.getShareInfo().getHeadportraitList().get(i).getcHeadportrait())) {
                                Picasso.with(context).load("http://www.server.example:7030//common-file/upload/tx/" + oRet.getShareInfo().getHeadportraitList().get(i).getcHeadportrait()).placeholder(R.color.holder_bg).resize(width, width).centerCrop().into(head_list.get(i));
                            } else
                                head_list.get(i).setImageResource(R.drawable.video_head_iamge);

                            // Each avatar opens that user's profile, titled by their nickname, or
                            // else their username.
                            head_list.get(j).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, OthersDetailActivity_2_0.class);
                                    String name = "";
                                    if (oRet.getShareInfo().getHeadportraitList().get(j).getcNickname() != null && !"".equals(oRet.getShareInfo().getHeadportraitList().get(j).getcNickname())) {
                                        name = oRet.getShareInfo().getHeadportraitList().get(j).getcNickname();
                                    } else {
                                        name = oRet.getShareInfo().getHeadportraitList().get(j).getcUsername();
                                    }

                                    intent.putExtra("name", name);
                                    intent.putExtra("id", oRet.getShareInfo().getHeadportraitList().get(j).getcId());
                                    startActivity(intent);
                                }
                            });

                        }
                    }


                    // Must follow the assignment of microblogItemData above, because steImage
                    // reads it.
                    steImage();

                    // Hides the liker row when nobody has liked the post.
                    if (oRet.getShareInfo().getHeadportraitList().size() == 0)
                        replay_ll.setVisibility(View.GONE);
                    else
                        replay_ll.setVisibility(View.VISIBLE);

                }
                // Enables the author-profile tap now that steImage has set getData.
                goSeeLayout.setEnabled(true);
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

            }
        });

    }

    /**
     * Writes a relative time label from the gap between the post's operate time and the given
     * server time, both parsed as yyyy-MM-dd HH:mm:ss.
     */
    private void setViewDate(MicroblogItemData mid, String time) {
        Date start1 = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        String dels = sdf.format(start1);

        String dateStart = mid.getOperatetimeStr();
        String dateStop = time;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date d1 = null;
        Date d2 = null;

        try {
            d1 = format.parse(dateStart);
            d2 = format.parse(dateStop);

            // For example, an operate time of 10:00:00 and a server time of 12:30:15 on the same
            // day give 9015000 ms: 0 days, 2 hours, 30 minutes, 15 seconds, so the label reads
            // "2小时前".
            long diff = d2.getTime() - d1.getTime();

            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            // The largest non-zero unit wins: days, then hours, then minutes. Under a minute, or a
            // negative gap, shows "刚刚"; a gap of 1 day 5 hours gives "1天前".
            if (diffDays > 0){
                date.setText(diffDays+"天前");

            }else if(diffDays <= 0){
                if (diffHours>0){
                    date.setText(diffHours+"小时前");
                }else if (diffHours <=0){
                    if(diffMinutes > 0){
                        date.setText(diffMinutes+"分钟前");
                    }else if(diffMinutes <= 0){
                        date.setText("刚刚");
                    }
                }
            }
            // Also prints the full breakdown, including seconds, to standard output.
            System.out.print("两个时间相差：");
            System.out.print(diffDays + " 天, ");
            System.out.print(diffHours + " 小时, ");
            System.out.print(diffMinutes + " 分钟, ");
            System.out.print(diffSeconds + " 秒.");
        } catch (Exception e) {
            // A parse failure leaves the label unchanged.
            e.printStackTrace();
        }

    }

    /*** 标签 ***/
    String String_list;
    private int sort;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // With no labels, the label area and its container are hidden.
        if (labelLists.size() == 0) {
            container_to.setVisibility(View.GONE);
            label_ll.setVisibility(View.GONE);
        } else {
            try {

                if (hasFocus && isFristTime) {
                    container_to.setVisibility(View.VISIBLE);
                    isFristTime = false;
                    // Usable row width is the measured width minus the horizontal padding minus
                    // 10dp.
                    int width = container_to.getMeasuredWidth()
                            - container_to.getPaddingRight()
                            - container_to.getPaddingLeft()
                            - getResources().getDimensionPixelSize(R.dimen.dimen10dp);
                    final LayoutInflater inflater = getLayoutInflater();
                    Paint paint = new Paint();

                    TextView textView = (TextView) inflater.inflate(R.layout.textview_item, null);
                    // Chip padding is read from an inflated sample chip and added to each measured
                    // text width.
                    final int itemPadding = textView.getCompoundPaddingLeft() + textView.getCompoundPaddingRight();
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, itemMargins, 0);
                    // The Paint uses the chip's text size, so measureText matches the rendered
                    // width.
                    paint.setTextSize(textView.getTextSize());
                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    // The first row is attached before the loop; later rows are attached when they
                    // are created.
                    container_to.addView(linearLayout);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, lineMargins, 0, 0);

                    int remainWidth = width;
                    for (int i = 0; i < labelLists.size(); i++) {
                        String text = labelLists.get(i).getcName();
                        float textWidth = paint.measureText(text);
                        float itemWidth = textWidth + itemPadding;
                        // A chip fits when it is narrower than the remaining width less one
                        // margin. With width 300, margin 8 and chips 120 wide: 292>120 adds the
                        // first chip, leaving 172; 164>120 adds the second, leaving 44; 36<120
                        // starts a new row, which has 172 left after its first chip.
                        if (remainWidth - itemMargins > itemWidth) {
                            addItemView(inflater, linearLayout, lp, text);
                        } else {
                            // Before a full row is left behind, its last chip loses its right
                            // margin.
                            if (linearLayout.getChildCount() > 0)
                                resetTextViewMarginsRight(linearLayout);
                            linearLayout = new LinearLayout(this);
                            linearLayout.setLayoutParams(layoutParams);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            addItemView(inflater, linearLayout, lp, text);
                            container_to.addView(linearLayout);
                            remainWidth = width;
                        }
                        // Adding 0.5f rounds the float before the cast; the margin is subtracted
                        // for the gap after this chip.
                        remainWidth = (int) (remainWidth - itemWidth + 0.5f) - itemMargins;
                    }
                    // The final chip of the last row also loses its right margin.
                    resetTextViewMarginsRight(linearLayout);
                }
            } catch (NullPointerException e) {
                // A null label name or view ends the layout, with only this log line.
                Log.e("MicroblogDetailActivity", "标签为空");
            }
        }
    }

    /**
     * Replaces the last child's layout params with plain WRAP_CONTENT ones, which drops the
     * itemMargins right margin. The group must have at least one child.
     */
    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        TextView tempTextView = (TextView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tempTextView.setLayoutParams(lp);
    }

    /**
     * Inflates one chip with the given text and adds it to the row with the shared margin params.
     * Its click listener does nothing, but setting it makes the chip clickable.
     */
    private void addItemView(LayoutInflater inflater, ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams, String text) {
        TextView tvItem = (TextView) inflater.inflate(R.layout.textview_item, null);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvItem.setText(text);
        viewGroup.addView(tvItem, layoutParams);
    }

    @SuppressLint("ResourceAsColor")
    private void addString(TextView tvItem, String text) {
        String_list += text;
        showToast(String_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go:

                // Empty or blank text only shows a hint toast.
                if (!"".equals(et_desc.getText().toString().trim()) && et_desc.getText().toString() != null) {

                    // This path does not close the guard itself; addShare() closes it as soon as
                    // it starts.
                    if (isCanReply) {
                        if (!NetUtils.getNetState(this))
                            doNoNetwork();
                        else {
                            replay = et_desc.getText().toString().trim();
                            // After the post starts, the keyboard is closed using the window token
                            // of the focused view.
                            addShare();
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }

                } else {
                    showToast("亲，请说些什么在发送");
                }


                break;
            case R.id.delect:
                whetherdelect();

                break;
        }
    }


    /**
     * Asks for confirmation before deleting.
     */
    private void whetherdelect() {
        initDialogVerfication("确定要删除分享吗");

    }

    /**
     * Shows a confirm dialog in which "go" deletes when the network is up and "finsh" dismisses.
     */
    protected void initDialogVerfication(String title) {
        ease_dialog_send = new Ease_Dialog_Send(this, R.style.Dialog, new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.go:
                        if (!NetUtils.getNetState(context))
                            doNoNetwork();
                        else {
                            delectMicrobllog();
                        }
                        break;
                    case R.id.finsh:
                        // Falls through to default, which only breaks.
                        ease_dialog_send.dismiss();
                    default:
                        break;
                }
            }
        }, title, "取消", "确定");
        ease_dialog_send.show();

    }


    /**
     * On a standard dialog, the positive button also triggers the delete and the negative button
     * does nothing.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                case DialogInterface.BUTTON_POSITIVE:

                    delectMicrobllog();
                    break;
            }
        }
    };


    /**
     * Sends the delete for delect_id. On success it returns result code 4 with the list position
     * and closes the screen; on failure it toasts the server's error.
     */
    public void delectMicrobllog() {
        microblogNetInterface.delectMicroblog(new JsonHttpEntity<MicroblogDelectRequestData>(context, "删除病例讨论", new MicroblogDelectRequestData(delect_id), true), new CommCallback<MicroblogDelectResponseData>(context, MicroblogDelectResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroblogDelectResponseData oRet) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                MicroblogDetailActivity_2_0.this.setResult(4, intent);
                finish();
                // Keeps a later setResultAndFinish from overwriting result 4 with result 3.
                bool_delect = true;
                System.out.println(oRet);
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                if (!NetUtils.getNetState(context))
                    doNoNetwork();
                else {
                    // Server error text is shown only when a response header came back.
                    if (null != responseHeader && !"".equals(responseHeader)) {
                        showToast(responseHeader.getException() + "");
                    }
                }
            }

        });
    }


    /**
     * Posts the text in replay as a top-level comment (reply floor 0, knowledge type "2") on the
     * passed-in post, behind a cancelable progress dialog.
     */
    public void addShare() {
        progress.show();
        progress.setCancelable(true);
        isCanReply = false;
        microblogAddShareRequestData.setKnowledgeid(microblog_data.getId());
        microblogAddShareRequestData.setKnowledgetype("2");
        microblogAddShareRequestData.setUserid(userIdHelper.getFirstUserId());
        microblogAddShareRequestData.setReplyfloor(0);
        microblogAddShareRequestData.setNickname(microblog_data.getAuthor());
        microblogAddShareRequestData.setInteractivecontent(replay);
        microblogNetInterface.addShare(new JsonHttpEntity<>(context, "发表评论", microblogAddShareRequestData, true), new CommCallback<MicroblogAddShareResponseData>(context, MicroblogAddShareResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroblogAddShareResponseData oRet) {
                progress.dismiss();
                showToast("发布评论成功");
                hideInputMethod();

                replyEditText.setText("");
                // These local increments are overwritten once realyall returns the server's count.
                comment_number = comment_number + 1;

                myRelyCount = myRelyCount + 1;

                // 立即获取一次最新的评论数据
                realyall();
                isCanReply = true;
                setYouMengReply("microblog_replay");

                // Clears and hides the floor reply bar too, so whichever input sent the comment is
                // reset.
                replyFloorEditText.setText("");
                replyFloorLayout.setVisibility(View.GONE);
                hideInputMethod();

                // Refresh updates the header counters after the new comment.
                Refresh();
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                progress.dismiss();
                // Reopens the guard so the user can retry.
                isCanReply = true;
                if (!NetUtils.getNetState(context))
                    doNoNetwork();
                else {
                    if (null != responseHeader && !"".equals(responseHeader)) {
                        showToast(responseHeader.getException() + "");
                    }
                }
            }
        });

    }

    /**
     * 即时刷新
     */
    private void realyall() {
        if (!NetUtils.getNetState(this)) {
            showNoNetworkLayout();
        }
        // Fetches the detail again and swaps the whole comment list into interactive_List in
        // place; the count fields follow the new list size.
        microblogDetailRequestData = new MicroblogDetailRequestData();
        microblogDetailRequestData.setKnowledgeid(microblog_data.getId());
        microblogDetailRequestData.setUserid(userIdHelper.getFirstUserId());
        microblogDetailRequestData.setSortName("");
        microblogDetailRequestData.setStartIdx(0);
        microblogDetailRequestData.setPageSize(0);
        microblogNetInterface.getMicroblogDetail(new JsonHttpEntity<>(context, "shuaxin", microblogDetailRequestData, true), new CommCallback<MicroblogDetailResponseData>(context, MicroblogDetailResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroblogDetailResponseData oRet) {
                MicroblogItemData microblogItemData = oRet.getShareInfo();
                // removeAll of the list itself empties it; the adapter then sees the new contents
                // through the same list.
                interactive_List.removeAll(interactive_List);
                interactive_List.addAll(microblogItemData.getInteractiveList());
                microblogReplyListAdapter.notifyDataSetChanged();
                isLoading = false;
                comment_number = oRet.getShareInfo().getInteractiveList().size();
                desc_num.setText("" + comment_number);
                // myRelyCount tracks the server's count, so the caller gets the true total and not
                // only the comments posted in this session.
                myRelyCount = comment_number;
                isFirst = false;
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                isLoading = false;

            }
        });

    }

    // 刷新微博分享列表
    public void realyShare() {
        // Sends a detail request with a page size of pageSize (5) starting at 0; on success it
        // only empties the comment list.
        MicroblogDetailRequestData acquired = new MicroblogDetailRequestData();
        acquired.setKnowledgeid(microblog_data.getId());
        acquired.setUserid(userIdHelper.getFirstUserId());

        acquired.setStartIdx(0);
        acquired.setPageSize(pageSize);

        microblogNetInterface.getMicroblogDetail(new JsonHttpEntity<MicroblogDetailRequestData>(context, "shua", acquired, true), new CommCallback<MicroblogDetailResponseData>(context, MicroblogDetailResponseData.class) {

            @Override
            public void onSuccess(int statusCode, List<Header> headers,
                                  MicroblogDetailResponseData oRet) {
                MicroblogItemData microblogItemData = oRet.getShareInfo();
                interactive_List.clear();

            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader,
                                  Throwable t, RetrofitError retrofitError) {

            }
        });
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isScrollToBottom
                && !isLoading) {
            Log.e("log", "滑到底部");
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {


    }

    /**
     * Sends a like for the given post id by the viewer. On success it updates the heart and the
     * counters locally without reloading.
     */
    private void addShare(Long id) {
        getShareAgreecountNetInterface.addShare(new JsonHttpEntity<>(this, "all", new MicroblogGetShareAgrescountRequestData(id, Long.valueOf(userIdHelper.getFirstUserId())), true), new CommCallback<MicroblogGetShareAgrescountResponseData>(this, MicroblogGetShareAgrescountResponseData.class) {

            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroblogGetShareAgrescountResponseData oRet) {
                Toast.makeText(context,"点赞成功",1000).show();
                setYouMengHeart("microblog_heart");
                share_image.setBackgroundResource(R.drawable.hearted_init_micro);
                void_Praise = true;
                // For example, 9 likes become 10 on both counters.
                ss_share = ss_share + 1;
                share_nu.setText("" + String.valueOf(ss_share));

                // The author's like total is the value from the last Refresh plus one, so 30
                // becomes "获得31个赞". void_Praise then blocks further like requests.
                int head_share = microblogItemData.getAllagreecount()+1;
                desc_number.setText("发布" + microblog_data.getAllsharecount() + "篇帖子，获得"+head_share+"个赞");
                share_nu_to.setText("" + String.valueOf(ss_share));
                share_nu_to.setTextColor(getResources().getColor(R.color.common_color));
                bl_add_share = true;
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                if (!NetUtils.getNetState(context))
                    doNoNetwork();
                else {
                    if (null != responseHeader && !"".equals(responseHeader)) {
                        showToast(responseHeader.getException() + "");
                    }
                }
                // Reopened in both callbacks so a failed like can be retried.
                bl_add_share = true;
            }
        });
    }


    /**
     * Text of the comment being posted, written by each send handler before it calls addShare().
     */
    String replay = null;
    boolean sendClickable = true;


    @Override
    public void onBackPressed() {
        // Sets the result before the default back handling finishes the activity.
        setResultAndFinish();
        super.onBackPressed();
    }

    /**
     * Returns result code 3 with myReplyCount, ss_share, position and void_Praise so the caller
     * can update its row. It is skipped after a delete so that result 4 stands.
     */
    private void setResultAndFinish() {
        getIntent().getStringExtra("flag");
        if (!bool_delect) {
            Intent intent = new Intent();
            intent.putExtra("myReplyCount", myRelyCount);
            intent.putExtra("ss_share", ss_share);
            intent.putExtra("position", position);
            intent.putExtra("void_Praise", void_Praise);
            setResult(3, intent);
            finish();
        }
    }


    private long id;
    Date start1;
    Date end1;
    MicroblogItemData youdate;


    /**
     * 昵称为空时返回中间四位隐藏的手机号
     */
    public String nicname_phone(String nickname, String phone) {
        // A non-empty nickname wins. Otherwise characters 3 to 6 of the phone become ****, so
        // "12345678901" gives "123" + "****" + "8901" = "123****8901". If both are empty the
        // result is "".
        String nametext = nickname;
        if (nametext == null || ("").equals(nametext)) {
            if (phone != null && !("").equals(phone)) {
                nametext = phone.substring(0, phone.length() - phone.substring(3).length()) + "****" + phone.substring(7);
            } else {
                nametext = "";
            }
        }
        return nametext;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService page statistics pair this with the call in onResume.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatService.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Reports the viewed post to analytics. youdate is null if Refresh never succeeded, and
        // the catch keeps that from interrupting destruction.
        try {
            setYouMengAnalytics.setYouMengAnalytics_ariticle(context, "microblog", youdate.getNickname(), youdate.getAuthor());
        } catch (Exception e) {

        }
        super.onDestroy();
    }


    /**
     * Reports a like event to analytics; any exception is ignored.
     */
    private void setYouMengHeart(String ac_id) {
        try {
            setYouMengAnalytics.setYouMengAnalytics_ariticle_heart(context, ac_id, youdate.getNickname(), youdate.getAuthor());
        } catch (Exception e) {

        }
    }

    /**
     * Reports a comment event to analytics; any exception is ignored.
     */
    private void setYouMengReply(String ac_id) {
        try {
            setYouMengAnalytics.setYouMengAnalytics_ariticle_Reply(context, ac_id, youdate.getNickname(), youdate.getAuthor());
        } catch (Exception e) {

        }
    }


    /**
     * Opens the reply bar to answer one comment: it toggles the keyboard, focuses the given field,
     * remembers the comment in air_date and sets the send handler on the bar.
     */
    public void setVisebTe(RelativeLayout rl_text, EditText view, MicroblogInteractiveItemData arli) {

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        view.requestFocus();
        rl_text.setVisibility(View.VISIBLE);
        air_date = arli;
        reply_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no comment remembered, a tap does nothing.
                if (air_date == null || "".equals(air_date)) {
                } else {
                    if (view.getText().toString().trim().equals("") || "".equals(view.getText().toString().trim())) {
                        Toast.makeText(getApplicationContext(), "亲，亲您填写你要回复的内容！", 100).show();
                    } else {
                        MicroblogReplayAddRequestData  microblogReplayAddRequestData =  new MicroblogReplayAddRequestData();
                        // The reply request takes its knowledge id and user id from the comment
                        // being answered.
                        microblogReplayAddRequestData.setKnowledgeid(air_date.getId());
                        microblogReplayAddRequestData.setUserid(air_date.getUserid());
                        microblogReplayAddRequestData.setReplyfloor(0);
                        microblogReplayAddRequestData.setInteractivecontent(view.getText().toString().trim());
                        // Both callbacks are empty, so the list is not reloaded after a reply.
                        microblogNetInterface.replyAdd(new JsonHttpEntity<MicroblogReplayAddRequestData>(context,"all",microblogReplayAddRequestData, true), new CommCallback<MicroblogReplayAddResponseData>(context,MicroblogReplayAddResponseData.class) {
                            @Override
                            public void onSuccess(int statusCode, List<Header> headers, MicroblogReplayAddResponseData oRet) {

                            }

                            @Override
                            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

                            }
                        });


                    }
                }
            }
        });
    }


    /**
     * Builds and opens the ShareSDK one-key share panel with a title, a text, a link, an image and
     * per-platform link variants. A completed share toasts and calls doUserScore.
     */
    private void showShare() {
        // Does nothing until Refresh has loaded microblogItemData.
        if (microblogItemData != null) {
            ShareSDK.initSDK(this);
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            String title = null;
            StringBuffer sb = new StringBuffer();
            // The title is "【name的病例分享】" followed by the content, cut to its first 29 characters;
            // the name is the nickname, or else the author.
            if (microblogItemData.getNickname() != null && !"".equals(microblogItemData.getNickname())) {
                sb.append("【");
                sb.append(microblogItemData.getNickname());
                sb.append("的病例分享】");
                sb.append(microblogItemData.getContent());

                if (!"".equals(sb) && sb != null) {
                    if (sb.length() > 29) {
                        title = sb.substring(0, 29);
                    } else {
                        title = sb.toString();
                    }
                }
                oks.setTitle(title);
            } else {
                sb.append("【");
                sb.append(microblogItemData.getAuthor());
                sb.append("的病例分享】");
                sb.append(microblogItemData.getContent());

                if (!"".equals(sb) && sb != null) {
                    if (sb.length() > 29) {
                        title = sb.substring(0, 29);
                    } else {
                        title = sb.toString();
                    }
                }
                oks.setTitle(title);
            }

            // The link is built from id, which Refresh set to the post id.
            oks.setTitleUrl("http://www.server.example:7020//doctor-service/share/manage/doGetShareById.do?id=" + id);
            String desc = "";
            // The share text is the summary followed by the link. A summary longer than 40
            // characters is cut to its first 39, and an empty summary sets no text.
            if (!"".equals(hall_cSummary) && hall_cSummary != null) {
                if (hall_cSummary.length() > 40) {
                    desc = hall_cSummary.substring(0, 39);
                } else {
                    desc = hall_cSummary;
                }
                oks.setText(desc + "http://www.server.example:7020//doctor-service/share/manage/doGetShareById.do?id=" + id);
            }
            final String mydesc = desc;
            // The first post image is used as the share image; without images a fixed default
            // image is used.
            if (!getData.getImageList().isEmpty() && getData.getImageList() != null) {
                oks.setImageUrl("http://www.server.example:7030//common-file/upload/tx/"+getData.getImageList().get(0).getImage());
            } else {
                oks.setImageUrl("http://203.0.113.10:7030/manage-platform/images/share_img.jpg");
            }
            oks.setUrl("http://www.server.example:7020//doctor-service/share/manage/doGetShareById.do?id=" + id);
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // 判断指定分享平台时使用
                    if ("QZone".equals(platform.getName())) {
                        paramsToShare.setTitleUrl("http://www.server.example:7020//doctor-service/share/manage/doGetShareById.do?id=" + id + "&usertype=4");
                        paramsToShare.setText(mydesc + "http://www.server.example:7020//doctor-service/share/manage/doGetShareById.do?id=" + id + "&usertype=4");
                    }
                    if ("SinaWeibo".equals(platform.getName())) {
                        paramsToShare.setText(mydesc);
                        paramsToShare.setUrl("http://www.server.example:7020//doctor-service/share/manage/doGetShareById.do?id=" + id + "&usertype=2");
                    }
                    if ("Wechat".equals(platform.getName())) {
                        paramsToShare.setText(mydesc + "http://www.server.example:7020//doctor-service/share/manage/doGetShareById.do?id=" + id + "&usertype=1");
                        paramsToShare.setUrl("http://www.server.example:7020//doctor-service/share/manage/doGetShareById.do?id=" + id + "&usertype=1");
                    }
                    if ("WechatMoments".equals(platform.getName())) {
                        paramsToShare.setText(mydesc + "http://www.server.example:7020//doctor-service/share/manage/doGetShareById.do?id=" + id + "&usertype=3");
                        paramsToShare.setUrl("http://www.server.example:7020//doctor-service/share/manage/doGetShareById.do?id=" + id + "&usertype=3");
                    }
                }
            });

            // 启动分享GUI
            oks.show(this);
            // The result callback is attached after the panel is shown; errors and cancels only
            // show a toast.
            oks.setCallback(new PlatformActionListener() {

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    show_Toast("亲，您分享失败！");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    show_Toast("亲，您分享已取消！");
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hasMap) {
                    String name = platform.getName();
                    show_Toast("亲，恭喜您分享成功！");

                    //分享完成之后加分
                    doUserScore();
                }
            });
        }
    }


    /**
     * Posts the toast to the UI thread, so it works from the share callbacks whatever thread they
     * run on.
     */
    private void show_Toast(final String toast_s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, toast_s, 1000).show();
            }
        });
    }

    /**
     * Shows the keyboard for replyEditText, replaces the heart with the send button, and rebinds
     * send to post replyEditText's text through addShare().
     */
    private void showInput() {
        InputMethodManager inputManager = (InputMethodManager) replyEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(replyEditText, 0);
        send_reply.setVisibility(View.VISIBLE);
        share_image.setVisibility(View.GONE);
        send_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanReply) {
                    isCanReply = false;
                    if (replyEditText.getText().toString().trim().equals("")) {
                        showToast("亲，说点儿什么再发送！");
                        isCanReply = true;
                    } else {
                        replay = replyEditText.getText().toString().trim();
                        if (!NetUtils.getNetState(context))
                            doNoNetwork();
                        else {
                            addShare();
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the floor reply bar with focus and the keyboard. Send posts its text through
     * addShare(), and cancel clears the bar, hides it and closes the keyboard.
     */
    private void popInput() {
        replyFloorLayout.setVisibility(View.VISIBLE);
        replyFloorEditText.setFocusable(true);
        replyFloorEditText.setFocusableInTouchMode(true);
        replyFloorEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) replyFloorEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(replyFloorEditText, 0);
        replyFloorEditText.setHint("赶快来评论吧！");
        replyFloorSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same isCanReply guard as the other send paths; a blank text reopens it right
                // away.
                if (isCanReply) {
                    isCanReply = false;
                    if (replyFloorEditText.getText().toString().trim().equals("")) {
                        showToast("亲，说点儿什么再发送！");
                        isCanReply = true;
                    } else {
                        replay = replyFloorEditText.getText().toString().trim();
                        if (!NetUtils.getNetState(context))
                            doNoNetwork();
                        else {
                            addShare();
                        }
                    }
                }
            }
        });
        replyFloorCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyFloorEditText.setText("");
                replyFloorLayout.setVisibility(View.GONE);
                hideInputMethod();
            }
        });
    }

    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        Refresh();
        realyall();
    }
}
