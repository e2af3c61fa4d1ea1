/*
 * Home screen fragment that inflates its layout once and fills it from several network calls: a
 * banner of up to six ads, a two-column grid of paid series, a two-column grid of free series, and
 * one rotating activity image. onCreate builds the REST interfaces and captures the context, and
 * onCreateView and every request rely on both being set first. The rotating image depends on two
 * separate paths. The activity-info callback fills activityInfoList, and a Timer running between
 * onResume and onStop posts messages to a Handler that walks that list and loads each image with
 * Glide. A pull-down refresh re-fetches the activity info and the paid series only.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.ui.GlideImageLoader;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.ScreenUtils;
import com.norvitor.adrnews.project.activity.ActsActivity;
import com.norvitor.adrnews.project.activity.ArticleDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.MedicineListActivity;
import com.norvitor.adrnews.project.activity.VideoDetailActivity_2_0;
import com.norvitor.adrnews.project.activity.VideoListActivity_2_0;
import com.norvitor.adrnews.project.activity.ibeauty4_0.ChargedSeriesListActivity;
import com.norvitor.adrnews.project.activity.ibeauty4_0.ChargedVideoDetailActivity;
import com.norvitor.adrnews.project.adapter.RecyclerViewGrid2Adapter;
import com.norvitor.adrnews.project.adapter.RecyclerViewGridVideoAdapter;
import com.norvitor.adrnews.project.data.ActivityInfoData;
import com.norvitor.adrnews.project.data.AdItemData;
import com.norvitor.adrnews.project.data.AdListRequestData;
import com.norvitor.adrnews.project.data.AdListResponseData;
import com.norvitor.adrnews.project.data.ArticleListItemData;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.EmptyRequestData;
import com.norvitor.adrnews.project.data.GetAppIndexActivityInfoResponseData;
import com.norvitor.adrnews.project.data.GetChargeVideoListRequestData;
import com.norvitor.adrnews.project.data.HotVideoItemData;
import com.norvitor.adrnews.project.data.MicroblogInteractiveItemData;
import com.norvitor.adrnews.project.data.MicroblogItemData;
import com.norvitor.adrnews.project.data.MicroblogListRequestData;
import com.norvitor.adrnews.project.data.ReceiveListItemData;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.data.SeriesRequestData;
import com.norvitor.adrnews.project.data.SeriesResponseData;
import com.norvitor.adrnews.project.data.VideoSeriesDetailResponseData;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.ChargeNetInterface;
import com.norvitor.adrnews.project.net.HotNetInterface;
import com.norvitor.adrnews.project.net.MicroblogListNetInterface;
import com.norvitor.adrnews.project.net.VideoSeriesDetailNetInterface;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * The view tree is kept in rootView across onCreateView calls, so the layout and the data already
 * loaded into it survive when the fragment is detached and attached again.
 */
public class FragmentHome extends Fragment {

    /**
     * Built by the first onCreateView call and reused afterwards; a non-null value means setup has
     * already run.
     */
    private View rootView;
    private Banner adviser;
    private RecyclerView homeRecyclerView;
    private RecyclerView videoRecyclerView;
    /**
     * Adapter for the paid-series grid. It shares the list instance, so callbacks edit that list
     * in place and then call notifyDataSetChanged.
     */
    private RecyclerViewGrid2Adapter adapter;
    /**
     * Adapter for the free-series grid, which shares videoList in the same way.
     */
    private RecyclerViewGridVideoAdapter videoAdapter;
    HotNetInterface hotNetInterface;
    VideoSeriesDetailNetInterface seriesInterface;
    /**
     * Backing list for adapter, created in onCreateView and replaced wholesale by
     * getChargeSeriesDetailAll on a non-empty response.
     */
    private ArrayList<HotVideoItemData> list;

    /**
     * Backing list for videoAdapter, replaced wholesale by getVideoList on a non-empty response.
     */
    private List<SeriesItemData> videoList;


