/*
 * Builds a scrolling hot feed: a pull-up list of microblog rows under a header that holds an
 * auto-cycling ad pager, hot video rows and two hall slots, plus a cooperation strip and a
 * floating send bar in the outer layout. initView inflates and looks up the views, initData
 * creates the backing lists, adapter and network interfaces, and initEvent needs both because it
 * binds the list and then starts one request per section. Each request's callback fills only its
 * own section, so they can finish in any order. onResume reloads the list from its start on every
 * showing after the first. onScroll shows the floating send bar once the header's send row scrolls
 * high enough.
 */
package com.norvitor.adrnews.main.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.ads.AdPagerAdapter;
import com.norvitor.adrnews.function.ads.OnAdPageChangeListener;
import com.norvitor.adrnews.function.ads.OnAdTouchListener;
import com.norvitor.adrnews.project.activity.ibeauty3_0.HallDetailActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.HallListActivity;
import com.norvitor.adrnews.main.MainActivity;
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.article.data.ArticleListResponseData;
import com.norvitor.adrnews.main.data.AdItemData;
import com.norvitor.adrnews.project.data.AdListRequestData;
import com.norvitor.adrnews.main.data.AdListResponseData;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.CooperationListRequestData;
import com.norvitor.adrnews.project.data.CooperationListResponseData;
import com.norvitor.adrnews.main.data.HotArticleRequestData;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.main.data.HotVideoRequestData;
import com.norvitor.adrnews.main.data.HotVideosResponseData;
import com.norvitor.adrnews.project.data.ReceiveListItemData;
import com.norvitor.adrnews.main.data.ReceiveListRequestData;
import com.norvitor.adrnews.project.data.ReceiveListResponseData;
import com.norvitor.adrnews.main.data.TopicResponseData;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.project.activity.MicroblogNewSendActivity_2_0;
import com.norvitor.adrnews.microblog.adapter.MicroblogAdapter;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.microblog.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.MicroblogListResponseData;
import com.norvitor.adrnews.microblog.net.MicroblogListNetInterface;
import com.norvitor.adrnews.offline.ActsActivity;
import com.norvitor.adrnews.topic.TopicActivity;
import com.norvitor.adrnews.video.VideoDetailActivity;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.base.ui.view.autoscrollview.AutoScrollViewPager;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshBase;
import com.norvitor.adrnews.base.ui.pull2refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 热门fragment
 */
