/*
 * Runs the app's home screen: a pull-to-refresh list of microblog posts whose header holds an ad
 * slideshow, a row of video series, a row of hall entries and a strip of cooperation logos, each
 * filled by its own asynchronous request. onCreate calls initView, initData and initEvent in that
 * order. initData must build the lists, adapter and network interfaces before initEvent attaches
 * the adapter and fires the first requests, because every success callback writes into those
 * shared lists and rebuilds its header container. A pull-down clears the shared lists and reissues
 * the post, ad, video and hall requests. Lifecycle and result callbacks reload or patch the posts,
 * and the back key is handled in stages.
 */
package com.norvitor.adrnews.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.project.activity.PersonalCenter_2_0;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.cooperation.CooperationListActivity;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.function.ads.AdPagerAdapter;
import com.norvitor.adrnews.function.ads.OnAdTouchListener;
import com.norvitor.adrnews.function.update.helper.UpdateHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.HallDetailActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.HallListActivity;
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.main.article.ArticleListActivity;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.article.data.ArticleListResponseData;
import com.norvitor.adrnews.main.article.data.SeriesItemData;
import com.norvitor.adrnews.main.data.AdItemData;
import com.norvitor.adrnews.project.data.AdListRequestData;
import com.norvitor.adrnews.main.data.AdListResponseData;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.CooperationListRequestData;
import com.norvitor.adrnews.project.data.CooperationListResponseData;
import com.norvitor.adrnews.main.data.HotArticleRequestData;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.project.data.ReceiveListItemData;
import com.norvitor.adrnews.main.data.ReceiveListRequestData;
import com.norvitor.adrnews.project.data.ReceiveListResponseData;
import com.norvitor.adrnews.main.data.SeriesRequestData;
import com.norvitor.adrnews.main.data.SeriesResponseData;
import com.norvitor.adrnews.main.data.TopicResponseData;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.microblog.MicroListActivity;
import com.norvitor.adrnews.project.activity.MicroblogNewSendActivity_2_0;
import com.norvitor.adrnews.microblog.adapter.MicroblogAdapter;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.microblog.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.MicroblogListResponseData;
import com.norvitor.adrnews.microblog.net.MicroblogListNetInterface;
import com.norvitor.adrnews.video.VideoDetailActivity;
import com.norvitor.adrnews.video.VideoListActivity;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.norvitor.base.ui.view.autoscrollview.AutoScrollViewPager;
import com.norvitor.base.ui.view.autoscrollview.SlideShowView;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Acts as its own scroll listener, to toggle a floating send bar, and as the click listener for
 * the five tab rows, which it dispatches by view id.
 */
public class MainActivity2 extends CommActivity implements AbsListView.OnScrollListener,View.OnClickListener {
	/**
	 * Set in onCreate to the latest created instance and cleared in onDestroy if it is still this one.
	 */
	public static MainActivity2 instance=null;
	private PullToRefreshListView mainListView;
	private View headView;
	private View mView;
	private TextView invisibleSend;
	private ListView listView;
	private AutoScrollViewPager viewPagerAutoScroll;
	private ViewGroup linearLayoutIndicator;

	private LinearLayout linearLayoutViewVideo;
	private TextView textViewVideoMoreView;

	private LinearLayout linearLayoutViewHall;

	private LinearLayout linearLayoutViewExpert;

	private LinearLayout linearLayoutArticle;
	private TextView textViewArticleMoreView;

	private LinearLayout viewMicro;
	private TextView textViewMicroSend;
	/**
	 * The same instance is handed to the MicroblogAdapter, so removeAll and addAll here change
	 * what the adapter shows once notifyDataSetChanged is called.
	 */
	private List<MicroblogItemData>list;

	private FrameLayout frameLayoutAd;

	private LayoutInflater inflater;

	private ImageView [] indicators;
	private MicroblogAdapter adapter;

	/**
	 * Success callbacks append to this list and a pull-down empties it, so it holds only the ads
	 * from the latest load.
	 */
	private List<AdItemData> adList;
	private List<View> adViewList;
	private AdPagerAdapter adPagerAdapter;
	/**
	 * Appended to on each successful series load and emptied on pull-down; the video row is always
	 * rebuilt from the whole list.
	 */
	private List<SeriesItemData> hotVideoList;
	private List<View> hotVideoViewList;
	private List<View> hotHallViewList;
	private List<ArticleListItemData> hotArticleList;
	private List<View> hotArticleViewList;

