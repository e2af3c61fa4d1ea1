/*
 * Lists system treatment-plan templates fetched from the server and opens the detail screen for
 * the tapped one. initData builds the network interface, an empty list and the adapter bound to
 * the ListView. initEvent then shows the progress dialog and sends the request; the success
 * callback appends into that same list and refreshes the adapter. Item clicks read that list by
 * position, so rows and items stay aligned, and the static instance gives other code a handle on
 * the live screen.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.TreatPlanSystemAdapter;
import com.norvitor.adrnews.project.data.OperateSystemRequestData;
import com.norvitor.adrnews.project.data.treatplan.TreatPlanItem;
import com.norvitor.adrnews.project.data.treatplan.TreatPlanListResponseData;
import com.norvitor.adrnews.project.net.TreatPlanNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 推荐方案系统模板
 */
public class TreatPlanSystemActivity extends CommActivity {
    /**
     * Assigned in initData, so it points at the most recently created instance; cleared in
     * onDestroy if it is still this one.
     */
    public static TreatPlanSystemActivity instance = null;
    private ListView List_view1;
    private TreatPlanSystemAdapter adapter;
    /**
     * Shared with the adapter, so it is only appended to in place; replacing the object would
     * leave the adapter showing the old list.
     */
    private List<TreatPlanItem> list;
    private NorviTorProgressDialog progressDialog;
    private TreatPlanNetInterface treatPlanNetInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_treatplan_system);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Only clears the reference if it still points at this screen, so destroying an older
        // instance never wipes a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden before the screen closes.
                ifInputAliveThenHide();
                finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.head_text);
        textView.setText("推荐方案模板");
    }

    @Override
    public void initView() {
        List_view1 = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void initData() {
        progressDialog = new NorviTorProgressDialog(this);
        // Set here rather than in onCreate directly, so it points at the latest instance whose
        // initData has run.
        instance = this;
        treatPlanNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrlInterrogation(this),
                TreatPlanNetInterface.class)
                .create();
        list = new ArrayList<TreatPlanItem>();
        adapter = new TreatPlanSystemAdapter(this, list);
        List_view1.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        // Shown before the request; both the success and failure callbacks dismiss it.
        progressDialog.show();
        getTreatPlanList();
        List_view1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped item travels under "item" as a Serializable, so TreatPlanItem must
                // implement Serializable or this cast throws.
                intent.putExtra("item", (Serializable) list.get(position));
                intent.setFlags(291);
                // Forwards the "if_ease" value this screen received, or 0 if it was absent.
                intent.putExtra("if_ease", getIntent().getIntExtra("if_ease", 0));
                turnTo(TreatPlanDetailActivity.class, intent);
            }
        });
    }

    /**
     * 获取推荐方案列表接口
     */
    private void getTreatPlanList() {
        // Runs once per onCreate from initEvent, so addAll below never appends a second copy of
        // the entries.
        treatPlanNetInterface.treateplanList(new JsonHttpEntity<>(this, "getSpecialInfo", new
                        OperateSystemRequestData("0"),
                true),
                new CommCallback<TreatPlanListResponseData>(this, TreatPlanListResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, TreatPlanListResponseData oRet) {
                        progressDialog.dismiss();
                        // A null response or null list leaves the list empty; on failure the list
                        // also stays empty and only the dialog is dismissed.
                        if (oRet != null && oRet.getList() != null) {
                            list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        progressDialog.dismiss();
                    }
                });
    }
}
