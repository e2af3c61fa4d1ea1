/*
 * Edits an existing article passed in as the serializable "data" extra. It prefills the title and
 * content, downloads the cover and the extra images, and stores each one in the media store so it
 * can be reselected as a local Uri. The cover lives in mSelected and the extra images in the
 * AddPhotosFragment's mSelected list; a Matisse pick or a code 24 result replaces or extends them.
 * Submitting uploads the selections on a background thread through UploadPictureUtil. Its success
 * listener passes the returned file names to updateArticle, which sends the edit and finishes with
 * result 1 on success.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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
import com.norvitor.adrnews.project.data.PhyArticleListItem;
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

public class UpdateArticleActivity extends CommFragmentActivity {
    /**
     * onActivityResult matches this code to tell a cover pick apart from the code 24 results that
     * feed the fragment.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;//选择封面图的请求码
    private Context context = this;
    private EditText content;
    private EditText title;
    private ImageView coverImg;
    private ImageButton addCover;
    private FrameLayout container;
    private PhyArticleListItem data;
    private UserDao userDao;
    private PhyNetInterface phyNetInterface;
    /**
     * Set false when a submission starts. The empty-content path and a failed or unsuccessful
     * submission set it back to true.
     */
    private Boolean send_boolean = true;
    /**
     * Toggled in step with send_boolean: false while a submission runs, true again wherever
     * send_boolean is reset.
     */
    private Boolean outCanMove = true;
    private UploadPictureUtil uploadPictureUtil;
    private HttpUtils HttpUtils = new HttpUtils();
    private List<UploadImageRequestData> listUpload = new ArrayList<>();
    NorviTorProgressDialog progress;
    private AddPhotosFragment fragment;
    /**
     * Holds the cover as a list of one element: either the downloaded original after its media
     * store insert, or the user's new pick. It stays null while there is no cover.
     */
    List<Uri> mSelected;
    /**
     * Counts the extra images downloaded so far; it is compared with the size of the image list to
     * tell when every one has arrived.
     */
    private int count = 0;
    /**
     * Together with multy_loading_over, decides when the progress dialog opened for the downloads
     * may close. Each flag starts true when its part has nothing to download.
     */
    private boolean single_loading_over = false;
    private boolean multy_loading_over = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
        TextView headTitle = (TextView) findViewById(R.id.head_text);
        headTitle.setText("修改");
        TextView rightButton = (TextView) findViewById(R.id.right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("提交");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network a tap does nothing. With one, the dialog is shown even while a
                // submission is already running, but send_boolean then stops a second submission
                // from starting.
                if (NetUtils.getNetState(context) == true) {
                    progress.show();
                    progress.setCancelable(true);
                    if (send_boolean) {
                        send_boolean = false;//一次提交未结束前不允许再次提交
                        outCanMove = false;
                        // Content is trimmed first, so content of only whitespace counts as empty
                        // and restores both flags.
                        if (StrUtil.isEmpty(content.getText().toString().trim())) {
                            Toast.makeText(UpdateArticleActivity.this, getString
                                    (R.string.null_content), Toast.LENGTH_SHORT).show();
                            send_boolean = true;
                            outCanMove = true;
                            progress.dismiss();
                        } else {
                            // An upload starts only when at least one selection list exists. The
                            // upload's success listener, not this handler, then goes on to call
                            // updateArticle.
                            if (mSelected != null || fragment.mSelected != null) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.show();
                                        if (mSelected != null && !mSelected.isEmpty()) {//单图
                                            // The cover is prepared under the field name
                                            // "uploadFmFiles" and the extra images under
                                            // "uploadFiles"; one uploadImages call then sends
                                            // whatever was prepared.
                                            uploadPictureUtil.prepareUpdateImage("uploadFmFiles", mSelected.get(0));
                                        }
                                        if (fragment.mSelected != null && !fragment.mSelected.isEmpty()) {//多矩图
                                            uploadPictureUtil.prepareUpdateImages("uploadFiles", fragment.mSelected);
                                        }
                                        uploadPictureUtil.uploadImages();
                                    }
                                }).start();
                            }
                            // peekDecorView can return null before the window has a decor view, so
                            // the keyboard is hidden only when there is a window token to pass.
                            View view = UpdateArticleActivity.this.getWindow().peekDecorView();
                            if (view != null) {
                                //隐藏软键盘
                                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context
                                        .INPUT_METHOD_SERVICE);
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
        CommRestAdapter<PhyNetInterface> adapter = new CommRestAdapter<>(this,
                HttpHelper.loadBaseHttpUrl(this),PhyNetInterface.class);
        phyNetInterface = adapter.create();
        // The article extra is required: the code below reads the title, content, cover name and
        // image list from it, and updateArticle reads its notes id.
        data = (PhyArticleListItem) getIntent().getSerializableExtra("data");
        //多矩图的fragment
        fragment = new AddPhotosFragment();
        // Attaches the fragment that holds the extra-image selection; the downloads below add
        // their Uris to its mSelected list.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();

        title.setText(data.getTitle());
        content.setText(data.getContent());

        //图片显示
        if (data.getImageList().isEmpty()) {
            // An empty image list leaves nothing to wait for, so the extra-image part counts as
            // finished at once. Otherwise the flag stays false until the loop's callbacks set it.
            multy_loading_over = true;
        }
        if (data.getCoverImage().isEmpty()) {//无单图
            single_loading_over = true;
        } else {//有单图
            progress.show();//显示圆圈
            // The cover is fetched as a Bitmap and written into the device media store with
            // insertImage. The returned string is parsed into the content Uri that both the
            // preview and a later upload use.
            Glide.with(getApplicationContext()).load("http://203.0.113.10:7030//common-file/upload/notes/" + data.getCoverImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    try {
                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), resource, null, null));
                        mSelected = new ArrayList<>();
                        mSelected.add(uri);
                        Glide.with(UpdateArticleActivity.this)
                                .load(uri)
                                .placeholder(R.color.gray_bg)
                                .error(R.color.gray_bg)
                                .into(coverImg);
                        single_loading_over = true;
                        // Whichever download finishes last closes the dialog: the cover checks the
                        // extra-image flag here, and each extra-image callback checks both flags.
                        if (multy_loading_over) {//多矩图也已经加载完成，则dimiss
                            progress.dismiss();
                        }
                    } catch (Exception e) {
                        // A failed insert or download closes the dialog at once and leaves
                        // single_loading_over false, so later extra-image callbacks do not close
                        // it a second time.
                        progress.dismiss();
                        Toast.makeText(UpdateArticleActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    progress.dismiss();
                    Toast.makeText(UpdateArticleActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        //多矩图显示
        for (int i = 0; i < data.getImageList().size(); i++) {//有多张图片
            // One download starts for each image, all at once. Each success appends its Uri, so
            // the fragment's list follows the order in which downloads complete, which can differ
            // from the server's order.
            progress.show();
            Glide.with(getApplicationContext()).load("http://203.0.113.10:7030//common-file/upload/notes/"
                    + data.getImageList().get(i).getImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    try {
                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), resource, null, null));
                        fragment.mSelected.add(uri);
                        count += 1;
                        // The fragment redraws only once, when the count reaches the list size.
                        // For example, with three images the third success triggers
                        // updateSelectImageViews; a failed download keeps the count short, so that
                        // redraw never happens.
                        if (count == data.getImageList().size()) {
                            fragment.updateSelectImageViews();
                        }
                        multy_loading_over = count == data.getImageList().size();
                        if (single_loading_over && multy_loading_over) {
                            progress.dismiss();
                        }
                    } catch (Exception e) {
                        progress.dismiss();
                        Toast.makeText(UpdateArticleActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    progress.dismiss();
                    Toast.makeText(UpdateArticleActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // This listener carries a submission forward. On success it parses the upload reply and
        // calls updateArticle; on failure it shows the returned message and restores the flags and
        // the dialog.
        uploadPictureUtil = new UploadPictureUtil(this, "http://203.0.113.10:7030//common-file/interface/uploadNotesImage/upload.do",
                new UploadPictureUtil.UploadResutListener() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Image_helper h = new Image_helper();
                        Image_bean imageBean = h.setImage_bean(responseInfo.result);
                        // The pattern matches each literal comma, so "a.jpg,b.jpg" becomes
                        // "a.jpg;b.jpg" for the image field.
                        String image = imageBean.getFileNames().replaceAll("\\,", ";");
                        String coverImg = imageBean.getFmFileNames();
                        updateArticle(image,coverImg);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(UpdateArticleActivity.this, s, Toast.LENGTH_SHORT).show();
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
            public void onClick(View v) {
                // The picker accepts any media type but at most one item, and its result returns
                // through onActivityResult with REQUEST_CODE_CHOOSE.
                Matisse.from(UpdateArticleActivity.this)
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

    /**
     * 网络请求
     */
    protected void updateArticle(String images, String coverImg) {
        // Title and content are trimmed before sending; the notes id taken from the article passed
        // in ties the request to that article.
        PhyNotesAddRequestData requestData = new PhyNotesAddRequestData();
        requestData.setTitle(title.getText().toString().trim());
        requestData.setContent(content.getText().toString().trim());
        requestData.setImage(images);
        requestData.setCoverImage(coverImg);
        requestData.setUserId(userDao.getFirstUserId());
        requestData.setNotesId(data.getNotesId());
        phyNetInterface.doNotesUpdate(new JsonHttpEntity<PhyNotesAddRequestData>(context,
                        "发表病例", requestData, true),
                new CommCallback<MicroblogResponseData>(context, MicroblogResponseData.class) {
                    @Override
                    public void onSuccess(int i, List<Header> list, final MicroblogResponseData oRet) {
                        // Only addFlag 1 counts as success, which reports result code 1 to the
                        // caller and finishes. Any other value just re-enables submission so the
                        // user can try again.
                        if (oRet.getAddFlag() == 1) {//修改成功
                            Toast.makeText(UpdateArticleActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            setResult(1);
                            finish();
                        }
                        send_boolean = true;
                        outCanMove = true;
                        progress.dismiss();
                    }
                    @Override
                    public void onFailure(int errorCode, JsonHttpHeader jsonHttpHeader,
                                          Throwable throwable, RetrofitError error) {
                        send_boolean = true;
                        outCanMove = true;
                        progress.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更新单图
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // A new cover pick replaces mSelected entirely, dropping the downloaded original; with
            // maxSelectable(1), the first Uri is the only one.
            mSelected = Matisse.obtainResult(data);
            Glide.with(this)
                    .load(mSelected.get(0))
                    .placeholder(R.drawable.default_16_9)
                    .error(R.drawable.default_16_9)
                    .into(coverImg);
        }else if (requestCode == 24 && resultCode == RESULT_OK) {
            //将图片回传到多矩图Fragment，并更新和显示
            fragment.mSelected.addAll(Matisse.obtainResult(data));
            // Code 24 picks are appended above rather than replacing the list, so images
            // downloaded or chosen earlier stay, and the redraw shows the whole list.
            fragment.updateSelectImageViews();
        }
    }
}