	/**
	 * The server time from the last post response, passed on to the adapter.
	 */
	private String date_time;
	/**
	 * Used only for cooperation logos loaded through ImageLoader: a 16:9 placeholder while
	 * loading, for an empty URI and on failure, cached on disk but not in memory.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_16_9).showImageForEmptyUri(R.drawable.default_16_9)
			.showImageOnFail(R.drawable.default_16_9).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).build();
	private MicroblogListNetInterface microblogListNetInterface;
	private HotNetInterface hotNetInterface;	
	/**
	 * Cleared in the first onStop, so onRestart reloads posts on every later return to this
	 * screen.
	 */
	private boolean isFirst=true;
	private Context context;
	private TopicResponseData data_list;
	
	/**
	 * Overlay with pass and improve buttons; initData hides it unless the launching intent's flags
	 * equal 2.
	 */
	private View pop;
	private ImageButton pass ;
	private ImageButton improve;
	
	private boolean isArticle;
	private boolean isArticleCached ;
	private boolean isVideoCached;
	
	private View.OnClickListener moreOnClickListener;
	private OnAdTouchListener onAdTouchListener;

	private RadioGroup radioGroupTab;
	private RadioButton radioButtonVideo;
	private RadioButton radioButtonArticle;
	private List<CooperationListItem> cooperationList;
	private List<View> cooperationViewList;
	private List<HotVideoItemData> newVideoList;
	private List<View> newViewList;
	private List<ReceiveListItemData> receiveList;
	private List<ArticleListItemData> newArticleList;

	private int newInit;
	private TextView textViewNewMoreView;
	private  UpdateHelper updateHelper;

	private RelativeLayout cooperation_rl;
	private ImageView videoImageView,hallImageView,articleImageView,microImageView,cooperationImageView;
	private LinearLayout layout;
	private LinearLayout invisible_Micro;


	private RelativeLayout rl_hat,rl_video,rl_article,rl_microl;

