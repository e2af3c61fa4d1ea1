/*
 * Collects a title, a summary and a video picked through the system content picker, then submits
 * them in two network steps. First the file goes up as a multipart POST, and the response is
 * parsed for the stored file name. Then a JSON add request carries the title, summary, that file
 * name and the first local user id. send_boolean and the progress dialog are the state shared
 * across the chain: a submit clears the flag and shows the dialog, and the failure callback and
 * both add-request callbacks restore them. On an add flag of 1 the activity sets its result and
 * closes.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommFragmentActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.StrUtil;
import com.norvitor.adrnews.base.utils.UriUtil;
import com.norvitor.adrnews.project.data.Image_helper;
import com.norvitor.adrnews.project.data.MicroblogResponseData;
import com.norvitor.adrnews.project.data.PhyVideoAddRequestData;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.net.PhyNetInterface;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 上传视频：标题、简介和一个视频文件。先上传文件，再用返回的文件名发表；成功时返回 RESULT_FIRST_USER + 1。
 */
public class UploadVideoActivity extends CommFragmentActivity {

    /**
     * Matches the picker's result in onActivityResult to this request.
     */
    private static final int REQUEST_CODE_VIDEO = 25;
    private Context context = this;
    /**
     * True while no submission is running. It is cleared on submit, so further taps are ignored
     * until a callback sets it back.
     */
    private Boolean send_boolean = true;
    private EditText title, summary;
    private ImageButton addVideo;
    private TextView videoName;
    /**
     * Null until a video is picked; submit refuses while it is null.
     */
    private Uri videoUri;
    private PhyNetInterface phyNetInterface;
    private UserDao userDao;
    NorviTorProgressDialog progress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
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
                finish();
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("上传视频");
        TextView right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("提交");
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, or while a submit is running, a tap does nothing and shows no message.
                // Otherwise the title, the summary and then the video are checked in that order,
                // and only the first missing one is reported. The fields are trimmed first, so
                // whitespace alone counts as empty.
                if (NetUtils.getNetState(context) && send_boolean) {
                    if (StrUtil.isEmpty(title.getText().toString().trim())) {
                        Toast.makeText(context, "请输入标题", Toast.LENGTH_SHORT).show();
                    } else if (StrUtil.isEmpty(summary.getText().toString().trim())) {
                        Toast.makeText(context, "请输入简介", Toast.LENGTH_SHORT).show();
                    } else if (videoUri == null) {
                        Toast.makeText(context, "请选择视频", Toast.LENGTH_SHORT).show();
                    } else {
                        // The flag is cleared before any network work starts, so a second tap
                        // during the upload is dropped.
                        send_boolean = false;
                        progress.show();
                        uploadVideo();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        title = (EditText) findViewById(R.id.title);
        summary = (EditText) findViewById(R.id.summary);
        addVideo = (ImageButton) findViewById(R.id.addVideo);
        videoName = (TextView) findViewById(R.id.videoName);
        // Created here in initView, before any submit can show it.
        progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initData() {
        userDao = new UserDao(this);
        // The REST interface is built once, against the base URL, and reused by addVideo.
        phyNetInterface = new CommRestAdapter<PhyNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                PhyNetInterface.class).create();
    }

    @Override
    public void initEvent() {
        addVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, REQUEST_CODE_VIDEO);
            }
        });
    }

    /**
     * 上传视频文件，成功后以返回的文件名发表
     */
    private void uploadVideo() {
        // The upload name is a 14-digit timestamp, then a random number from 0 to 999 with no
        // padding, then .mp4. For example, the timestamp followed by 57 and ".mp4".
        String date_time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        int m_number = (int) (Math.random() * 1000);
        MultipartEntity multipartEntity = new MultipartEntity();
        // UriUtil turns the picked content URI into a filesystem path. The part is always labelled
        // video/mp4, whatever type was picked.
        multipartEntity.addPart("uploadFiles", new FileBody(new File(UriUtil.getImageAbsolutePath(this, videoUri)),
                date_time + m_number + ".mp4", "video/mp4", "utf-8"));
        RequestParams params = new RequestParams();
        params.setBodyEntity(multipartEntity);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:7030//common-file/interface/uploadVideo/upload.do", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The flag stays false and the dialog stays up here; addVideo's callbacks
                        // end the chain.
                        addVideo(Image_helper.setImage_bean(responseInfo.result).getFileNames());
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Shows the failure text and resets the state, so the user can submit
                        // again.
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                        send_boolean = true;
                        progress.dismiss();
                    }
                });
    }

    //发表视频
    protected void addVideo(String fileName) {
        PhyVideoAddRequestData data = new PhyVideoAddRequestData();
        data.setTitle(title.getText().toString().trim());
        data.setSummary(summary.getText().toString().trim());
        data.setContent(fileName);
        // The author is the first user stored in the local database.
        data.setUserId(userDao.getFirstUserId());
        phyNetInterface.doVideoAdd(new JsonHttpEntity<PhyVideoAddRequestData>(context, "发表病例", data, true),
                new CommCallback<MicroblogResponseData>(context, MicroblogResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, MicroblogResponseData oRet) {
                        // Only an add flag of 1 counts as success. Any other value leaves the
                        // screen open, with the inputs kept and no message shown.
                        if (oRet.getAddFlag() == 1) {
                            Toast.makeText(context, "发表成功", Toast.LENGTH_SHORT).show();
                            // RESULT_FIRST_USER is 1, so the caller receives result code 2.
                            setResult(Activity.RESULT_FIRST_USER + 1);
                            finish();
                        }
                        // Reached on both paths, so a rejected add can be retried.
                        send_boolean = true;
                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        send_boolean = true;
                        progress.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, keeps any earlier selection.
        if (requestCode == REQUEST_CODE_VIDEO && resultCode == RESULT_OK && data != null) {
            videoUri = data.getData();
            // Shows the URI's last path segment. For a media content URI this can be a numeric id
            // rather than a file name.
            videoName.setText(videoUri.getLastPathSegment());
        }
    }
}