public class HotFragment2 extends CommFragment implements AbsListView.OnScrollListener {
	/**
	 * Pull-to-refresh wrapper; its inner ListView carries headView as a header, so the header
	 * scrolls together with the microblog rows.
	 */
	private PullToRefreshListView mainListView;
	private MicroblogAdapter adapter;
	private AdPagerAdapter adPagerAdapter;
	private TopicResponseData data_list;
	private HotNetInterface hotNetInterface;
	private MicroblogListNetInterface microblogListNetInterface;
	/**
	 * Backing list of the adapter, shared by initShareList (appends, and uses its size as the
	 * offset) and onResume (empties it in place); it must stay the same instance or the adapter
	 * stops seeing changes.
	 */
	private List<MicroblogItemData> list;
	private List<ArticleListItemData> hotArticleList;
	private List<ArticleListItemData> newArticleList;
	/**
	 * Filled by initHotExpertHall; its size right after appending decides which hall slots are
	 * bound.
	 */
	private List<ReceiveListItemData> receiveList;
	private List<HotVideoItemData> hotVideoList;
	private List<HotVideoItemData> newVideoList;
	private List<AdItemData> adList;
	private List<View> adViewList;
	private List<View> cooperationViewList;
	private List<View> hotArticleViewList;
	private List<View> newViewList;
	private List<View> hotVideoViewList;
	private List<CooperationListItem> cooperationList;
	private OnAdPageChangeListener onAdPageChangeListener;
	private View.OnClickListener moreOnClickListener;
	/**
	 * One dot per ad, handed to OnAdPageChangeListener together with adViewList.
	 */
	private ImageView[] indicators;
	private LinearLayout linearLayoutArticle;
	private RadioGroup radioGroupTab;
	private RadioButton radioButtonArticle;
	private RadioButton radioButtonVideo;
	private ViewGroup linearLayoutIndicator;
	private TextView textViewVideoMoreView;
	private OnAdTouchListener onAdTouchListener;
	private TextView textViewArticleMoreView;
	private LinearLayout linearLayoutViewVideo;
	private LinearLayout linearLayoutViewExpert;
	private TextView textViewExpertMoreView;
	private TextView textViewNewMoreView;
	private AutoScrollViewPager viewPagerAutoScroll;
	/**
	 * Time value from the last share list response that carried rows.
	 */
	private String date_time;
	private View mView;
	/**
	 * Header content inflated from view_hot_header; most section views are looked up in it rather
	 * than in mView.
	 */
	private View headView;
	private TextView textViewMicroSend;
	private LinearLayout viewMicro;
	private LinearLayout hot_1;
	private LinearLayout hot_2;
	private ImageView hallImageLeft;
	private ImageView hallImageRight;
	private TextView hallTitleLeft;
	private TextView hallTitleRight;
	private TextView hallAuthorLeft;
	private TextView hallAuthorRight;
	//下沉发布
	private LinearLayout invisible_Micro;
	private TextView invisibleSend;
	/**
	 * Outer container whose height onScroll subtracts from the screen height.
	 */
	private LinearLayout layout;
	private ListView listView;
	@Override
	public void initView() {
		// Skips all inflation and lookups when isPrepared is already set, so the view fields keep
		// what they held.
		if (!isPrepared) {
			mView = this.setCommContentView(R.layout.fragment_hot2);

			layout = (LinearLayout) mView.findViewById(R.id.layout);
			invisible_Micro = (LinearLayout) mView.findViewById(R.id.invisible_Micro);
			// Inflated with a null parent because ListView.addHeaderView attaches it itself.
			headView = getInflater().inflate(R.layout.view_hot_header, null);
			mainListView = (PullToRefreshListView) mView.findViewById(R.id.article_listView);
			ListView refreshableView = mainListView.getRefreshableView();
			// Added here, before initEvent calls setAdapter, since older Android versions reject
			// addHeaderView after an adapter is set.
			refreshableView.addHeaderView(headView);

			viewPagerAutoScroll = (AutoScrollViewPager) headView.findViewById(R.id.viewPagerAutoScroll);
			linearLayoutIndicator = (ViewGroup) headView.findViewById(R.id.linearLayoutIndicator);
			linearLayoutViewVideo = (LinearLayout) headView.findViewById(R.id.linearLayoutViewVideo);
			textViewVideoMoreView = (TextView) headView.findViewById(R.id.textViewVideoMoreView);
			linearLayoutArticle = (LinearLayout) headView.findViewById(R.id.linearLayoutArticle);
			textViewArticleMoreView = (TextView) headView.findViewById(R.id.textViewArticleMoreView);
			// Looked up in mView, not headView, so the cooperation strip sits outside the
			// scrolling header; invisibleSend below is found the same way.
			linearLayoutViewExpert = (LinearLayout) mView.findViewById(R.id.linearLayoutViewExpert);
			viewMicro = (LinearLayout) headView.findViewById(R.id.viewMicro);
			textViewMicroSend = (TextView) headView.findViewById(R.id.textViewMicroSend);
			hot_1 = (LinearLayout) headView.findViewById(R.id.hot_1);
			hot_2 = (LinearLayout) headView.findViewById(R.id.hot_2);
			hallImageLeft = (ImageView) headView.findViewById(R.id.hallImageLeft);
			hallImageRight = (ImageView) headView.findViewById(R.id.hallImageRight);
			hallTitleLeft = (TextView) headView.findViewById(R.id.hallTitleLeft);
			hallTitleRight = (TextView) headView.findViewById(R.id.hallTitleRight);
			hallAuthorLeft = (TextView) headView.findViewById(R.id.hallAuthorLeft);
			hallAuthorRight = (TextView) headView.findViewById(R.id.hallAuthorRight);
			//下沉发布
			invisibleSend=(TextView)mView.findViewById(R.id.invisible_send);
		}
	}

	@Override
	public void initViewSpec() {

	}

