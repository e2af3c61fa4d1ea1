/*
 * Fetches a reminder message from the server and lets the user forward it. initData builds the
 * network client, and initEvent starts the request straight away, so initData must run first. A
 * successful reply fills showText. The button broadcasts that text under SEND_TO_PATIENT_ACTION
 * with the extra "reminder", finishes MyPatienLibraryActivity through its static instance when
 * that is set, and closes this screen.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.project.data.GetPatientReminderResponseData;
import com.norvitor.adrnews.project.data.NullRequestData;
import com.norvitor.adrnews.project.net.EaseNetInterface;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/*
 完善信息时的提醒信息
 */
public class EaseSendToPatientActivity extends CommActivity {
    private  Button  send_to_patient;
    private EaseNetInterface easeNetInterface;
    private TextView showText;
    /**
     * Action string that receivers must register for to get the reminder. It is public so they can
     * refer to it.
     */
    public final static  String SEND_TO_PATIENT_ACTION="ease.send.to.patient";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_send_to_patient);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        TextView headt = (TextView) findViewById(R.id.head_text);
        headt.setText("提醒粉丝完善信息");
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        send_to_patient = (Button) findViewById(R.id.send_to_patient);
        showText = (TextView) findViewById(R.id.showText);
    }

    @Override
    public void initData() {
        // Client bound to the base URL from HttpHelper.loadBaseHttpUrlInterrogation. It must exist
        // before initEvent calls getPatientReminder.
        easeNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrlInterrogation(this), EaseNetInterface.class).create();
    }

    @Override
    public void initEvent() {
        getPatientReminder();
        send_to_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while the shown text is empty, for example when the reminder
                // came back empty.
                if (!showText.getText().toString().isEmpty()) {
                    Intent intent=new Intent();
                    intent.setAction(SEND_TO_PATIENT_ACTION);
                    intent.putExtra("reminder", showText.getText().toString());
                    sendBroadcast(intent);
                    if (MyPatienLibraryActivity.instance != null) {
                        MyPatienLibraryActivity.instance.finish();
                    }
                    finish();
                }

            }
        });
    }

    private void getPatientReminder(){
        // The request is labelled with the id_getShareList string resource and carries a
        // NullRequestData body built from an empty string.
        easeNetInterface.getPatientReminder(new JsonHttpEntity<>(this, getString(R.string.id_getShareList), new NullRequestData(""), true), new CommCallback<GetPatientReminderResponseData>(this, GetPatientReminderResponseData.class) {
            @Override
            public void onSuccess(int statusCode, List<Header> headers, GetPatientReminderResponseData oRet) {
                // A null reply leaves the shown text unchanged.
                if (oRet != null) {
                    showText.setText(oRet.getContent());
                }
            }

            // Failures are ignored, so the text stays as it was and the send button does nothing
            // while it is empty.
            @Override
            public void onFailure(int error, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError e) {

            }
        });
    }
}
