/*
 * Lists consultation doctors and opens MasterDetailActivity for the one tapped. initData builds
 * the network interface. initEvent runs after it, sets up the RecyclerView and fires the
 * first-page request, so the interface must already exist by then. The adapter, the success
 * callback and the click listener all share one list. The callback appends to it, and the listener
 * reads from it by row position.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.GetAdviceListAdapter;
import com.norvitor.adrnews.project.data.GetAdviceDoctorListItem;
import com.norvitor.adrnews.project.data.GetAdviceDoctorListRequestData;
import com.norvitor.adrnews.project.data.GetAdviceDoctorListResponseData;
import com.norvitor.adrnews.project.listener.RecycleItemClickListener;
import com.norvitor.adrnews.project.net.MasterFaceToFaceNetInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MasterFaceToFaceListActivity extends CommActivity {

    private RecyclerView recyclerView;

    /**
     * Shared with the adapter. Click positions index into it directly, so its order must match the
     * adapter's rows.
     */
    private List<GetAdviceDoctorListItem> list;
    private GetAdviceListAdapter adapter;


    private MasterFaceToFaceNetInterface masterFaceToFaceNetInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_face_to_face);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);

    }

    @Override
    public void initData() {
        // Created once and reused by getAdviceList. It is built here because initEvent, which runs
        // next, issues the request immediately.
        masterFaceToFaceNetInterface=new CommRestAdapter<MasterFaceToFaceNetInterface>
                (MasterFaceToFaceListActivity.this, HttpHelper.loadBaseHttpUrl(
                        MasterFaceToFaceListActivity.this), MasterFaceToFaceNetInterface.class)
                .create();
    }

    @Override
    public void initEvent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MasterFaceToFaceListActivity.this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        list=new ArrayList<GetAdviceDoctorListItem>();
        // The tapped item is sent as the "data" extra, which MasterDetailActivity reads back with
        // getSerializableExtra and casts to GetAdviceDoctorListItem.
        adapter= new GetAdviceListAdapter(this,list,new RecycleItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent =new Intent();
                intent.putExtra("data",list.get(position));
                turnTo(MasterDetailActivity.class,intent);
            }
        });
        recyclerView.setAdapter(adapter);

        // The request is fired only after setAdapter, so the callback's notify reaches an attached
        // adapter.
        getAdviceList();
    }

    private void getAdviceList() {
        GetAdviceDoctorListRequestData requestData=new GetAdviceDoctorListRequestData();
        // First page only: start index 0, ten items.
        requestData.setStartIdx(0);
        requestData.setPageSize(10);
        masterFaceToFaceNetInterface.getAdviceDoctorList(
                new JsonHttpEntity<GetAdviceDoctorListRequestData>(
                        MasterFaceToFaceListActivity.this, getString(R.string.id_getSpecialInfo),
                        requestData, true),
                new CommCallback<GetAdviceDoctorListResponseData>(MasterFaceToFaceListActivity.this,
                        GetAdviceDoctorListResponseData.class) {
                    @Override
                    public void onSuccess(int i, List<Header> list, GetAdviceDoctorListResponseData
                            oRet) {
                        // An empty page skips both the append and the notify. A non-empty page is
                        // added after any existing entries.
                        if(! oRet.getList().isEmpty()) {
                            MasterFaceToFaceListActivity.this.list.addAll(oRet.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // On failure the list stays as it was, which is empty on the first load.
                    @Override
                    public void onFailure(int i, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError retrofitError) {

                    }

                });
    }
}