	@Override
	public void initData() {
		// Created before the adapter, which takes this exact list instance.
		list = new ArrayList<MicroblogItemData>();
		receiveList = new ArrayList<ReceiveListItemData>();
		adapter = new MicroblogAdapter(getActivity(), list);
		// Both interfaces use the base URL that HttpHelper loads for the host activity.
		hotNetInterface = new CommRestAdapter<>(getmActivity(), HttpHelper.loadBaseHttpUrl(getmActivity()), HotNetInterface.class).create();
		microblogListNetInterface = new CommRestAdapter<>(getmActivity(), HttpHelper.loadBaseHttpUrl(getmActivity()), MicroblogListNetInterface.class).create();

		adList = new ArrayList<AdItemData>();
		hotVideoList = new ArrayList<HotVideoItemData>();
		hotArticleList = new ArrayList<ArticleListItemData>();

		// Resets the section flags and counter each time data is initialised.
		isArticle = true;
		isArticleCached = false;
		isVideoCached = false;
		newInit = 0;
	}

	@Override
	public void initEvent() {
		// Only pull-up is enabled, which is why onPullDownToRefresh below has no body.
		mainListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Lets the user keep scrolling while a page is loading.
		mainListView.setScrollingWhileRefreshingEnabled(true);
		// This fragment gets every scroll event so onScroll can place the floating send bar.
		mainListView.setOnScrollListener(this);// 设置滚动
		mainListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Each pull-up asks for the next page, starting after the rows already held.
				initShareList();
			}
		});
		mainListView.setAdapter(adapter);

		// Each call passes a callback, so the five requests start here and their callbacks fill
		// separate sections as answers arrive.
		initShareList();
		initAds();
		initHotVideo();
		initHotExpertHall();
		initHotCooperation();

		// One listener is shared and tells views apart by comparing against the fields; the send
		// row in the header and the floating send bar both open the send screen.
		moreOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.equals(textViewVideoMoreView)) {

				} else if (v.equals(textViewArticleMoreView)) {

				} else if (v.equals(textViewMicroSend)) {
					toMicroblogSendActivity();
				} else if(v.equals(invisibleSend)){
					toMicroblogSendActivity();

				}

			}

		};


		// Only these two views get the shared listener.
		textViewMicroSend.setOnClickListener(moreOnClickListener);
		invisibleSend.setOnClickListener(moreOnClickListener);
	}

	private void toMicroblogSendActivity() {
		// Starts the send screen from the host activity.
		Intent intent = new Intent(getmActivity(), MicroblogNewSendActivity_2_0.class);
		getmActivity().startActivity(intent);
	}

	/**
	 * 获取分享列表
	 */
	private void initShareList() {
		// Requests the share list after the rows already held, with a zero page size, for the
		// current user's cId. The user info must already be present.
		microblogListNetInterface.getMicroblogList(new JsonHttpEntity<>(getmActivity(), getString(R.string.id_getShareList), new MicroblogListRequestData(list.size(), 0, Long.valueOf(0L),
				Long.valueOf(AccountHelper.getUserInfo(getActivity()).getcId())), true), new CommCallback<MicroblogListResponseData>(getmActivity(), MicroblogListResponseData.class) {
			@Override
			public void onSuccess(int state, List<Header> heads, MicroblogListResponseData oRet) {
				// With PULL_FROM_END this closes the pull-up indicator, also when nothing more came.
				mainListView.onRefreshComplete();
				// An empty response returns early, leaving the list untouched.
				if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {
					return;
				}
				// Appends, so earlier pages stay; date_time is updated only when rows came.
				list.addAll(oRet.getList());
				date_time = oRet.getTime();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int state, JsonHttpHeader heads, Throwable e, RetrofitError retrofitError) {
				// Closing the indicator on failure lets the user pull again.
				mainListView.onRefreshComplete();
			}
		});

	}


	/**
	 * 获得广告列表
	 */
	private void initAds() {
		// A fresh view list for each call; views are added to it only on a non-empty answer.
		adViewList = new ArrayList<View>();
		// Holds the indicator dots; it is sized to the ad count once the ads arrive.
		indicators = new ImageView[6];

		hotNetInterface.getAdList(new JsonHttpEntity<>(getmActivity(), getString(R.string.id_getadlist), new AdListRequestData(), true),
				new CommCallback<AdListResponseData>(getActivity(), AdListResponseData.class) {

					@Override
					public void onSuccess(int state, List<Header> heads, AdListResponseData oRet) {

						// A null or empty ad list goes to initAdsCached, which has no body, so the
						// pager stays unset.
						List<AdItemData> adItemDataList = oRet.getAdvertList();
						if (adItemDataList == null || adItemDataList.isEmpty()) {

							initAdsCached();

						} else {
							// adList.get(i) in the loop below matches adItemDataList's i-th item
							// only while adList was empty before this addAll, as on the first
							// call.
							adList.addAll(adItemDataList);
							// Replaces the six-slot array with exactly one slot per ad, e.g. four
							// ads give four dots.
							indicators = new ImageView[adItemDataList.size()];
							for (int i = 0; i < adItemDataList.size(); i++) {
								final AdItemData adItemData = adList.get(i);

								ImageView imageView = new ImageView(getmActivity());
								imageView.setScaleType(ImageView.ScaleType.FIT_XY);
								// Only the image URL is stored as the view's tag; cAdtype "2" uses
								// the shorter path prefix, every other type the upload/image one.
								if (!adItemData.getcAdtype().equals("2")) {
									imageView.setTag("http://203.0.113.10:7030/common-file/upload/image/" + adItemData.getcImage());
								} else
									imageView.setTag("http://203.0.113.10:7030/common-file/" + adItemData.getcImage());
								// 为每个ImageView设置点击事件
								imageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										// The type string is parsed at tap time: 0, 1 and 3 open
										// ActsActivity with cAdid as ACTURL plus the numeric type,
										// 2 opens TopicActivity with cAdid as specialId, any other
										// number does nothing, and a non-numeric string throws
										// NumberFormatException.
										switch (Integer.valueOf(adItemData.getcAdtype())) {
										case 0:
										case 1:
										case 3:
											intent.putExtra("ACTURL", adItemData.getcAdid());
											intent.putExtra("type", Integer.parseInt(adItemData.getcAdtype()));
											intent.setClass(getActivity(), ActsActivity.class);
											startActivity(intent);
											break;
										case 2:
											intent.putExtra("specialId", adItemData.getcAdid());
											intent.setClass(getActivity(), TopicActivity.class);
											startActivity(intent);
											break;
										}
									}
								});

								ImageView imageViewIndicators = new ImageView(getmActivity());
								LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								// Margins are in raw pixels, not dp.
								mParams.setMargins(5, 0, 5, 0);
								imageViewIndicators.setLayoutParams(mParams);
								indicators[i] = imageViewIndicators;
								// Dot 0 starts selected because the start page chosen below is a
								// multiple of the ad count.
								if (i == 0) {
									indicators[i].setBackgroundResource(R.drawable.indicator_selected);
								} else {
									indicators[i].setBackgroundResource(R.drawable.indicator_unselected);
								}
								linearLayoutIndicator.addView(imageViewIndicators);

								adViewList.add(imageView);
							}

							// Built after the loop because the adapter and listener need the
							// complete view and dot lists.
							adPagerAdapter = new AdPagerAdapter(adViewList);
							onAdPageChangeListener = new OnAdPageChangeListener(indicators, adViewList);
							onAdTouchListener = new OnAdTouchListener(viewPagerAutoScroll);
							viewPagerAutoScroll.setAdapter(adPagerAdapter);
							viewPagerAutoScroll.setOnPageChangeListener(onAdPageChangeListener);
							viewPagerAutoScroll.setOnTouchListener(onAdTouchListener);
							viewPagerAutoScroll.setCycle(true);
							// Auto-scroll advances every 3000 ms.
							viewPagerAutoScroll.setInterval(3000);
							viewPagerAutoScroll.setSlideBorderMode(1);
							// adViewList is non-empty in this branch, so the modulo never divides
							// by zero. With 4 ads, Integer.MAX_VALUE / 2 is 1073741823, 1073741823
							// % 4 is 3, and the pager starts at 1073741820, a multiple of 4 far
							// from both ends.
							viewPagerAutoScroll.setCurrentItem(((Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % adViewList.size()));
							viewPagerAutoScroll.startAutoScroll();
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

						// A failed request takes the same path as an empty answer.
						initAdsCached();

					}
				});

	}

	/**
	 * 获得广告列表缓存
	 */
	private void initAdsCached() {

	}

	private boolean isVideoCached;

	/**
	 * 获取热门视频列表
	 */
	private void initHotVideo() {
		hotVideoViewList = new ArrayList<View>();

		// The request carries the current user's cId from AccountHelper, which must already hold
		// user info.
		hotNetInterface.getHotVideoList(new JsonHttpEntity<>(getActivity(), getString(R.string.id_getvideolist), new HotVideoRequestData("", "0", "0", "", 0, 10, AccountHelper
				.getUserInfo(getmActivity()).getcId(), 0), true), new CommCallback<HotVideosResponseData>(getActivity(), HotVideosResponseData.class) {

			@Override
			public void onSuccess(int state, List<Header> heads, HotVideosResponseData oRet) {

				// A null or empty answer goes to initHotVideoCached, which has no body, leaving
				// the video section empty.
				if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {

					initHotVideoCached();

				} else {
					// The loop below walks all of hotVideoList, not just the new rows, so one view
					// is added for every item held.
					hotVideoList.addAll(oRet.getList());
					// 动态添加视频控件
					for (int i = 0; i < hotVideoList.size(); i++) {
						final HotVideoItemData data = hotVideoList.get(i);
						View hotVideoView = getInflater().inflate(R.layout.view_item_hot_video, null);
						// The tag is the item's index in hotVideoList.
						hotVideoView.setTag(i);

						FrameLayout frameLayoutHotVideo = (FrameLayout) hotVideoView.findViewById(R.id.frameLayoutHotVideo);
						ImageView imageViewHotVideo = (ImageView) hotVideoView.findViewById(R.id.imageViewHotVideo);
						TextView textViewHotVideoDesc = (TextView) hotVideoView.findViewById(R.id.textViewHotVideoDesc);
						TextView textViewHotVideoOrg = (TextView) hotVideoView.findViewById(R.id.textViewHotVideoOrg);
						TextView textViewHotVideoAuthor = (TextView) hotVideoView.findViewById(R.id.textViewHotVideoAuthor);

						// Loads with the shared options: gray placeholder while loading or on
						// failure, cached on disk only.
						ImageLoader.getInstance().displayImage("http://203.0.113.10:7030/common-file/upload/image/" + data.getcImage(), imageViewHotVideo,
								options);
						textViewHotVideoDesc.setText(data.getcTitle());
						textViewHotVideoOrg.setText(data.getcSource());
						textViewHotVideoAuthor.setText(data.getcAuthor());
						frameLayoutHotVideo.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								// The whole item goes to VideoDetailActivity under "Data";
								// putExtra accepts it only because the type is Serializable or
								// Parcelable.
								intent.putExtra("Data", data);
								intent.setClass(getActivity(), VideoDetailActivity.class);
								startActivity(intent);

							}
						});

						hotVideoViewList.add(hotVideoView);
						linearLayoutViewVideo.addView(hotVideoView);
					}

				}
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {

				initHotVideoCached();

			}
		});
	}

	private void initHotVideoCached() {

	}

	private boolean isArticle;
	private boolean isArticleCached;

	private void initHotArticle() {
		hotArticleViewList = new ArrayList<View>();

		// Asks for hot articles; the answer is bound into linearLayoutArticle in the header.
		hotNetInterface.getHotArticleList2(new JsonHttpEntity<>(getActivity(), getString(R.string.id_getarticlelist), new HotArticleRequestData(0l, "", 0l, 0l,
				"c_clickcount", 0, 3, 0l, 0), true), new CommCallback<ArticleListResponseData>(getActivity(), ArticleListResponseData.class) {

			@Override
			public void onSuccess(int state, List<Header> heads, ArticleListResponseData oRet) {

				// A null or empty answer goes to initHotArticleCached, which has no body.
				if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {
					initHotArticleCached();
				} else {
					hotArticleList.addAll(oRet.getList());

					for (int i = 0; i < hotArticleList.size(); i++) {
						final ArticleListItemData data = hotArticleList.get(i);
						View hotArticleView = getInflater().inflate(R.layout.view_item_hot_comm, null);
						hotArticleView.setTag(i);

						ImageView imageViewImg = (ImageView) hotArticleView.findViewById(R.id.imageViewImg);
						TextView textViewTitle = (TextView) hotArticleView.findViewById(R.id.textViewTitle);
						TextView textViewDesc = (TextView) hotArticleView.findViewById(R.id.textViewDesc);
						TextView textViewFavor = (TextView) hotArticleView.findViewById(R.id.textViewFavor);
						TextView textViewClick = (TextView) hotArticleView.findViewById(R.id.textViewClick);
						LinearLayout linearLayoutLabel = (LinearLayout) hotArticleView.findViewById(R.id.linearLayoutLabel);

						ImageLoader.getInstance().displayImage("http://203.0.113.10:7030/common-file/upload/image/" + data.getcImage(),
								imageViewImg, options);
						textViewTitle.setText(data.getcTitle());
						textViewDesc.setText(data.getcSummary());
						// Click and favor counts are always shown as "0", whatever the item holds.
						textViewClick.setText("0");
						textViewFavor.setText("0");

						// At most two labels per article: five labels give two label views, one
						// gives one; getLabelList must not be null.
						for (int j = 0; j < data.getLabelList().size() && j < 2; j++) {
							View labelView = getInflater().inflate(R.layout.view_label_list, null);
							TextView textViewLabelItem = (TextView) labelView.findViewById(R.id.textViewLabelItem);
							textViewLabelItem.setText(data.getLabelList().get(j).getLabelName());
							linearLayoutLabel.addView(labelView);
						}

						hotArticleView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
								// The item is passed whole under "article" to
								// ArticleDetailActivity.
								intent.putExtra("article", data);
								getActivity().startActivity(intent);
							}
						});

						hotArticleViewList.add(hotArticleView);
						linearLayoutArticle.addView(hotArticleView);
					}


				}


			}

			@Override
			public void onFailure(int state, JsonHttpHeader oRet, Throwable throwable, RetrofitError retrofitError) {

				initHotArticleCached();
			}
		});
	}

	private void initHotArticleCached() {

	}

	/**
	 * 获取热门接收列表
	 */
	private void initHotExpertHall() {

		// Only an appended list of exactly one or two items binds the hall slots; any other size
		// leaves both slots as the layout defines them.
		hotNetInterface.getReceiveList(new JsonHttpEntity<>(getActivity(), getString(R.string.id_getShareList), new ReceiveListRequestData(0, 5), true),
				new CommCallback<ReceiveListResponseData>(getActivity(), ReceiveListResponseData.class) {

					@Override
					public void onSuccess(int state, List<Header> heads, ReceiveListResponseData oRet) {

						if (oRet == null || oRet.getReceiveList() == null || oRet.getReceiveList().isEmpty()) {
						} else {
							receiveList.addAll(oRet.getReceiveList());
							// With one item only the left slot is bound, and tapping it opens
							// HallListActivity with no extras; the right slot is left alone.
							if (receiveList.size() == 1) {
								ImageLoader.getInstance().displayImage(
										"http://203.0.113.10:7030/common-file/upload/image/" + receiveList.get(0).getcImage(), hallImageLeft,
										options); //设置图片
								hallTitleLeft.setText(receiveList.get(0).getcTitle());
								// cId is appended to "" to make text for the author field.
								hallAuthorLeft.setText(receiveList.get(0).getcId() + "");
								hot_1.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), HallListActivity.class);
										startActivity(intent);

									}

								});
							} else if (receiveList.size() == 2) {
								ImageLoader.getInstance().displayImage(
										"http://203.0.113.10:7030/common-file/upload/image/" + receiveList.get(0).getcImage(), hallImageLeft,
										options); //设置图片
								hallTitleLeft.setText(receiveList.get(0).getcTitle());
								hallAuthorLeft.setText(receiveList.get(0).getcId() + "");
								hot_1.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), HallDetailActivity.class);
										// The item is read from receiveList at tap time and cast
										// to Serializable, which throws ClassCastException if the
										// item type does not implement it.
										intent.putExtra("receiveList", (Serializable) receiveList.get(0));
										startActivity(intent);

									}

								});

								ImageLoader.getInstance().displayImage(
										"http://203.0.113.10:7030/common-file/upload/image/" + receiveList.get(1).getcImage(), hallImageRight,
										options); //设置图片
								hallTitleRight.setText(receiveList.get(1).getcTitle());
								hallAuthorRight.setText(receiveList.get(1).getcId() + "");
								hot_2.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), HallDetailActivity.class);
										intent.putExtra("receiveList", (Serializable) receiveList.get(1));
										startActivity(intent);

									}

								});

							}
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
					}
				});
	}

	/**
	 * 获取热门合作列表
	 */
	private void initHotCooperation() {
		cooperationViewList = new ArrayList<View>();

		hotNetInterface.getCooperationList(new JsonHttpEntity<>(getActivity(), getString(R.string.id_getShareList), new CooperationListRequestData(0, 5), true),
				new CommCallback<CooperationListResponseData>(getActivity(), CooperationListResponseData.class) {

					@Override
					public void onSuccess(int state, List<Header> heads, CooperationListResponseData oRet) {

						if (oRet == null || oRet.getList() == null || oRet.getList().isEmpty()) {
						} else {
							// Replaced rather than appended, unlike the other section lists.
							cooperationList = oRet.getList();

							for (int i = 0; i < cooperationList.size(); i++) {
								final CooperationListItem data = cooperationList.get(i);
								// Each item gets its own view, added to linearLayoutViewExpert in
								// the outer layout with its index as tag.
								View expertView = getInflater().inflate(R.layout.view_hot_expert, null);
								expertView.setTag(i);

								ImageView imageViewImg = (ImageView) expertView.findViewById(R.id.imageViewImg);
								// Uses the shorter path prefix, as ad type "2" does.
								ImageLoader.getInstance().displayImage("http://203.0.113.10:7030/common-file/" + data.getImage(), imageViewImg,
										options);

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

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
					}
				});
	}

	/**
	 * A field initialiser, so the options exist before any callback loads an image.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.gray) // resource or drawable
			.showImageForEmptyUri(R.color.gray) // resource or drawable
			.showImageOnFail(R.color.gray) // resource or drawable
			.cacheInMemory(false)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
	/**
	 * Stays true until the first onResume finishes.
	 */
	private boolean isFirst = true;
	private int newInit;

	@Override
	public void onResume() {
		super.onResume();
		// 非首次显示时重新加载分享列表
		if (!isFirst) {
			// Removing the list from itself empties it. The adapter is notified right away so the
			// list view matches the emptied list.
			list.removeAll(list);
			adapter.notifyDataSetChanged();
			initShareList();
		}
		isFirst = false;
	}

	@Override
	public <T> void setData(T obj) {

	}

	/**
	 * Scroll state is not used; only onScroll places the floating bar.
	 */
	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Filled by getLocationInWindow with viewMicro's x and y inside the window.
		int[] location = new int[2];
		viewMicro.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
		int x = location[0];
		int y = location[1];

		int navigationBar = getStatusBar() + getActionBarHeight();
		// Threshold is screen height minus layout height. E.g. screen 1920 and layout 1700 give
		// 220: while the send row's y is above 220 the floating bar is hidden, and once it scrolls
		// up to 220 or less the bar shows.
		if (getScreenView() - layout.getHeight() <y) {
			invisible_Micro.setVisibility(View.INVISIBLE);
		} else {
			invisible_Micro.setVisibility(View.VISIBLE);
		}
		// Writes the three values to standard output on every scroll event.
		System.out.println("Screen:" + getScreenView() + "layout:" + layout.getHeight() + "y:" + y);

	}

	/**
	 * Status bar height, read as the top of the window's visible display frame.
	 */
	private int getStatusBar() {
		Rect frame = new Rect();
		getmActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		return statusBarHeight;

	}

	/**
	 * Top of the content view inside its parent.
	 */
	private int getContentTop() {
		int contentTop = getmActivity().getWindow().findViewById(android.R.id.content).getTop();
		return contentTop;

	}

	/**
	 * 动态获取标题栏的高度
	 */
	private int getActionBarHeight() {
		// Stays 0 when the theme does not resolve actionBarSize.
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		if (getmActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			// Converts the theme's complex dimension to pixels, e.g. 56dp on a density-3 screen
			// gives 168.
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getmActivity().getResources().getDisplayMetrics());
		}
		return actionBarHeight;

	}

	private int getTabHostHeight() {
		// Casts the host to MainActivity, so any other host throws ClassCastException; the height
		// read from layout params may be MATCH_PARENT or WRAP_CONTENT instead of pixels.
		View view = ((MainActivity) getmActivity()).getmTabHost().getTabWidget().getChildTabViewAt(0);
		int height = view.getLayoutParams().height;
		return height;

	}

	/**
	 * Returns the height of the content view's drawing rectangle, despite the local variable's
	 * name.
	 */
	private int getDrawView() {
		Rect outRect = new Rect();
		getmActivity().getWindow().findViewById(android.R.id.content).getDrawingRect(outRect);
		int top = outRect.height();

		return top;

	}

	/**
	 * Full height of the default display in pixels.
	 */
	private int getScreenView() {
		WindowManager wm = getmActivity().getWindowManager();
		int height = wm.getDefaultDisplay().getHeight();

		return height;

	}
}
