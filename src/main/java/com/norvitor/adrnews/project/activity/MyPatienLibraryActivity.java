/*
 * Shows the user's own patient-education items from the server in a list, under a header view with
 * three action rows, and lets the loaded list be sent on to a packaging screen. onCreate runs
 * initHeadBar, initView, initData and initEvent in that order. initEvent calls getList, which
 * needs requestData and easeNetInterface from initData. When the request succeeds, the response
 * list replaces myEducationList, a new adapter is set on the ListView, and is_loding_bd becomes
 * true. The head bar's right button checks that flag before it starts EasePatienLibraryPackageSend
 * with the list as an extra.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.adapter.MyPatienLibraryAdapter;
import com.norvitor.adrnews.project.data.EaseEducationList;
import com.norvitor.adrnews.project.data.MyEducationListRequestData;
import com.norvitor.adrnews.project.data.MyEducationListResponseData;
import com.norvitor.adrnews.project.db.UserIdHelper;
import com.norvitor.adrnews.project.net.EaseNetInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class MyPatienLibraryActivity extends CommActivity {

    /**
     * Set in onCreate to the most recently created instance. Cleared in onDestroy if it still
     * refers to the instance being destroyed.
     */
    public  static MyPatienLibraryActivity instance = null;
    /**
     * Inflated in initView and added as the ListView header; it holds the three action rows wired
     * in initEvent.
     */
    View headerView;
    private ListView listview;
    /**
     * Stays false until the first successful fetch, so the pack-and-send button does nothing
     * before data has arrived; nothing in this class sets it back to false.
     */
    private boolean is_loding_bd = false;

    private RelativeLayout parien_library_list, add_my_education, send_to_patient;

    private EaseNetInterface easeNetInterface;
    private MyEducationListRequestData requestData;
    /**
     * Starts as an empty ArrayList in initData and is replaced by the response's list in
     * onSuccess; that same reference goes to the adapter and into the send intent.
     */
    List<EaseEducationList> myEducationList;

    private MyPatienLibraryAdapter adapter;

    /**
     * Filled from the "openid" intent extra in initData; it is null when the caller passes no such
     * extra.
     */
    String Opnid;
    /**
     * Request code used when starting EasePatienLibraryList; onActivityResult only forwards to
     * super, so the returned result is not handled in this class.
     */
    public static final int PATIENT_REQUEST = 1001;
    public static final int PATIENT_RESULT = 3050;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_my_paten_library);
        instance = this;
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {

        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPatienLibraryActivity.this.finish();
            }
        });

        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("患教库");

        TextView right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("打包发送");

        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against sending before the list is loaded; a tap before that is silently
                // ignored.
                if (is_loding_bd) {
                    Intent intent = new Intent(MyPatienLibraryActivity.this, EasePatienLibraryPackageSend.class);
                    // putExtra has no List overload, so the list is cast; the runtime list object
                    // must itself be Serializable, or the cast throws ClassCastException.
                    intent.putExtra("list", (Serializable) myEducationList);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initView() {
        headerView = getLayoutInflater().inflate(R.layout.view_mypaten_library_head, null);

        parien_library_list = (RelativeLayout) headerView.findViewById(R.id.parien_library_list);
        add_my_education = (RelativeLayout) headerView.findViewById(R.id.add_my_education);
        send_to_patient = (RelativeLayout) headerView.findViewById(R.id.send_to_patient);
        // A missing "from" extra reads as 0, so the send row stays visible unless the caller
        // passes exactly 1000.
        int from = getIntent().getIntExtra("from", 0);
        if (from == 1000) {// 隐藏发送按钮
            send_to_patient.setVisibility(View.GONE);
        }

        listview = (ListView) findViewById(R.id.listview);
        // The header is added before any adapter is set, which older Android versions require, so
        // the header rows show while loading and after a failed request.
        listview.addHeaderView(headerView);


    }

    @Override
    public void initData() {
        requestData = new MyEducationListRequestData();
        // Uses the base URL from loadBaseHttpUrlInterrogation, not the default base URL used by
        // the points screens.
        easeNetInterface = new CommRestAdapter<EaseNetInterface>(this, HttpHelper.loadBaseHttpUrlInterrogation(this), EaseNetInterface.class).create();
        myEducationList = new ArrayList<EaseEducationList>();
        Opnid = getIntent().getStringExtra("openid");//获取openid
    }

    @Override
    public void initEvent() {

        // The request is asynchronous, so the header rows below become clickable at once while the
        // list is still loading.
        getList();

        parien_library_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EasePatienLibraryList.class);
                startActivityForResult(intent, PATIENT_REQUEST);
            }
        });

        add_my_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPatienLibraryActivity.this, EaseAddMyPatienLibrary.class);
                MyPatienLibraryActivity.this.startActivity(intent);
            }
        });

        send_to_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnTo(EaseSendToPatientActivity.class);
            }
        });
    }


    private void getList() {

        // The numeric first user id is turned into a String by appending an empty string.
        requestData.setUserId(UserIdHelper.getInstance(this).getFirstUserId() + "");
        easeNetInterface.getMyEducationList(new JsonHttpEntity<MyEducationListRequestData>(this, "signin", requestData, false), new CommCallback<MyEducationListResponseData>(this, MyEducationListResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, MyEducationListResponseData response) {
                myEducationList = response.getMyEducationList();

                // Each success builds a fresh adapter around the new list object instead of
                // updating the old adapter.
                adapter = new MyPatienLibraryAdapter(MyPatienLibraryActivity.this, myEducationList);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                is_loding_bd = true;
            }

            @Override
            public void onFailure(int error, JsonHttpHeader responseHeader, Throwable throwable, RetrofitError retrofitError) {
                // The toast text comes from the exception held in responseHeader.
                Toast.makeText(MyPatienLibraryActivity.this, responseHeader.getException().toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
