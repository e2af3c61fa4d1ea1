/*
 * Shows one cooperation's detail screen as a ListView whose inflated header holds the title and
 * description, with the cooperation's products listed below through BrandListAdapter. onCreate
 * binds views, reads the "clid" extra and builds the HotNetInterface client before initEvent sends
 * the detail request if the device is online. A successful response fills the header, installs a
 * new adapter and keeps the cooperation info in youdate. onDestroy reports that name to analytics,
 * and the Baidu StatService pause/resume pair brackets each visible period.
 */
package com.norvitor.adrnews.project.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.norvitor.adrnews.project.adapter.BrandListAdapter;
import com.norvitor.adrnews.project.data.CooperationInfoRequestData;
import com.norvitor.adrnews.project.data.CooperationInfoResponseData;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.CooperationproductListItem;
import com.norvitor.adrnews.project.net.HotNetInterface;

import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class CooperationDetailActivity_2_0 extends CommActivity {
    private HotNetInterface hotNetInterface;
    private CooperationListItem clid;
    private ListView brand_list;
    private View headView;
    private TextView title, desc;
    private ImageView log;
    private BrandListAdapter brandListAdapter;
    private List<CooperationproductListItem> cooperationproductList;
    NorviTorProgressDialog progress;
    private SetBaiDuAnalytics setYouMengAnalytics = new SetBaiDuAnalytics();
    /**
     * Last cooperation info from a successful response; it stays null until one arrives, and
     * setYouMeng reads it.
     */
    CooperationListItem youdate;
    Date start1, end1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_cooperation_detail_2_0);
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
        // Inflated with no parent and added as a list header before any adapter is set, because
        // older Android versions reject addHeaderView after setAdapter.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_cooperation_detail_head, null);
        title = (TextView) headView.findViewById(R.id.title);
        desc = (TextView) headView.findViewById(R.id.desc);
        log = (ImageView) headView.findViewById(R.id.log);
        brand_list = (ListView) findViewById(R.id.brand_list);
        brand_list.addHeaderView(headView);
    }

    @Override
    public void initData() {
        hotNetInterface = new CommRestAdapter<HotNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                HotNetInterface.class).create();
        // The extra must be present: initHotCooperation calls clid.getId() without a null check.
        clid = (CooperationListItem) getIntent().getSerializableExtra("clid");
        progress = new NorviTorProgressDialog(this);

    }

    @Override
    public void initEvent() {
        // When offline the list is hidden and nothing is requested; retryLastInterface is the
        // later entry point that sends the request again.
        if (!NetUtils.getNetState(this)) {
            brand_list.setVisibility(View.GONE);
        } else {

            initHotCooperation();
        }
    }

    private void initHotCooperation() {
        // The network is checked again because this method is also reached from
        // retryLastInterface.
        if (!NetUtils.getNetState(this)) {
            brand_list.setVisibility(View.GONE);
        } else {
            brand_list.setVisibility(View.VISIBLE);
        }
        progress.show();
        progress.setCancelable(true);
        // The id string is parsed with Long.valueOf. The two zero arguments and the user id 1L are
        // fixed here, unlike the other detail screen, which passes the stored user id.
        CooperationInfoRequestData data = new CooperationInfoRequestData(Long.valueOf(clid.getId()), 0, 0, 1L);
        hotNetInterface.getCooperationInfot(new JsonHttpEntity<CooperationInfoRequestData>(this, "医美供应商详情页查询",
                        data, true),
                new CommCallback<CooperationInfoResponseData>(this, CooperationInfoResponseData.class) {

                    @Override
                    public void onSuccess(int httpState, List<Header> headers, CooperationInfoResponseData oRet) {
                        // The dialog is dismissed first so it closes even if a later step throws.
                        progress.dismiss();
                        CooperationListItem cooperationListItem = oRet.getCooperationInfo();
                        youdate = cooperationListItem;
                        title.setText(cooperationListItem.getCooperationname());
                        desc.setText(cooperationListItem.getSummany());
                        // A fresh adapter replaces any earlier one, so a repeated request shows
                        // the new list once rather than appending to it.
                        brandListAdapter = new BrandListAdapter(CooperationDetailActivity_2_0.this, oRet.getCooperationproductList());
                        brand_list.setAdapter(brandListAdapter);

                    }

                    @Override
                    public void onFailure(int httpState, JsonHttpHeader errorBody, Throwable error,
                                          RetrofitError e) {
                        progress.dismiss();
                        // If the device is offline, the failure goes to CommActivity's doNoNetwork
                        // handling; otherwise the exception text from the error header is shown as
                        // a toast.
                        if (!NetUtils.getNetState(CooperationDetailActivity_2_0.this)) {
                            doNoNetwork();
                        } else if (errorBody != null
                                && !"".equals(errorBody)) {
                            showToast("" + errorBody.getException());

                        }
                    }

                }

        );


    }

    @Override
    protected void retryLastInterface() {
        super.retryLastInterface();
        // Reissues the same detail request, using the clid read in initData.
        initHotCooperation();
    }


    @Override
    protected void onDestroy() {
        // Analytics run before super.onDestroy, and the dialog is dismissed so it does not outlive
        // this activity's window.
        setYouMeng();
        if (progress != null) {
            progress.dismiss();
        }

        super.onDestroy();
    }

    private void setYouMeng() {
        try {
            // If no response ever succeeded, youdate is null and the resulting exception is
            // swallowed so onDestroy still completes.
            setYouMengAnalytics.setYouMengAnalytics_hall(CooperationDetailActivity_2_0.this, "cooperation", youdate.getCooperationname());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // StatService.onPause and onResume must be paired on every page so Baidu Mobile Stats can
        // time the visit.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
