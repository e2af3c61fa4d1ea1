/*
 * Shows a cooperation's detail page by adding inflated rows to fixed LinearLayout sections rather
 * than using a list adapter. getCooperationDetail sends the detail request with the "clid" id and
 * the first stored user id. The first successful response that carries cooperation info sets the
 * title and description and builds the product, product-video, cooperation-video, article and
 * related-series-video sections, then clears first_loding. Later responses, triggered by returning
 * from a video detail screen through onActivityResult, rebuild only the related-series-video
 * section. Each row's click opens a product, related-video, article or video detail activity and
 * passes the row's data as an extra.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.baidu.SetBaiDuAnalytics;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.project.activity.ibeauty3_0.CooperArticleActivity;
import com.norvitor.adrnews.project.activity.ibeauty3_0.CooperationRelevantActivity;
import com.norvitor.adrnews.project.data.CooperationArticleData;
import com.norvitor.adrnews.project.data.CooperationIbdMallCooperationvideoData;
import com.norvitor.adrnews.project.data.CooperationIbdMallProductvideoData;
import com.norvitor.adrnews.project.data.CooperationInfoRequestData;
import com.norvitor.adrnews.project.data.CooperationInfoResponseData;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.CooperationproductListItem;
import com.norvitor.adrnews.project.data.SeriesItemData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.HotNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class CooperationNewDetailActivity_2_0 extends CommActivity {
    private HotNetInterface hotNetInterface;
    private ImageView log;
    private TextView title, desc;
    private LinearLayout ll_product, ll_relevant_view, ll_relative_view2, ll_product_video, relative_article;
    private LinearLayout relevant_video;
    private LinearLayout rl_product_view;
    NorviTorProgressDialog progress;
    private CooperationListItem clid;
    private CooperationListItem cooperationListItem;
    private SetBaiDuAnalytics setYouMengAnalytics = new SetBaiDuAnalytics();
    CooperationListItem youdate;
    CooperationInfoResponseData oRet_date;
    /**
     * Stays true until a response carrying cooperation info runs the full build; after that,
     * responses refresh only relevant_video, so the other sections are never appended twice.
     */
    private boolean first_loding = true;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initHeadBar and initView look up views, and initData must
        // run before initEvent sends the request.
        setCommContentView(R.layout.activity_cooperation_new_detail_2_0);
        context = this;
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView h_title = (TextView) findViewById(R.id.head_text);
        h_title.setText("医美供应商");
        ImageView imageView = (ImageView) findViewById(R.id.headLogo);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        log = (ImageView) findViewById(R.id.log);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        ll_product = (LinearLayout) findViewById(R.id.ll_product);
        ll_product_video = (LinearLayout) findViewById(R.id.ll_product_video);
        relevant_video = (LinearLayout) findViewById(R.id.relevant_video);
        relative_article = (LinearLayout) findViewById(R.id.relative_article);
        rl_product_view = (LinearLayout) findViewById(R.id.rl_product_view);
        ll_relevant_view = (LinearLayout) findViewById(R.id.ll_relevant_view);
        ll_relative_view2 = (LinearLayout) findViewById(R.id.ll_relative_view2);


    }

    @Override
    public void initData() {
        hotNetInterface = new CommRestAdapter<HotNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                HotNetInterface.class).create();
        clid = (CooperationListItem) getIntent().getSerializableExtra("clid");
        progress = new NorviTorProgressDialog(this);

    }


    @Override
    public void initEvent() {
        // When offline, no request is sent and no section is hidden, so the page keeps its layout
        // defaults.
        if (NetUtils.getNetState(this)) {
            getCooperationDetail();
        }
    }

    private void getCooperationDetail() {
        // The first stored user id goes into the request's last argument, where the older detail
        // screen passes a fixed 1L.
        Long id_user = UserIdHelper.getInstance(this).getFirstUserId();
        hotNetInterface.getCooperationInfot(new JsonHttpEntity<CooperationInfoRequestData>(this, "医美供应商详情页查询",
                        new CooperationInfoRequestData(Long.valueOf(clid.getId()), 0, 0, id_user), true),
                new CommCallback<CooperationInfoResponseData>(this, CooperationInfoResponseData.class) {

                    @Override
                    public void onSuccess(int httpState, List<Header> headers, CooperationInfoResponseData oRet) {
                        // The whole response is kept in oRet_date; only its cooperation info and
                        // product list are read below.
                        cooperationListItem = oRet.getCooperationInfo();
                        oRet_date = oRet;
                        // Without cooperation info nothing on the page changes and first_loding
                        // stays true, so the next successful response still runs the full build.
                        if (cooperationListItem != null && !"".equals(cooperationListItem)) {
                            youdate = cooperationListItem;
                            if (first_loding) {
                                title.setText(cooperationListItem.getCooperationname());
                                desc.setText(cooperationListItem.getSummany());
                                cooperationListItem.getMoreVideoCooperationList();
                                // One try covers every first-load section. A null list skips
                                // only its own section; the sections after it are still built.
                                try {
                                    // Every product gets a product row, but a video row only when
                                    // it has at least one video; addProductVodeo shows that
                                    // product's first video.
                                    if (oRet.getCooperationproductList() != null && oRet.getCooperationproductList().size() > 0) {
                                        for (CooperationproductListItem data_product : oRet.getCooperationproductList()) {
                                            ll_product.addView(addProductView(data_product));
                                            if (data_product.getProductVideoList() != null && data_product.getProductVideoList().size() > 0) {
                                                ll_product_video.addView(addProductVodeo(data_product));
                                            }
                                        }
                                    }
                                    // One fresh item carries the cooperation-level video list.
                                    // Every row in the loop below passes this same item together
                                    // with its own index. For example, the third video opens
                                    // CooperationRelevantActivity with this item and a flag of 2.
                                    CooperationproductListItem data_product;
                                    data_product = new CooperationproductListItem();
                                    data_product.setProductVideoList(cooperationListItem.getMoreVideoCooperationList());
                                    // Checking for null in the loop condition means a null list
                                    // adds no rows and throws nothing.
                                    for (int i = 0; cooperationListItem.getMoreVideoCooperationList() != null && i < cooperationListItem.getMoreVideoCooperationList().size(); i++) {
                                        ll_product_video.addView(addCooperationVideo(cooperationListItem.getMoreVideoCooperationList().get(i), data_product, i));

                                    }
                                    // addArticleView attaches each row to relative_article itself.
                                    // A null or empty list hides ll_relative_view2 instead.
                                    if (cooperationListItem.getProArticleCooperationList() != null && cooperationListItem.getProArticleCooperationList().size() > 0) {
                                        for (int i = 0; i < cooperationListItem.getProArticleCooperationList().size(); i++) {
                                            addArticleView(cooperationListItem.getProArticleCooperationList().get(i));
                                        }
                                    } else {
                                        ll_relative_view2.setVisibility(View.GONE);
                                    }
                                    // A null or empty list of series videos hides the whole
                                    // ll_relevant_view section.
                                    if (cooperationListItem.getSeriesVideoCooperationList() != null && cooperationListItem.getSeriesVideoCooperationList().size() > 0) {
                                        for (CooperationIbdMallCooperationvideoData vido_data : cooperationListItem.getSeriesVideoCooperationList()) {
                                            relevant_video.addView(addRelevantVodeo(vido_data));
                                        }

                                    } else {
                                        ll_relevant_view.setVisibility(View.GONE);
                                    }

                                } catch (Exception e) {
                                    // If a row builder throws, the rest of the block is skipped,
                                    // but first_loding still turns false below, so those sections
                                    // are not built again on later responses.
                                    Log.e("Exception", e.toString());
                                }
                                first_loding = false;
                            } else {
                                // The old rows are cleared first so that repeated refreshes
                                // replace the related videos instead of stacking them.
                                relevant_video.removeAllViews();
                                if (cooperationListItem.getSeriesVideoCooperationList().size() > 0) {
                                    for (CooperationIbdMallCooperationvideoData vido_data : cooperationListItem.getSeriesVideoCooperationList()) {
                                        relevant_video.addView(addRelevantVodeo(vido_data));
                                    }

                                } else {
                                    ll_relevant_view.setVisibility(View.GONE);
                                }
                            }


                        }

                    }

                    @Override
                    public void onFailure(int httpState, JsonHttpHeader errorBody, Throwable error,
                                          RetrofitError e) {

                        // Failures only produce a toast while online; when offline nothing is
                        // shown and no retry is set up from here.
                        if (NetUtils.getNetState(CooperationNewDetailActivity_2_0.this)) {
                            if (errorBody != null
                                    && !"".equals(errorBody)) {
                                showToast("" + errorBody.getException());

                            }
                        }
                    }

                }

        );
    }

    private View addProductView(final CooperationproductListItem data) {
        // Inflated with no parent; the caller decides which section the row is added to.
        LinearLayout rl_product = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_cooperation_product, null);
        ImageView img_product = (ImageView) rl_product.findViewById(R.id.im_product);
        TextView tv_product_desc = (TextView) rl_product.findViewById(R.id.tv_product_desc);
        RelativeLayout rl_on = (RelativeLayout) rl_product.findViewById(R.id.rl_on);
        tv_product_desc.setText(data.getProductname());
        rl_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CooperationNewDetailActivity_2_0.this, CooperationProductActivity_2_0.class);
                // The whole product item goes as the "data" extra, so its type must be
                // Serializable or Parcelable for this putExtra overload to compile.
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });
        return rl_product;
    }

    /**
     * Unlike the other row builders, this one adds its row to relative_article itself and returns
     * nothing.
     */
    private void addArticleView(final CooperationArticleData data) {
        LinearLayout ll_article = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_cooperation_article, null);
        ImageView article_image = (ImageView) ll_article.findViewById(R.id.article_image);
        TextView article_title = (TextView) ll_article.findViewById(R.id.article_title);
        article_title.setText(data.getTitle());

        ll_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Only the article content string is passed on; CommActivity's turnTo starts
                // CooperArticleActivity with this intent.
                intent.putExtra("content", data.getContent());
                turnTo(CooperArticleActivity.class, intent);
            }
        });
        relative_article.addView(ll_article);
    }

    private View addProductVodeo(final CooperationproductListItem data) {
        LinearLayout rl_product = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_cooperation_product_video, null);
        ImageView img_product = (ImageView) rl_product.findViewById(R.id.image);
        TextView tv_product_desc = (TextView) rl_product.findViewById(R.id.desc);
        RelativeLayout rl_on = (RelativeLayout) rl_product.findViewById(R.id.rl_on);
        // Reads the product's first video. The caller only calls this when the list is non-empty,
        // so get(0) has an element.
        tv_product_desc.setText(data.getProductVideoList().get(0).getTitle());
        if (data.getProductVideoList().get(0).getTitle() != null && !"".equals(data.getProductVideoList().get(0).getTitle())) {
            // Any row with a non-empty title shows rl_product_view; nothing here hides it again,
            // so one titled row anywhere keeps the section visible.
            rl_product_view.setVisibility(View.VISIBLE);
        }
        rl_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CooperationNewDetailActivity_2_0.this, CooperationRelevantActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });
        return rl_product;
    }

    /**
     * id is this video's index in the cooperation-level list, and item is the shared item holding
     * that whole list; both go to CooperationRelevantActivity.
     */
    private View addCooperationVideo(final CooperationIbdMallProductvideoData data, final CooperationproductListItem item, final int id) {
        LinearLayout rl_product = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_cooperation_product_video, null);
        ImageView img_product = (ImageView) rl_product.findViewById(R.id.image);
        TextView tv_product_desc = (TextView) rl_product.findViewById(R.id.desc);
        RelativeLayout rl_on = (RelativeLayout) rl_product.findViewById(R.id.rl_on);
        tv_product_desc.setText(data.getTitle());
        if (data.getTitle() != null && !"".equals(data.getTitle())) {
            rl_product_view.setVisibility(View.VISIBLE);
        }
        rl_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CooperationNewDetailActivity_2_0.this, CooperationRelevantActivity.class);
                intent.putExtra("data", item);
                intent.putExtra("flag", id);
                startActivity(intent);
            }
        });
        return rl_product;
    }

    private View addRelevantVodeo(final CooperationIbdMallCooperationvideoData data) {
        LinearLayout rl_vido = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_cooperation_relevant_vodeo, null);
        ImageView img_vido = (ImageView) rl_vido.findViewById(R.id.image);
        TextView tv_product_desc = (TextView) rl_vido.findViewById(R.id.video_desc);
        RelativeLayout rl_on = (RelativeLayout) rl_vido.findViewById(R.id.rl_on);
        tv_product_desc.setText(data.getcTitle());
        rl_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击打开相关视频详情页面
                Intent intent = new Intent(CooperationNewDetailActivity_2_0.this, VideoDetailActivity_2_0.class);
                intent.setFlags(100);
                // Copies the cooperation video's fields into a SeriesItemData, the object
                // VideoDetailActivity_2_0 receives as "Data".
                SeriesItemData seriesItemData = new SeriesItemData();
                seriesItemData.setId(data.getSeriesId());
                seriesItemData.setAgreeFlag(data.getAgreeFlag());
                // A null or empty favorites flag leaves the field unset. A value equal to the
                // literal compared against below maps to 0, and any other value maps to 1.
                if (data.getFavoritesFlag() != null && !"".equals(data.getFavoritesFlag())) {
                    if (data.getFavoritesFlag().equals("未收藏")) {
                        seriesItemData.setFavoritesFlag(0);
                    } else {
                        seriesItemData.setFavoritesFlag(1);
                    }
                }
                seriesItemData.setcTitle(data.getcTitle());
                seriesItemData.setcClickcount(data.getClickCount());
                seriesItemData.setcId(data.getSeriesvideoid());
                // The raw agree string was already copied above; here it is also turned into a
                // numeric flag: null or empty leaves it unset, the compared literal gives 0L,
                // anything else gives 1L.
                if (data.getAgreeFlag() != null && !"".equals(data.getAgreeFlag())) {
                    if (data.getAgreeFlag().equals("未点赞")) {
                        seriesItemData.setFlag(0L);
                    } else {
                        seriesItemData.setFlag(1L);
                    }

                }
                seriesItemData.setcSummary(data.getSummary());
                seriesItemData.setcDoctorid(data.getcDoctorid());
                seriesItemData.setcContent(data.getcContent());
                seriesItemData.setcImage(data.getcImage());
                seriesItemData.setSeriesname(data.getSeriesname());
                seriesItemData.setRemark(data.getRemark());
                intent.putExtra("Data", seriesItemData);
                // This is the only startActivityForResult call in this class, so returning from
                // the video detail screen is what runs onActivityResult and refetches the page.
                startActivityForResult(intent, 0);
            }
        });
        return rl_vido;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with StatService.onResume so Baidu Mobile Stats can time each visible period of
        // this page.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    private void setYouMeng() {
        try {
            // If youdate is still null because no cooperation info has arrived, the exception from
            // getCooperationname is swallowed here.
            setYouMengAnalytics.setYouMengAnalytics_hall(CooperationNewDetailActivity_2_0.this, "cooperation", youdate.getCooperationname());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches whatever the request or result code. Because first_loding is already false by
        // then, only the related-series-video section is rebuilt, with the user's current state
        // from the server.
        getCooperationDetail();
    }
}
