/*
 * Publishes a case discussion post with text, pictures, reminded people and labels. The reminder
 * and label choices come back from their own screens through onActivityResult, replacing
 * listAllPersonal and labelList and their summary text. Tapping publish clears fileNames and calls
 * uploadImage(0). uploadImage sends one picture as base64 JSON and, on each success, calls itself
 * for the next index. Once the index passes the last picture, sendMicroblog posts the joined
 * names, label ids and person ids. send_boolean and the progress dialog are shared across the
 * whole chain. Any failure ends the chain and allows another tap.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.norvitor.adrnews.project.activity.photo.ImageJsonTool;
import com.norvitor.adrnews.project.data.LabelList;
import com.norvitor.adrnews.project.data.MicroblogRequestData;
import com.norvitor.adrnews.project.data.MicroblogResponseData;
import com.norvitor.adrnews.project.data.MicroblogSendAllPersonalList;
import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.data.UploadImageResponseData;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.net.MicroblogNetInterface;
import com.norvitor.adrnews.project.net.UploadImageNetInterface;
import com.zhihu.matisse.Matisse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 发布病例讨论：正文、图片、提醒谁看（MicroblogSendAllPersonActivity_2_0）和标签（MicroblogAddLabels）。
 * 图片逐张上传，再以返回的文件名发布；成功后以结果码 2 返回，列表重新加载。
 */
public class MicroblogNewSendActivity_2_0 extends CommFragmentActivity {

    /**
     * Request code for the reminder screen. Its result is accepted only with result code 3.
     */
    private static final int REQUEST_REMIND = 1;
    /**
     * Request code for the label screen. Its result is accepted only with result code 2.
     */
    private static final int REQUEST_LABEL = 2;

