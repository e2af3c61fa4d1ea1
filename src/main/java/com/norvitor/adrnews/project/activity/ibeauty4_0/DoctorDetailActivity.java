/*
 * Shows a doctor's profile from the HotVideoItemData passed under "data". Name, title, hospital,
 * department and avatar are filled at once from that item, and the introduction is then loaded
 * over the network using the item's doctor id. Tapping the avatar opens a full image screen with
 * the same image URL. onCreate runs the header bar, view lookup and data load in that order, and
 * initEvent does nothing.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.activity.ibeauty3_0.ShowSingleImageActivity;
import com.norvitor.adrnews.project.data.DoctorInfoItem;
import com.norvitor.adrnews.project.data.DoctorInfoResponseData;
import com.norvitor.adrnews.project.data.DoctorNewInfoRequestData;
import com.norvitor.adrnews.project.data.HotVideoItemData;
import com.norvitor.adrnews.project.net.DoctorInfoNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * Description : 医生详情
 */

public class DoctorDetailActivity extends CommActivity {


    private TextView doctorName, doctorPosition, doctorHospital, doctorDepartment, introduction;
    private ImageView headView;
    private DoctorNewInfoRequestData doctorInfoRequestData;
    private DoctorInfoNetInterface doctorInfoNetInterface;
    private HotVideoItemData data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData needs the views found by initView and starts the network request, so this order
        // must be kept.
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_doctor_detail);
        initHeadBar();
        initView();
        initData();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorDetailActivity.this.finish();
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("医生详情");
    }

    @Override
    public void initView() {
        doctorName = (TextView) findViewById(R.id.doctorName);
        doctorPosition = (TextView) findViewById(R.id.doctorPosition);
        doctorHospital = (TextView) findViewById(R.id.doctorHospital);
        doctorDepartment = (TextView) findViewById(R.id.doctorDepartment);
        introduction = (TextView) findViewById(R.id.introduction);
        headView = (ImageView) findViewById(R.id.headView);
    }

    @Override
    public void initData() {
        // Unlike the video page, this item is used without a null check, so every caller must pass
        // it.
        data = (HotVideoItemData) getIntent().getSerializableExtra("data");
        doctorName.setText(data.getcName());
        doctorPosition.setText("职称：" + data.getDoctorTitle());
        doctorHospital.setText("医院：" + data.getDoctorOrg());
        doctorDepartment.setText("科室：" + data.getcDepartment());
        Glide.with(this).load("http://203.0.113.10:7030//common-file/upload/image/" + data.getDoctorHeadportrait()).
                placeholder(R.drawable.default_1_1).centerCrop().error(R.drawable.default_1_1).into(headView);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoctorDetailActivity.this, ShowSingleImageActivity.class);
                // Passes the same full avatar URL used for the thumbnail as the extra
                // "personal_date".
                intent.putExtra("personal_date",
                        "http://203.0.113.10:7030//common-file/upload/image/" + data.getDoctorHeadportrait());
                startActivity(intent);
            }
        });
        // The client must exist before getAuthorMessage, which is called right after.
        doctorInfoNetInterface = new CommRestAdapter<DoctorInfoNetInterface>(this, HttpHelper.loadBaseHttpUrl(this), DoctorInfoNetInterface.class).create();
        getAuthorMessage();
    }

    @Override
    public void initEvent() {

    }

    /**
     * 获取医生详情
     */
    private void getAuthorMessage() {
        // Builds the request from 0, 10 and the item's doctor id; only the doctor info object in
        // the reply is used.
        doctorInfoRequestData = new DoctorNewInfoRequestData(0, 10, data.getcDoctorid());
        doctorInfoNetInterface.getDoctorNewInfo(new JsonHttpEntity<DoctorNewInfoRequestData>(this, getString(R.string.id_getvideolist), doctorInfoRequestData, true),
                new CommCallback<DoctorInfoResponseData>(this, DoctorInfoResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, DoctorInfoResponseData responseData) {
                        DoctorInfoItem doctorInfoItem = responseData.getDoctorInfo();
                        // Only the introduction comes from the server; the other fields keep the
                        // values from the intent item.
                        introduction.setText(doctorInfoItem.getcIntroduction());
                    }

                    // A failed request leaves the introduction empty and shows nothing to the
                    // user.
                    @Override
                    public void onFailure(int errorCode, JsonHttpHeader header, Throwable errorMsg, RetrofitError retrofitError) {
                    }
                });
    }
}
