/*
 * Shows one episode of a video series with its player, episode list, related series, speaker
 * profile and comments, and lets the user like, favorite, share and reply. onCreate runs initView,
 * initData and initEvent in that order: views are bound first, then the Data or hx_id extra fixes
 * the series id and the network interfaces are built, then the side windows are placed and
 * getVideoBySeriesId starts loading. Its success callback puts the chosen episode into the shared
 * field input, starts playback if the account may watch, builds the episode rows, and then
 * requests comments and the speaker profile, whose callback builds the related series rows.
 * Episode and related series clicks replace input and whichVolumn, which the like, favorite,
 * share, reply and click count requests all read.
 */
package com.norvitor.adrnews.project.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommReplyActivity;
import com.norvitor.adrnews.base.activity.CommShareActivity;
import com.norvitor.adrnews.base.baidu.SetBaiDuAnalytics;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.dialog.CommomDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.MainActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.PersonalInfoActivity;
import com.norvitor.adrnews.project.adapter.VideoReplyListAdapter_2_0;
import com.norvitor.adrnews.project.data.ArticleStoreRequestData;
import com.norvitor.adrnews.project.data.ArticleStoreResponseData;
import com.norvitor.adrnews.project.data.DoctorInfoItem;
import com.norvitor.adrnews.project.data.DoctorInfoResponseData;
import com.norvitor.adrnews.project.data.DoctorNewInfoRequestData;
import com.norvitor.adrnews.project.data.HotVideoItemData;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.data.UpdClickRequestData;
import com.norvitor.adrnews.project.data.UpdClickResponseData;
import com.norvitor.adrnews.project.data.VideoAgreecountResponseData;
import com.norvitor.adrnews.project.data.VideoAgreecounteRequestData;
import com.norvitor.adrnews.project.data.VideoReplyListItem;
import com.norvitor.adrnews.project.data.VideoReplyListRequestData;
import com.norvitor.adrnews.project.data.VideoReplyListResponseData;
import com.norvitor.adrnews.project.data.VideoReplyRequestData;
import com.norvitor.adrnews.project.data.VideoReplyResponseData;
import com.norvitor.adrnews.project.data.VideoSeriesDetailRequestData;
import com.norvitor.adrnews.project.data.VideoSeriesDetailResponseData;
import com.norvitor.adrnews.project.data.VideoShareRequestData;
import com.norvitor.adrnews.project.data.VideoShareResponseData;
import com.norvitor.adrnews.project.listener.IBeautyUserSwitchOnClickListener;
import com.norvitor.adrnews.project.net.DoctorInfoNetInterface;
import com.norvitor.adrnews.project.net.UpdClickRateNetInterface;
import com.norvitor.adrnews.project.net.VideoAgreecountNetInterface;
import com.norvitor.adrnews.project.net.VideoReplyNetInterface;
import com.norvitor.adrnews.project.net.VideoSeriesDetailNetInterface;
import com.norvitor.adrnews.project.net.VideoShareNetInterface;
import com.norvitor.adrnews.project.net.VideoStoreNetInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class VideoDetailActivity_2_0 extends CommReplyActivity implements View.OnClickListener{
	/**
	 * The IN_ values are the states stored in in_what. onClick sets them when a side window slides
	 * in or out, and onBackPressed reads them to close the open window first. It also handles the
	 * sum IN_REPLY_FRAME + IN_COMMENT (1929 + 291 = 2220) as a state of its own, so no single
	 * constant may equal that sum.
	 */
	public static final int IN_AUTHOR = 837;
	public static final int IN_COMMENT = 291;
	public static final int IN_INTRODUCTION = 564;
	public static final int IN_NONE = 2748;
	public static final int IN_REPLY_FRAME = 1929;
	/**标记video用知识类型*/
	public static final String KNOWLEDGETYPE_VIDEO = "1";
	private DoctorNewInfoRequestData doctorInfoRequestData;
	private DoctorInfoNetInterface doctorInfoNetInterface;
	private VideoStoreNetInterface videoStoreNetInterface;
	private VideoAgreecountNetInterface videoAgreecountNetInterface;
	private VideoShareNetInterface videoShareNetInterface;
	private JjVideoView mVideoView;
	private JjVideoRelativeLayout jjlayout;
	private TextView mLoadBufferTextView,mLoadText;
	private View mLoadBufferView,mLoadView;
	/**
	 * The episode currently shown. It starts as an empty item and is replaced by
	 * getVideoBySeriesId or an episode click. Every like, favorite, share, reply and click count
	 * request reads its cId, so it must be set before any of those run.
	 */
	private HotVideoItemData input = new HotVideoItemData();
	private LinearLayout linearLayoutViewVolumn,linearLayoutViewAboutSeries;
	private LayoutInflater inflater;
	private List<SeriesItemData> relativeSeriesList;//相关系列，result
	private SeriesItemData seriesItemData;//第一次获得系列，用于展示系列和自动播放
	private List<HotVideoItemData> volumnList;//系列的所有集，list
	/**
	 * The series id for the first series request: the Data extra's id when that extra is present,
	 * otherwise the hx_id extra, defaulting to 1.
	 */
	private Long id;
	private EditText replyEditText;
	private ListView replyLinearListView;
	private TextView introductionTextView,videoTitle,replyNum,textViewDetail,videoAuthor,briefMessage,textViewName,textViewPos,textViewHos,textViewPro,playCountTextView,volumnNum;
	private ImageView introduction_img,imageViewImg,praiseImageView,storeImageView;
	private TextView introduction_title,headTitle;
	private LinearLayout introduction,author,comment,introduction_window,author_window,praiseLinearLayout;
	private RelativeLayout comment_back,introduction_back,author_back,loadingLayout,shareRelativeLayout,storeRelativeLayout,replySend,loadingBar,relativeLoading,comment_window,backLayout,main_layout;
	private ScrollView videoScrollView;
	private ListView comment_list;
	private boolean isFullScreen = false;
	/**
	 * These record whether the current episode is liked or favorited. setAgreeAndFavourite resets
	 * them on each episode change, and while either is true praiseVideo or storeVideo only shows a
	 * toast and sends nothing.
	 */
	private boolean void_Praise,void_Collection;
	/**
	 * The share URL from the last getVideoPath response; showShare reads it as the link for the
	 * title, the text and the page.
	 */
	private String void_path;
	private String videoPath;
	/**第一次播放视频*/
	private boolean isFirstPlay = true;
	/**标记是否通过系列中的相关内容进入VideoDetailActivity，是：true;否：false*/
	private boolean isClickRelative = false;
	/**选中的集数，目录页的*/
	public  VolumnViewHolder isClickedVolumnView;
	/**所选择的集数，在集数列表中的位置*/
	private int whichVolumn;
	private int old_duration;
	private int videoPlayPosition;
	private VideoReplyRequestData requestData;
	private VideoReplyListRequestData videoReplyListRequestData;
	private VideoReplyNetInterface videoReplyInterface;
	private VideoSeriesDetailNetInterface videoSeriesDetailNetInterface;
	private VideoSeriesDetailRequestData videoSeriesDetailRequestData;
	private VideoReplyListAdapter_2_0 adapter;
	private NorviTorProgressDialog progress;
	/**
	 * The backing list of the one adapter shown by both comment_list and replyLinearListView, so
	 * changing it and notifying updates both lists.
	 */
	private List<VideoReplyListItem> list;
	protected Date createTime;
	protected Date lastTime;
	/**
	 * False while a side window slide is running. moveLeft and moveRight drop any call made before
	 * the current 600 ms animation ends.
	 */
	private boolean isCanMove = true;
	public  Dialog dialog = null;
	/**
	 * Which side window is open, as one of the IN_ values; IN_NONE means all of them are off
	 * screen.
	 */
	public int in_what = IN_NONE;


	Intent intent;//MainActivity跳转时用于获取进入VideoDetail的来源
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommContentView(R.layout.activity_video_detail_2_0);
		// The order matters: initData reads views bound in initView, and initEvent starts the
		// series request that needs the request data and interfaces created in initData.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void onResume() {
		super.onResume();
		// StatService.onResume and onPause are paired so the analytics library can count the time
		// spent on this page.
		StatService.onResume(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	protected void stopPlay() {
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and reports the title and author of whatever episode is in
		// input at that moment.
		setYouMengTime();
	}


	@Override
	public void initView() {
		playCountTextView = (TextView) findViewById(R.id.playCountTextView);
		videoTitle = (TextView) findViewById(R.id.videoTitle);
		introduction = (LinearLayout) findViewById(R.id.introduction);
		comment = (LinearLayout) findViewById(R.id.comment);
		author = (LinearLayout) findViewById(R.id.author);
		introduction_window = (LinearLayout) findViewById(R.id.introduction_window);
		introduction_back = (RelativeLayout) findViewById(R.id.introduction_back);
		comment_window = (RelativeLayout) findViewById(R.id.comment_window);
		comment_back = (RelativeLayout) findViewById(R.id.comment_back);
		author_window = (LinearLayout) findViewById(R.id.author_window);
		author_back = (RelativeLayout) findViewById(R.id.author_back);
		linearLayoutViewVolumn = (LinearLayout) findViewById(R.id.linearLayoutViewVolumn);
		linearLayoutViewAboutSeries = (LinearLayout) findViewById(R.id.linearLayoutViewAboutSeries);
		comment_list = (ListView) findViewById(R.id.comment_list);
		introductionTextView = (TextView) findViewById(R.id.introductionTextView);
		introduction_img = (ImageView) findViewById(R.id.introduction_img);
		introduction_title = (TextView) findViewById(R.id.introduction_title);
		textViewName = (TextView) findViewById(R.id.textViewName);
		textViewPos = (TextView) findViewById(R.id.textViewPos);
		textViewHos = (TextView) findViewById(R.id.textViewHos);
		textViewPro = (TextView) findViewById(R.id.textViewPro);
		replyNum = (TextView) findViewById(R.id.replyNum);
		videoScrollView = (ScrollView) findViewById(R.id.videoScrollView);
		textViewDetail = (TextView) findViewById(R.id.textViewDetail);
		imageViewImg = (ImageView) findViewById(R.id.imageViewImg);
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
		videoAuthor = (TextView) findViewById(R.id.videoAuthor);
		briefMessage = (TextView) findViewById(R.id.briefMessage);
		praiseImageView = (ImageView) findViewById(R.id.praiseImageView);
		storeImageView = (ImageView) findViewById(R.id.storeImageView);
		storeRelativeLayout = (RelativeLayout) findViewById(R.id.storeRelativeLayout);
		praiseLinearLayout = (LinearLayout) findViewById(R.id.praiseLinearLayout);
		shareRelativeLayout = (RelativeLayout) findViewById(R.id.shareRelativeLayout);
		relativeLoading = (RelativeLayout) findViewById(R.id.relativeLoading);
		headTitle = (TextView) findViewById(R.id.textViewTitle);
		loadingBar = (RelativeLayout) findViewById(R.id.loading_bar);
		replySend = (RelativeLayout) findViewById(R.id.replySend);
		replyLinearListView = (ListView) findViewById(R.id.replyLinearListView);
		replyFloorLayout = (LinearLayout) findViewById(R.id.replyFloorLayout);
		replyFloorEditText = (EditText)findViewById(R.id.replyFloorEditText);
		replyFloorSend = (TextView)findViewById(R.id.replyFloorSend);
		replyFloorCancle = (TextView)findViewById(R.id.replyFloorCancle);
		replyEditText = (EditText) findViewById(R.id.replyEditText);
		volumnNum = (TextView) findViewById(R.id.volumnNum);
		jjlayout = (JjVideoRelativeLayout) findViewById(R.id.jjlayout);

		mVideoView = (JjVideoView) findViewById(R.id.video);
		mLoadView = findViewById(R.id.sdk_ijk_progress_bar_layout);
		mLoadText = (TextView) findViewById(R.id.sdk_ijk_progress_bar_text);
		mLoadBufferView = findViewById(R.id.sdk_load_layout);
		mLoadBufferTextView = (TextView) findViewById(R.id.sdk_sdk_ijk_load_buffer_text);
		//初始化视频控制器
		mVideoView.setMediaController(new VideoJjMediaContoller(this, true));
		mLoadBufferTextView.setTextColor(getResources().getColor(R.color.gray_main));
	}

	@Override
	public void initData() {
		createTime = new Date();
		videoTitle.setSelected(true);
		briefMessage.setSelected(true);
		intent = getIntent();//统一获取intent，方便取值
		//获取intent中传入的系列数据
		seriesItemData = (SeriesItemData) intent.getSerializableExtra("Data");
		//144747511212542951L为游客账号的用户id
		if(userIdHelper.getFirstUserId() == 144747511212542951L){
			// Only the loading view is hidden here. The series, episodes and comments are still
			// requested, but getVideoBySeriesId and the episode click never hand a video source to
			// the player for this account.
			showToast("您以游客形式登录，无法观看视频");
			mLoadView.setVisibility(View.GONE);
		}
		// For any other account, watching is blocked only when videoSwitch is "1" and checkFlag is
		// "0". The playback branches later test the negation of the same pair, so the toast and
		// the blocked playback stay in step.
		if(userDao.getFirstUserId() != 144747511212542951L){
			if(userDao.getLoginUser().getVideoSwitch().equals("1") && userDao.getLoginUser().getCheckFlag().equals("0")){
				showToast("您医生资格证没有通过审核，无法观看视频");
				mLoadView.setVisibility(View.GONE);
			}
		}
		// Built once and shown by the reply button for accounts whose checkFlag is not "1".
		// Confirming dismisses it and opens PersonalInfoActivity. If building it throws, dialog
		// stays null and the reply button then does nothing for such accounts.
		try {
			dialog = new CommomDialog(VideoDetailActivity_2_0.this, R.style.myDialog, "该功能只针对认证医师开放！",
					new CommomDialog.OnCloseListener() {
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
					}
			).setTitle("提示");
		} catch (Exception e) {
			e.printStackTrace();
		}

		//设置视频宽高
		int width = ScreenUtils.getScreenWidth(this);//获取屏幕宽度
		//设置宽度为屏幕宽度，按照宽高比例取得高度
		int height = width*9/16;
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) jjlayout.getLayoutParams();
		params.width = width;
		params.height = height;
		jjlayout.setLayoutParams(params);
		//如在非用户界面跳转带参数进来，hx_id有值
		if(seriesItemData!=null&&!"".equals(seriesItemData)){
			id = seriesItemData.getId();
		}else{
			id = intent.getLongExtra("hx_id", 1);

		}
		progress = new NorviTorProgressDialog(this);

		inflater = this.getLayoutInflater();
		list = new ArrayList<VideoReplyListItem>();
		// A single adapter over list is set on both comment ListViews below.
		adapter = new VideoReplyListAdapter_2_0(this,list);
		//初始化显示评论的ListView
		comment_list.setAdapter(adapter);
		replyLinearListView.setAdapter(adapter);
		// Each interface is created against the same base URL from HttpHelper; later calls pass a
		// JsonHttpEntity and a CommCallback whose onSuccess and onFailure run with the parsed
		// result.
		updClickRateNetInterface = new CommRestAdapter<UpdClickRateNetInterface>(this,HttpHelper.loadBaseHttpUrl(this), UpdClickRateNetInterface.class).create();
		videoSeriesDetailNetInterface = new CommRestAdapter<VideoSeriesDetailNetInterface>(this,HttpHelper.loadBaseHttpUrl(this), VideoSeriesDetailNetInterface.class).create();
		videoReplyInterface = new CommRestAdapter<VideoReplyNetInterface>(this,HttpHelper.loadBaseHttpUrl(this), VideoReplyNetInterface.class).create();
		// Only the series id is set here. A related series click later changes it with setSeriesId
		// before calling getVideoBySeriesId again.
		videoSeriesDetailRequestData = new VideoSeriesDetailRequestData(Long.valueOf(userIdHelper.getFirstUserId()), id);
		// The knowledge id starts at 0. getReplyList sets it from input before each request, and
		// replyAction does the same for requestData.
		videoReplyListRequestData = new VideoReplyListRequestData(0L, KNOWLEDGETYPE_VIDEO, userIdHelper.getFirstUserId(), "", 0, 0);
		requestData = new VideoReplyRequestData(0L, KNOWLEDGETYPE_VIDEO, userIdHelper.getFirstUserId(), 0, "", userIdHelper.getLoginUser().getNickName(), "");// 知识id、评论内容和回复昵称在发送评论时再设置
		//设置请求条件
		videoReplyListRequestData.setKnowledgetype(KNOWLEDGETYPE_VIDEO); 
		videoReplyListRequestData.setUserid(userIdHelper.getFirstUserId());
		videoReplyListRequestData.setSortName("");
		videoReplyListRequestData.setPageSize(0);
		doctorInfoNetInterface = new CommRestAdapter<DoctorInfoNetInterface>(this,HttpHelper.loadBaseHttpUrl(this), DoctorInfoNetInterface.class).create();
		videoStoreNetInterface = new CommRestAdapter<VideoStoreNetInterface>(this,HttpHelper.loadBaseHttpUrl(this), VideoStoreNetInterface.class).create();
		videoAgreecountNetInterface = new CommRestAdapter<VideoAgreecountNetInterface>(this,HttpHelper.loadBaseHttpUrl(this), VideoAgreecountNetInterface.class).create();
		videoShareNetInterface = new CommRestAdapter<VideoShareNetInterface>(this,HttpHelper.loadBaseHttpUrl(this), VideoShareNetInterface.class).create();
	}

	@Override
	public void initEvent() {
		// Each side window is the screen width wide, and as tall as the screen minus the player
		// height dimen and the status bar. ALIGN_PARENT_RIGHT with a right margin of minus the
		// screen width places it just past the right edge. So the windows stay off screen though
		// set VISIBLE, until moveLeft slides one in by that width.
		RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(getScreenWandH()[0],getScreenWandH()[1]-getResources().getDimensionPixelSize(R.dimen.video_playview_height)
				-getStateHeight());
		params.addRule(RelativeLayout.BELOW, jjlayout.getId());
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, -getScreenWandH()[0], 0);
		introduction_window.setLayoutParams(params);
		comment_window.setLayoutParams(params);
		author_window.setLayoutParams(params);
		introduction_window.setVisibility(View.VISIBLE);
		comment_window.setVisibility(View.VISIBLE);
		author_window.setVisibility(View.VISIBLE);

		// The player's listeners and settings are applied before getVideoBySeriesId, because its
		// response is what calls setResourceVideo.
		videoSetting();

		getVideoBySeriesId();

		introduction.setOnClickListener(this);
		introduction_back.setOnClickListener(this);
		introduction_window.setOnClickListener(this);
		comment_back.setOnClickListener(this);
		comment.setOnClickListener(this);
		comment_window.setOnClickListener(this);
		author_back.setOnClickListener(this);
		author.setOnClickListener(this);
		author_window.setOnClickListener(this);

		// Store, share, like and reply go through IBeautyUserSwitchOnClickListener, which calls
		// doClick with the tapped view. The plain panel buttons below use this activity's onClick
		// instead.
		View.OnClickListener listener = new IBeautyUserSwitchOnClickListener(this, IN_INTRODUCTION){
			@Override
			public void doClick(View v) {
				switch (v.getId()) {
					case R.id.storeRelativeLayout:
						storeVideo();
						break;
					case R.id.shareRelativeLayout:
						getVideoPath();
						break;
					case R.id.praiseLinearLayout:
						praiseVideo();
						break;
					case R.id.replySend:
						// A reply needs checkFlag "1" and text that is not blank after trimming.
						// Accounts without that flag get the certification dialog instead of a
						// request.
						if(userDao.getLoginUser().getCheckFlag().equals("1")){
							if(!replyEditText.getText().toString().trim().equals("")){
								replyAction();
							}else{
								showToast(R.string.reply_content_null);
							}
						}else{
							if (dialog!=null){
								dialog.show();
							}
						}
						break;
					default:
						break;
				}
			}
		};
		storeRelativeLayout.setOnClickListener(listener);
		praiseLinearLayout.setOnClickListener(listener);
		shareRelativeLayout.setOnClickListener(listener);
		// Giving the loading overlay a listener makes it clickable, so taps on it stop there.
		// onClick has no case for its id.
		loadingLayout.setOnClickListener(this);
		replySend.setOnClickListener(listener);
	}

	// 配置视频播放器的监听和参数
	@SuppressLint("NewApi")
	private void videoSetting() {
		mVideoView.setOnJjOutsideLinkClick(new OnJjOutsideLinkClickListener(){
			@Override
			public void onJjOutsideLinkClick(String path) {

			}
			@Override
			public void onJjOutsideLinkClose() {

			}

		});

		// mLoadBufferView is handed to the player as its buffering view. The update listener below
		// writes a percentage into it only while it is visible.
		mVideoView.setMediaBufferingView(mLoadBufferView);

		mVideoView.setOnJjOpenStart(new OnJjOpenStartListener() {
			@Override
			public void onJjOpenStart(String path) {
				// While a stream opens, the loading text shows the path being opened. A successful
				// open then hides the whole loading view.
				mLoadText.setText(path);
			}
		});
		mVideoView.setOnJjOpenSuccess(new OnJjOpenSuccessListener() {
			@Override
			public void onJjOpenSuccess() {
				mLoadView.setVisibility(View.GONE);
			}
		});
		mVideoView.setOnJjBufferStart(new OnJjBufferStartListener() {
			@Override
			public void onJjBufferStartListener(int what) {
				Log.e("Video++", "====================缓冲值=====" + what);
			}
		});
		mVideoView.setOnJjBufferingUpdateListener(new OnJjBufferingUpdateListener() {
			@Override
			public void onJjBufferingUpdate(int percent) {
				if(mLoadBufferView.getVisibility() == View.VISIBLE){
					// The text shows the player's getBufferPercentage rather than the percent
					// argument, which is only logged. A value of 45 appears as "45%".
					mLoadBufferTextView.setText(String.valueOf(mVideoView.getBufferPercentage())+"%");
					Log.e("Video++", "====================缓冲值2=====" + percent);
				}

			}
		});

		mVideoView.setOnJjBufferComplete(new OnJjBufferCompleteListener() {
			@Override
			public void onJjBufferCompleteListener(int what) {
			}
		});
		mVideoView.setOnJjOpenFailedListener(new OnJjOnOpenFailedListener() {
			@Override
			public boolean onJjOpenFailed(int what, int extra) {
				System.out.println("Failed---------arg0---"+what+"---arg1---"+extra);
				return false;
			}
		});
		mVideoView.setVideoJjAppKey("YOUR_VIDEO_APP_KEY");
		mVideoView.setVideoJjPageName(this.getPackageName());
		mVideoView.setVideoJjType(1);
	}

	@Override
	public void onClick(View v) {
		// This handles the listeners set to this in initEvent. The raw numbers assigned to in_what
		// equal IN_INTRODUCTION (564), IN_NONE (2748), IN_AUTHOR (837) and IN_COMMENT (291).
		switch (v.getId()) {
			case R.id.imageButtonBack:
				// When hx_id was passed (any value but the default 1), MainActivity is started
				// before this activity finishes; otherwise it just finishes.
				if(intent.getLongExtra("hx_id", 1)!=1){
					Intent intent=new Intent(getApplicationContext(), MainActivity.class);
					startActivity(intent);
					finish();
				}else{
					finish();
				}
				break;
			case R.id.introduction:
				in_what = 564;
				// Slides the introduction window left by one screen width, from its place past the
				// right edge onto the screen.
				moveLeft(introduction_window,getScreenWandH()[0]);
				break;
			case R.id.comment_back:
				in_what = 2748;
				// Closing the comment window first hides the reply floor and the soft keyboard, so
				// neither stays over the page after the slide.
				replyFloorLayout.setVisibility(View.GONE);
				ifInputAliveThenHide();
				moveRight(comment_window,getScreenWandH()[0]);
				break;
			case R.id.shareRelativeLayout:
				getVideoPath();
				break;
			case R.id.author:
				in_what = 837;
				moveLeft(author_window,getScreenWandH()[0]);
				break;
			case R.id.comment:
				in_what = 291;
				moveLeft(comment_window,getScreenWandH()[0]);
				break;
			case R.id.introduction_back:
				in_what = 2748;
				ifInputAliveThenHide();
				moveRight(introduction_window,getScreenWandH()[0]);
				break;
			case R.id.author_back:
				in_what = 2748;
				moveRight(author_window,getScreenWandH()[0]);
				break;
			default:
				break;
		}
	}

	/**
	 * Rows call this to record the selected row, so the next click can restore that row's colors.
	 */
	public void setClickedVolumnViewHolder(VolumnViewHolder isClickedVolumnView){
		this.isClickedVolumnView = isClickedVolumnView;
	}

	public VolumnViewHolder getClickedVolumnViewHolder(){
		return isClickedVolumnView;
	}

	/**
	 * Rebuilds the episode rows from videoList, one inflated row per item. Each click listener
	 * captures its own holder and index. The loop's last step decides which row starts
	 * highlighted.
	 */
	private void showSeriesVolumn(List<HotVideoItemData> videoList){
		linearLayoutViewVolumn.removeAllViews();
		for (int i = 0; i < videoList.size(); i++) {
			//点击监听中使用的位置
			final int which = i;
			final VolumnViewHolder holder = new VolumnViewHolder();

			View hotVideoView = inflater.inflate(R.layout.view_item_series_volume,null);
			holder.volumnNameTextView = (TextView) hotVideoView.findViewById(R.id.volumnName);
			holder.volumnRelativeLayout = (RelativeLayout) hotVideoView.findViewById(R.id.volumnRelativeLayout);
			holder.volumnNameTextView.setText(videoList.get(i).getcTitle());
			hotVideoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the row that is already selected does nothing. Comparing holders
					// works because every row gets a holder of its own.
					if(holder!=isClickedVolumnView){
						//将点击的集数赋值给input，作为分享视频的内容
						input = volumnList.get(which);

						introduction_title.setText(input.getcTitle());
						introductionTextView.setText(input.getcSummary());
						setAgreeAndFavourite();

						//重新获取评论
						list.clear();
						// The list is emptied and redrawn before the request, so the old episode's
						// comments vanish at once and getReplyList starts from index 0.
						adapter.notifyDataSetChanged();
						getReplyList();
						videoTitle.setText(input.getcTitle());
						//游客身份和医生资格证的审核，决定是否可以观看视频
						if(userIdHelper.getFirstUserId() != 144747511212542951L){
							if(!userDao.getLoginUser().getVideoSwitch().equals("1") || !userDao.getLoginUser().getCheckFlag().equals("0")){
								// The play is counted on the server and locally, then the current
								// stream is stopped and the player reset before the new source is
								// set. input is the same object as volumnList.get(which), so the
								// count rises once; 12 plays are shown as 13.
								updateClickRate();
								volumnList.get(which).setcClickcount(input.getcClickcount()+1);
								mVideoView.stopPlayback();
								mVideoView.setVideoJjResetState();
								mVideoView.setVideoJjTitle(input.getcTitle());
								mVideoView.setResourceVideo(HttpHelper.loadVideoHttpUrlString(VideoDetailActivity_2_0.this,input.getcContent()));
							}
						}

						//显示播放次数
						playCountTextView.setText(volumnList.get(which).getcClickcount()+"次播放");

						//切换点击项，并改变点击颜色
						holder.volumnNameTextView.setTextColor(getResources().getColor(R.color.light_orange));
						// If a row was selected before, its highlight is cleared here before the
						// new holder is stored.
						if(isClickedVolumnView!=null){
							isClickedVolumnView.volumnNameTextView.setTextColor(getResources().getColor(R.color.gray));
							isClickedVolumnView.volumnRelativeLayout.setBackgroundColor(getResources().getColor(R.color.volumn_bg));
						}
						// Storing the holder and index lets a later like or favorite update the
						// flags of this episode in volumnList.
						setClickedVolumnViewHolder(holder);
						whichVolumn = which;
					}
				}
			});

			linearLayoutViewVolumn.addView(hotVideoView);
			/** 初次选中的集数
			 * flags为100且不是从相关系列进入时，选中与传入视频相同的一集；
			 * 其他情况选中第一集
			 */
			if(intent.getFlags()==100&&seriesItemData.getcId()==videoList.get(i).getcId()&&!isClickRelative){
				holder.volumnNameTextView.setTextColor(getResources().getColor(R.color.light_orange));
				setClickedVolumnViewHolder(holder);
				whichVolumn = which;
			}else if(intent.getFlags()!=100&&i==0||intent.getFlags()==100&&i==0&&isClickRelative){
				holder.volumnNameTextView.setTextColor(getResources().getColor(R.color.light_orange));
				setClickedVolumnViewHolder(holder);
				whichVolumn = which;
			}
		}
	}

	Handler volumnHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Holds one episode row's views so the click handler can recolor both the newly selected row
	 * and the one selected before it.
	 */
	public final class VolumnViewHolder{
		public TextView volumnNameTextView;
		public RelativeLayout volumnRelativeLayout;
	}
	/**
	 * Rebuilds the related series rows from relativeSeriesList, which getAuthorMessage sets just
	 * before calling this, then hides relativeLoading.
	 */
	private void showAboutSeries(){
		linearLayoutViewAboutSeries.removeAllViews();
		for (int i = 0; i < relativeSeriesList.size(); i++) {
			//点击监听中使用的位置
			final int position = i;
			View aboutSeriesView = inflater.inflate(R.layout.view_item_about_series,null);
			TextView relativeTitle = (TextView) aboutSeriesView.findViewById(R.id.relativeTitle);
			TextView relativeSummary = (TextView) aboutSeriesView.findViewById(R.id.relativeSummary);
			ImageView relativeImageView = (ImageView) aboutSeriesView.findViewById(R.id.relativeImageView);
			relativeTitle.setText(relativeSeriesList.get(i).getSeriesname());
			relativeSummary.setText(relativeSeriesList.get(i).getRemark());
			// The server's image path is appended to a fixed upload base, and default_16_9 shows
			// until the image loads.
			Glide.with(this).load("http://203.0.113.10:7030/common-file/upload/image" + relativeSeriesList.get(i).getImage()).placeholder(R.drawable.default_16_9).into(relativeImageView);
			aboutSeriesView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marks that a related series was picked. From then on, getVideoBySeriesId
					// takes the first returned episode and showSeriesVolumn highlights row 0,
					// instead of using the Data extra's episode.
					isClickRelative = true;
					loadingLayout.setVisibility(View.VISIBLE);
					videoSeriesDetailRequestData.setSeriesId(relativeSeriesList.get(position).getId());
					introductionTextView.setText(relativeSeriesList.get(position).getRemark());
					videoTitle.setText(relativeSeriesList.get(position).getSeriesname());
					// The scroll to the top is posted to svHandler, so it runs after this click
					// has been handled.
					svHandler.post(new Runnable() {
						@Override
						public void run() {
							videoScrollView.fullScroll(ScrollView.FOCUS_UP);
						}
					});
					getVideoBySeriesId();
				}
			});
			linearLayoutViewAboutSeries.addView(aboutSeriesView);

		}

		relativeLoading.setVisibility(View.GONE);
	}

	/**
	 * Likes go one way only: once void_Praise is true, a tap shows a toast and sends nothing. On
	 * success the icon and flag change, and the episode at whichVolumn in volumnList gets the
	 * liked text, so choosing that row again shows it as liked. Error 100 goes to doNoNetwork, and
	 * other failures are only printed.
	 */
	private void praiseVideo(){
		if(void_Praise){
			Toast.makeText(getApplicationContext(), "您已经点赞了", Toast.LENGTH_SHORT).show();
		}else{
			VideoAgreecounteRequestData startParameter = new VideoAgreecounteRequestData(Long.valueOf(input.getcId()),Long.valueOf(userIdHelper.getFirstUserId()));
			videoAgreecountNetInterface.getVideoAgreecount(new JsonHttpEntity<>(VideoDetailActivity_2_0.this,getString(R.string.id_Agreecount),startParameter,true), new CommCallback<VideoAgreecountResponseData>(VideoDetailActivity_2_0.this, VideoAgreecountResponseData.class){
				@Override
				public void onSuccess(int statusCode, List<Header> headers, VideoAgreecountResponseData oRet) {
					setYouMengHeart("video_heart");
					Toast.makeText(getApplicationContext(), "点赞成功", Toast.LENGTH_SHORT).show();
					praiseImageView.setImageResource(R.drawable.video_agree);
					void_Praise = true;
					volumnList.get(whichVolumn).setAgreeFlag("已点赞");
				}
				@Override
				public void onFailure(int error, JsonHttpHeader responseHeader,
									  Throwable t, RetrofitError retrofitError) {
					if(error==100){
						doNoNetwork();
					}else{
						System.out.println("点赞失败！");
					}
				}
			});
		}
	}

	/**
	 * Works like praiseVideo. Success sets the favorite icon and void_Collection, and sets
	 * favoritesFlag to 1 on the episode at whichVolumn, which setAgreeAndFavourite reads as
	 * favorited.
	 */
	private void storeVideo(){
		if(void_Collection){
			Toast.makeText(getApplicationContext(), "您已经收藏了", Toast.LENGTH_SHORT).show();
		}else{
			ArticleStoreRequestData startParameter = new ArticleStoreRequestData(input.getcId(), "1",userIdHelper.getFirstUserId());
			videoStoreNetInterface.storeArticle(new JsonHttpEntity<>(VideoDetailActivity_2_0.this,getString(R.string.id_storeArticle),startParameter,true), new CommCallback<ArticleStoreResponseData>(VideoDetailActivity_2_0.this, ArticleStoreResponseData.class){
				@Override
				public void onSuccess(int statusCode, List<Header> headers, ArticleStoreResponseData oRet) {
					setYouMengHeart("video_store");
					Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
					storeImageView.setImageResource(R.drawable.video_fav);
					void_Collection = true;
					volumnList.get(whichVolumn).setFavoritesFlag(1);
				}
				@Override
				public void onFailure(int error, JsonHttpHeader responseHeader,
									  Throwable t, RetrofitError retrofitError) {
					if(error==100){
						doNoNetwork();
					}else{
						showToast("收藏失败");
					}
				}
			});
		}
	}

	/**
	 * 获取视频系列的所有集
	 */
	private void getVideoBySeriesId() {
        // When NetUtils reports no network, nothing is sent and no message appears, so
        // loadingLayout stays as it was.
        if (NetUtils.getNetState(this)) {
            videoSeriesDetailNetInterface.getAliPayMessage(new JsonHttpEntity<>(this, getString(R.string.id_getvideolist), videoSeriesDetailRequestData, true), new CommCallback<VideoSeriesDetailResponseData>(VideoDetailActivity_2_0.this, VideoSeriesDetailResponseData.class) {
                @Override
                public void onSuccess(int statusCode, List<Header> headers, VideoSeriesDetailResponseData oRet) 
                {
                    loadingLayout.setVisibility(View.GONE);
                    //获取系列视频列表
                    if(intent.getFlags()==100&&!isClickRelative){
                        //用intent获得的系列数据构造input
                        HotVideoItemData itemData = setInputData();
                        input = itemData;
                    }else{
                        //如果是列表进入和相关系列进入，从获得的第一个item为input
                        input =oRet.getList().get(0);
                    }
                    volumnList = oRet.getList();
                    // With 8 episodes returned, the heading reads 系列（共8集）.
                    volumnNum.setText("系列（共" + volumnList.size() + "集）");
                    videoTitle.setText(input.getcTitle());
                    introductionTextView.setText(input.getcSummary());
                    Glide.with(VideoDetailActivity_2_0.this).load("http://203.0.113.10:7030/common-file/upload/image" + input.getcImage()).placeholder(R.drawable.video_head_iamge).into(introduction_img);
                    introduction_title.setText(input.getcTitle());
                    
                    //游客身份和医生资格证的审核，决定是否可以观看视频
                    if (userIdHelper.getFirstUserId() != 144747511212542951L) {
                        if (!userDao.getLoginUser().getVideoSwitch().equals("1") || !userDao.getLoginUser().getCheckFlag().equals("0")) {
                            updateClickRate();
                            //播放次数增加
                            input.setcClickcount(input.getcClickcount() + 1);
                            // An input built from the Data extra is a separate object, so the list
                            // item with the same cId is incremented as well, keeping the episode
                            // rows' counts in step. When input is itself a list item, the item !=
                            // input test keeps it from being counted twice.
                            for (HotVideoItemData item : volumnList) {
                                if (item != input && Long.valueOf(item.getcId()).equals(Long.valueOf(input.getcId()))) {
                                    item.setcClickcount(item.getcClickcount() + 1);
                                }
                            }
                            // The player is reset before the title and source are set, so no state
                            // from an earlier stream carries over.
                            mVideoView.setVideoJjResetState();
                            mVideoView.setVideoJjTitle(input.getcTitle());
                            mVideoView.setResourceVideo(HttpHelper.loadVideoHttpUrlString(VideoDetailActivity_2_0.this, input.getcContent()));
                        }
                    }
                    
                    playCountTextView.setText(input.getcClickcount() + "次播放");
                    // Icons and flags are refreshed from input before the rows are built.
                    setAgreeAndFavourite();
                    //显示视频系列列表
                    showSeriesVolumn(volumnList);
                    //获取评论
                    getReplyList();
                    //获取演讲人信息及相关系列视频
                    getAuthorMessage();
                }

                @Override
                public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                    // On failure only the progress dialog is dismissed. Error 100 also triggers
                    // doNoNetwork, and retryLastInterface can then rerun this request.
                    progress.dismiss();
                	if(error==100){
                		doNoNetwork();
                	}
                }
            });
        }

		
	}
	/**
	 * Copies the Data extra's fields into a HotVideoItemData, so the episode from the intent can
	 * be handled like a list item. The series id comes from the SeriesItemData's own id, and a
	 * nonzero flag becomes the 已点赞 text that setAgreeAndFavourite checks.
	 */
	private HotVideoItemData setInputData() {
		HotVideoItemData itemData = new HotVideoItemData();
		itemData.setcAuthor(seriesItemData.getcAuthor());
		if(seriesItemData.getFlag()!=0){
			itemData.setAgreeFlag("已点赞");
		}else{
			itemData.setAgreeFlag("未点赞");
		}
		itemData.setcChargetype(seriesItemData.getcChargetype());
		itemData.setcClickcount(seriesItemData.getcClickcount());
		itemData.setcContent(seriesItemData.getcContent());
		itemData.setcCount(seriesItemData.getcCount());
		itemData.setcDepartment(seriesItemData.getcDepartment());
		itemData.setcDoctorid(seriesItemData.getcDoctorid());
		itemData.setcDuration(seriesItemData.getcDuration());
		itemData.setcId(seriesItemData.getcId());
		itemData.setcImage(seriesItemData.getcImage());
		itemData.setcOperator(seriesItemData.getcOperator());
		itemData.setcPreview(seriesItemData.getcPreview());
		itemData.setcPrice(seriesItemData.getcPrice());
		itemData.setcPublishtimeStr(seriesItemData.getcPublishtimeStr());
		itemData.setcReplycount(seriesItemData.getcReplycount());
		itemData.setcSeriesId(seriesItemData.getId());
		itemData.setcSharesource(seriesItemData.getcSharesource());
		itemData.setcSource(seriesItemData.getcSource());
		itemData.setcState(seriesItemData.getcState());
		itemData.setcSummary(seriesItemData.getcSummary());
		itemData.setFavoritesFlag(seriesItemData.getFavoritesFlag());
		itemData.setcTitle(seriesItemData.getcTitle());
		return itemData;
	}

	private void setAgreeAndFavourite(){
		// Any nonzero favoritesFlag counts as favorited.
		if(input.getFavoritesFlag()==0){
			storeImageView.setImageResource(R.drawable.video_fav_gray);
			void_Collection = false;
		}else{
			storeImageView.setImageResource(R.drawable.video_fav);
			void_Collection = true;
		}

		// Only the exact text 已点赞 counts as liked. 未点赞, null or any other text shows the gray
		// icon.
		if("已点赞".equals(input.getAgreeFlag())){
			praiseImageView.setImageResource(R.drawable.video_agree);
			void_Praise = true;
		}else{
			praiseImageView.setImageResource(R.drawable.video_agree_gray);
			void_Praise = false;
		}
	}
	/**
	 * Requests the comments for input's cId. The start index is list.size(), which is 0 when the
	 * list is empty, as after the clears in the episode click and in replyAction.
	 */
	private void getReplyList() {
		videoReplyListRequestData.setKnowledgeid(input.getcId());
		if(list.size()<1){
			videoReplyListRequestData.setStartIdx(0);
		}else{
			videoReplyListRequestData.setStartIdx(list.size());
		}

		videoReplyInterface.getInteractiveList(new JsonHttpEntity<>(this,getString(R.string.id_getInteractiveList),videoReplyListRequestData,true), new CommCallback<VideoReplyListResponseData>(VideoDetailActivity_2_0.this, VideoReplyListResponseData.class){
			@Override
			public void onSuccess(int statusCode, List<Header> headers, VideoReplyListResponseData oRet) {
				// removeAll(list) empties the list, so after a success the adapter shows exactly
				// this response's items. Five items set the count text to 5条评论.
				list.removeAll(list);
				list.addAll(oRet.getList());
				replyNum.setText(list.size()+"条评论");
				adapter.notifyDataSetChanged();
				if(!oRet.isHasMore()){
					
				}
			}
			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
					RetrofitError retrofitError) {
				if(error==100){
					doNoNetwork();
				}
			}
		});
	}

	/**
	 * 执行评论操作
	 */
	public void replyAction() {
		// The send button stays disabled until either callback runs, so a tap sends only one
		// request.
		replySend.setClickable(false);
		requestData.setInteractivecontent(replyEditText.getText().toString().trim());
		// Each reply names the episode's author as the reply nickname, and the episode id comes
		// from input at send time.
		requestData.setReplyNnickname(input.getcAuthor());
		requestData.setKnowledgeid(input.getcId());
		videoReplyInterface.doInteractiveAdd(new JsonHttpEntity<>(this,getString(R.string.id_doInteractiveAdd),requestData,true), new CommCallback<VideoReplyResponseData>(VideoDetailActivity_2_0.this, VideoReplyResponseData.class){
			@Override
			public void onSuccess(int statusCode, List<Header> headers, VideoReplyResponseData oRet) {
				replySend.setClickable(true);
				// An addFlag of 1 is the only success. The keyboard is then hidden, the text
				// cleared and the comments reloaded from index 0; any other value shows the
				// no-network text.
				if(oRet.getAddFlag() == 1){
					hideInputMethod();
					Toast.makeText(VideoDetailActivity_2_0.this, "恭喜您，评论成功", Toast.LENGTH_SHORT).show();
					replyEditText.setText("");
					list.clear();
					adapter.notifyDataSetChanged();
					getReplyList();
				}else{
					Toast.makeText(VideoDetailActivity_2_0.this, R.string.reply_no_net, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
					RetrofitError retrofitError) {
				replySend.setClickable(true);
				if(error==100){
					doNoNetwork();
				}
			}
		
		});
	}


	/**
	 * A main thread handler, used to post the scroll to the top after a related series click.
	 */
	final Handler svHandler = new Handler();

	/**
	 * 获取演讲人信息及相关系列
	 */
	private void getAuthorMessage() {

		// Asks for the speaker of input, using input's doctor id and the values 0 and 10. The same
		// response also carries the related series list.
		doctorInfoRequestData = new DoctorNewInfoRequestData(0, 10, input.getcDoctorid());
		doctorInfoNetInterface.getDoctorNewInfo(new JsonHttpEntity<>(this,getString(R.string.id_getvideolist),doctorInfoRequestData,true), new CommCallback<DoctorInfoResponseData>(VideoDetailActivity_2_0.this, DoctorInfoResponseData.class){
			@Override
			public void onSuccess(int statusCode, List<Header> headers, DoctorInfoResponseData oRet) {
				DoctorInfoItem doctorInfo = oRet.getDoctorInfo();
				// The profile fields are filled only when doctorInfo is present, but the related
				// series rows are built either way.
				if(doctorInfo!=null&&!"".equals(doctorInfo)){
					videoAuthor.setText("演讲者："+doctorInfo.getcName());
					textViewName.setText(""+doctorInfo.getcName());
					textViewPos.setText("职称："+doctorInfo.getcTitle());
					// An empty department shows 暂未填写 on the profile line, while briefMessage still
					// joins the raw value.
					if(!doctorInfo.getcDepartment().isEmpty()){
						textViewPro.setText("科室："+doctorInfo.getcDepartment());
					}else{
						textViewPro.setText("科室：暂未填写");
					}
					textViewHos.setText("医院："+doctorInfo.getcOrg());
					textViewDetail.setText(doctorInfo.getcIntroduction().trim());
					briefMessage.setText(doctorInfo.getcTitle()+"，"+doctorInfo.getcOrg()+"，"+doctorInfo.getcDepartment());

					Glide.with(VideoDetailActivity_2_0.this).load("http://203.0.113.10:7030/common-file/upload/image" + doctorInfo.getcHeadportrait()).placeholder(R.drawable.video_head_iamge).into(imageViewImg);

				}
				relativeSeriesList = oRet.getRelateSeriesList();
				showAboutSeries();
			}
			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
					RetrofitError retrofitError) {
				// On failure, relativeLoading is hidden and no related series rows are built.
				relativeLoading.setVisibility(View.GONE);
				if(error==100){
					doNoNetwork();
				}else{
					showToast("获取演讲人信息失败");
				}
			}
		
		});
	}

	final Handler handler = new Handler();


	final Handler cwHandler = new Handler();
	List<Long> shoutIdList = new ArrayList<Long>();
	final Runnable cw_runnalbe = new Runnable() {
		@Override
		public void run() {
			comment_window.setVisibility(View.VISIBLE);
		}
	};
	/**
	 * Sharing first asks the server for a share URL for input's cId. A null or empty URL shows a
	 * toast instead of opening the share sheet.
	 */
	private void getVideoPath(){
		VideoShareRequestData startParameter = new VideoShareRequestData(Long.valueOf(input.getcId()));
		videoShareNetInterface.getVideo_Path(new JsonHttpEntity<>(VideoDetailActivity_2_0.this,getString(R.string.id_Agreecount),startParameter,true), new CommCallback<VideoShareResponseData>(VideoDetailActivity_2_0.this, VideoShareResponseData.class){
			@Override
			public void onSuccess(int statusCode, List<Header> headers, VideoShareResponseData oRet) {
				void_path = oRet.getShareUrl();
				if(void_path==null||"".equals(void_path)){
					Toast.makeText(getApplicationContext(), "您好，此视频暂不支持分享", Toast.LENGTH_LONG).show();
				}else{
					showShare();
				}
			}
			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader,
					Throwable t, RetrofitError retrofitError) {
				if(error==100){
					doNoNetwork();
				}else{
					showToast("分享失败");
				}
			}
		});
	}
	/**
	 * 分享
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		String vztitle = "";
		String vzcontent = "";

		String vzimageurl = "http://203.0.113.10:7030/manage-platform/images/share_img.jpg";
		String vzurl = void_path;
		// Titles longer than 20 characters are cut to their first 19: a 25 character title keeps
		// 19, and one of exactly 20 is kept whole.
		if(input.getcTitle().length()>20){
			vzcontent = input.getcTitle().substring(0, 19);
		}else{
			vzcontent = input.getcTitle();
		}
		vztitle = "【爱美医生】"+vzcontent;
		String vzsummary;

		// Summaries longer than 40 characters keep their first 39. The shared text is that summary
		// followed directly by the URL.
		if(input.getcSummary().length()>40){
			vzsummary = input.getcSummary().substring(0, 39);
		}else{
			vzsummary = input.getcSummary();
		}
		oks.setTitle(vztitle);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(vzurl);
		// text是分享文本
		oks.setText(vzsummary+vzurl);
		oks.setImageUrl(vzimageurl);
		oks.setUrl(vzurl);
		// 启动分享GUI
		oks.show(this);
		// The result listener is attached after show is called.
		oks.setCallback(new CommShareActivity.MyPlatformActionListener());
	}

	/**
	 * Posts the toast with runOnUiThread, so this may be called from a thread other than the main
	 * one.
	 */
	private void show_Toast(final String toast_s){
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(VideoDetailActivity_2_0.this, toast_s, 1000).show();
			}
		});
	}
	private UpdClickRateNetInterface updClickRateNetInterface;

	/**
	 * Reports a play of input to the server. Both callbacks are empty, so a failure leaves the
	 * local count already incremented by the caller.
	 */
	public void updateClickRate() {
		doUpdateClick(input.getcId());
	}
	
	/**
	 * 外传需跟新的知识id
	 * @param id
	 */
	private void doUpdateClick(long id) {
		// The request body carries input's cId and the value 2.
		updClickRateNetInterface.updClickRate(new JsonHttpEntity<>(this,getString(R.string.id_checkupdate),new UpdClickRequestData(input.getcId(),2), true), new CommCallback<UpdClickResponseData>(VideoDetailActivity_2_0.this, UpdClickResponseData.class){
			@Override
			public void onSuccess(int statusCode, List<Header> headers, UpdClickResponseData oRet) {
			}
			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader,
					Throwable t, RetrofitError retrofitError) {
			}
		});
		
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	@SuppressLint("NewApi")
	private void moveLeft(View view,float value) {
		if(isCanMove){
			isCanMove=false;
			float curTranslationX = view.getTranslationX();
			ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", curTranslationX,-value);
			animator.setDuration(600);
			animator.start();
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					isCanMove = true;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
		}
	}

	@SuppressLint("NewApi")
	private void moveRight(View view,float value) {
		if(isCanMove){
			isCanMove=false;
			float curTranslationX = view.getTranslationX();
			ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", curTranslationX,value);
			animator.setDuration(600);
			animator.start();
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					isCanMove = true;
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
		}
	}

	@Override
	protected void retryLastInterface() {
		super.retryLastInterface();
		getVideoBySeriesId();
	}


	public static final int IN_FULL_WINDOW = 1110;
	/**返回键：先退出横屏或已打开的侧滑窗口，否则返回上一页*/
	@Override
	public void onBackPressed() {
		// Back steps through three levels in order: leave landscape, then close the open side
		// window, then leave the page.
		if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){     
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else if(in_what!=IN_NONE){
			switch (in_what) {
				case IN_INTRODUCTION:
					moveRight(introduction_window,getScreenWandH()[0]);
					in_what = IN_NONE;
					break;
				case IN_COMMENT:
					moveRight(comment_window,getScreenWandH()[0]);
					// Closing the comment window also hides the reply floor, so it does not show
					// over the page.
					replyFloorLayout.setVisibility(View.GONE);
					in_what = IN_NONE;
					break;
				case IN_AUTHOR:
					moveRight(author_window,getScreenWandH()[0]);
					in_what = IN_NONE;
					break;
				// 2220 minus IN_REPLY_FRAME leaves IN_COMMENT. This press only drops the reply
				// frame state, and the next press closes the comment window.
				case IN_REPLY_FRAME + IN_COMMENT:
					in_what-=IN_REPLY_FRAME;
					break;
				default:
					break;
			}
		}else if(this.intent.getLongExtra("hx_id", 1)!=1){
			Intent intent=new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
			finish();
		}else {
			Intent intent=new Intent();
			// Echoes the list_num extra (0 when absent) back to the caller with result code 1180.
			intent.putExtra("list_num", getIntent().getIntExtra("list_num", 0));
			setResult(1180,intent);
			finish();
		}
	}

	private SetBaiDuAnalytics setYouMengAnalytics = new SetBaiDuAnalytics();
	/**
	 * 统计视频浏览数据
	 */
	protected void setYouMengTime() {
		// Any exception from the analytics call is swallowed, so reporting never interrupts
		// onDestroy.
		try {
			setYouMengAnalytics.setYouMengAnalytics_ariticle(VideoDetailActivity_2_0.this, "video_init", input.getcTitle(),input.getcAuthor());
		} catch (Exception e) {
		}
	}

	/**
	 * 统计点赞、收藏数据
	 */
	protected void setYouMengHeart(String id) {
		// Called with video_heart after a like and video_store after a favorite. It reports
		// input's title and author, and swallows any exception the same way.
		try {
			setYouMengAnalytics.setYouMengAnalytics_ariticle_heart(VideoDetailActivity_2_0.this, id, input.getcTitle(),input.getcAuthor());
		} catch (Exception e) {
		}
	}

}