	private RelativeLayout  out_rl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root used for view lookups is the one returned by the setCommContentView call inside
		// initView.
		setCommContentView(R.layout.activity_main2);
		UmengUpdateAgent.update(this);
		// Assigned before the views and requests are set up, so the static reference is already
		// this activity while they run.
		instance=this;
		inflater=LayoutInflater.from(this);
		context=this;
		NorviTorActionBar.genMainActionBar(this);
		initView();
		initData();
		initEvent();
	}

	public void initView(){
		mView=setCommContentView(R.layout.activity_main2);
		layout=(LinearLayout)mView.findViewById(R.id.layout);

		invisible_Micro=(LinearLayout)mView.findViewById(R.id.invisible_Micro);
		
		// Inflated without a parent and added as a list header, so it scrolls with the posts; it
		// is added here, before initEvent sets the adapter.
		headView=LayoutInflater.from(this).inflate(R.layout.view_hot_header, null);
		mainListView=(PullToRefreshListView)mView.findViewById(R.id.article_listView);
		ListView rListView=mainListView.getRefreshableView();
		rListView.addHeaderView(headView);
		viewPagerAutoScroll=(AutoScrollViewPager)headView.findViewById(R.id.viewPagerAutoScroll);
		linearLayoutIndicator=(ViewGroup)headView.findViewById(R.id.linearLayoutIndicator);
		linearLayoutViewVideo=(LinearLayout)headView.findViewById(R.id.linearLayoutViewVideo);
		textViewVideoMoreView=(TextView)headView.findViewById(R.id.textViewVideoMoreView);
		linearLayoutViewHall=(LinearLayout)headView.findViewById(R.id.linearLayoutViewHall);
		linearLayoutArticle=(LinearLayout)headView.findViewById(R.id.linearLayoutArticle);
		textViewArticleMoreView=(TextView)headView.findViewById(R.id.textViewArticleMoreView);
		// Unlike the other header sections, this container is looked up in the activity root
		// rather than in headView.
		linearLayoutViewExpert=(LinearLayout)mView.findViewById(R.id.linearLayoutViewExpert);
		viewMicro=(LinearLayout)headView.findViewById(R.id.viewMicro);
		textViewMicroSend=(TextView)headView.findViewById(R.id.textViewMicroSend);
		frameLayoutAd=(FrameLayout)headView.findViewById(R.id.frameLayoutAd);
		invisibleSend=(TextView)mView.findViewById(R.id.invisible_send);
		videoImageView=(ImageView)mView.findViewById(R.id.tabImageView);
		hallImageView=(ImageView)mView.findViewById(R.id.tabImageView2);
		articleImageView=(ImageView)mView.findViewById(R.id.tabImageView3);
		microImageView=(ImageView)mView.findViewById(R.id.tabImageView4);
		cooperationImageView=(ImageView)mView.findViewById(R.id.tabImageView5);
		
		rl_hat= (RelativeLayout) mView.findViewById(R.id.rl_hat);
		rl_video= (RelativeLayout) mView.findViewById(R.id.rl_video);
		rl_article= (RelativeLayout) mView.findViewById(R.id.rl_article);
		rl_microl= (RelativeLayout) mView.findViewById(R.id.rl_microl);
		cooperation_rl= (RelativeLayout) mView.findViewById(R.id.cooperation_rl);
		
		// These five rows are routed to this activity's onClick, which tells them apart by view
		// id.
		rl_hat.setOnClickListener(this);
		rl_video.setOnClickListener(this);
		rl_article.setOnClickListener(this);
		rl_microl.setOnClickListener(this);
		cooperation_rl.setOnClickListener(this);

		
		out_rl=(RelativeLayout)findViewById(R.id.out_rl);
		
		pop = (RelativeLayout) mView.findViewById(R.id.pop);
		pass =(ImageButton)mView.findViewById(R.id.pass); 
		improve = (ImageButton)mView.findViewById(R.id.improve);
	}
	public void initData(){
		Intent intent = this.getIntent();
		// The overlay stays visible only for an intent flags value of exactly 2; any other value
		// hides it.
		if(intent.getFlags()!=2){
			pop.setVisibility(View.INVISIBLE);
		}
		
		list=new ArrayList<MicroblogItemData>();
		receiveList=new ArrayList<ReceiveListItemData>();
		// The adapter shares the list object, so later edits to list need only
		// notifyDataSetChanged.
		adapter=new MicroblogAdapter(this, list);
		// Both network interfaces are built against the same base URL loaded by HttpHelper.
		hotNetInterface=new CommRestAdapter<HotNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),HotNetInterface.class).create();		
		microblogListNetInterface=new CommRestAdapter<MicroblogListNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), MicroblogListNetInterface.class).create();
		adList=new ArrayList<AdItemData>();
		hotVideoList=new ArrayList<SeriesItemData>();
		hotArticleList=new ArrayList<ArticleListItemData>();
		isArticle=true;
		isArticleCached = false;
		isVideoCached = false;
			
		newInit=0;
	}
	public void initEvent(){
		// The second setMode replaces the first, so only pulling from the start refreshes and
		// onPullUpToRefresh is never triggered.
		mainListView.setMode(PullToRefreshBase.Mode.BOTH);
		mainListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mainListView.setScrollingWhileRefreshingEnabled(true);
		mainListView.setOnScrollListener(this);
		mainListView.setAdapter(adapter);
		mainListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clears the shared lists before reissuing the requests, because the callbacks
				// append; without this a refresh would show the old ads, series and halls followed
				// by the new ones. Cooperation data is not reloaded here.
				linearLayoutIndicator.removeAllViews();
				adList.removeAll(adList);
				hotVideoList.removeAll(hotVideoList);				
				list.removeAll(list);
				adapter.notifyDataSetChanged();
				receiveList.removeAll(receiveList);					
				hotHallViewList.removeAll(hotHallViewList);
                initShareList();
                initAds();
                getSeriesList();
                initHotExpertHall();

			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {}
		});
		// Initial load: the five requests run asynchronously, and each fills its own section
		// whenever it returns, in no fixed order.
		initShareList();
        initAds();
        getSeriesList();
        initHotExpertHall();
        initHotCooperation();

		moreOnClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Views are compared by identity, and the first branch that matches wins, so a
				// view listed in two branches always takes the earlier one.
				if(v.equals(textViewVideoMoreView)|| v.equals(videoImageView)){							
                     turnTo(VideoListActivity.class);

				}else if(v.equals(textViewArticleMoreView) || v.equals(hallImageView)){
                    Intent intent = new Intent(getApplicationContext(),HallListActivity.class);
                    startActivity(intent);
				}else if(v.equals(textViewMicroSend)){
					toMicroblogSendActivity();
				}else if(v.equals(invisibleSend)){
					toMicroblogSendActivity();
				}else if(v.equals(videoImageView)){
					turnTo(VideoListActivity.class);

				}else if(v.equals(hallImageView)){
                    Intent intent = new Intent(getApplicationContext(),HallListActivity.class);
                    startActivity(intent);
				}else if(v.equals(articleImageView)){
					turnTo(ArticleListActivity.class);
				}else if(v.equals(microImageView)){
					turnTo(MicroListActivity.class);
				}else if(v.equals(cooperationImageView)){
					turnTo(CooperationListActivity.class);		
				}	 
			}
		};
		
		textViewVideoMoreView.setOnClickListener(moreOnClickListener);
		textViewArticleMoreView.setOnClickListener(moreOnClickListener);
		textViewMicroSend.setOnClickListener(moreOnClickListener);
		invisibleSend.setOnClickListener(moreOnClickListener);
		videoImageView.setOnClickListener(moreOnClickListener);
		hallImageView.setOnClickListener(moreOnClickListener);
		articleImageView.setOnClickListener(moreOnClickListener);
		microImageView.setOnClickListener(moreOnClickListener);
		cooperationImageView.setOnClickListener(moreOnClickListener);

		// Pass only hides the overlay; improve also opens the personal center screen.
		pass.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.setVisibility(View.INVISIBLE);
			}
		});
		improve.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.setVisibility(View.INVISIBLE);
				turnTo(PersonalCenter_2_0.class);
			}
		});
	}
	/**
	 * 跳转到微博发送界面
	 */
	private void toMicroblogSendActivity() {
        // Request code 1; onActivityResult acts on the result code returned, not on this request
        // code.
        Intent intent = new Intent(context, MicroblogNewSendActivity_2_0.class);
        startActivityForResult(intent, 1);
	}
	
	private void initShareList() {
        // Requests posts with the values 0, 6 and 0 plus the current user's cId, converted to
        // Long; the response replaces the list only when it holds at least one post.
        microblogListNetInterface.getMicroblogList(//
                new JsonHttpEntity<MicroblogListRequestData>(//
                        context, //
                        getString(R.string.id_getShareList), //
                        new MicroblogListRequestData(0, 6, 0l, Long.valueOf(AccountHelper.getUserInfo(this).getcId())), //
                        true), //
                new CommCallback<MicroblogListResponseData>(context,MicroblogListResponseData.class) {

                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,MicroblogListResponseData oRet) {
                    	if(oRet!=null){
							// A null or empty response leaves the current posts in place, which
							// after a pull-down means the list stays empty.
							if(oRet.getList()!=null && !oRet.getList().isEmpty()){
								list.removeAll(list);
								list.addAll(oRet.getList());
								date_time= oRet.getTime();
								adapter.setDate_time(date_time);
								adapter.notifyDataSetChanged();
							}
                    	}  
                    	// Called on both success and failure, so the refresh indicator stops
                    	// whatever the outcome.
                    	mainListView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,RetrofitError retrofitError) {
                    	mainListView.onRefreshComplete();
                    }
                });
	}
	
	private void initAds() {
		// 读取广告接口
		adViewList = new ArrayList<View>();
		// A fresh view list and indicator array are made on each load; the slideshow built below
		// does not use them.
		indicators = new ImageView[6];
		hotNetInterface.getAdList(new JsonHttpEntity<AdListRequestData>(context, getString(R.string.id_getadlist), new AdListRequestData(), true),
				new CommCallback<AdListResponseData>(context,AdListResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, AdListResponseData oRet) {						
						// 如果有广告则显示广告
						List<AdItemData> resAdList = oRet.getAdvertList();
						if (resAdList != null && !resAdList.isEmpty()) {
							// At most six ads are kept: a response of 10 ads gives subList(0, 6),
							// a response of 4 gives all four.
							List<AdItemData> cashedList =  resAdList.subList(0, Math.min(6, resAdList.size()));
							adList.addAll(cashedList);
							// Walks backwards so that removing a child does not shift the indexes
							// still to be visited; only SlideShowView children are removed, other
							// children of the frame stay.
							for(int i=frameLayoutAd.getChildCount()-1;i>=0;i--){
								if(frameLayoutAd.getChildAt(i) instanceof SlideShowView){
									frameLayoutAd.removeViewAt(i);
								}
							}
							// The slideshow gets a copy, so clearing adList on the next pull-down
							// does not change the ads it is showing.
							SlideShowView showView= new SlideShowView(MainActivity2.this,null,0,new ArrayList<AdItemData>(adList));
							frameLayoutAd.addView(showView);
						} else {
							// 没有广告则取缓存广告
							initAdsCached();
						}
					}
					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
						// An empty ad list and a failed request both fall back to initAdsCached.
						initAdsCached();
					}
				});	
	}
	//获取过期广告接口
	private void initAdsCached() {}

	private void getSeriesList(){
		// Requests series with the current user's cId, the values 0, 0, an empty string and 0, and
		// a count of 6.
		SeriesRequestData newRequest = new SeriesRequestData(AccountHelper.getUserInfo(this).getcId(),0L,0L,"",0,6);
		hotVideoViewList = new ArrayList<View>();
		hotNetInterface.getSeriesList(new JsonHttpEntity<SeriesRequestData>(this, getString(R.string.id_getSpecialInfo),newRequest, true),
				new CommCallback<SeriesResponseData>(this,SeriesResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers,SeriesResponseData oRet) {
						if(oRet!=null && oRet.getList()!=null && !oRet.getList().isEmpty()){
								// The row is cleared and rebuilt from the whole hotVideoList;
								// since a pull-down empties that list first, only the latest
								// series appear.
								hotVideoList.addAll(oRet.getList());
								linearLayoutViewVideo.removeAllViews();
								for(int i=0;i<hotVideoList.size();i++){
									final SeriesItemData  data = hotVideoList.get(i);
									final View hotVideoView=inflater.inflate(R.layout.view_item_hot_video, null);
									// The tag records the item's position in hotVideoList.
									hotVideoView.setTag(i);									
									FrameLayout frameLayoutHotVideo = (FrameLayout) hotVideoView.findViewById(R.id.frameLayoutHotVideo);
									ImageView relativeLayout_image = (ImageView) hotVideoView.findViewById(R.id.relativeLayout_image);
									// ImageView.setAlpha(int) uses a 0 to 255 scale, so 150 makes
									// the overlay image about 59 percent opaque.
									relativeLayout_image.setAlpha(150);

									final ImageView imageViewHotVideo=(ImageView)hotVideoView.findViewById(R.id.imageViewHotVideo);
									final TextView textViewHotVideoDesc=(TextView)hotVideoView.findViewById(R.id.textViewHotVideoDesc);
									final TextView textViewHotVideoOrg=(TextView)hotVideoView.findViewById(R.id.textViewHotVideoOrg);
									final TextView textViewHotVideoAuthor=(TextView)hotVideoView.findViewById(R.id.textViewHotVideoAuthor);
									// TruncateAt.valueOf("END") gives TruncateAt.END, so long
									// series names end in an ellipsis.
									textViewHotVideoDesc.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
									// The image URL is the server upload path followed by the
									// item's image name; on a load error the 16:9 default drawable
									// is shown.
									Picasso.with(context)
										.load("http://203.0.113.10:7030//common-file/upload/image/" + data.getImage())
										.error(R.drawable.default_16_9)
										.into(imageViewHotVideo);

									textViewHotVideoDesc.setText(data.getSeriesname());
									textViewHotVideoOrg.setText(data.getRemark());
									// Tapping the image area opens the video detail screen with
									// the series item in the "Data" extra.
									frameLayoutHotVideo.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											Intent intent = new Intent();
											intent.putExtra("Data",data);
											intent.setClass(context,VideoDetailActivity.class);
											startActivity(intent);		
										}
									});	
									hotVideoViewList.add(hotVideoView);
									linearLayoutViewVideo.addView(hotVideoView);
								}
						}else{
							initHotVideoCached();
						}
					}
					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
					}
				});
	}

	//获取过期热点视频接口
	private void initHotVideoCached() {}
	
	
	
	private void initHotArticle(){
		hotArticleViewList= new ArrayList<View>();

		// Requests articles with "c_clickcount" and a count of 3 among the request values, to fill
		// the article section.
		hotNetInterface.getHotArticleList2(//
				new JsonHttpEntity<HotArticleRequestData>(//
				context, //
				getString(R.string.id_getarticlelist), //
				new HotArticleRequestData(0L,"",0L,0L,"c_clickcount",0,3,0L,0), //
				true), //
		new CommCallback<ArticleListResponseData>(context,ArticleListResponseData.class) {	
			@Override
			public void onSuccess(int statusCode, List<Header> headers,final ArticleListResponseData oRet) {
				if (oRet!=null && oRet.getList() != null && !oRet.getList().isEmpty()) {
						hotArticleList.addAll(oRet.getList());
						// Each successful response appends to hotArticleList and adds a view for
						// every item in it to linearLayoutArticle.
						for(int i=0;i<hotArticleList.size();i++){
							final ArticleListItemData data = hotArticleList.get(i);
							final View hotArticleView=inflater.inflate(R.layout.view_item_hot_comm, null);
							hotArticleView.setTag(i);
							final ImageView imageViewImg=(ImageView)hotArticleView.findViewById(R.id.imageViewImg);
							final TextView textViewTitle=(TextView)hotArticleView.findViewById(R.id.textViewTitle);
							final TextView textViewDesc=(TextView)hotArticleView.findViewById(R.id.textViewDesc);
							final TextView textViewFavor=(TextView)hotArticleView.findViewById(R.id.textViewFavor);							
							final TextView textViewClick=(TextView)hotArticleView.findViewById(R.id.textViewClick);
							LinearLayout linearLayoutLabel=(LinearLayout)hotArticleView.findViewById(R.id.linearLayoutLabel);							
							Picasso.with(context)
								.load("http://203.0.113.10:7030//common-file/upload/image/" + data.getcImage())
								.error(R.drawable.default_4_3)
								.into(imageViewImg);
							textViewTitle.setText(data.getcTitle());
							textViewDesc.setText(data.getcSummary());
							// The click and favorite counters are always shown as "0".
							textViewClick.setText("0");
							textViewFavor.setText("0");
							
							// Adds at most two label views: an article with five labels shows only
							// the first two.
							for(int j=0;j<data.getLabelList().size();j++){
								if(j<2){
									View labelView=inflater.inflate(R.layout.view_label_list, null);
									TextView textViewLabelItem=(TextView)labelView.findViewById(R.id.textViewLabelItem);
									textViewLabelItem.setText(data.getLabelList().get(j).getLabelName());
									linearLayoutLabel.addView(labelView);									
								}				
							}	
							hotArticleView.setOnClickListener(new View.OnClickListener() {									
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context, ArticleDetailActivity.class);
									// The detail screen receives the article item in the "article"
									// extra.
									intent.putExtra("article", data);
									context.startActivity(intent);
								}
							});
							hotArticleViewList.add(hotArticleView);
							linearLayoutArticle.addView(hotArticleView);
						}
				}else{
					initHotArticleCached();
				}
			}
			@Override
			public void onFailure(int error,
					JsonHttpHeader responseHeader, Throwable t,
					RetrofitError retrofitError) {
				initHotArticleCached();
			}
		});
		
	}
	
	//热点文章，过期cache
	private void initHotArticleCached() {
	}
	private void initHotExpertHall(){
		// A new view list is made per call; pull-down empties receiveList beforehand, so the
		// rebuild below shows only the new entries.
		hotHallViewList= new ArrayList<View>();
		hotNetInterface.getReceiveList(new JsonHttpEntity<ReceiveListRequestData>(context, getString(R.string.id_getShareList),
				new ReceiveListRequestData(0,6), true),
				new CommCallback<ReceiveListResponseData>(context,ReceiveListResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers,ReceiveListResponseData oRet) {
						if(oRet!=null){
							if(oRet.getReceiveList()!=null && !oRet.getReceiveList().isEmpty()){
								receiveList.addAll(oRet.getReceiveList());
								// The hall row is cleared and rebuilt from the whole receiveList.
								linearLayoutViewHall.removeAllViews();
								for(int i=0;i<receiveList.size();i++){
									final ReceiveListItemData  data = receiveList.get(i);
									View hothallView=inflater.inflate(R.layout.view_hot_hall, null);
									hothallView.setTag(i);
									final LinearLayout linearLayoutHotHall = (LinearLayout) hothallView.findViewById(R.id.hall_layout);
									final TextView hallTitle = (TextView) hothallView.findViewById(R.id.hallTitle);
									final TextView hallAuthor = (TextView) hothallView.findViewById(R.id.hallAuthor);
									final ImageView  hallImage= (ImageView) hothallView.findViewById(R.id.hallImage);
									Picasso.with(context)
										.load("http://203.0.113.10:7030//common-file/upload/image/" + data.getcImage())
										.error(R.drawable.default_16_9)
										.into(hallImage);
									hallTitle.setText(data.getcTitle());
									
									// Concatenating with "" turns a null summary into the text
									// "null" instead of passing null to setText.
									hallAuthor.setText(data.getcSummary()+"");
									linearLayoutHotHall.setOnClickListener(new View.OnClickListener() {										
										public void onClick(View v) {
											
											// The hall detail screen receives the item in the
											// "receiveList" extra.
											Intent intent = new Intent(MainActivity2.this, HallDetailActivity.class);
											intent.putExtra("receiveList", data);
											startActivity(intent);
										}
									});
									hotHallViewList.add(hothallView);
									linearLayoutViewHall.addView(hothallView);
								}
							}
						}
					}
					@Override
					public void onFailure(int error,JsonHttpHeader responseHeader, Throwable t,RetrofitError retrofitError) {}
				});
	}


	//合作列表
	private void initHotCooperation() {
		// Runs only once, from initEvent, so the cooperation strip is not refreshed by a
		// pull-down.
		cooperationViewList= new ArrayList<View>();
		hotNetInterface.getCooperationList(new JsonHttpEntity<CooperationListRequestData>(context, getString(R.string.id_getShareList),
				new CooperationListRequestData(0,5), true),
				new CommCallback<CooperationListResponseData>(context,CooperationListResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers,CooperationListResponseData oRet) {
						if(oRet!=null){
							if(oRet.getList()!=null && !oRet.getList().isEmpty()){
								// The response list replaces cooperationList rather than being
								// appended to it.
								cooperationList = oRet.getList();
								for(int i=0;i<cooperationList.size();i++){
									final CooperationListItem data = cooperationList.get(i);
									View expertView=inflater.inflate(R.layout.view_hot_expert, null);
									expertView.setTag(i);
									ImageView imageViewImg=(ImageView)expertView.findViewById(R.id.imageViewImg);
									// Logos load through ImageLoader with the shared options,
									// using a different server path prefix from the other
									// sections.
									ImageLoader.getInstance().displayImage("http://203.0.113.10:7030/common-file/"+data.getImage(), imageViewImg, options);
									expertView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									});
									cooperationViewList.add(expertView);
									linearLayoutViewExpert.addView(expertView);
								}
							}
						}
					}
					@Override
					public void onFailure(int error,JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {}});
		}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back first closes the prompt overlay if it is showing; otherwise it opens an exit
	    // confirmation dialog whose buttons share one listener.
	    if( keyCode == KeyEvent.KEYCODE_BACK  ) {
	    	if(pop.getVisibility()== View.VISIBLE){
	    		pop.setVisibility(View.GONE);
	    	}else{

	    		AlertDialog isExit = new AlertDialog.Builder(this).create();
	    		// 设置对话框标题
	    		isExit.setTitle("系统提示");
	    		// 设置对话框消息
	    		isExit.setMessage("确定要退出吗");
	    		// 添加选择按钮并注册监听
	    		isExit.setButton("确定", listener);
	    		isExit.setButton2("取消", listener);
	    		// 显示对话框
	    		isExit.show();
	    	}
	    }
	    	// Returns false for every key, so the event is reported as not handled.
	    	return false;

	}

	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			 // BUTTON1, the first button, finishes the activity; BUTTON2 and any other value just
			 // let the dialog close.
			 switch (which) {
		        case AlertDialog.BUTTON1:// "确认"按钮退出程序
		        	finish();
		            
		            break;
		        case AlertDialog.BUTTON2:// "取消"第二个按钮取消对话框
		            break;
		        default:
		            break;

			 }
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// isFirst becomes false in the first onStop, so each return from another screen reloads
		// the posts.
		if(isFirst==false){
			initShareList();
		}	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isFirst =false;
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only when it still points here, so destroying an older
		// instance does not wipe a newer one set in onCreate.
		if(instance==this){
			instance=null;
		}
		super.onDestroy();
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts on the result code: 2 clears and reloads the posts, 3 updates one post's reply
		// count in place.
		switch(resultCode){
			case 2:		
				list.removeAll(list);
                initShareList();
				break;
			case 3:
				// With position 4 and myReplyCount 2, two empty interaction items are added to the
				// post at index 4 so its interaction list grows by the new replies.
				int position=data.getIntExtra("position", 0);
				int myReplyCount=data.getIntExtra("myReplyCount", 0);
				for(int i=0;i<myReplyCount;i++){
					list.get(position).getInteractiveList().add(new MicroblogInteractiveItemData());
				}
				adapter.notifyDataSetChanged();
				break;
		}
	}
	private boolean doubleBackToExitPressedOnce=false;
	private Toast exitToast;
	@Override  
	public void onBackPressed() {
	   // The first press shows a toast and sets the flag; a second press within 2000 ms broadcasts
	   // the exit action and then lets the default back handling run.
	   if (doubleBackToExitPressedOnce) {
				//退出程序使用
			Intent intent = new Intent();
			// The broadcast goes out before super.onBackPressed, so receivers of this action are
			// told the app is exiting while this screen is still alive.
			intent.setAction("com.norvitor.adrnews.action.Exit");
			sendBroadcast(intent);
		    super.onBackPressed();
	   }else{
		   exitToast = Toast.makeText(this, "再按一次退出应用！", Toast.LENGTH_SHORT);
	   }
	   
	   if (!doubleBackToExitPressedOnce) {
		   exitToast.show();
	   }
	   // Set on every press; for example a press at 0 ms shows the toast, and a press at 1500 ms
	   // exits because the reset has not run yet.
	   doubleBackToExitPressedOnce = true;
	 
	    // Each press posts its own reset, which clears the flag 2000 ms after that press.
	    new Handler().postDelayed(new Runnable() {
	        @Override
	        public void run() {

	            doubleBackToExitPressedOnce =false;
	        }
	    }, 2000);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Reads the inline send section's position in window coordinates each time the list
		// scrolls.
		int [] location = new int[2];
		viewMicro.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
		int x= location[0];
		int y= location[1];

		// The threshold is screen height minus the height of layout; with a 1920-pixel screen and
		// a 120-pixel layout it is 1800, so a section top at 1900 hides the floating bar and one
		// at 1700 shows it.
		if((getScreenView() - layout.getHeight())<y){
				invisible_Micro.setVisibility(View.INVISIBLE);
		}else{
			invisible_Micro.setVisibility(View.VISIBLE);
		}


	}
	private int getScreenView() {
		// Returns the default display's height in pixels, which onScroll uses as the bottom of the
		// visible area.
		Display display =getWindowManager().getDefaultDisplay();
		int height=display.getHeight();
		return height;

	}



	@Override
	public void onClick(View v) {

		// Routes the five tab rows registered in initView; clicks on any other view are ignored.
		switch (v.getId()){
			case R.id.rl_video:
				turnTo(VideoListActivity.class);
				break;
			case R.id.rl_hat:
				turnTo(HallListActivity.class);
				break;
			case R.id.rl_article:
				turnTo(ArticleListActivity.class);
				break;
			case R.id.rl_microl:
				turnTo(MicroListActivity.class);
				break;
			case R.id.cooperation_rl:
				turnTo(CooperationListActivity.class);
				break;

		}

	}
}