    private View hallLayout;
    private View articleLayout;
    private View cooperLayout;
    private View videoLayout;
    private View masterLayout;
    private View more1;
    private View more2;
    private Context context;
    private SwipyRefreshLayout swipyRefresh;
    MicroblogListRequestData microblogListRequestData;
    MicroblogListNetInterface microblogListNetInterface;
    /**
     * Read by updateListItemData, which edits entries in place by position.
     */
    private List<MicroblogItemData> microblogList = new ArrayList<MicroblogItemData>();
    boolean ifScroll = false;
    /**
     * Runs before onCreateView in the fragment lifecycle, so context and every network interface
     * exist before any view is built or any request is sent.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // All four interfaces are created against the same base URL from HttpHelper, each through
        // its own CommRestAdapter.
        microblogListNetInterface = (new CommRestAdapter<MicroblogListNetInterface>(context,
                HttpHelper.loadBaseHttpUrl(context), MicroblogListNetInterface.class)).create();
        UserDao userDao = new UserDao(getActivity());
        // The user id comes from the first user stored by UserDao.
        microblogListRequestData  = new MicroblogListRequestData(0, 10, Long.valueOf(0), Long.valueOf(userDao.getFirstUserId()));
        hotNetInterface = (new CommRestAdapter<HotNetInterface>(context,
                HttpHelper.loadBaseHttpUrl(context), HotNetInterface.class)).create();
        seriesInterface = (new CommRestAdapter<VideoSeriesDetailNetInterface>(context,
                HttpHelper.loadBaseHttpUrl(context), VideoSeriesDetailNetInterface.class)).create();
        chargeInterface = (new CommRestAdapter<ChargeNetInterface>(context, HttpHelper.loadBaseHttpUrl(context), ChargeNetInterface.class)).create();
    }

    private FrameLayout pvLayout;
    private View pvHas;
    private View pvNone;
    private ImageView p_video;
    private FrameLayout bannerLayout;
    private ImageView imageView;
    ChargeNetInterface chargeInterface;
    private View activeLayout;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // Inflation, view lookup and the first round of requests happen only on the first call.
        // Later calls skip straight to detaching and returning the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            swipyRefresh = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyRefresh);
            homeRecyclerView = (RecyclerView) rootView.findViewById(R.id.home_rv);
            videoRecyclerView = (RecyclerView)rootView.findViewById(R.id.video_rv);
            // These linear managers are replaced by the two-column grid managers set further down.
            homeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            homeRecyclerView.setHasFixedSize(true);
            homeRecyclerView.setItemAnimator(new DefaultItemAnimator());

            videoRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            videoRecyclerView.setHasFixedSize(true);
            videoRecyclerView.setItemAnimator(new DefaultItemAnimator());
            activeLayout = rootView.findViewById(R.id.activeLayout);
            list      = new ArrayList<HotVideoItemData>();
            videoList = new ArrayList<SeriesItemData>();
            // A tap sends the tapped paid item to ChargedVideoDetailActivity under "data" with
            // request code 1. The position indexes list, the same instance the adapter draws from.
            adapter = new RecyclerViewGrid2Adapter(context, list, new RecycleItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent= new Intent(context, ChargedVideoDetailActivity.class);
                    intent.putExtra("data", list.get(position));
                    startActivityForResult(intent, 1);
                }
            });
            // A tap opens VideoDetailActivity_2_0 with the tapped free series under the key
            // "Data", without asking for a result.
            videoAdapter = new RecyclerViewGridVideoAdapter(context, videoList, new RecycleItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent= new Intent(getActivity(),VideoDetailActivity_2_0.class);
                    intent.putExtra("Data", videoList.get(position));
                    startActivity(intent);
                }
            });
            adviser = (Banner) rootView.findViewById(R.id.adviser);
            hallLayout = rootView.findViewById(R.id.hall_layout);
            articleLayout = rootView.findViewById(R.id.article_layout);
            cooperLayout = rootView.findViewById(R.id.cooper_layout);
            videoLayout = rootView.findViewById(R.id.evideo_layout);
            masterLayout = rootView.findViewById(R.id.master_layout);
            imageView =  (ImageView)rootView.findViewById(R.id.banner);
            p_video = (ImageView)rootView.findViewById(R.id.p_video);
            bannerLayout = (FrameLayout)rootView.findViewById(R.id.banner_layout);
            pvHas = rootView.findViewById(R.id.pv_layout_has);
            pvNone = rootView.findViewById(R.id.pv_layout_none);
            pvLayout = (FrameLayout)rootView.findViewById(R.id.pv_layout);
            // The banner box is centred, as wide as the screen minus 40 pixels, and a third of
            // that tall. On a 1080-pixel screen that is 1040 wide and 1040 / 3 = 346 tall, using
            // integer division. The cast assumes the parent is a LinearLayout.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
            p.gravity = Gravity.CENTER_HORIZONTAL;
            p.width= ScreenUtils.getScreenWidth(getActivity())-40;
            p.height = (ScreenUtils.getScreenWidth(getActivity()) - 40) / 3;
            bannerLayout.setLayoutParams(p);
            // The paid-video box gets the same centred width minus 40 pixels and the same
            // one-third height as the banner.
            LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) pvLayout.getLayoutParams();
            p2.gravity = Gravity.CENTER_HORIZONTAL;
            p2.width= ScreenUtils.getScreenWidth(getActivity())-40;
            p2.height = (ScreenUtils.getScreenWidth(getActivity()) - 40) / 3;
            pvLayout.setLayoutParams(p2);

            more1 = rootView.findViewById(R.id.more1);
            more2 = rootView.findViewById(R.id.more2);

            homeRecyclerView.setAdapter(adapter);
            homeRecyclerView.setHasFixedSize(true);
            // Nested scrolling is off for both grids, so they do not take part in nested scrolling
            // with an enclosing scroller.
            homeRecyclerView.setNestedScrollingEnabled(false);
            videoRecyclerView.setAdapter(videoAdapter);
            videoRecyclerView.setHasFixedSize(true);
            videoRecyclerView.setNestedScrollingEnabled(false);
            // Two columns, and every item spans one, so items fill rows pairwise. Six items give
            // three rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            gridLayoutManager.setReverseLayout(false);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            // Same two-column setup for the free-series grid.
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            gridLayoutManager2.setReverseLayout(false);
            gridLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            homeRecyclerView.setLayoutManager(gridLayoutManager);
            videoRecyclerView.setLayoutManager(gridLayoutManager2);
            // Only a pull from the top reloads, and only the activity info and paid series. A
            // bottom pull does nothing, and the spinner is cleared solely by
            // getAppIndexActivityInfo's callbacks.
            swipyRefresh.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    if (direction == SwipyRefreshLayoutDirection.TOP) {
                        getAppIndexActivityInfo();
                        getChargeSeriesDetailAll();
                    }
                }
            });

            // A fixed drawable goes into the paid-video entry image, with a gray colour shown
            // while loading and on error.
            Glide.with(context)
                    .load(R.drawable.main_p_video)
                    .placeholder(R.color.gray_bg)
                    .error(R.color.gray_bg)
                    .into(p_video);
            // initEvent also starts the paid-series and free-series requests, so all four requests
            // go out from this first setup.
            initEvent();
            initAds();
            getAppIndexActivityInfo();

        }
        // A View may have only one parent, and the container adds the returned view itself.
        // Removing it from any earlier parent avoids the IllegalStateException that adding a
        // still-attached view throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Wires each entry tile and the two "more" links to its list activity, then starts the two
     * grid loads. It needs the views found in onCreateView, so it must run after they are
     * assigned.
     */
    private void initEvent() {


        articleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  Intent intent = new Intent(context, ArticleListActivity.class);
                  startActivity(intent);
            }
        });
        cooperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CooperationListActivity.class);
                startActivity(intent);
            }
        });
        hallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HallListActivity.class);
                startActivity(intent);
            }
        });
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(context, VideoListActivity_2_0.class);
               startActivity(intent);
            }
        });
        masterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MicroblogActivity.class);
                startActivity(intent);
            }
        });

        // more1 leads to the full paid-series list that the first grid samples.
        more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChargedSeriesListActivity.class);
                startActivity(intent);
            }
        });
        // more2 leads to the same free-video list as videoLayout.
        more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VideoListActivity_2_0.class);
                startActivity(intent);
            }
        });
        getChargeSeriesDetailAll();
        getVideoList();
    }




    /**
     * Asks for the first page of paid series for the current user, with start index 0 and page
     * size 6, and shows the result in the first grid.
     */
    private void  getChargeSeriesDetailAll() {
        GetChargeVideoListRequestData requestData = new GetChargeVideoListRequestData();
        UserDao dao = new UserDao(getActivity());
        requestData.setUserId(dao.getFirstUserId());
        requestData.setStartIdx(0);
        requestData.setPageSize(6);
        chargeInterface.getChargeSeriesDetailAll(new JsonHttpEntity<>(context, getString(R.string.id_getvideolist), requestData, true), new CommCallback<VideoSeriesDetailResponseData>(context, VideoSeriesDetailResponseData.class) {
            @Override
            public void onSuccess(final int statusCode, final List<Header> headers, final VideoSeriesDetailResponseData oRet) {
                // A non-empty response replaces the whole list. A null or empty one leaves the
                // previous items on screen, and pvHas and pvNone are set GONE in both branches.
                if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty() ) {
                    list.clear();
                    list.addAll(oRet.getList());
                    adapter.notifyDataSetChanged();
                    pvHas.setVisibility(View.GONE);
                    pvNone.setVisibility(View.GONE);
                }
                else  {
                    pvHas.setVisibility(View.GONE);
                    pvNone.setVisibility(View.GONE);
                }

            }

            // A failure leaves the grid and the refresh spinner as they were.
            @Override
            public void onFailure(final int error, final JsonHttpHeader responseHeader, final Throwable t, RetrofitError retrofitError) {

            }
        });
    }
    /**
     * Loads the free-series grid once, from initEvent. The pull-to-refresh does not call it again.
     */
    private void getVideoList() {
        UserDao userDao = new UserDao(getActivity());
        SeriesRequestData requestData = new SeriesRequestData(userDao.getFirstUserId(), 0L, 0L, "", 0, 6);
        hotNetInterface.getSeriesList(new JsonHttpEntity<>(getActivity(), getString(R.string.id_getSpecialInfo), requestData, true), new CommCallback<SeriesResponseData>(getActivity(), SeriesResponseData.class) {
            @Override
            public void onSuccess(final int statusCode, final List<Header> headers, final SeriesResponseData oRet) {
                // Only a non-empty list replaces videoList. An empty or missing list keeps what is
                // shown.
                if (oRet != null && oRet.getList() != null && !oRet.getList().isEmpty() ) {
                    videoList.clear();
                    videoList.addAll(oRet.getList());
                    videoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(final int error, final JsonHttpHeader responseHeader, final Throwable t, RetrofitError retrofitError) {

            }

        });
    }
    /**
     * Fetches the ad list and hands the banner at most six entries. If the response is empty, the
     * banner is never given images or started.
     */
    protected void initAds() {
        hotNetInterface.getAdList(new JsonHttpEntity<>(context,
                        getString(R.string.id_getadlist), new AdListRequestData(), true),
                new CommCallback<AdListResponseData>(context, AdListResponseData.class) {
                    @Override
                    public void onSuccess(final int statusCode, final List<Header> headers,
                                          final AdListResponseData oRet) {
                        List<AdItemData> resAdList = oRet.getAdvertList();
                        if (resAdList != null && !resAdList.isEmpty()) {
                            // With nine ads, subList(0, 6) keeps the first six. With four, the
                            // else branch keeps all four. Either way the banner receives a view
                            // backed by the response list rather than a separate copy.
                            if (resAdList.size() > 6) {
                                List<AdItemData> cashedList = resAdList.subList(0, 6);
                                adviser.setImageLoader(new GlideImageLoader());
                                adviser.setImages(cashedList);
                                adviser.start();
                            } else {
                                List<AdItemData> cashedList = resAdList.subList(0, resAdList.size());
                                adviser.setImageLoader(new GlideImageLoader());
                                adviser.setImages(cashedList);
                                adviser.start();
                            }
                        }
                    }

                    @Override
                    public void onFailure(final int error,
                                          final JsonHttpHeader responseHeader, final Throwable t,
                                          RetrofitError retrofitError) {

                    }
                });
    }
    /**
     * Fetches the single activity record that drives the rotating image and the tap target of
     * imageView. Both of its callbacks end the pull-to-refresh spinner.
     */
    protected void getAppIndexActivityInfo() {
        hotNetInterface.getAppIndexActivityInfo(new JsonHttpEntity<>(context,
                        getString(R.string.id_getadlist),  new EmptyRequestData(),true),
                new CommCallback<GetAppIndexActivityInfoResponseData>(context, GetAppIndexActivityInfoResponseData.class) {
                    @Override
                    public void onSuccess(final int statusCode, final List<Header> headers, final GetAppIndexActivityInfoResponseData oRet) {
                        // Only non-empty image names are added to the rotation. The list is
                        // cleared first, so a later refresh replaces the images already held.
                        final ActivityInfoData info = oRet.getActivityInfo();
                        // The list is cleared before the null check, so a response with no
                        // activity record empties the rotation and the handler stops changing the
                        // image.
                        activityInfoList.clear();
                        if (info != null) {
                            // The activity section is shown only while a record exists and hidden
                            // otherwise.
                            activeLayout.setVisibility(View.VISIBLE);
                            // Up to four images can enter the rotation. If only image 1 and image
                            // 3 are non-empty, the list holds two names and the ticks alternate
                            // between them.
                            if (!info.getActivityImage1().isEmpty()) {
                                activityInfoList.add(info.getActivityImage1());
                            }
                            if (!info.getActivityImage2().isEmpty()) {
                                activityInfoList.add(info.getActivityImage2());
                            }
                            if (!info.getActivityImage3().isEmpty()) {
                                activityInfoList.add(info.getActivityImage3());
                            }
                            if (!info.getActivityImage4().isEmpty()) {
                                activityInfoList.add(info.getActivityImage4());
                            }
                        } else {
                            activeLayout.setVisibility(View.GONE);
                        }

                        // Each successful response installs a new listener that captures this
                        // response's record. A tap then follows the type code of the latest
                        // record.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Single-digit codes open a list screen. Two-digit codes open one
                                // item's detail screen and need activityId to parse as a decimal
                                // long. Any other code does nothing.
                                switch (info.getActivityType()) {
                                    case "1": {
                                        Intent intent = new Intent(getActivity(), ArticleListActivity.class);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "2": {
                                        Intent intent = new Intent(getActivity(), VideoListActivity_2_0.class);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "3": {
                                        Intent intent = new Intent(getActivity(), HallListActivity.class);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "4": {
                                        Intent intent = new Intent(getActivity(), EVideoClassifyActivity.class);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "5": {
                                        Intent intent = new Intent(getActivity(), CooperationListActivity.class);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "6": {
                                        Intent intent = new Intent(getActivity(), ChargedSeriesListActivity.class);
                                        startActivity(intent);
                                        break;
                                    }
                                    case "7": {
                                        Intent intent = new Intent(getActivity(), VipAuthActivity.class);
                                        startActivity(intent);
                                        break;
                                    }
                                    // The article detail screen gets an ArticleListItemData whose
                                    // only field set here is the id.
                                    case "11": {
                                        Intent intent = new Intent(getActivity(), ArticleDetailActivity_2_0.class);
                                        ArticleListItemData data = new ArticleListItemData();
                                        data.setcId(Long.parseLong(info.getActivityId()));
                                        intent.putExtra("article", data);
                                        startActivity(intent);
                                        break;
                                    }
                                    // The video detail screen gets a SeriesItemData carrying only
                                    // the id, under the same "Data" key used by the free-series
                                    // grid.
                                    case "22": {
                                        Intent intent = new Intent(getActivity(), VideoDetailActivity_2_0.class);
                                        SeriesItemData seriesItemData = new SeriesItemData();
                                        seriesItemData.setId(Long.parseLong(info.getActivityId()));
                                        intent.putExtra("Data", seriesItemData);
                                        startActivity(intent);
                                        break;
                                    }
                                    // The hall detail screen gets a ReceiveListItemData under
                                    // "receiveList", with only the id set here.
                                    case "33": {
                                        Intent intent = new Intent(getActivity(), HallDetailActivity.class);
                                        ReceiveListItemData hallData = new ReceiveListItemData();
                                        hallData.setcId(Long.parseLong(info.getActivityId()));
                                        intent.putExtra("receiveList", hallData);
                                        startActivity(intent);
                                        break;
                                    }
                                    // The classified video list gets the id as "classifyId" and
                                    // the record's name as "classifyName".
                                    case "44": {
                                        Intent intent = new Intent(getActivity(), EVideoListByClassifyActivity.class);
                                        intent.putExtra("classifyId", Long.parseLong(info.getActivityId()));
                                        intent.putExtra("classifyName", info.getActivityName());
                                        startActivity(intent);
                                        break;
                                    }
                                    // The cooperation detail screen gets a CooperationListItem
                                    // under "clid", with only the id set.
                                    case "55": {
                                        Intent intent = new Intent(getActivity(), CooperationDetailActivity.class);
                                        CooperationListItem cItem = new CooperationListItem();
                                        cItem.setId(Long.parseLong(info.getActivityId()));
                                        intent.putExtra("clid", cItem);
                                        startActivity(intent);
                                        break;
                                    }
                                    // Paid video detail is opened here by a bare long "id", unlike
                                    // the grid tap, which passes the whole item under "data".
                                    case "66": {
                                        Intent intent = new Intent(getActivity(), ChargedVideoDetailActivity.class);
                                        intent.putExtra("id", Long.parseLong(info.getActivityId()));
                                        startActivity(intent);
                                        break;
                                    }
                                    // The parsed id goes into "ACTURL" with type 0, the same
                                    // extras adViewPagerOnClick sends for ad type 0.
                                    case "77": {
                                        Intent intent = new Intent(getActivity(), ActsActivity.class);
                                        intent.putExtra("ACTURL", Long.parseLong(info.getActivityId()));
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                        break;
                                    }
                                }
                            }
                        });
                        // Ends the pull-to-refresh spinner whether or not a record came back.
                        swipyRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(final int error,
                                          final JsonHttpHeader responseHeader, final Throwable t,
                                          RetrofitError retrofitError) {
                        // The spinner also stops on failure, so a refresh always ends when this
                        // request does. The other refreshed request has no effect on it.
                        swipyRefresh.setRefreshing(false);
                    }
                });
    }
    /**
     * Routes an ad by its type string, parsed as an integer. Types 0, 1 and 3 open ActsActivity
     * with the ad id and the same type number. Type 4 opens the article detail screen, 5 opens the
     * medicine list, and any other value does nothing. A non-numeric type makes Integer.valueOf
     * throw.
     */
    private void adViewPagerOnClick(AdItemData info) {
        Intent intent = new Intent();
        switch (Integer.valueOf(info.getcAdtype())) {
            case 0:
                intent.putExtra("ACTURL", info.getcId());
                intent.putExtra("type", 0);
                intent.setClass(context, ActsActivity.class);
                context.startActivity(intent);
                break;
            case 1:
                intent.putExtra("ACTURL", info.getcId());
                intent.putExtra("type", 1);
                intent.setClass(context, ActsActivity.class);
                context.startActivity(intent);
                break;
            case 3:
                intent.putExtra("ACTURL", info.getcId());
                intent.putExtra("type", 3);
                intent.setClass(context, ActsActivity.class);
                context.startActivity(intent);
                break;
            case 4:
                ArticleListItemData articleData = new ArticleListItemData();
                articleData.setcId(info.getcId());
                intent.putExtra("article", articleData);
                intent.setClass(context, ArticleDetailActivity_2_0.class);
                context.startActivity(intent);
                break;
            case 5:
                intent.setClass(context, MedicineListActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Applies a detail screen's result to one microblog entry after a 500 ms delay. The Handler
     * binds to the calling thread's Looper, so the caller must be on a thread that has one.
     */
    public void updateListItemData(Intent myData) {
        final Intent data = myData;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A missing position defaults to 0. The only guard is that the list is non-empty,
                // so the position must fall inside microblogList.
                int position = data.getIntExtra("position", 0);
                int myReplyCount = data.getIntExtra("myReplyCount", 0);
                if (!microblogList.isEmpty()) {
                    // The interactive list is rebuilt as myReplyCount blank entries, so only its
                    // size carries meaning. A count of 3 leaves three empty items.
                    microblogList.get(position).getInteractiveList().clear();
                    boolean void_Praise = data.getBooleanExtra("void_Praise", false);
                    Long ss_share = data.getLongExtra("ss_share", 0);
                    for (int i = 0; i < myReplyCount; i++) {
                        microblogList.get(position).getInteractiveList().add(new MicroblogInteractiveItemData());
                    }
                    microblogList.get(position).setAgreecount(ss_share);
                    // The agree flag and total only change when the result reports a praise and
                    // the entry still holds the exact flag string compared here. A repeated result
                    // therefore adds one at most.
                    if (void_Praise) {
                        if (microblogList.get(position).getAgreeFlag().equals("未点赞")) {
                            microblogList.get(position).setAgreeFlag("已点赞");
                            microblogList.get(position).setAllagreecount(
                                    microblogList.get(position).getAllagreecount() + 1);
                        }
                    }

                    adapter.notifyDataSetChanged();

                }
            }
        }, 500L);
    }




    /**
     * mTimer and mTimerTask are non-null only while polling. startPolling creates both, and
     * stopPolling cancels them and sets them back to null.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Written by the activity-info callback and read by the handler. Both touch it on the thread
     * that owns the views.
     */
    private List<String> activityInfoList = new ArrayList<String>();
    /**
     * Created when the fragment is constructed, so messages from the Timer thread are handled on
     * that thread, where views may be touched.
     */
    Handler handler = new Handler() {
        // The tick counter is never reset. After a refresh the rotation continues from it modulo
        // the new size, so with i at 7 and three images, index 1 is shown next.
        int i = 0;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // advance to the next activity image on each tick
                i++;


                // The empty check keeps the modulo from dividing by zero while there are no
                // images.
                if(!activityInfoList.isEmpty()) {
                    move(i % activityInfoList.size());
                }
            }
        }

        // Skips the load once the fragment has no activity or its activity is destroyed. Glide
        // refuses to start a load for a destroyed activity.
        void move(int i) {
            if (FragmentHome.this.getActivity() == null) {
                // fragment has been unbound from activity, this activity is dead
                return;
            }
            if (((FragmentHome.this.getActivity().isDestroyed()))) {
                return;
            }
            // Each image name is appended to a fixed server path, with the same gray placeholder
            // and error colour as the other images.
            Glide.with(FragmentHome.this.context)
                    .load("http://203.0.113.10:7030//common-file/upload/image" + activityInfoList.get(i))
                    .placeholder(R.color.gray_bg)
                    .error(R.color.gray_bg)
                    .into(imageView);


        }
    };


    /**
     * Calling this while a timer already exists does nothing, so repeated onResume calls never
     * stack timers. The first tick fires at once, and each tick only posts message 1 to the
     * handler.
     */
    private synchronized void startPolling() {
        if (mTimer == null) {
            mTimer = new Timer();
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                };

            }
            // tick every 500 ms
            mTimer.schedule(mTimerTask, 0, 500);
        }
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again. Setting both to null makes the
     * next startPolling build new ones.
     */
    private synchronized void stopPolling() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }




    /**
     * Polling starts each time the fragment resumes, so the first image appears right away.
     */
    @Override
    public void onResume() {
        super.onResume();
        startPolling();
    }

    /**
     * Polling stops on onStop rather than onPause, so the rotation keeps running while the
     * fragment is paused but still visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopPolling();
    }
    /**
     * Receives the result of the paid-series detail screen, which the first grid starts with
     * request code 1.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isVisible()) {

        }
    }
}
