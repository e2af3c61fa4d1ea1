/*
 * Shows one cooperation entry passed in through the intent: a header with its name, summary and
 * image sits above a list of its products, and both are filled by one network request started when
 * the activity is created. onCreate runs initView, initData and initEvent in that order, because
 * the request in initEvent needs the views, the REST interface, the intent item and the progress
 * dialog that the first two set up. The progress dialog is shown for the request, dismissed by
 * whichever callback ends it, and dismissed again in onDestroy.
 */
package com.norvitor.adrnews.cooperation;

import com.norvitor.adrnews.project.adapter.BrandListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.project.data.CooperationInfoRequestData;
import com.norvitor.adrnews.main.data.CooperationInfoResponseData;
import com.norvitor.adrnews.project.data.CooperationListItem;
import com.norvitor.adrnews.project.data.CooperationproductListItem;
import com.norvitor.adrnews.main.net.HotNetInterface;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class CooperationDetailActivity extends CommActivity {

    private ListView brand_list;
    private BrandListAdapter brandListAdapter;
    private View headView;
    private ImageView log;
    private TextView title;
    private TextView desc;
    /**
     * Item whose id is sent in the request, read from the "clid" intent extra; launching without
     * that extra leaves it null, and the request step then throws a NullPointerException.
     */
    private  CooperationListItem clid;
    NorviTorProgressDialog progress;
    private HotNetInterface hotNetInterface;
    private List<CooperationproductListItem> cooperationproductList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_cooperation_detail);
        NorviTorActionBar.genMiddleTitleActionBar(this, "医美供应商");
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        headView=LayoutInflater.from(this).inflate(R.layout.activity_cooperation_detail_head, null);
        title=(TextView)headView.findViewById(R.id.title);
        desc=(TextView)headView.findViewById(R.id.desc);
        log=(ImageView)headView.findViewById(R.id.log);
        brand_list=(ListView)findViewById(R.id.brand_list);
        // The header is added here, before any adapter is set in the success callback, which is
        // the order ListView needs for header views on older platform versions.
        brand_list.addHeaderView(headView);
    }

    @Override
    public void initData() {
        hotNetInterface = new CommRestAdapter<HotNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), HotNetInterface.class).create();

        clid=(CooperationListItem)getIntent().getSerializableExtra("clid");

        progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initEvent() {

        initHotCooperation();
    }

    private void initHotCooperation() {

        progress.show();
        // Being cancelable lets the back key close the dialog while the request keeps running, and
        // its callback still fills the views.
        progress.setCancelable(true);

        // Sends the passed item's id, converted with Long.valueOf, with the other three request
        // fields at 0.
        hotNetInterface.getCooperationInfot(new JsonHttpEntity<>(this, getString(R.string.id_getShareList),
                        new CooperationInfoRequestData(Long.valueOf(clid.getId()),0,0,0), false),
                new CommCallback<CooperationInfoResponseData>(this, CooperationInfoResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, CooperationInfoResponseData oRet) {
                        progress.dismiss();

                        // The header shows the server's copy of the entry, not the item that came
                        // with the intent.
                        CooperationListItem cooperationListItem=oRet.getCooperationInfo();
                        title.setText(cooperationListItem.getCooperationname());
                        desc.setText(cooperationListItem.getSummany());
                        // The image URL is a fixed upload path plus the file name from the
                        // response; if loading fails, Picasso shows the default drawable in its
                        // place.
                        Picasso.with(CooperationDetailActivity.this)
                                .load("http://203.0.113.10:7030//common-file/upload/image/"+cooperationListItem.getImage()).error(R.drawable.default_2_7_1).into(log);

                        // A new adapter is built from the response's product list each time a
                        // response arrives, rather than an earlier one being updated.
                        brandListAdapter=new BrandListAdapter(CooperationDetailActivity.this,oRet.getCooperationproductList());
                        brand_list.setAdapter(brandListAdapter);


                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        // On failure only the dialog is closed, so the header fields stay empty
                        // and the list has no adapter.
                        progress.dismiss();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to Umeng analytics so it can measure the time spent on
        // this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so its window is not left attached to a destroyed activity;
        // progress is null only if the activity is destroyed before initData ran.
        if (progress != null) {
            progress.dismiss();
        }
        super.onDestroy();
    }
}
