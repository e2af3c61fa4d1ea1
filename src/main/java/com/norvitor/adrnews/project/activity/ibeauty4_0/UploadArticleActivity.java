/*
 * Lets the user write a titled article with an optional cover image and extra photos, uploads
 * those images, then posts the article. Tapping submit checks the title and content, then on a
 * background thread queues the cover chosen through the picker and the photos held by
 * AddPhotosFragment into UploadPictureUtil and sends them. The upload success callback turns the
 * returned file names into strings and calls addArticle, which posts the note through
 * PhyNetInterface. send_boolean blocks a second submit while one is running, and the validation
 * errors, the upload failure and both post callbacks reset it and dismiss the progress dialog.
 * onCreate must call initView and initData before any click, because the submit listener relies on
 * progress, fragment and uploadPictureUtil.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import com.norvitor.adrnews.project.data.Image_bean;
import com.norvitor.adrnews.project.data.Image_helper;
import com.norvitor.adrnews.project.data.MicroblogResponseData;
import com.norvitor.adrnews.project.data.PhyNotesAddRequestData;
import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.db.dao.UserDao;
import com.norvitor.adrnews.project.net.PhyNetInterface;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class UploadArticleActivity extends CommFragmentActivity {

    private Context context = this;
    /**
     * Submit guard: set to false when a submit starts and back to true when validation fails or
     * the upload or post finishes, so repeated taps send only one request.
     */
    private Boolean send_boolean = true;
    /**
     * Result code for the cover picker; onActivityResult handles code 24 separately, for photos
     * added to the fragment.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private Boolean outCanMove = true;
    private FrameLayout container;
    private AddPhotosFragment fragment;
    private com.lidroid.xutils.HttpUtils HttpUtils = new HttpUtils();
    private List<UploadImageRequestData> listUpload = new ArrayList<>();
    /**
     * Cover picked through the picker; it stays null until onActivityResult receives a result with
     * code 23.
     */
    List<Uri> mSelected;
    private EditText content, title;
    private ImageView coverImg;
    private ImageButton addCover;
    private PhyNetInterface phyNetInterface;
    private UserDao userDao;
    private UploadPictureUtil uploadPictureUtil;
    NorviTorProgressDialog progress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The init order matters: initView creates the progress dialog, and initData creates the
        // fragment and the upload helper that the submit handler uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_article);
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
        head_text.setText("上传文章");
        TextView right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("提交");
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection the tap does nothing and no message is shown.
                if (NetUtils.getNetState(context)) {// 判断有无网络
                    progress.show();
                    progress.setCancelable(true);// 点击后退键可以返回
                    // While an earlier submit is still running, this check makes the tap do
                    // nothing beyond showing the progress dialog.
                    if (send_boolean) {
                        send_boolean = false;
                        outCanMove = false;
                        // Each validation failure shows a prompt and restores the guard flags, so
                        // the user can fix the field and submit again.
                        if (StrUtil.isEmpty(title.getText().toString().trim())) {
                            Toast.makeText(UploadArticleActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
                            send_boolean = true;
                            outCanMove = true;
                            progress.dismiss();
                        } else if (StrUtil.isEmpty(content.getText().toString().trim())) {
                            Toast.makeText(UploadArticleActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                            send_boolean = true;
                            outCanMove = true;
                            progress.dismiss();
                        } else {
                            // The article is posted only from the upload success callback, so the
                            // post happens only after this upload runs.
                            if (mSelected != null || fragment.mSelected != null) {

                                // Runs on a separate thread so that preparing and uploading the
                                // images does not block the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.show(); // 图片就行加载
                                        // Only the first selected cover is used, sent under the
                                        // "uploadFmFiles" field, which matches the one-item limit
                                        // set on the picker.
                                        if (mSelected != null && !mSelected.isEmpty()) {
                                            uploadPictureUtil.prepareUpdateImage("uploadFmFiles", mSelected.get(0));
                                        }
                                        if (fragment.mSelected != null) {
                                            if (!fragment.mSelected.isEmpty()) {
                                                List<Uri> listSelected = new ArrayList<Uri>();
                                                // Copies only entries that are Uri instances into a
                                                // new list, which is then sent under the
                                                // "uploadFiles" field.
                                                for (int i = 0; i < fragment.mSelected.size(); i++) {
                                                    if (fragment.mSelected.get(i) instanceof Uri) {
                                                        listSelected.add(fragment.mSelected.get(i));
                                                    }
                                                }
                                                uploadPictureUtil.prepareUpdateImages("uploadFiles", listSelected);
                                            }
                                        }
                                        // Sends everything prepared above in one request; the
                                        // result arrives in the listener set up in initData.
                                        uploadPictureUtil.uploadImages();
                                    }
                                }).start();
                            }
                            // The keyboard is hidden on the UI thread right away, while the upload
                            // continues in the background.
                            View view = getWindow().peekDecorView();
                            if (view != null) {
                                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        content = (EditText) findViewById(R.id.content);
        title = (EditText) findViewById(R.id.title);
        coverImg = (ImageView) findViewById(R.id.coverImg);
        addCover = (ImageButton) findViewById(R.id.addCover);
        container = (FrameLayout) findViewById(R.id.container);
        progress = new NorviTorProgressDialog(this);

    }

    @Override
    public void initData() {
        userDao = new UserDao(this);
        // Builds the REST client against the base URL that HttpHelper supplies for this context.
        phyNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this),
                PhyNetInterface.class).create();
        fragment = new AddPhotosFragment();
        // Places the photo picker fragment inside the container layout; the submit handler reads
        // its mSelected list.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        uploadPictureUtil = new UploadPictureUtil(this, "http://203.0.113.10:7030//common-file/interface/uploadNotesImage/upload.do",
                new UploadPictureUtil.UploadResutListener() {
                    // Upload progress is ignored; the progress dialog stays open until success or
                    // failure.
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Image_helper helper = new Image_helper();
                        Image_bean json = helper.setImage_bean(responseInfo.result);
                        // The server lists photo names separated by commas, and the article stores
                        // them separated by semicolons, so "a.jpg,b.jpg" becomes "a.jpg;b.jpg".
                        String image = json.getFileNames().replaceAll(",", ";");
                        //封面图片的文件名
                        String coverImgUrl = json.getFmFileNames();
                        // The post is chained here, so it can use the names the server gave the
                        // stored files.
                        addArticle(image, coverImgUrl);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Shows the failure text from the upload library, then resets the guard
                        // and the dialog so the user can try again.
                        Toast.makeText(UploadArticleActivity.this, s, Toast.LENGTH_SHORT).show();
                        send_boolean = true;
                        outCanMove = true;
                        progress.dismiss();
                    }
                });
    }

    @Override
    public void initEvent() {
        addCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker with a single selectable item; the chosen item comes back
                // through onActivityResult with REQUEST_CODE_CHOOSE.
                Matisse.from(UploadArticleActivity.this)
                        .choose(MimeType.ofAll())
                        .countable(true)
                        .maxSelectable(1)
                        .gridExpectedSize(360)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .theme(R.style.Matisse_Zhihu)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }
        });
    }


    //上传文章
    protected void addArticle(String image, String coverImgUrl) {
        // Title and content are read again at post time, after the upload, so the request carries
        // the text as it is at that moment.
        PhyNotesAddRequestData data = new PhyNotesAddRequestData();
        data.setTitle(title.getText().toString().trim());
        data.setContent(content.getText().toString().trim());
        data.setImage(image);
        data.setCoverImage(coverImgUrl);
        // The author is the first user stored by UserDao.
        data.setUserId(userDao.getFirstUserId());
        phyNetInterface.doNotesAdd(new JsonHttpEntity<>(context, "发表病例", data, true),
                new CommCallback<MicroblogResponseData>(context, MicroblogResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, MicroblogResponseData oRet) {
                        // Only an addFlag of 1 counts as success; the screen then closes with
                        // result code 1 for the caller. With any other flag the screen stays open,
                        // and the flags below are reset so the user can resubmit.
                        if (oRet.getAddFlag() == 1) {
                            Toast.makeText(UploadArticleActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                            setResult(1);
                            finish();
                        }
                        send_boolean = true;
                        outCanMove = true;
                        progress.dismiss();
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        send_boolean = true;
                        outCanMove = true;
                        progress.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new cover result replaces any earlier one, and the first Uri is loaded into the
        // preview, with the same default image used as placeholder and on error.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            Glide.with(this).load(mSelected.get(0)).placeholder(R.drawable.default_16_9)
                    .error(R.drawable.default_16_9).into(coverImg);
        } else if (requestCode == 24 && resultCode == RESULT_OK) {
            // Photos returned with code 24 are added to the fragment's existing list, not swapped
            // in, and then the fragment redraws its thumbnails.
            fragment.mSelected.addAll(Matisse.obtainResult(data));
            fragment.updateSelectImageViews();
        }
    }
}
