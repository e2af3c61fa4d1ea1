/*
 * Publishes a show post made of title, description, plan, recommendation and pictures. Tapping the
 * header button checks the network and the required fields, then uploads the selected pictures on
 * a background thread through UploadPictureUtil. That utility's success callback converts the
 * returned file names and calls sendShow, which posts the text fields with those names. The
 * send_boolean flag and the progress dialog are shared by all these steps. Every failure path
 * re-enables publishing and replaces the upload utility before the next attempt. The picture grid
 * is the nested PhotosFragment, which the case discussion screen reuses.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.norvitor.adrnews.base.utils.UploadPictureUtil;
import com.norvitor.adrnews.project.activity.ibeauty4_0.AddPhotosFragment;
import com.norvitor.adrnews.project.data.Image_helper;
import com.norvitor.adrnews.project.data.MedicineSendRequestData;
import com.norvitor.adrnews.project.data.MedicineSendResponseData;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.net.MedicineNetInterface;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.zhihu.matisse.Matisse;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * 发布美医秀：标题、描述、方案、推荐和图片（第一张为封面）。先上传图片，再以返回的文件名发布；
 * 成功后关闭，列表在 onResume 时重新加载。
 */
public class MedicineSendActivity extends CommFragmentActivity {

    private Context context = this;
    /**
     * Guards against double publishing. It is cleared when a publish starts and set back to true
     * on each upload or publish failure. A successful publish finishes the screen instead.
     */
    private Boolean send_boolean = true;
    private EditText title, description, plan, recommended;
    /**
     * Holds the selected picture URIs. It is added to the container in initData, so onCreate must
     * run initData before any tap can read it.
     */
    private PhotosFragment fragment;
    private MedicineNetInterface medicineNetInterface;
    private UserDao userDao;
    private UploadPictureUtil uploadPictureUtil;
    NorviTorProgressDialog progress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_send);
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
        head_text.setText("发布美医秀");
        TextView right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("发布");
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, or with a publish already running, the tap does nothing and
                // shows no message.
                if (NetUtils.getNetState(context) && send_boolean) {
                    // Checks run in order: title, then description, then at least one picture. The
                    // first one missing shows its toast and stops. Plan and recommendation may be
                    // empty.
                    if (StrUtil.isEmpty(title.getText().toString().trim())) {
                        Toast.makeText(context, "请输入标题", Toast.LENGTH_SHORT).show();
                    } else if (StrUtil.isEmpty(description.getText().toString().trim())) {
                        Toast.makeText(context, "请输入描述", Toast.LENGTH_SHORT).show();
                    } else if (fragment.getSelected().isEmpty()) {
                        Toast.makeText(context, "请选择图片", Toast.LENGTH_SHORT).show();
                    } else {
                        send_boolean = false;
                        progress.show();
                        // The fragment's own selection list, in grid order, is handed to the
                        // worker thread. prepareUpdateImages must run before uploadImages on the
                        // same utility.
                        final List<Uri> selected = fragment.getSelected();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadPictureUtil.prepareUpdateImages("uploadFiles", selected);
                                uploadPictureUtil.uploadImages();
                            }
                        }).start();
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        title = (EditText) findViewById(R.id.title);
        description = (EditText) findViewById(R.id.description);
        plan = (EditText) findViewById(R.id.plan);
        recommended = (EditText) findViewById(R.id.recommended);
        progress = new NorviTorProgressDialog(this);
    }

    @Override
    public void initData() {
        userDao = new UserDao(this);
        medicineNetInterface = new CommRestAdapter<MedicineNetInterface>(this, HttpHelper.loadBaseHttpUrl(this),
                MedicineNetInterface.class).create();
        // Created once here. Later attempts use the instance that the failure paths install.
        uploadPictureUtil = newUploadPictureUtil();
        fragment = new PhotosFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public void initEvent() {
    }

    /**
     * 每次发布用新的上传工具，重试时不会重复上传上次的图片
     */
    private UploadPictureUtil newUploadPictureUtil() {
        // The three callbacks act on this activity's shared fields. Success moves on to sendShow;
        // failure shows the server text, restores the button flag and hides the dialog.
        return new UploadPictureUtil(this, "http://203.0.113.10:7030//common-file/interface/uploadShowImage/upload.do",
                new UploadPictureUtil.UploadResutListener() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    // Example: a result listing a.jpg,b.jpg is published as image a.jpg;b.jpg.
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 服务器返回以 , 分隔的文件名，发布时以 ; 分隔
                        sendShow(Image_helper.setImage_bean(responseInfo.result).getFileNames().replaceAll(",", ";"));
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The fresh utility is installed before send_boolean is reset, so the next
                        // tap cannot reach the old one.
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                        uploadPictureUtil = newUploadPictureUtil();
                        send_boolean = true;
                        progress.dismiss();
                    }
                });
    }

    //发布美医秀
    private void sendShow(String image) {
        // Reads the text fields at publish time, after the upload has finished. Edits made while
        // uploading are therefore included.
        MedicineSendRequestData data = new MedicineSendRequestData();
        data.setTitle(title.getText().toString().trim());
        data.setDescription(description.getText().toString().trim());
        data.setPlan(plan.getText().toString().trim());
        data.setRecommended(recommended.getText().toString().trim());
        data.setImage(image);
        // The post is attributed to the first user stored in the local user table.
        data.setUserid(userDao.getFirstUserId());
        medicineNetInterface.doShowAdd(new JsonHttpEntity<MedicineSendRequestData>(context, "发布美医秀", data, true),
                new CommCallback<MedicineSendResponseData>(context, MedicineSendResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, MedicineSendResponseData oRet) {
                        progress.dismiss();
                        // Only flag 1 counts as success and closes the screen. Any other value
                        // hides the dialog and allows another try with a new upload utility, so
                        // the pictures are uploaded again.
                        if (oRet.getFlag() == 1) {
                            Toast.makeText(context, "发布成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            uploadPictureUtil = newUploadPictureUtil();
                            send_boolean = true;
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        // A transport failure resets the same state as a rejected post, so the
                        // button works again.
                        uploadPictureUtil = newUploadPictureUtil();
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
            // Matisse.obtainResult returns the picked URIs. addAndShow appends them and redraws
            // the grid.
            fragment.addAndShow(Matisse.obtainResult(data));
        }
    }

    /**
     * 图片格子；在本包中读出已选图片
     */
    public static class PhotosFragment extends AddPhotosFragment {
        /**
         * Returns the inherited mSelected list itself, not a copy, so callers see any later
         * additions.
         */
        List<Uri> getSelected() {
            return mSelected;
        }

        /**
         * The selection is extended before the views are redrawn, so the new thumbnails appear in
         * the same pass.
         */
        void addAndShow(List<Uri> uris) {
            addSelected(uris);
            updateSelectImageViews();
        }
    }
}