    private Context context = this;
    /**
     * Cleared when a publish chain starts. It is set back to true on a read, upload or publish
     * failure, or when the server rejects the post.
     */
    private Boolean send_boolean = true;
    private EditText content;
    private TextView remind, labels;
    private MedicineSendActivity.PhotosFragment fragment;
    private MicroblogNetInterface microblogNetInterface;
    private UploadImageNetInterface uploadImageNetInterface;
    private UserDao userDao;
    /**
     * Replaced wholesale by each reminder result. It is also sent back to the reminder screen as
     * its starting data.
     */
    private List<MicroblogSendAllPersonalList> listAllPersonal = new ArrayList<MicroblogSendAllPersonalList>();
    private List<LabelList> labelList = new ArrayList<LabelList>();
    /**
     * File names returned by the upload server, in the same order as the selected pictures.
     */
    private List<String> fileNames = new ArrayList<String>();
    NorviTorProgressDialog progress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microblog_new_send_2_0);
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
        head_text.setText("发帖");
        TextView right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("发布");
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.getNetState(context) && send_boolean) {
                    if (StrUtil.isEmpty(content.getText().toString().trim())) {
                        Toast.makeText(context, "亲，说点儿什么再发送！", Toast.LENGTH_SHORT).show();
                    } else {
                        send_boolean = false;
                        progress.show();
                        // Emptied on each tap, so names from an earlier failed attempt are not
                        // posted again.
                        fileNames.clear();
                        uploadImage(0);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        content = (EditText) findViewById(R.id.content);
        remind = (TextView) findViewById(R.id.remind);
        labels = (TextView) findViewById(R.id.labels);
        progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initData() {
        userDao = new UserDao(this);
        microblogNetInterface = new CommRestAdapter<MicroblogNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                MicroblogNetInterface.class).create();
        // Pictures go to a separate upload server rather than the base URL used for posting.
        uploadImageNetInterface = new CommRestAdapter<UploadImageNetInterface>(this, "http://203.0.113.10:7030/",
                UploadImageNetInterface.class).create();
        fragment = new MedicineSendActivity.PhotosFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.remind_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MicroblogSendAllPersonActivity_2_0.class);
                // Sent under the key listAllPersonal, the same key the result is read back from.
                intent.putExtra("listAllPersonal", (Serializable) listAllPersonal);
                startActivityForResult(intent, REQUEST_REMIND);
            }
        });
        findViewById(R.id.label_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MicroblogAddLabels.class);
                // Sent under labelList, but the result is read back under the key label.
                intent.putExtra("labelList", (Serializable) labelList);
                startActivityForResult(intent, REQUEST_LABEL);
            }
        });
    }

    /**
     * 上传第 index 张图片（以 JSON 上传 base64），全部上传后发布
     */
    private void uploadImage(final int index) {
        // The selection is read again at each step of the chain rather than captured once at the
        // start.
        List<Uri> selected = fragment.getSelected();
        // Ends the chain. With three pictures, indexes 0, 1 and 2 upload and index 3 publishes.
        // With no pictures, index 0 publishes at once with an empty image list.
        if (index >= selected.size()) {
            sendMicroblog();
            return;
        }
        UploadImageRequestData data = new UploadImageRequestData();
        // A picture that cannot be read or encoded stops the whole chain before any request is
        // made for it. The pictures after it are not uploaded.
        try {
            data.setFileStr(ImageJsonTool.encodeImage(UriUtil.getImageAbsolutePath(this, selected.get(index))));
        } catch (Exception e) {
            Toast.makeText(context, R.string.get_photo_error, Toast.LENGTH_SHORT).show();
            send_boolean = true;
            progress.dismiss();
            return;
        }
        data.setFileExt("jpg");
        data.setFileType("image");
        uploadImageNetInterface.uploadImage(new JsonHttpEntity<UploadImageRequestData>(this, getString(R.string.id_uploadImage), data, true),
                new CommCallback<UploadImageResponseData>(this, UploadImageResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, UploadImageResponseData oRet) {
                        // Names are appended before the next index is requested, which keeps them
                        // in picture order.
                        fileNames.add(oRet.getFileName());
                        uploadImage(index + 1);
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        // Stops the chain. The next tap clears fileNames and starts again from the
                        // first picture.
                        Toast.makeText(context, "照片上传失败", Toast.LENGTH_SHORT).show();
                        send_boolean = true;
                        progress.dismiss();
                    }
                });
    }

    //发布病例讨论
    private void sendMicroblog() {
        MicroblogRequestData data = new MicroblogRequestData();
        data.setUserid(userDao.getFirstUserId());
        data.setContent(content.getText().toString().trim());
        // Example: names a.jpg and b.jpg become a.jpg;b.jpg; no names give an empty string.
        data.setImages(TextUtils.join(";", fileNames));
        List<String> ids = new ArrayList<String>();
        for (LabelList label : labelList) {
            // Label ids are comma separated, so labels 3 and 7 give 3,7. No labels give an empty
            // string.
            ids.add(String.valueOf(label.getLabelId()));
        }
        data.setLabels(TextUtils.join(",", ids));
        ids = new ArrayList<String>();
        for (MicroblogSendAllPersonalList person : listAllPersonal) {
            ids.add(String.valueOf(person.getcId()));
        }
        // Reminded people are sent as their comma-separated ids, in the order the reminder screen
        // returned them.
        data.setRefer(TextUtils.join(",", ids));
        microblogNetInterface.addMicroblog(new JsonHttpEntity<MicroblogRequestData>(context, "发布病例讨论", data, true),
                new CommCallback<MicroblogResponseData>(context, MicroblogResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, MicroblogResponseData oRet) {
                        progress.dismiss();
                        if (oRet.getAddFlag() == 1) {
                            Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                            // RESULT_FIRST_USER is 1, so the caller receives result code 1 + 1 =
                            // 2.
                            setResult(RESULT_FIRST_USER + 1);
                            finish();
                        } else {
                            send_boolean = true;
                        }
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
        // AddPhotosFragment 从本界面打开图片选择（请求码 24）
        if (requestCode == 24 && resultCode == RESULT_OK) {
            fragment.addAndShow(Matisse.obtainResult(data));
        } else if (requestCode == REQUEST_REMIND && resultCode == 3) {
            // Replaces the whole list with the returned one. The summary shows the nicknames, each
            // prefixed with @ and separated by spaces, for example @A @B.
            listAllPersonal = (List<MicroblogSendAllPersonalList>) data.getSerializableExtra("listAllPersonal");
            List<String> names = new ArrayList<String>();
            for (MicroblogSendAllPersonalList person : listAllPersonal) {
                names.add("@" + person.getcNickname());
            }
            remind.setText(TextUtils.join(" ", names));
        } else if (requestCode == REQUEST_LABEL && resultCode == 2) {
            // Replaces the label list and shows the label names separated by spaces.
            labelList = (List<LabelList>) data.getSerializableExtra("label");
            List<String> names = new ArrayList<String>();
            for (LabelList label : labelList) {
                names.add(label.getLabelName());
            }
            labels.setText(TextUtils.join(" ", names));
        }
    }
}
