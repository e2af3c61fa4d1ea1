/*
 * Lets the user enter a nickname and pick a profile photo, then sends both to the server. A photo
 * arrives in one of two ways. The album path hands in a file path as a "photoUri" extra, which
 * onNewIntent reads. The camera path stores a shot in external storage, which onActivityResult
 * sends to the system crop screen and saves again under a timestamp name. Either way the photoUri
 * field is set, and the finish button needs it. The button encodes the photo, uploads it, and only
 * after the upload succeeds does it send the nickname and image URL as user info. The "temp"
 * preferences file carries the camera file name and the last photo path between these steps.
 */
package com.norvitor.adrnews.account.finreg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.account.data.ConsummateRequestData;
import com.norvitor.adrnews.account.data.ConsummateResponseData;
import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.data.UploadImageResponseData;
import com.norvitor.adrnews.project.data.UserInfo;
import com.norvitor.adrnews.project.activity.photo.ImageJsonTool;
import com.norvitor.adrnews.account.finreg.tools.PhotoTool;
import com.norvitor.adrnews.account.net.ConsummateNetInterface;
import com.norvitor.adrnews.account.net.UploadImageNetInterface;
import com.norvitor.adrnews.base.helper.AccountHelper;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.base.ui.activity.CommActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ConsummatePersonalActivity extends CommActivity {

    private ImageButton album;
    private ImageButton takePhoto;
    private ImageView show;
    private RelativeLayout finishBtn;
    private ImageView testImageView;
    private ConsummateRequestData consummateRequestData;
    private EditText nickname_et;
    private UploadImageNetInterface uploadImageNetInterface;
    private ConsummateNetInterface consummateNetInterface;
    private UploadImageRequestData uploadImageRequestData;
    /**
     * Set only by cropImage to a fixed file path, and read back in the CROP_PHOTO branch, so a
     * crop result is usable only after cropImage has run in this instance.
     */
    private Uri uritempFile;
    /**
     * Stays null until a photo is picked or cropped, and the finish button refuses to upload while
     * it is null; its getPath() is the file that gets encoded.
     */
    private Uri photoUri = null;
    /**
     * Request code for the camera result; handling it immediately starts a crop whose result comes
     * back under CROP_PHOTO.
     */
    private static final int CROP = 1;
    private static final int CROP_PHOTO = 2;
    private static final int SCALE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consummate_layout);
        NorviTorActionBar.genMiddleTitleActionBar(this, "完善我的信息");
        // Views must be looked up before initEvent, because the listeners are attached to them.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        album = (ImageButton) findViewById(R.id.album);
        takePhoto = (ImageButton) findViewById(R.id.take_photo);
        show = (ImageView) findViewById(R.id.show);
        finishBtn = (RelativeLayout) findViewById(R.id.finish_btn);
        testImageView = (ImageView) findViewById(R.id.test_image);
        nickname_et = (EditText) findViewById(R.id.nickname_et);
    }

    @Override
    public void initData() {
        // Image uploads go to a fixed host, the same one used to build the head portrait URL in
        // uploadUserInfo, while user info goes to the configurable base URL.
        uploadImageNetInterface = new CommRestAdapter<>(this, "http://203.0.113.10:7050/", UploadImageNetInterface.class).create();
        consummateNetInterface = new CommRestAdapter<>(this, HttpHelper.loadBaseHttpUrl(this), ConsummateNetInterface.class).create();
        uploadImageRequestData = new UploadImageRequestData();
        consummateRequestData = new ConsummateRequestData();
        getUriFromIntent();
    }

    @Override
    public void initEvent() {
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnTo(ChooseAlbum.class, new Intent().putExtra("from", ConsummatePersonalActivity.class.getName()));
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                SharedPreferences sharedPreferences = getSharedPreferences("temp", Context.MODE_PRIVATE);
                // 0.删除上一次生成的照片
                PhotoTool.deletePhotoAtPathAndName(Environment.getExternalStorageDirectory().getAbsolutePath(), sharedPreferences.getString("tempName", ""));
                // 1.生成文件名，每次拍照时文件名不同，使用原文件存储地址,以当前毫秒作为文件名
                String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                // 2.保存拍照图片名
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // commit writes the name synchronously, so it is stored before the camera opens;
                // the CROP branch of onActivityResult rebuilds the file from this name when the
                // camera returns no data.
                editor.putString("tempName", fileName);
                editor.commit();
                // 3.跳转到拍照界面
                Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                // With EXTRA_OUTPUT set, the camera writes to this file rather than returning the
                // image, which is why the result intent may carry no URI.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, CROP);
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is trimmed first, so whitespace-only input such as "   " counts as
                // empty and shows the fill-in-nickname toast.
                if (!nickname_et.getText().toString().trim().equals("") && nickname_et.getText().toString().trim() != null) {
                    if (photoUri == null) {
                        showToast("请添加照片");
                    } else {
                        try {
                            // A null or empty encoding silently does nothing, with no toast; only
                            // an exception from the encoder reports the failure.
                            String imgdata = ImageJsonTool.encodeImage(photoUri.getPath());
                            if (imgdata != null && !imgdata.equals("")) {
                                uploadImageRequestData.setFileStr(imgdata);
                                // Extension and type are fixed to a JPEG image whichever way the
                                // photo was obtained.
                                uploadImageRequestData.setFileExt("jpg");
                                uploadImageRequestData.setFileType("image");
                                uploadImage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("照片上传失败");
                        }
                    }
                } else {
                    showToast("请填写昵称");
                }
            }
        });
    }

    /**
     * 上传图片到服务器上
     */
    private void uploadImage() {
        // First of two chained requests; uploadUserInfo runs only from this callback, once the
        // server returns a file name.
        uploadImageNetInterface.uploadImage(new JsonHttpEntity<>(this, getString(R.string.id_uploadImage), uploadImageRequestData, false),
                new CommCallback<UploadImageResponseData>(this, UploadImageResponseData.class) {
                    @Override
                    public void onSuccess(int i, List<Header> headers, UploadImageResponseData uploadImageResponseData) {
                        // A null body or an empty file name is treated as a failed upload.
                        if (uploadImageResponseData == null || uploadImageResponseData.getFileName().equals("")) {
                            showToast("照片上传失败");
                        } else {
                            uploadUserInfo(uploadImageResponseData.getFileName());
                        }
                    }

                    @Override
                    public void onFailure(int i, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError retrofitError) {
                        showToast("照片上传失败");
                    }
                });
    }

    /**
     * 上传用户信息到服务器
     */
    private void uploadUserInfo(final String fileName) {
        // Kept in a final local so the success callback writes the same nickname into the cached
        // user info that was sent in the request.
        final String nickname = nickname_et.getText().toString().trim();
        consummateRequestData.setNickName(nickname_et.getText().toString().trim());
        // Mobile comes from the cached username and the user ID from cId, both read from
        // AccountHelper's stored user info.
        consummateRequestData.setMobile(AccountHelper.getUserInfo(this).getcUsername());
        consummateRequestData.setUserId(AccountHelper.getUserInfo(this).getcId());
        // The head portrait is the upload host's image path plus the file name returned by the
        // upload, e.g. "a.jpg" is appended after "upload/image/".
        consummateRequestData.setHeadPortrait("http://203.0.113.10:7050/common-file/upload/image/" + fileName);
        consummateNetInterface.updateUserInfo(new JsonHttpEntity<>(this, getString(R.string.id_uploadImage), consummateRequestData, false),
                new CommCallback<ConsummateResponseData>(this, ConsummateResponseData.class) {
                    @Override
                    public void onSuccess(int i, List<Header> headers, ConsummateResponseData consummateResponseData) {
                        // Only a flag equal to 1 counts as success; a null body or any other flag
                        // shows the network-failure toast.
                        if (consummateResponseData == null || consummateResponseData.getFlag() != 1) {
                            showToast("修改失败，请检查网络");
                        } else {
                            showToast("修改成功");
                            // Only the nickname is copied into the cached user info and written
                            // back, so later reads of it see the new name; the head portrait is
                            // not stored locally.
                            UserInfo useInfo = AccountHelper.getUserInfo(ConsummatePersonalActivity.this);
                            useInfo.setcNickname(nickname);
                            AccountHelper.setUserInfo(ConsummatePersonalActivity.this, useInfo);
                            // The screen closes only on success, so on any failure the user stays
                            // and can press finish again.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int i, JsonHttpHeader jsonHttpHeader, Throwable throwable, RetrofitError retrofitError) {
                        showToast("修改失败，请检查网络");
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in getUriFromIntent would still return the intent that
        // first started the activity and read its stale extra.
        setIntent(intent);
        String uriString = getUriFromIntent();
        // 从Uri文件路径获取图片并且显示
        Bitmap bitmap = BitmapFactory.decodeFile(uriString);
        show.setImageBitmap(bitmap);
        savePhotoUri(uriString);
        // A missing extra resets photoUri to null, so the finish button will again ask for a
        // photo.
        photoUri = uriString != null ? Uri.parse(uriString) : null;
    }

    /**
     * 从intent中取得uri
     */
    private String getUriFromIntent() {
        Intent intent = getIntent();
        String uriString = null;
        try {
            // A missing or empty extra leaves the result null; any exception thrown while reading
            // it is swallowed and also gives null.
            if (intent.getStringExtra("photoUri") != null && !intent.getStringExtra("photoUri").equals("")) {
                uriString = intent.getStringExtra("photoUri");
            }
        } catch (Exception e) {
        }
        return uriString;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除SharePreferences保存的uri
        SharedPreferences mysharedPreferences = getSharedPreferences("temp", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mysharedPreferences.edit();
        editor.remove("photoUriString");
        editor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving photoUri and the displayed image
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case CROP: {
                    // Some camera apps return a content URI; otherwise the file written through
                    // EXTRA_OUTPUT is rebuilt from the saved name.
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                        System.out.println("Data");
                    } else {
                        System.out.println("File");
                        SharedPreferences sharedPreferences = getSharedPreferences("temp", Context.MODE_PRIVATE);
                        String fileName = sharedPreferences.getString("tempName", "");
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
                    }
                    // Asks for a square 500 by 500 crop, whose result returns under CROP_PHOTO.
                    cropImage(uri, 500, 500, CROP_PHOTO);
                }
                break;
                case CROP_PHOTO:
                    try {
                        // The crop screen writes to uritempFile instead of returning data; the
                        // stream is closed in finally even when decoding throws.
                        InputStream cropStream = getContentResolver().openInputStream(uritempFile);
                        final Bitmap cropbitmap;
                        try {
                            cropbitmap = BitmapFactory.decodeStream(cropStream);
                        } finally {
                            cropStream.close();
                        }
                        show.setImageBitmap(cropbitmap);
                        //手机保存照片路径并保存Uri
                        String photoSaveUriString = PhotoTool.savePhotoToSDCard(cropbitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                        if (photoSaveUriString == null) {
                            showToast("照片保存失败");
                            // Leaves the switch with photoUri still holding its earlier value,
                            // although show already displays the new bitmap.
                            break;
                        }
                        photoUri = Uri.parse(photoSaveUriString);
                        savePhotoUri(photoSaveUriString);
                    } catch (IOException e) {
                        // An IOException is only printed, so the user gets no toast.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存照片地址
     */
    public void savePhotoUri(String photoUriString) {
        // Uses the same "temp" file as the camera name, under key "photoUriString", which
        // onDestroy removes.
        SharedPreferences mysharedPreferences = getSharedPreferences("temp", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mysharedPreferences.edit();
        editor.putString("photoUriString", photoUriString);
        editor.commit();
    }

    /**
     * 裁剪图片
     */
    public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 keep the crop square, matching the equal outputX and outputY
        // passed from onActivityResult.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // Every crop writes to the same small.jpg, overwriting the previous one; the saved copy
        // made in CROP_PHOTO is the one kept.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, requestCode);
    }
}
