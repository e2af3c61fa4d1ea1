/*
 * Shows one post in detail and lets the user like it, comment on it, delete it if they wrote it,
 * open the author's or likers' profiles, and share it to social platforms. The post arrives as an
 * intent extra and is drawn at once when it already has content or a nickname. Refresh then
 * fetches the same post from the server; it redraws the screen only when the local copy lacked
 * content or a nickname, but it always updates the like state and the liker avatars. getReplyList
 * loads the comments into a list shared with the reply adapter. Comment and like counters live in
 * fields and go back to the caller on exit, with result code 3 for a normal exit and 4 after a
 * delete.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.norvitor.adrnews.base.ui.dialog.CommomDialog;
import com.norvitor.adrnews.base.ui.dialog.Ease_Dialog_Send;
import com.norvitor.adrnews.base.ui.linearlist.LinearListView;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.base.utils.TimeDifference;
import com.norvitor.adrnews.project.adapter.MicroblogReplyListAdapter_2_0;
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
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.listener.IBeautyUserSwitchOnClickListener;
import com.norvitor.adrnews.project.listener.IBeautyUserTouristOnClickListener;
import com.norvitor.adrnews.project.listener.InputAliveListener;
import com.norvitor.adrnews.project.net.GetShareAgreecountNetInterface;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MicroblogDetailActivity extends CommReplyActivity  implements View.OnClickListener,AbsListView.OnScrollListener {
    private boolean bl_store;
    private TextView share_nu;
    private ImageView image_head;
    private LinearLayout container;
    private ImageView share_image;
    private TextView desc_num;
    private TextView desc_number;
    private TextView content;
    private TextView v_name;
    private TextView date;
    private TextView delect;
    private RelativeLayout add_share;
    private ImageView agreeImage;
    private ListenInputLayout micro_ll;
    private View replySend;
    private EditText et_desc;
    private RelativeLayout tv_go;
    private RelativeLayout goSeeLayout;
    private EditText replyEditText;

    /**
     * Page size sent only by realyShare; every other detail request in this class sends 0 as the
     * page size.
     */
    private static final int pageSize = 5; 
    private Ease_Dialog_Send ease_dialog_send;
    private RelativeLayout rl_text;
    private EditText et_replay;
    private ViewGroup replyFloorLayout;
    private EditText replyFloorEditText;
    private TextView replyFloorSend;
    private TextView replyFloorCancle;
    private LinearLayout replay_ll;
    private ImageView send_reply;
    private LinearLayout ll_head_li;
    private ImageView head_1;
    private ImageView head_2;
    private ImageView head_3;
    private ImageView head_4;
    private ImageView head_5;
    private ImageView head_6;
    private ImageView head_7;
    private ImageView head_8;
    private ImageView head_9;
    private ImageView head_10;
    private List<ImageView> head_list;
    private LinearListView replyLinearListView;
    private MicroblogDetailRequestData microblogDetailRequestData;
    /**
     * Post id stored by showData; it is the target of the like request in addShare(Long).
     */
    private Long share_id;
    /**
     * True once the server reports this user already liked the post, or once a like request
     * succeeds. A further like tap only shows a notice, and the value goes back to the caller as
     * void_Praise.
     */
    private boolean void_Praise = false;
    private List<MicroblogInteractiveItemData> interactive_List;
    /**
     * Like count shown in share_nu. showData sets it from the post's agree count, each successful
     * like adds one, and setResultAndFinish returns it as ss_share.
     */
    private Long ss_share;
    /**
     * Comment count shown in desc_num. It is recomputed from an interactive list size on every
     * load, so any local increment lasts only until getReplyList answers.
     */
    private int comment_number = 0;
    private MicroblogItemData microblog_data;
    private MicroblogReplyListAdapter_2_0 microblogReplyListAdapter;
    private MicroblogNetInterface microblogNetInterface;
    private GetShareAgreecountNetInterface getShareAgreecountNetInterface;
    private MicroblogAddShareRequestData microblogAddShareRequestData;
    /**
     * Comment count returned to the caller as myReplyCount; getReplyList resets it to the number
     * of comments the server returned.
     */
    private int myRelyCount = 0;
    private TagContainerLayout tagContainer;
    private TagContainerLayout labelContainer;
    private List<MicroblogImageItemData> imageList;
    /**
     * Row position from the launching intent, defaulting to 0. Both result intents echo it back so
     * the caller can find the matching row.
     */
    private int position = 0;
    /**
     * Set after a successful delete, so that setResultAndFinish does not write result 3 over the
     * result 4 the delete already set.
     */
    private Boolean bool_delect = false;
    private Long delect_id;
    private boolean bl_add_share = true;
    /**
     * Post text kept for the share text; showData fills it from the post content.
     */
    private String hall_cSummary = "";
    private SetBaiDuAnalytics setYouMengAnalytics = new SetBaiDuAnalytics();
    private boolean isFirst = true;
    /**
     * Post id used to build every share link in showShare.
     */
    private long id;
    private LinearLayout tagLayout;
    private ImageView passCrown;
    private UserIdHelper userIdHelper;
    private boolean isLoading;
    private int w;
    MicroblogInteractiveItemData air_date;
    /**
     * Post handed to the analytics calls. It is kept pointing at the same object as microblog_data
     * whenever that object is replaced.
     */
    MicroblogItemData youdate;
    Date start1;
    Date end1;
    private Context context= this;
    public Dialog dialog = null;
    private View agreeLayout;

    /**
     * Set once photo has added image views. A later redraw in Refresh then clears container first,
     * so the images are not added twice.
     */
    private boolean addPhoto = false;
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    delectMicrobllog();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The init steps must run in this order. initView finds the views that initData hands to the
     * adapter, and initEvent needs the adapter and the network interfaces that initData creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_microblog_detail_2_0);
        WindowManager wm = getWindowManager();
    	Display display = wm.getDefaultDisplay();
    	DisplayMetrics dm = new DisplayMetrics();
    	display.getMetrics(dm);
    	
    	initHeadBar();
        initView();
        initData();
        initEvent();
    }
    
    /**
     * Sets the title bar. Back hides any open keyboard and then finishes with a result. The share
     * button goes through the tourist listener with the current user id, and any exception from
     * showShare is swallowed, so a failed share cannot crash the screen.
     */
    private void initHeadBar() {
    	RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ifInputAliveThenHide();
                setResultAndFinish();
            }
        });
        TextView text = (TextView) findViewById(R.id.head_text);
        text.setText("内容详情");
        View share = findViewById(R.id.right_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new IBeautyUserTouristOnClickListener(this, userDao.getFirstUserId()) {
			@Override
			public void doClick(View v) {
				try {
					showShare();
				} catch (Exception e) {
					
				}
			}
		});
    }
    /**
     * Finds every view used later. The progress dialog is shown here and stays up until the first
     * getReplyList call succeeds or fails.
     */
    @Override
    public void initView() {
    	replyLinearListView = (LinearListView) findViewById(R.id.replyLinearListView);
    	tagLayout = (LinearLayout) findViewById(R.id.tagLayout);
    	tagContainer = (TagContainerLayout) findViewById(R.id.tagContainer);
    	labelContainer = (TagContainerLayout) findViewById(R.id.labelContainer);
    	image_head = (ImageView) findViewById(R.id.image_head);
    	container = (LinearLayout) findViewById(R.id.container);
    	delect = (TextView) findViewById(R.id.delect);
    	desc_number = (TextView) findViewById(R.id.desc_number);
    	content = (TextView) findViewById(R.id.desc);
    	v_name = (TextView) findViewById(R.id.name);
    	date = (TextView) findViewById(R.id.date);
    	replySend = findViewById(R.id.reply_send);
    	agreeLayout = findViewById(R.id.agree_layout);
        share_image = (ImageView) findViewById(R.id.share_image);
        add_share = (RelativeLayout) findViewById(R.id.add_share);
        agreeImage = (ImageView) findViewById(R.id.agree_image);
        replyEditText = (EditText) findViewById(R.id.replyEditText);
        micro_ll=  (ListenInputLayout) findViewById(R.id.micro_ll);
        passCrown = (ImageView) findViewById(R.id.passCrown);
        et_desc = (EditText) findViewById(R.id.et_desc);
        et_desc.requestFocus();
        tv_go = (RelativeLayout) findViewById(R.id.tv_go);
        et_desc.setOnClickListener(this);
        delect.setOnClickListener(this);
        share_nu = (TextView) findViewById(R.id.share_nu);
        share_nu = (TextView) findViewById(R.id.share_nu);
        desc_num = (TextView) findViewById(R.id.desc_num);
        rl_text = (RelativeLayout) findViewById(R.id.rl_text);
        et_replay = (EditText) findViewById(R.id.et_replay);
        
        replyFloorLayout = (LinearLayout) findViewById(R.id.replyFloorLayout);
        replyFloorEditText = (EditText) findViewById(R.id.replyFloorEditText);
        replyFloorSend = (TextView) findViewById(R.id.replyFloorSend);
        replyFloorCancle = (TextView) findViewById(R.id.replyFloorCancle);
        progress = new NorviTorProgressDialog(this);
		progress.show();
		progress.setCancelable(true);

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
		// The eight avatar views go into head_list in display order. Refresh fills them by index
		// and stops at index 8, so the list size and that cap must stay equal.
		head_list = new ArrayList<ImageView>();
		head_list.add(head_1);
		head_list.add(head_2);
		head_list.add(head_3);
		head_list.add(head_4);
		head_list.add(head_5);
		head_list.add(head_6);
		head_list.add(head_7);
		head_list.add(head_8);

		replay_ll = (LinearLayout) findViewById(R.id.replay_ll);
		goSeeLayout =(RelativeLayout)findViewById(R.id.goSeeLayout);
		
    }

  
    /**
     * Public accessors for the floor-reply bar views found in initView.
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

	/**
	 * Reads the post and its row position from the launching intent, builds the reply adapter over
	 * interactive_List, and creates both network interfaces against the same base URL from
	 * HttpHelper.
	 */
	@Override
    public void initData() {
        userIdHelper = UserIdHelper.getInstance(this);
        replyLinearListView.setShowDividers(3);
        getShareAgreecountNetInterface = new CommRestAdapter<GetShareAgreecountNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                GetShareAgreecountNetInterface.class).create();
        tv_go.setOnClickListener(this);
        microblogAddShareRequestData = new MicroblogAddShareRequestData();
        // The intent must carry this post. microblog_data.getId() is read further down and in
        // every request, so a missing extra would stop the screen.
        microblog_data = (MicroblogItemData) getIntent().getSerializableExtra("microblogItemData");
        youdate = microblog_data;
        position = getIntent().getIntExtra("position", 0);
        try {
        	// Prompt shown when a user whose check flag is not "1" tries to send a reply;
        	// confirming opens PersonalInfoActivity. If construction throws, the error is only
        	// logged and dialog stays null, and the reply handler then goes straight to sending.
        	dialog = new CommomDialog(this, R.style.myDialog, "该功能只针对认证医师开放！", new CommomDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog, boolean confirm) {
					if(confirm){
						dialog.dismiss();
						turnTo(PersonalInfoActivity.class);
					}
				}

				@Override
				public void onExit(Dialog dialog) {
					
				}
			}).setTitle("提示");
		} catch (Exception e) {
			e.printStackTrace();
		}
        // The intent's copy is drawn right away only if it has content or a nickname. Otherwise
        // the screen waits for Refresh to supply the server copy.
        if(microblog_data != null && !"".equals(microblog_data)){
        	if(microblog_data.getContent() != null || microblog_data.getNickname() != null){
        		showData(microblog_data);
        	}
        }
        // The adapter is built over this exact list object. getReplyList later changes the list's
        // contents in place rather than replacing it, so the adapter sees the new rows.
        interactive_List = new ArrayList<MicroblogInteractiveItemData>();
        microblogReplyListAdapter = new MicroblogReplyListAdapter_2_0(this,
                interactive_List);
       microblogDetailRequestData = new MicroblogDetailRequestData();
       microblogDetailRequestData.setKnowledgeid(microblog_data.getId());
       microblogDetailRequestData.setUserid(userIdHelper.getFirstUserId());
       microblogDetailRequestData.setSortName("");
       microblogDetailRequestData.setStartIdx(0);
       microblogDetailRequestData.setPageSize(0);
       w = getResources().getDimensionPixelSize(R.dimen.dimen80dp);
        // Gives the adapter the logged-in user's display name, masked by nicname_phone when there
        // is no nickname, along with the reply bar and its input field.
        microblogReplyListAdapter.setNicname(nicname_phone(userIdHelper.getLoginUser().getNickName(), userIdHelper.getLoginUser().getUserName()));
        microblogReplyListAdapter.setDetail_rl(rl_text);
        microblogReplyListAdapter.setEt_replay(et_replay);
        
           microblogNetInterface = new CommRestAdapter<MicroblogNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                      MicroblogNetInterface.class).create();
    }

    /**
     * Binds the adapter, then starts two detail requests: Refresh for the post, like state and
     * liker avatars, and getReplyList for the comments.
     */
    @Override
    public void initEvent() {
    	start1 =  new Date();
    	replyLinearListView.setAdapter(microblogReplyListAdapter);
    	Refresh();
    	getReplyList();
        
        // Like button. The tap passes through IBeautyUserSwitchOnClickListener before doClick
        // runs.
        agreeLayout.setOnClickListener(new IBeautyUserSwitchOnClickListener(this, 837) {
			@Override
        	public void doClick( View v) {
        		// bl_add_share blocks repeated taps while a like request is pending. It is cleared
        		// here and set back on the no-network and already-liked branches and in both like
        		// callbacks.
        		if(bl_add_share){
                    bl_add_share = false;
                    if (!NetUtils.getNetState(context)) {
                        doNoNetwork();
                        bl_add_share = true;
                    } else {
				// A like that already exists only shows a notice and sends nothing.
				if(void_Praise){
                            Toast.makeText(context, "已经点赞成功", Toast.LENGTH_SHORT).show();
                            bl_add_share = true;
				}else{
                            addShare(share_id);
				}
                    }
        		}
        	}
		});
        // Send button of the bottom bar. Users whose check flag is not "1" get the prompt dialog
        // instead of a send. isCanReply is cleared while a send is running and is restored on
        // empty text or no network; addShare's callbacks restore it once the request ends.
        replySend.setOnClickListener(new IBeautyUserSwitchOnClickListener(this, 837) {
			@Override
			public void doClick(View v) {
                if(!userDao.getLoginUser().getCheckFlag().equals("1") && dialog != null){
					dialog.show();
		        } else {
    			if(isCanReply){
                        isCanReply = false;
                        //如果评论内容为空，点击发送不请求网络
                        if(replyEditText.getText().toString().trim().equals("")){
                            showToast("亲，说点儿什么再发送！");
                            isCanReply = true;
                        }else{
                            // The trimmed text goes into replay, the field that addShare reads as
                            // the comment body.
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
		}});
        // Swaps the bottom bar as the keyboard comes and goes: the send button shows while input
        // is active, and the like button shows when input is hidden. INVISIBLE keeps each button's
        // space, so the bar does not shift.
        micro_ll.setListener(new InputAliveListener() {
			@Override
			public void show() {
				replySend.setVisibility(View.VISIBLE);
				agreeLayout.setVisibility(View.INVISIBLE);
			}
			@Override
			public void hidden() {
				agreeLayout.setVisibility(View.VISIBLE);
				replySend.setVisibility(View.INVISIBLE);
			}
		});
         //点击姓名和头像，查看资料
        goSeeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Opens the author's profile with the user id, the whole post, and a name that
				 // falls back to the masked author when there is no nickname. It is started for a
				 // result with request code 1.
				 Intent intent = new Intent(context,OthersInfoActivity.class);
                 String name= nicname_phone(microblog_data.getNickname(), microblog_data.getAuthor());
                 intent.putExtra("id", microblog_data.getUserid());
                 intent.putExtra("mid", microblog_data);
                 intent.putExtra("name", name);
                 startActivityForResult(intent, 1);
			}
		});

    }
    
	/**
	 * Appends one image view per post image to container. Each view is the screen width minus 30dp
	 * wide, at most five screen widths tall, with an 8dp gap below every image but the last. It
	 * only adds views, which is why addPhoto exists; an empty list hides the container.
	 */
	private void photo(final List<MicroblogImageItemData> imageList) {
        if(imageList.size() == 0){
            container.setVisibility(View.GONE);
        }else{
            container.setVisibility(View.VISIBLE);
        }
		for(int i = 0; i < imageList.size(); i++){
            // j copies the loop index so each click handler opens its own image, not the last one.
            final int j = i;
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            params.width = ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.dimen30dp);
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            imageView.setMaxWidth(ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.dimen30dp));
            imageView.setMaxHeight(ScreenUtils.getScreenWidth(this) * 5);
            if(i != imageList.size() - 1){
                params.setMargins(getResources().getDimensionPixelOffset(R.dimen.dimen15dp), 0, getResources().getDimensionPixelOffset(R.dimen.dimen15dp), getResources().getDimensionPixelOffset(R.dimen.dimen8dp));
			}else{
				params.setMargins(getResources().getDimensionPixelOffset(R.dimen.dimen15dp), 0, getResources().getDimensionPixelOffset(R.dimen.dimen15dp), 0);
			}
			imageView.setLayoutParams(params);
            // Glide loads the server upload path plus the image name. The holder colour shows
            // while loading and on error, and the source file is cached on disk.
            Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/tx/"+imageList.get(i).getImage()).error(R.color.holder_bg).placeholder(R.color.holder_bg).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setFlags(1);
                    intent.putExtra("personal_date", "http://203.0.113.10:7030//common-file/upload/tx/"+imageList.get(j).getImage());
                    turnTo(ShowSingleImageActivity.class,intent);
                }
            });
            container.addView(imageView);

		}
        addPhoto = true;
    }
	/**
	 * Fetches the post with start index and page size 0. The server copy replaces the local data
	 * only when the local content or nickname is null or empty, while the like state and the
	 * avatar row are updated every time. Failures are ignored and leave the screen as it was.
	 */
	public void Refresh(){
		microblogNetInterface.getMicroblogDetail(
		    	new JsonHttpEntity<MicroblogDetailRequestData>(context, "刷新详情",
		    			new MicroblogDetailRequestData(microblog_data.getId(), userDao.getFirstUserId(), 0, 0), true),
		    	new CommCallback<MicroblogDetailResponseData>(context, MicroblogDetailResponseData.class) {
		            @Override
		            public void onSuccess(int statusCode, List<Header> headers, final MicroblogDetailResponseData oRet) {
		                MicroblogItemData data = oRet.getShareInfo();
                        // 本地数据不完整时，改用服务器返回的数据
                        if(microblog_data.getContent()==null||microblog_data.getContent().equals("")||
                                microblog_data.getNickname()==null||microblog_data.getNickname().equals("")){
                            microblog_data =data;
                            youdate = data;
                            // Removes the images from an earlier photo call so showData does not
                            // add a second set.
                            if(addPhoto){
                                container.removeAllViews();
                            }
                            showData(data);
                        }

                        // 初始化赞
                        if("已点赞".equals(data.getAgreeFlag())){
                            agreeImage.setBackgroundResource(R.drawable.icon_agree);
                            void_Praise = true;
                        }else{
                            agreeImage.setBackgroundResource(R.drawable.icon_nagree);
                            void_Praise = false;
                        }
		  		    	// Shows at most eight liker avatars. With 11 likers, indices 0 to 7 are
		  		    	// filled and the loop stops at 8. An avatar with no image name gets the
		  		    	// default head picture.
		  		    	if(data.getHeadportraitList().size()>0){
		  		    		for(int i = 0;i<data.getHeadportraitList().size();i++){
		  		    			final int j = i;
		  		    			if(i >= 8){
		  		    				break;
		  		    			}
		  		    			head_list.get(i).setVisibility(View.VISIBLE);
                        	  if(data.getHeadportraitList().get(i).getcHeadportrait()!=null
                        			  &&!"".equals(data.getHeadportraitList().get(i).getcHeadportrait())){
                              Glide.with(context).load("http://203.0.113.10:7030//common-file/upload/tx/" + data.getHeadportraitList().get(i).getcHeadportrait()).placeholder(R.color.holder_bg).centerCrop().into(head_list.get(i));
                        }else{
                      	  head_list.get(i).setImageResource(R.drawable.video_head_iamge);
                        }
		   	     		final List<UserInfo> head_info = data.getHeadportraitList();
		   	     		
		   	     		// Tapping an avatar opens that user's profile. The name passed is their
		   	     		// nickname, or their username when the nickname is null or empty.
		   	     		head_list.get(j).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,OthersInfoActivity.class);
								String name = head_info.get(j).getcNickname() != null && !"".equals(head_info.get(j).getcNickname()) ? head_info.get(j).getcNickname() : head_info.get(j).getcUsername();
								intent.putExtra("name", name);
								intent.putExtra("id", head_info.get(j).getcId());
								startActivity(intent);
							}
						});
		  		    		}
		  		    	}
		  		    	
		  		    		// The whole liker row is hidden when the server lists no likers.
		  		    		if(data.getHeadportraitList().size()==0){
		  		    			replay_ll.setVisibility(View.GONE);
		  		    		}else{
		  		    			replay_ll.setVisibility(View.VISIBLE);
		  		    		}

		            }

		            @Override
		            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
		            }
		        });
	}
	
	/**
	 * Fills the header, text, counters, tags and images from one post, and stores the ids and
	 * counts that other methods use. The label, refer, interactive and image lists and the check
	 * flag are read without null checks, so the post must carry them.
	 */
	private void showData(MicroblogItemData data){
        // 初始化数据
        hall_cSummary = data.getContent();
        long us_id = userDao.getFirstUserId();
        id = data.getId();
        delect_id = data.getId();
        long us_id_f = data.getUserid();
        TimeDifference td = new TimeDifference();
        date.setText(td.getTime(data.getOperatetimeStr()));
        // The delete button appears only when the post's user id equals the logged-in user's first
        // user id.
        if (us_id_f == us_id) {
            delect.setVisibility(View.VISIBLE);
            delect.setText("删除");
        } else {
            delect.setVisibility(View.GONE);
        }
        //判断是否为认证医师
        if(data.getCheckFlag().equals("1")){
            passCrown.setVisibility(View.VISIBLE);
        }else{
            passCrown.setVisibility(View.GONE);
        }
        share_id = data.getId();
        ss_share =data.getAgreecount();
        share_nu.setText("" + data.getAgreecount());

        // The comment count here comes from the post's embedded interactive list; getReplyList
        // later replaces it with the loaded count.
        comment_number = data.getInteractiveList().size();
        desc_num.setText("" + comment_number);
        desc_number.setText("发布" + data.getAllsharecount()+"篇帖子，获得"+data.getAllagreecount()+"个赞");
        if (data.getNickname() != null && !"".equals(data.getNickname())) {
            v_name.setText(data.getNickname());
        } else {
            v_name.setText(data.getAuthor());
        }
        List<MicroLabelItemData> labelLists =  new ArrayList<MicroLabelItemData>();
        // Label tags are set only when the post has at least one label.
        if(data.getLabelList().size()>0){
        	labelLists.addAll(data.getLabelList());
        	List<String> list = new ArrayList<String>();
        	for(MicroLabelItemData label : labelLists){
        		list.add(label.getcName());
        	}
        	labelContainer.setTags(list);
        }
        List<String> referString = new ArrayList<String>();
        if(!data.getReferList().isEmpty()){
        	tagLayout.setVisibility(View.VISIBLE);
        	// Each referred nickname becomes a tag, and every tag but the last ends with ';'. For
        	// A, B and C the tags are "A;", "B;" and "C".
        	for(int j = 0 ;j<data.getReferList().size();j++){
            	if(j!=data.getReferList().size()-1){
            		referString.add(data.getReferList().get(j).getcNickname()+";");
            	}else{
            		referString.add(data.getReferList().get(j).getcNickname());
            	}
            }
            tagContainer.setTags(referString);
        }else{
        	 tagLayout.setVisibility(View.GONE);
        }

        String pictureUrl = "http://203.0.113.10:7030/common-file/upload/tx/" + data.getHeadportrait();
        Glide.with(context).load(pictureUrl).placeholder(R.drawable.video_head_iamge).error(R.drawable.video_head_iamge).centerCrop().into(image_head);
        imageList = data.getImageList();
        content.setText(data.getContent());

        // Images are added last, after the text and counters are in place.
        photo(data.getImageList());
	}
    /**
     * Handles the inline input's go button and the delete button. Go sends the et_desc text as a
     * comment only when it is non-blank, no send is running and the network is up, and then hides
     * the keyboard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go:{
                if ("".equals(et_desc.getText().toString().trim())||et_desc.getText().toString() == null){
                    showToast("亲，请说些什么在发送");
                }else{
                    if(isCanReply) {
                        if (!NetUtils.getNetState(this)) {
                            doNoNetwork();
                        } else {
                            replay = et_desc.getText().toString().trim();
                            addShare();
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }

            }break;
            case R.id.delect: {
               whetherdelect();
            }
            break;
        }
    }
    /**
     * Asks for confirmation before deleting the post.
     */
    private void whetherdelect(){
        initDialogVerfication("确定要删除分享吗");

    }

    /**
     * Builds and shows the confirm dialog. The go button deletes when online and shows no-network
     * handling otherwise; the finish button only closes the dialog.
     */
    protected void initDialogVerfication(String title) {
        ease_dialog_send = new Ease_Dialog_Send(this, R.style.Dialog, new Ease_Dialog_Send.LeaveMeetingEaseDialogListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.go:
                        if (!NetUtils.getNetState(context)) {
                            doNoNetwork();
                        } else {
                            delectMicrobllog();
                        }
                        break;
                    case R.id.finsh:
                        ease_dialog_send.dismiss();
                        break;
                }
            }
        }, title, "取消", "确定");
        ease_dialog_send.show();
    }


    /**
     * Deletes the post by delect_id. On success it sets result code 4 with the row position and
     * finishes, and bool_delect then stops setResultAndFinish from overwriting that result. On
     * failure it shows no-network handling or the server's exception text.
     */
    public void delectMicrobllog() {
        microblogNetInterface.delectMicroblog(new JsonHttpEntity<MicroblogDelectRequestData>(
                        context, "删除病例讨论", new MicroblogDelectRequestData(delect_id), true),
                new CommCallback<MicroblogDelectResponseData>(context, MicroblogDelectResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, MicroblogDelectResponseData oRet) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        setResult(4, intent);
                        finish();
                        bool_delect = true;
                        System.out.println(oRet);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
                                          RetrofitError retrofitError) {
                        if (!NetUtils.getNetState(context)) {
                            doNoNetwork();
                        } else if (responseHeader != null && !"".equals(responseHeader)) {
                            showToast("" + responseHeader.getException());
                        }
                    }
                });

    }
    /**
     * Posts a top-level comment on the current post, with reply floor 0 and type "2", using the
     * text in replay. Callers must set replay first. On success it clears the inputs, hides the
     * keyboard, reloads both comments and post, and re-enables sending; on failure it re-enables
     * sending and reports the error.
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

        microblogNetInterface
                .addShare(
                        new JsonHttpEntity<MicroblogAddShareRequestData>(context, "发表评论",
                                microblogAddShareRequestData, true),
                        new CommCallback<MicroblogAddShareResponseData>(context, MicroblogAddShareResponseData.class) {
                            @Override
                            public void onSuccess(int statusCode, List<Header> headers, MicroblogAddShareResponseData oRet) {
                                progress.dismiss();
                                showToast("发布评论成功");
                                hideInputMethod();
                                replyEditText.setText("");
                                // These increments show at once. getReplyList's response then sets
                                // both counters to the server's count.
                                comment_number = comment_number + 1;
                                myRelyCount = myRelyCount + 1;
                                getReplyList();

                                isCanReply = true;
                               setYouMengReply("microblog_replay");
                                replyFloorEditText.setText("");
                                replyFloorLayout.setVisibility(View.GONE);
                                hideInputMethod();
                                Refresh();
                            }

                            @Override
                            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                                progress.dismiss();
                                isCanReply = true;
                                if (!NetUtils.getNetState(context)) {
                                    doNoNetwork();
                                } else if (responseHeader != null && !"".equals(responseHeader)) {
                                    showToast("" + responseHeader.getException());
                                }

                            }
                        });
    }


    /**
     * Reloads the full comment list with page size 0 and writes it into interactive_List in place,
     * so the adapter's list stays the same object. Both callbacks clear isLoading and dismiss the
     * progress dialog.
     */
    private void getReplyList() {
        if (!NetUtils.getNetState(this)) {
        }
        microblogDetailRequestData = new MicroblogDetailRequestData();
        microblogDetailRequestData.setKnowledgeid(microblog_data.getId());
        microblogDetailRequestData.setUserid(userIdHelper.getFirstUserId());
        microblogDetailRequestData.setSortName("");
        microblogDetailRequestData.setStartIdx(0);
        microblogDetailRequestData.setPageSize(0);
        microblogNetInterface.getMicroblogDetail(
                new JsonHttpEntity<MicroblogDetailRequestData>(context, "shuaxin", microblogDetailRequestData, true),
                new CommCallback<MicroblogDetailResponseData>(context, MicroblogDetailResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, MicroblogDetailResponseData oRet) {
                        MicroblogItemData microblogItemData = oRet.getShareInfo();
                        // Passing the list to its own removeAll empties it before the new rows are
                        // added.
                        interactive_List.removeAll(interactive_List);
                        interactive_List.addAll(microblogItemData.getInteractiveList());
                        microblogReplyListAdapter.notifyDataSetChanged();
                        isLoading = false;
                       comment_number = oRet.getShareInfo().getInteractiveList().size();
                        desc_num.setText(""+comment_number);
                        // Keeps the count returned to the caller equal to the one shown.
                        myRelyCount = comment_number;
                        isFirst = false;
                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        isLoading = false;
                        progress.dismiss();
                    }
                });
    }
    /**
     * Requests the first pageSize (5) comments of the post; the success callback only empties
     * interactive_List.
     */
    public void realyShare() {
        MicroblogDetailRequestData RequestData = new MicroblogDetailRequestData();
        RequestData.setKnowledgeid(microblog_data.getId());
        RequestData.setUserid(userIdHelper.getFirstUserId());
        RequestData.setStartIdx(0);
        RequestData.setPageSize(pageSize);
        microblogNetInterface
                .getMicroblogDetail(
                        new JsonHttpEntity<MicroblogDetailRequestData>(context, "shua", RequestData, true),
                        new CommCallback<MicroblogDetailResponseData>(context, MicroblogDetailResponseData.class) {
                            @Override
                            public void onSuccess(int statusCode, List<Header> headers, MicroblogDetailResponseData oRet) {
                                MicroblogItemData microblogItemData = oRet.getShareInfo();
                                interactive_List.clear();

                            }

                            @Override
                            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                            }
                        });

    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

    /**
     * Sends a like for the given post id through the agree-count interface. On success the like
     * count rises by one, and the header total shows the post's all-agree count plus one: with 20,
     * it shows 21. Both outcomes restore bl_add_share and dismiss the progress dialog.
     */
    private void addShare(Long id) {
        progress.show();
        progress.setCancelable(true);
        getShareAgreecountNetInterface.addShare(new JsonHttpEntity<MicroblogGetShareAgrescountRequestData>(this, "all", new MicroblogGetShareAgrescountRequestData(id, userIdHelper.getFirstUserId()), true), new CommCallback<MicroblogGetShareAgrescountResponseData>(this, MicroblogGetShareAgrescountResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MicroblogGetShareAgrescountResponseData oRet) {
                Toast.makeText(context, "点赞成功", 1000).show();
                setYouMengHeart("microblog_heart");
                agreeImage.setBackgroundResource(R.drawable.icon_agree);
                void_Praise = true;
                    ss_share =ss_share + 1;
                     share_nu.setText("" + String.valueOf(ss_share));
                int head_share = microblog_data.getAllagreecount()+1;
                desc_number.setText("发布"+microblog_data.getAllsharecount()+"篇帖子，获得"+head_share+"个赞");
                bl_add_share = true;
                progress.dismiss();
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                progress.dismiss();
                if (!NetUtils.getNetState(context)) {
                    doNoNetwork();
                } else if (responseHeader != null && !"".equals(responseHeader)) {
                    showToast("" + responseHeader.getException());
                }
                bl_add_share = true;
            }
        });
    }
    @Override
    public void onBackPressed() {
        setResultAndFinish();
        super.onBackPressed();
    }

    /**
     * Unless the post was deleted, returns result code 3 with myReplyCount, ss_share, position and
     * void_Praise so the caller can update its row, then finishes.
     */
    private void setResultAndFinish() {
        Intent intent = getIntent();
    	String flag = intent.getStringExtra("flag");
        if (!bool_delect) {
            Intent intent2 = new Intent();
            intent2.putExtra("myReplyCount", myRelyCount);
            intent2.putExtra("ss_share", ss_share);
            intent2.putExtra("position", position);
            intent2.putExtra("void_Praise",void_Praise);
            setResult(3, intent2);
            finish();
        }
    }

    /**
     * Returns the nickname when it is non-empty. Otherwise it masks the phone value by keeping its
     * first three characters and everything from index 7, with four stars between, so 12345678901
     * becomes 123****8901. Values under 7 characters come back unmasked, and a null or empty phone
     * gives an empty string.
     */
    public String nicname_phone(String nickname , String phone){
        if(nickname != null && !"".equals(nickname)){
        }else{
            if(phone != null && !"".equals(phone)){
                String s = phone;
                // 只对足够长的号码做中间打码
                if(s.length() >= 7){
                    // The prefix length is the length minus (length minus 3), which is always 3.
                    String tel = phone.substring(0, s.length() - s.substring(3).length()) + "****" + phone.substring(7);
                    nickname = tel;
                }else{
                    nickname = phone;
                }
            }else{
                nickname = "";
            }
        }
        return nickname;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //百度摘流平 页面结束，不统计时可去掉
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //百度摘流平 页面开始，不统计时可去掉
        StatService.onResume(this);
    }
    @Override
    protected void onDestroy() {
        //百度摘流平 统计时长，不统计可去掉
        try {
            // Errors here, including a null youdate, are caught so teardown still reaches
            // super.onDestroy.
            setYouMengAnalytics.setYouMengAnalytics_ariticle(context,"microblog",youdate.getNickname(),youdate.getAuthor());
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    //百度摘流平 统计赞，不统计可去掉
    private void setYouMengHeart(String id){
        // Reports a like on this post to analytics. Errors are ignored so the like flow is not
        // affected.
        try {
            setYouMengAnalytics.setYouMengAnalytics_ariticle_heart(context,id,youdate.getNickname(),youdate.getAuthor());
        } catch (Exception e) {
        }
    }


    private void setYouMengReply(String id){
        // Reports a new comment on this post to analytics. Errors are ignored so the comment flow
        // is not affected.
        try {
            setYouMengAnalytics.setYouMengAnalytics_ariticle_Reply(context,id,youdate.getNickname(),youdate.getAuthor());
        } catch (Exception e) {
        }
    }

    
    /**
     * Builds a one-key share for the post. The title is a bracketed author prefix plus the
     * content, cut to 29 characters; the text is the summary, shortened when long, plus the post
     * link; the image is the first post image or a default one. Nothing happens when
     * microblog_data is null.
     */
    private void showShare() throws Exception {
    	if (microblog_data != null){
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        String title = null;
        // title标题，微信、QQ和QQ空间等平台使用
        StringBuffer sb = new StringBuffer();
	    	if (microblog_data.getNickname() != null && !"".equals(microblog_data.getNickname())) {
	    		 sb.append("【").append(microblog_data.getNickname()).append("的病例分享】").append(microblog_data.getContent());
	               if(!"".equals(sb) && sb != null){
	                   // A 35-character title keeps characters 0 to 28; a title of 29 or fewer
	                   // characters is used whole.
	                   if(sb.length() > 29){
	                       title = sb.substring(0, 29);
	                   }else{
	                       title = sb.toString();
	                   }
	               }
	            oks.setTitle(title);
	        }else{
		       sb.append("【").append(microblog_data.getAuthor()).append("的病例分享】").append(microblog_data.getContent());
		           if(!"".equals(sb) && sb != null){
		               if(sb.length() > 29){
		                   title = sb.substring(0, 29);
		               }else{
		                   title = sb.toString();
		               }
		           }
		           oks.setTitle(title);
	    		}
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://203.0.113.10:7020//doctor-service/share/manage/doGetShareById.do?id="+id);
        // text是分享文本，所有平台都需要这个字段
        String desc = "";
        if(!"".equals(hall_cSummary) && hall_cSummary != null){

            // A summary of 41 or more characters keeps its first 39, while one of exactly 40 is
            // kept whole. With no summary, no text is set here.
            if(hall_cSummary.length() > 40){
                desc = hall_cSummary.substring(0, 39);
            }else{
                desc = hall_cSummary;
            }
            oks.setText(desc + "http://203.0.113.10:7020//doctor-service/share/manage/doGetShareById.do?id="+id);
        }
	        // A final copy for the callback below; it stays empty when there is no summary.
	        final String mydesc = desc;
        if(!microblog_data.getImageList().isEmpty()&&microblog_data.getImageList()!=null){
        	 oks.setImageUrl("http://203.0.113.10:7030//common-file/upload/tx/" + microblog_data.getImageList().get(0).getImage());
        }else{
        	 oks.setImageUrl("http://203.0.113.10:7030/manage-platform/images/share_img.jpg");
        }
       
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://203.0.113.10:7020//doctor-service/share/manage/doGetShareById.do?id="+id);

        // Runs for the chosen platform and overrides the title link, text or URL with a usertype
        // parameter: 4, 2, 1 and 3 for the four platform names checked. Any other platform keeps
        // the defaults set above.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                if("QZone".equals(platform.getName())){
                    paramsToShare.setTitleUrl("http://203.0.113.10:7020//doctor-service/share/manage/doGetShareById.do?id="+id + "&usertype=4");
                  paramsToShare.setText(mydesc + "http://203.0.113.10:7020//doctor-service/share/manage/doGetShareById.do?id="+id + "&usertype=4");
                }
                if("SinaWeibo".equals(platform.getName())){
                    paramsToShare.setText(mydesc);
                    paramsToShare.setUrl("http://203.0.113.10:7020//doctor-service/share/manage/doGetShareById.do?id="+id + "&usertype=2");
                }
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setText(mydesc + "http://203.0.113.10:7020//doctor-service/share/manage/doGetShareById.do?id="+id + "&usertype=1");
                    paramsToShare.setUrl("http://203.0.113.10:7020//doctor-service/share/manage/doGetShareById.do?id="+id + "&usertype=1");
                }
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setText(mydesc + "http://203.0.113.10:7020//doctor-service/share/manage/doGetShareById.do?id="+id + "&usertype=3");
                    paramsToShare.setUrl("http://203.0.113.10:7020//doctor-service/share/manage/doGetShareById.do?id="+id + "&usertype=3");
                }
            }
        });

        oks.show(this);
        oks.setCallback(new MyPlatformActionListener());
    }
    }



    /**
     * Posts the toast to the UI thread, so it can be called from a background thread.
     */
    private void show_Toast(final String toast_s){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	Toast.makeText(context, toast_s, 1000).show();
            }
        });
    }

     /**
      * Opens the keyboard on the reply input, swaps the share image for the send icon, and makes
      * that icon send the input text as a comment, with the same empty-text and network checks as
      * the bottom send button.
      */
     private void showInput() {
        InputMethodManager inputManager = (InputMethodManager) replyEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(replyEditText, 0);
         send_reply.setVisibility(View.VISIBLE);
         share_image.setVisibility(View.GONE);
         send_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isCanReply){
                    isCanReply = false;
                    //如果评论内容为空，点击发送不请求网络
                    if(replyEditText.getText().toString().trim().equals("")){
                        showToast("亲，说点儿什么再发送！");
                        isCanReply = true;
                    }else{
                        replay = replyEditText.getText().toString().trim();
                        if (!NetUtils.getNetState(context)) {
                            doNoNetwork();
                        } else {
                            addShare();
                        }
                    }
                }
            }
        });
    }


    /**
     * Shows the floor-reply bar with focus and keyboard. Send posts its text through addShare,
     * whose success clears and hides the bar; cancel clears and hides it directly.
     */
    private void popInput(){
        replyFloorLayout.setVisibility(View.VISIBLE);
        replyFloorEditText.setFocusable(true);
        replyFloorEditText.setFocusableInTouchMode(true);
        replyFloorEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) replyFloorEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(replyFloorEditText, 0);
        replyFloorEditText.setHint("赶快来评论吧！");
        replyFloorSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isCanReply){
                    isCanReply = false;
                    //如果评论内容为空，点击发送不请求网络
                    if(replyFloorEditText.getText().toString().trim().equals("")){
                        showToast("亲，说点儿什么再发送！");
                        isCanReply = true;
                    }else{
                        replay = replyFloorEditText.getText().toString().trim();
                            if (!NetUtils.getNetState(context)) {
                                doNoNetwork();
                            } else {
                                addShare();
                            }
                    }
                }
            }
        });
        replyFloorCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyFloorEditText.setText("");
                replyFloorLayout.setVisibility(View.GONE);
                hideInputMethod();
            }
        });
    }



    /**
     * Text of the comment being sent; each send path sets it just before calling addShare.
     */
    String replay = null;
    /**
     * Guard against double sends: it is cleared when a send starts and set again when the request
     * ends or the text is empty.
     */
    private boolean isCanReply = true;
    /**
     * Shared progress dialog created in initView and shown or dismissed by the network calls.
     */
    NorviTorProgressDialog progress;
    boolean sendClickable = true;

    /**
     * After the base retry hook, reruns both loads so the post and the comment list come back
     * together.
     */
    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        Refresh();
        getReplyList();
    }

    /**
     * Reloads the post and like state when the user comes back, for example from a profile screen.
     * The comment list is not reloaded here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Refresh();
    }
}
