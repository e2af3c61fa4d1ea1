/*
 * Builds the home page of hot content: an auto-scrolling ad pager, a hot-video strip, a
 * hot-article list, a three-row "new" block that switches between articles and videos, a topic
 * strip and an expert strip. initView binds the layout, initData creates the REST service and the
 * empty lists, and initEvent starts one request per section and wires the "more" links, so
 * initEvent depends on the other two having run first. Each request callback turns the returned
 * items into inflated row views, appends them to the section's container and attaches a click
 * handler that opens a detail screen with the item as an extra. The "new" block builds its rows up
 * front and fills them through flushNew once both of its requests have finished, and again
 * whenever the tab changes.
 */
package com.norvitor.adrnews.main.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.expert.ExpertActivity;
import com.norvitor.adrnews.function.ads.AdPagerAdapter;
import com.norvitor.adrnews.function.ads.OnAdPageChangeListener;
import com.norvitor.adrnews.function.ads.OnAdTouchListener;
import com.norvitor.adrnews.main.MainActivity;
import com.norvitor.adrnews.main.article.ArticleDetailActivity;
import com.norvitor.adrnews.main.article.data.ArticleListItemData;
import com.norvitor.adrnews.main.article.data.ArticleListResponseData;
import com.norvitor.adrnews.main.data.AdItemData;
import com.norvitor.adrnews.project.data.AdListRequestData;
import com.norvitor.adrnews.main.data.AdListResponseData;
import com.norvitor.adrnews.main.data.DrItemData;
import com.norvitor.adrnews.main.data.DrRequestData;
import com.norvitor.adrnews.main.data.DrResponseData;
import com.norvitor.adrnews.main.data.HotArticleRequestData;
import com.norvitor.adrnews.main.data.HotVideoItemData;
import com.norvitor.adrnews.main.data.HotVideoRequestData;
import com.norvitor.adrnews.main.data.HotVideosResponseData;
import com.norvitor.adrnews.main.data.TopicKcItem;
import com.norvitor.adrnews.main.data.TopicRequestData;
import com.norvitor.adrnews.main.data.TopicResponseData;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.offline.ActsActivity;
import com.norvitor.adrnews.topic.TopicActivity;
import com.norvitor.adrnews.video.VideoDetailActivity;
import com.norvitor.adrnews.video.VideoTopicListActivity;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.v4.CommFragment;
import com.norvitor.base.ui.view.autoscrollview.AutoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class HotFragment extends CommFragment {

	private View mView;
	private HotNetInterface hotNetInterface;

	private AutoScrollViewPager viewPagerAutoScroll;
	private ViewGroup linearLayoutIndicator;
	private LinearLayout linearLayoutViewVideo;
	private TextView textViewVideoMoreView;
	private LinearLayout linearLayoutArticle;
	private TextView textViewArticleMoreView;
	private RadioGroup radioGroupTab;
	private RadioButton radioButtonArticle;
	private RadioButton radioButtonVideo;
	private TextView textViewNewMoreView;
	private LinearLayout linearLayoutNew;
	private LinearLayout linearLayoutViewTopic;
	/**
	 * Whole topic response, handed to the topic list screen by the topic "more" link; it stays
	 * null until the topic request returns a non-empty list.
	 */
	private TopicResponseData data_list;
	private TextView textViewTopicMoreView;
	private LinearLayout linearLayoutViewExpert;
	private TextView textViewExpertMoreView;

	private List<AdItemData> adList;
	private List<HotVideoItemData> hotVideoList;
	private List<ArticleListItemData> hotArticleList;
	private List<ArticleListItemData> newArticleList;
	private List<HotVideoItemData> newVideoList;
	private List<TopicKcItem> topicList;
	private List<DrItemData> expertList;

	private ImageView[] indicators;
	private AdPagerAdapter adPagerAdapter;
	private OnAdPageChangeListener onAdPageChangeListener;
	private OnAdTouchListener onAdTouchListener;

	/**
	 * Only the length of this array is read, to size the indicator array before the ad response
	 * arrives.
	 */
	private static final Integer[] originAdRes = { R.drawable.ad_1, R.drawable.ad_2, R.drawable.ad_3, R.drawable.ad_4,
			R.drawable.ad_5, R.drawable.ad_6 };
	private List<View> adViewList;

	private List<View> hotVideoViewList;
	private List<View> hotArticleViewList;
	private List<View> newViewList;
	private List<View> topicViewList;
	private List<View> expertViewList;

	/**
	 * Chooses which list the "new" rows show and which tab the "new" more link opens; it starts
	 * true and is changed by the radio group.
	 */
	private boolean isArticle;
	private View.OnClickListener moreOnClickListener;

	/**
	 * When true, flushNew puts the local placeholder drawable into each "new" row instead of
	 * loading the remote image.
	 */
	private boolean isArticleCached;

	private boolean isVideoCached;

	// Counts finished "new" requests; the list is filled once both the article and the video request are done
	private int newInit;
	// Load the image to use the default parameters, usually satisfy the basic
	// requirements
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.gray)
			.showImageForEmptyUri(R.color.gray).showImageOnFail(R.color.gray).cacheInMemory(false).cacheOnDisk(true)
			.considerExifParams(true).build();

	@Override
	public void initView() {
		// The isPrepared guard binds the views only once, so a repeated call keeps the view
		// references already held.
		if (!isPrepared) {
			mView = setCommContentView(R.layout.fragment_hot);

			viewPagerAutoScroll = (AutoScrollViewPager) mView.findViewById(R.id.viewPagerAutoScroll);
			linearLayoutIndicator = (ViewGroup) mView.findViewById(R.id.linearLayoutIndicator);
			linearLayoutViewVideo = (LinearLayout) mView.findViewById(R.id.linearLayoutViewVideo);
			textViewVideoMoreView = (TextView) mView.findViewById(R.id.textViewVideoMoreView);
			linearLayoutArticle = (LinearLayout) mView.findViewById(R.id.linearLayoutArticle);
			textViewArticleMoreView = (TextView) mView.findViewById(R.id.textViewArticleMoreView);
			radioGroupTab = (RadioGroup) mView.findViewById(R.id.radioGroupTab);
			radioButtonArticle = (RadioButton) mView.findViewById(R.id.radioButtonArticle);
			radioButtonVideo = (RadioButton) mView.findViewById(R.id.radioButtonVideo);
			textViewNewMoreView = (TextView) mView.findViewById(R.id.textViewNewMoreView);
			linearLayoutNew = (LinearLayout) mView.findViewById(R.id.linearLayoutNew);
			linearLayoutViewTopic = (LinearLayout) mView.findViewById(R.id.linearLayoutViewTopic);
			textViewTopicMoreView = (TextView) mView.findViewById(R.id.textViewTopicMoreView);
			linearLayoutViewExpert = (LinearLayout) mView.findViewById(R.id.linearLayoutViewExpert);
			textViewExpertMoreView = (TextView) mView.findViewById(R.id.textViewExpertMoreView);
		}

	}

	@Override
	public void initViewSpec() {
	}

	@Override
	public void initData() {
		// Every init* request goes through this service, so it must exist before initEvent runs.
		hotNetInterface = new CommRestAdapter<HotNetInterface>(getmActivity(),
				HttpHelper.loadBaseHttpUrl(getmActivity()), HotNetInterface.class).create();

		adList = new ArrayList<AdItemData>();
		hotVideoList = new ArrayList<HotVideoItemData>();
		hotArticleList = new ArrayList<ArticleListItemData>();
		newVideoList = new ArrayList<HotVideoItemData>();
		newArticleList = new ArrayList<ArticleListItemData>();
		topicList = new ArrayList<TopicKcItem>();
		expertList = new ArrayList<DrItemData>();

		// newInit starts at 0 so the two "new" callbacks can count up to 2 and trigger the first
		// fill exactly once.
		isArticle = true;
		isArticleCached = false;
		isVideoCached = false;
		newInit = 0;
	}

	@Override
	public void initEvent() {

		// These calls only start requests and set up static rows; section content is appended
		// later, as each callback arrives, in whatever order the responses come back.
		initAds();
		initHotVideo();
		initHotArticle();
		initNew();
		initTopic();
		initExpert();

		moreOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One listener serves all five links and finds its source by comparing the clicked
				// view with each field; indexes 1 and 2 are the MainActivity tabs used for
				// articles and videos here.
				if (v.equals(textViewVideoMoreView)) {
					((MainActivity) getmActivity()).setFragment(2);
				} else if (v.equals(textViewArticleMoreView)) {
					((MainActivity) getmActivity()).setFragment(1);
				} else if (v.equals(textViewNewMoreView)) {
					// The "new" link follows the tab the user last selected, so it opens the
					// article tab or the video tab.
					if (isArticle) {
						((MainActivity) getmActivity()).setFragment(1);
					} else {
						((MainActivity) getmActivity()).setFragment(2);
					}
				} else if (v.equals(textViewTopicMoreView)) {
					// Passes the stored topic response as is; if topics have not loaded yet the
					// extra is null.
					Intent intent = new Intent();
					intent.putExtra("data_list", data_list);
					intent.setClass(getActivity(), VideoTopicListActivity.class);
					startActivity(intent);
				} else if (v.equals(textViewExpertMoreView)) {
					// 专家更多
				}
			}
		};

		textViewVideoMoreView.setOnClickListener(moreOnClickListener);
		textViewArticleMoreView.setOnClickListener(moreOnClickListener);
		textViewNewMoreView.setOnClickListener(moreOnClickListener);
		textViewTopicMoreView.setOnClickListener(moreOnClickListener);
		textViewExpertMoreView.setOnClickListener(moreOnClickListener);
	}

	@Override
	public <T> void setData(T obj) {
	}

	private void initAds() {
		adViewList = new ArrayList<View>();
		// Provisional size of six; onSuccess replaces the array with one sized to the ads actually
		// returned.
		indicators = new ImageView[originAdRes.length];

		AdListRequestData oParam = new AdListRequestData();
		hotNetInterface.getAdList(new JsonHttpEntity<AdListRequestData>(getmActivity(), getString(R.string.id_getadlist), oParam,
				true), new CommCallback<AdListResponseData>(getActivity(), AdListResponseData.class) {

			@Override
			public void onSuccess(int statusCode, List<Header> headers, AdListResponseData oRet) {

				// A null or empty ad list takes the same fallback path as a failed request.
				List<AdItemData> resAdList = oRet.getAdvertList();
				if (resAdList != null && !resAdList.isEmpty()) {
					adList.addAll(resAdList);
					// One indicator dot per returned ad, so the dots and pages stay the same
					// length.
					indicators = new ImageView[resAdList.size()];
					for (int i = 0; i < resAdList.size(); i++) {
						final AdItemData data = adList.get(i);
						ImageView imageView = new ImageView(getmActivity());
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						// The tag carries the image address for this page; ads of type "2" use a
						// different path on the file server than the other types.
						if (data.getcAdtype().equals("2")) {
							imageView.setTag("http://203.0.113.10:7050/common-file//" + data.getcImage());
						} else {
							imageView.setTag("http://203.0.113.10:7050/common-file/upload/image/" + data.getcImage());
						}
						imageView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								// 判断跳转的地址
								switch (Integer.valueOf(data.getcAdtype())) {
								// Types 0, 1 and 3 open ActsActivity with the ad id under "ACTURL"
								// and the type number; type 2 opens TopicActivity with the ad id
								// as specialId; any other type does nothing.
								case 0:
									intent.putExtra("ACTURL", data.getcAdid());
									intent.putExtra("type", 0);
									intent.setClass(getActivity(), ActsActivity.class);
									startActivity(intent);
									break;
								case 1:
									intent.putExtra("ACTURL", data.getcAdid());
									intent.putExtra("type", 1);
									intent.setClass(getActivity(), ActsActivity.class);
									startActivity(intent);
									break;
								case 2:// 专题
									intent.putExtra("specialId", data.getcAdid());
									intent.setClass(getActivity(), TopicActivity.class);
									startActivity(intent);
									break;
								case 3:
									intent.putExtra("ACTURL", data.getcAdid());
									intent.putExtra("type", 3);
									intent.setClass(getActivity(), ActsActivity.class);
									startActivity(intent);
									break;
								default:
									break;
								}
							}
						});

						ImageView imageViewIndicators = new ImageView(getmActivity());
						LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// Margins are in pixels: 5 on the left and right of each dot, none above
						// or below.
						layout.setMargins(5, 0, 5, 0);
						imageViewIndicators.setLayoutParams(layout);
						indicators[i] = imageViewIndicators;
						// Only the first dot starts selected, matching the first ad shown.
						if (i == 0) {
							indicators[i].setBackgroundResource(R.drawable.indicator_selected);
						} else {
							indicators[i].setBackgroundResource(R.drawable.indicator_unselected);
						}
						linearLayoutIndicator.addView(imageViewIndicators);
						adViewList.add(imageView);
					}

					// The adapter, page listener and touch listener all share adViewList and the
					// indicator array, so both must be complete before this point.
					adPagerAdapter = new AdPagerAdapter(adViewList);
					onAdPageChangeListener = new OnAdPageChangeListener(indicators, adViewList);
					onAdTouchListener = new OnAdTouchListener(viewPagerAutoScroll);

					viewPagerAutoScroll.setAdapter(adPagerAdapter);
					viewPagerAutoScroll.setOnPageChangeListener(onAdPageChangeListener);
					viewPagerAutoScroll.setOnTouchListener(onAdTouchListener);
					viewPagerAutoScroll.setCycle(true);
					// The pager turns to the next page every 3000 ms while auto-scroll runs.
					viewPagerAutoScroll.setInterval(3000);
					// cycle slide border mode
					viewPagerAutoScroll.setSlideBorderMode(1);

					// Since % binds before -, this is MAX/2 rounded down to a multiple of the ad
					// count, leaving far room to swipe in both directions; with 4 ads, 1073741823
					// % 4 is 3, giving position 1073741820, which is 0 modulo 4.
					viewPagerAutoScroll.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % adViewList.size());

					// Scrolling starts only after adapter, listeners, cycle mode and start
					// position are set.
					viewPagerAutoScroll.startAutoScroll();

				} else {
					initAdsCached();
				}
			}

			@Override
			public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
				initAdsCached();
			}
		});
	}

	private void initAdsCached() {
	}

	private void initHotVideo() {
		hotVideoViewList = new ArrayList<View>();
		// The request carries the id of the user cached by AccountHelper, so that helper must
		// return a user here.
		HotVideoRequestData oParam = new HotVideoRequestData("", "0", "0", "", 0, 10, AccountHelper
				.getUserInfo(getmActivity()).getcId(), 0);// 取缓存用户中的uid

		hotNetInterface.getHotVideoList(new JsonHttpEntity<HotVideoRequestData>(getActivity(),
				getString(R.string.id_getvideolist), oParam, true),
				new CommCallback<HotVideosResponseData>(getActivity(), HotVideosResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, HotVideosResponseData oRet) {

						// A null response, a null list or an empty list all fall back the same way
						// a failed request does.
						if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
							hotVideoList.addAll(oRet.getList());
							// Each row is tagged with its index in hotVideoList and added both to
							// hotVideoViewList and to the container, in response order.
							for (int i = 0; i < hotVideoList.size(); i++) {
								final HotVideoItemData data = hotVideoList.get(i);

								View hotVideoView = getInflater().inflate(R.layout.view_item_hot_video, null);
								hotVideoView.setTag(i);

								FrameLayout frameLayoutHotVideo = (FrameLayout) hotVideoView
										.findViewById(R.id.frameLayoutHotVideo);

								ImageView imageViewHotVideo = (ImageView) hotVideoView
										.findViewById(R.id.imageViewHotVideo);
								TextView textViewHotVideoDesc = (TextView) hotVideoView
										.findViewById(R.id.textViewHotVideoDesc);
								TextView textViewHotVideoOrg = (TextView) hotVideoView
										.findViewById(R.id.textViewHotVideoOrg);
								TextView textViewHotVideoAuthor = (TextView) hotVideoView
										.findViewById(R.id.textViewHotVideoAuthor);
								ImageLoader.getInstance().displayImage(
										"http://203.0.113.10:7050/common-file/upload/image/" + data.getcImage(),
										imageViewHotVideo, options);

								textViewHotVideoDesc.setText(data.getcTitle());
								textViewHotVideoOrg.setText(data.getcSource());
								textViewHotVideoAuthor.setText(data.getcAuthor());

								// Only the frame part of the row is clickable; it opens the video
								// detail screen with the item under "Data".
								frameLayoutHotVideo.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.putExtra("Data", data);
										intent.setClass(getActivity(), VideoDetailActivity.class);
										startActivity(intent);
									}
								});

								hotVideoViewList.add(hotVideoView);
								linearLayoutViewVideo.addView(hotVideoView);
							}
						} else {
							initHotVideoCached();
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						initHotVideoCached();
					}
				});
	}

	private void initHotVideoCached() {
	}

	private void initHotArticle() {
		hotArticleViewList = new ArrayList<View>();
		// Uses the same parameters as the article request in initNew, so both sections ask the
		// server for the same list.
		HotArticleRequestData oParam = new HotArticleRequestData(0L, "", 0L, 0L, "c_clickcount", 0, 3, 0L, 0);
		hotNetInterface.getHotArticleList2(
				new JsonHttpEntity<HotArticleRequestData>(getActivity(), getString(R.string.id_getarticlelist), oParam,
						true),
				new CommCallback<ArticleListResponseData>(getActivity(), ArticleListResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, ArticleListResponseData oRet) {
						if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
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
								LinearLayout linearLayoutLabel = (LinearLayout) hotArticleView
										.findViewById(R.id.linearLayoutLabel);

								ImageLoader.getInstance().displayImage(
										"http://203.0.113.10:7050/common-file/upload/image/" + data.getcImage(),
										imageViewImg, options);

								textViewTitle.setText(data.getcTitle());
								textViewDesc.setText(data.getcSummary());
								// This section always shows "0" for both counts, while flushNew
								// fills the "new" rows from the item's fields.
								textViewClick.setText("0");
								textViewFavor.setText("0");

								// At most two labels are added per row; the label list must be
								// non-null, since its size is read directly.
								for (int j = 0; j < data.getLabelList().size() && j < 2; j++) {
									View labelView = getInflater().inflate(R.layout.view_label_list, null);
									TextView textViewLabelItem = (TextView) labelView
											.findViewById(R.id.textViewLabelItem);

									textViewLabelItem.setText(data.getLabelList().get(j).getLabelName());
									linearLayoutLabel.addView(labelView);
								}

								hotArticleView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
										intent.putExtra("article", data);
										getActivity().startActivity(intent);
									}
								});

								hotArticleViewList.add(hotArticleView);
								linearLayoutArticle.addView(hotArticleView);
							}
						} else {
							initHotArticleCached();
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						initHotArticleCached();
					}
				});
	}

	private void initHotArticleCached() {
	}

	private void initNew() {
		newViewList = new ArrayList<View>();
		// Registered before any data arrives, so a tab change can run flushNew while one or both
		// lists are still empty.
		radioGroupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButtonArticle:
					isArticle = true;
					break;
				case R.id.radioButtonVideo:
					isArticle = false;
					break;
				}
				// This can run before both requests have finished, so the chosen list may still be
				// short or empty; flushNew hides the rows it cannot fill.
				try {
					flushNew();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The three rows exist before either request finishes, which lets flushNew always index
		// rows 0 to 2 and hide those it cannot fill.
		for (int i = 0; i < 3; i++) {
			// A final copy of the loop index, so each click handler keeps its own row number.
			final int j = i;
			View newView = getInflater().inflate(R.layout.view_item_hot_comm, null);
			newView.setTag(i);
			newView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click on a row past the end of the current list does nothing; with two
					// articles, row 2 is ignored.
					if (j >= (isArticle ? newArticleList.size() : newVideoList.size())) return;
					if (isArticle) {
						Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
						intent.putExtra("article", newArticleList.get(j));
						getActivity().startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.putExtra("Data", newVideoList.get(j));
						intent.setClass(getActivity(), VideoDetailActivity.class);
						startActivity(intent);
					}
				}
			});

			newViewList.add(newView);
			linearLayoutNew.addView(newView);
		}

		HotArticleRequestData oArticleParam = new HotArticleRequestData(0L, "", 0L, 0L, "c_clickcount", 0, 3, 0L, 0);
		hotNetInterface.getHotArticleList2(
				new JsonHttpEntity<HotArticleRequestData>(getActivity(), getString(R.string.id_getarticlelist),
						oArticleParam, true),
				new CommCallback<ArticleListResponseData>(getActivity(), ArticleListResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, ArticleListResponseData oRet) {
						if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
							newArticleList.addAll(oRet.getList());
						} else {
							initNewArticleCached();
						}
						// The counter rises on success and on an empty result alike, and the
						// failure path below also raises it, so flushNew first runs after the
						// second of the two callbacks in either order; for example, the article
						// call succeeds (1) and the video call fails (2).
						newInit++;
						if (newInit == 2) {
							// flushNew hides the rows the chosen list cannot fill. The catch keeps
							// any exception from leaving the callback.
							try {
								flushNew();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {

						initNewArticleCached();
						// The failure path counts too, so a failed request never keeps the "new"
						// rows from being filled.
						newInit++;
						if (newInit == 2) {
							try {
								flushNew();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});

		// Same parameters as the hot video request, so the "new" video rows are taken from that
		// same list.
		HotVideoRequestData oVideoParam = new HotVideoRequestData("", "0", "0", "", 0, 10, AccountHelper
				.getUserInfo(getmActivity()).getcId(), 0);// 取缓存用户中的uid
		hotNetInterface.getHotVideoList(new JsonHttpEntity<HotVideoRequestData>(getActivity(),
				getString(R.string.id_getvideolist), oVideoParam, true),
				new CommCallback<HotVideosResponseData>(getActivity(), HotVideosResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, HotVideosResponseData oRet) {
						if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {
							newVideoList.addAll(oRet.getList());
						} else {
							initNewVideoCached();
						}
						newInit++;
						if (newInit == 2) {
							try {
								flushNew();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {

						initNewVideoCached();
						newInit++;
						if (newInit == 2) {
							try {
								flushNew();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Rebinds the three fixed "new" rows from newArticleList or newVideoList, depending on
	 * isArticle. Rows past the end of the chosen list are hidden, and filled rows are shown.
	 */
	private void flushNew() throws Exception {
		// Example: with the article tab chosen and two articles loaded, rows 0 and 1 are bound and
		// shown and row 2 is hidden.
		for (int i = 0; i < 3; i++) {
			View newView = newViewList.get(i);
			if (i >= (isArticle ? newArticleList.size() : newVideoList.size())) {
				newView.setVisibility(View.GONE);
				continue;
			}
			newView.setVisibility(View.VISIBLE);
			ImageView imageViewImg;
			TextView textViewTitle;
			TextView textViewDesc;
			TextView textViewFavor;
			TextView textViewClick;
			LinearLayout linearLayoutLabel;
			if (isArticle) {
				ArticleListItemData data = newArticleList.get(i);

				imageViewImg = (ImageView) newView.findViewById(R.id.imageViewImg);
				textViewTitle = (TextView) newView.findViewById(R.id.textViewTitle);
				textViewDesc = (TextView) newView.findViewById(R.id.textViewDesc);
				textViewFavor = (TextView) newView.findViewById(R.id.textViewFavor);
				textViewClick = (TextView) newView.findViewById(R.id.textViewClick);
				linearLayoutLabel = (LinearLayout) newView.findViewById(R.id.linearLayoutLabel);

				// Labels are cleared first because this method runs again on each tab change;
				// without it labels would pile up in the row.
				linearLayoutLabel.removeAllViews();
				if (isArticleCached) {
					imageViewImg.setImageResource(R.drawable.image_s);
				} else {
					ImageLoader.getInstance().displayImage(
							"http://203.0.113.10:7050/common-file/upload/image/" + data.getcImage(), imageViewImg,
							options);
				}
				textViewTitle.setText(data.getcTitle());
				textViewDesc.setText(data.getcSummary());
				// In the "new" rows the favor text shows the item's duration value and the click
				// text shows its click count.
				textViewFavor.setText(String.valueOf(data.getcDuration()));
				textViewClick.setText(String.valueOf(data.getcClickcount()));
				for (int j = 0; j < data.getLabelList().size() && j < 2; j++) {
					View labelView = getInflater().inflate(R.layout.view_label_list, null);
					TextView textViewLabelItem = (TextView) labelView.findViewById(R.id.textViewLabelItem);

					textViewLabelItem.setText(data.getLabelList().get(j).getLabelName());
					linearLayoutLabel.addView(labelView);
				}
			} else {
				HotVideoItemData data = newVideoList.get(i);

				imageViewImg = (ImageView) newView.findViewById(R.id.imageViewImg);
				textViewTitle = (TextView) newView.findViewById(R.id.textViewTitle);
				textViewDesc = (TextView) newView.findViewById(R.id.textViewDesc);
				textViewFavor = (TextView) newView.findViewById(R.id.textViewFavor);
				textViewClick = (TextView) newView.findViewById(R.id.textViewClick);
				linearLayoutLabel = (LinearLayout) newView.findViewById(R.id.linearLayoutLabel);

				linearLayoutLabel.removeAllViews();
				if (isArticleCached) {
					imageViewImg.setImageResource(R.drawable.image_s);
				} else {
					ImageLoader.getInstance().displayImage(
							"http://203.0.113.10:7050/common-file/upload/image/" + data.getcImage(), imageViewImg,
							options);
				}
				textViewTitle.setText(data.getcTitle());
				textViewDesc.setText(data.getcSummary());
				textViewFavor.setText(String.valueOf(data.getcDuration()));
				textViewClick.setText(String.valueOf(data.getcClickcount()));
				for (int j = 0; j < data.getLabelList().size() && j < 2; j++) {
					View labelView = getInflater().inflate(R.layout.view_label_list, null);
					TextView textViewLabelItem = (TextView) labelView.findViewById(R.id.textViewLabelItem);

					textViewLabelItem.setText(data.getLabelList().get(j).getLabelName());
					linearLayoutLabel.addView(labelView);
				}
			}

		}
	}

	private void initNewArticleCached() {
	}

	private void initNewVideoCached() {
	}

	private void initTopic() {

		topicViewList = new ArrayList<View>();
		TopicRequestData oParam = new TopicRequestData();
		hotNetInterface.getTopicList(new JsonHttpEntity<TopicRequestData>(getActivity(),
				getString(R.string.id_gettopiclist), oParam, true),
				new CommCallback<TopicResponseData>(getActivity(), TopicResponseData.class) {
					@Override
					public void onSuccess(int statusCode, List<Header> headers, TopicResponseData oRet) {
						if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {

							// Kept for the topic "more" link, which hands the whole response to
							// the topic list screen.
							data_list = oRet;
							topicList.addAll(oRet.getList());

							// Loops over the whole accumulated topic list, tagging each view with
							// its index.
							for (int i = 0; i < topicList.size(); i++) {
								final TopicKcItem data = topicList.get(i);

								View topicView = getInflater().inflate(R.layout.view_hot_topic, null);
								topicView.setTag(i);

								ImageView imageViewImg = (ImageView) topicView.findViewById(R.id.imageViewImg);
								TextView textViewTitle = (TextView) topicView.findViewById(R.id.textViewTitle);

								// Topic images come from a different path than article and video
								// images.
								ImageLoader.getInstance().displayImage(
										"http://203.0.113.10:7050/common-file/" + data.getKcImage(), imageViewImg,
										options);

								textViewTitle.setText(data.getKcSpecialname());

								topicView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), TopicActivity.class);
										// Opens the same screen with the same specialId extra as a
										// type-2 ad, here keyed by the topic's id.
										intent.putExtra("specialId", data.getKcId());
										startActivity(intent);
									}
								});

								topicViewList.add(topicView);
								linearLayoutViewTopic.addView(topicView);
							}
						} else {
							initTopicCached();
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t,
							RetrofitError retrofitError) {
						initTopicCached();
					}
				});
	}

	private void initTopicCached() {
	}

	private void initExpert() {

		expertViewList = new ArrayList<View>();
		DrRequestData oParam = new DrRequestData();
		hotNetInterface.getDrList(new JsonHttpEntity<DrRequestData>(getActivity(),
				getString(R.string.id_getdrlist), oParam, true),
				
				new CommCallback<DrResponseData>(getActivity(), DrResponseData.class) {

					@Override
					public void onSuccess(int statusCode, List<Header> headers, DrResponseData oRet) {
						if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty()) {

							// The expert list is replaced by the response list, while the other
							// sections append into their existing lists.
							expertList = oRet.getList();

							for (int i = 0; i < expertList.size(); i++) {
								final DrItemData data = expertList.get(i);

								View expertView = getInflater().inflate(R.layout.view_hot_expert, null);
								expertView.setTag(i);

								ImageView imageViewImg = (ImageView) expertView.findViewById(R.id.imageViewImg);
								TextView textViewName = (TextView) expertView.findViewById(R.id.textViewName);
								TextView textViewOrg = (TextView) expertView.findViewById(R.id.textViewOrg);

								// Expert portraits are loaded from their own path on the file
								// server.
								ImageLoader.getInstance().displayImage(
										"http://203.0.113.10:7050/common-file/upload/tx/"
												+ data.getcHeadportrait(),
										imageViewImg, options);

								textViewName.setText(data.getcName());
								textViewOrg.setText(data.getcOrg());

								expertView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										// The expert item travels to ExpertActivity under the same
										// "Data" key the video screens use.
										intent.putExtra("Data", data);
										intent.setClass(getActivity(), ExpertActivity.class);
										startActivity(intent);
									}
								});

								expertViewList.add(expertView);
								linearLayoutViewExpert.addView(expertView);
							}
						} else {
							initExpertCached();
						}
					}

					@Override
					public void onFailure(int error, JsonHttpHeader responseHeader, 
							Throwable t,RetrofitError retrofitError) {
						initExpertCached();
					}
				});
	}

	private void initExpertCached() {
	}
}
