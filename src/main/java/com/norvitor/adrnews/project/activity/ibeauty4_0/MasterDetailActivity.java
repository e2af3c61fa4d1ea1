/*
 * Shows one doctor's profile, passed in the launching intent, above a scrolling list of that
 * doctor's evaluations. onCreate runs initView, initData and initEvent in that order. initView
 * inflates a detached header layout and looks up its fields. initData fills them from the intent
 * extra, wires the RecyclerView and then requests the first page of evaluations. The request's
 * success callback appends into the same list the adapter was built on and then notifies the
 * adapter, so the activity and the adapter share that list.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.ui.GlideCircleTransform;
import com.norvitor.adrnews.project.adapter.MasterDetailReplyAdapter;
import com.norvitor.adrnews.project.data.GetAdviceDoctorListItem;
import com.norvitor.adrnews.project.data.GetAdviceEvaluateListItem;
import com.norvitor.adrnews.project.data.GetAdviceEvaluateListRequestData;
import com.norvitor.adrnews.project.data.GetAdviceEvaluateListResponseData;
import com.norvitor.adrnews.project.net.MasterFaceToFaceNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MasterDetailActivity  extends CommActivity {


    /**
     * Inflated separately and handed to the adapter as its header row; the avatar and text fields
     * below live inside it, not in the activity layout.
     */
    private View headerView;
    private TextView doctorName,adviceTime,introduction,conversationRecord;
    private ImageView headView;
    private Button purchaseBtn;

    private RecyclerView myRecyclerView;
    private List<GetAdviceEvaluateListItem> list;
    private MasterDetailReplyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_master_detail);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        // Inflated without a parent so the adapter places it as a row. Its children must be looked
        // up on headerView, because it is not part of the activity's view tree.
        headerView= LayoutInflater.from(MasterDetailActivity.this).inflate(R.layout.headview_of_master_detail, null,false);
        headView= (ImageView) headerView.findViewById(R.id.headView);
        doctorName= (TextView) headerView.findViewById(R.id.doctorName);
        adviceTime= (TextView)headerView.findViewById(R.id.adviceTime);
        introduction= (TextView) headerView.findViewById(R.id.introduction);
        conversationRecord= (TextView) headerView.findViewById(R.id.conversationRecord);
        // These two are in the activity layout itself, so they are found on the activity, not on
        // headerView.
        purchaseBtn= (Button) findViewById(R.id.purchaseBtn);
        myRecyclerView= (RecyclerView) findViewById(R.id.myRecyclerView);
    }

    @Override
    public void initData() {
        // Precondition: the intent must carry a GetAdviceDoctorListItem under "data", as
        // MasterFaceToFaceListActivity supplies. Without it, data is null and the next line throws
        // NullPointerException.
        GetAdviceDoctorListItem data= (GetAdviceDoctorListItem) getIntent().getSerializableExtra("data");
        doctorName.setText(data.getName());
        introduction.setText(data.getIntroduction());
        // The price is spliced into fixed text; for example, a price of 200 gives "咨询（200元）/次".
        purchaseBtn.setText("咨询（"+data.getPrice()+"元）/次");
        // The avatar URL is the fixed upload path plus the item's file name. The default drawable
        // shows while loading and on error, and the circle transform crops the image round.
        Glide.with(this)
                .load("http://203.0.113.10:7030//common-file/upload/image/" + data.getHeadportrait())
                .placeholder(R.drawable.default_1_1)
                .centerCrop()
                .error(R.drawable.default_1_1)
                .bitmapTransform(new GlideCircleTransform(this))
                .into(headView);


        // Starts empty. The adapter keeps this same list, so entries added later appear once
        // notifyDataSetChanged runs.
        list=new ArrayList<GetAdviceEvaluateListItem>();

        adapter =new MasterDetailReplyAdapter(MasterDetailActivity.this,list);
        // The header is added before setAdapter so it is the first row even while no evaluations
        // have arrived.
        adapter.addHeaderView(headerView);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(MasterDetailActivity.this));
        myRecyclerView.setHasFixedSize(true);
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());
        myRecyclerView.setAdapter(adapter);

        // Requested only after the adapter is attached, so the success callback always has an
        // adapter to notify.
        getEvaluateList(data.getId());
    }

    /**
     * 该医生的评价（第一页）
     */
    private void getEvaluateList(long doctorId) {
        // Asks only for the first page: start index 0, page size 10. Nothing in this class
        // requests later pages.
        GetAdviceEvaluateListRequestData requestData = new GetAdviceEvaluateListRequestData();
        requestData.setDoctorId(doctorId);
        requestData.setStartIdx(0);
        requestData.setPageSize(10);
        new CommRestAdapter<MasterFaceToFaceNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                MasterFaceToFaceNetInterface.class).create().getAdviceEvaluateList(
                new JsonHttpEntity<GetAdviceEvaluateListRequestData>(this, getString(R.string.id_getSpecialInfo), requestData, true),
                new CommCallback<GetAdviceEvaluateListResponseData>(this, GetAdviceEvaluateListResponseData.class) {
                    @Override
                    public void onSuccess(int i, List<Header> headers, GetAdviceEvaluateListResponseData oRet) {
                        // Appends the page to the shared list. Because getEvaluateList is called
                        // once, from initData, the list holds just the first page.
                        list.addAll(oRet.getList());
                        adapter.notifyDataSetChanged();
                    }

                    // On failure nothing changes, so the screen keeps showing only the header row.
                    @Override
                    public void onFailure(int i, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError retrofitError) {

                    }
                });
    }

    @Override
    public void initEvent() {

    }
}
