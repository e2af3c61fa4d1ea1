/*
 * Shows an image whose URL arrives in the "personal_date" extra and lets the user replace it with
 * a camera shot or a gallery pick. The chosen picture is decoded, rewritten as a JPEG under the
 * local folder by putBitmap2File (which sets fileName), encoded by ImageJsonTool and sent by
 * uploadImageto. The shared fields tie these steps together: fileName links writing, encoding and
 * redisplay, and flag records whether an upload succeeded. After a success, going back returns
 * RESULT_OK with the server file name and the full image URL; otherwise the activity closes with
 * no result.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.progressdialog.NorviTorProgressDialog;
import com.norvitor.adrnews.base.ui.photoview.PhotoView;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.norvitor.adrnews.base.utils.UriUtil;
import com.norvitor.adrnews.project.activity.photo.ImageJsonTool;
import com.norvitor.adrnews.project.activity.photo.ShowUploadPhotoDialog;
import com.norvitor.adrnews.project.data.UploadImageRequestData;
import com.norvitor.adrnews.project.data.UploadImageResponseData;
import com.norvitor.adrnews.project.db.UpdateAll;
import com.norvitor.adrnews.project.net.UploadImageNetInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

public class ShowSecondImageActivity extends CommActivity {
    private PhotoView image;
    /**
     * Name the server returned for the last successful upload; it is sent back to the caller on
     * exit.
     */
    String remote_fileName;
    private UploadImageNetInterface uploadImageNetInterface;
    private UploadImageRequestData uploadImageRequestData;
    /**
     * The request codes let onActivityResult tell a camera result from a gallery result.
     */
    private static final int TAKE_PHOTO_CERTIFICATE = 9;  //请求码
    private static final int SELECT_IMG_CERTIFICATE = 8;
    /**
     * Path of the JPEG most recently written by putBitmap2File; it is read for encoding and again
     * in onSuccess to redisplay the new image.
     */
    String fileName;
    /**
     * Full path of the file the camera app writes into; set in initData and reused for every
     * capture, so each new shot overwrites the last one.
     */
    String SD_CARD_TEMP_DIR;
    /**
     * A new dialog is created each time the upload menu is tapped; the callback dismisses it
     * through this field.
     */
    ShowUploadPhotoDialog dialogto = null;
    private RelativeLayout openPopWindow;
    @SuppressLint("SdCardPath")
    public static String path = "/sdcard/amys/";
    /**
     * Full image URL built from the server base and the returned file name, handed back to the
     * caller.
     */
    String head_image_bing;
    /**
     * Stays true until an upload succeeds; false makes both back paths return the new image data
     * with RESULT_OK.
     */
    private boolean flag = true;
    NorviTorProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData loads the photo into the view that
        // initView finds.
        setContentView(R.layout.activity_personal_doctor_second_bing);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    // 初始化标题栏
    private void initHeadBar() {
        TextView head_text;
        RelativeLayout back;
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Once an upload has succeeded, the new name and URL go back to the caller;
                // otherwise the activity just closes.
                if (flag == false) {
                    Intent in = new Intent();
                    in.putExtra("head_image_bing", head_image_bing);
                    in.putExtra("remote_fileName", remote_fileName);
                    setResult(RESULT_OK, in);
                    finish();

                } else {
                    finish();
                }
            }
        });
        head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("执业地点页");

    }

    @Override
    public void initView() {
        image = (PhotoView) findViewById(R.id.zyddyimage);
        openPopWindow = (RelativeLayout) findViewById(R.id.openPopMenu);
        // Shows the control that opens the camera or gallery dialog.
        openPopWindow.setVisibility(View.VISIBLE);
    }


    @Override
    public void initData() {
        image.enable();
        // The default drawable is shown while loading and also if loading fails.
        showPhoto(getIntent().getStringExtra("personal_date"));

        // Fixed file name, so a later capture replaces the earlier one.
        SD_CARD_TEMP_DIR = Environment.getExternalStorageDirectory()
                + File.separator + "tmpPhoto.jpg";
        /*拍照上传*/
        progress = new NorviTorProgressDialog(this);
        // The same server base is used in onSuccess to build head_image_bing.
        uploadImageNetInterface = new CommRestAdapter<>(this, "http://203.0.113.10:7030/",
                UploadImageNetInterface.class).create();
        uploadImageRequestData = new UploadImageRequestData();
    }

    @Override
    public void initEvent() {
        // Without a network only doNoNetwork runs; the upload listener below is still registered.
        if (!NetUtils.getNetState(this)) {
            doNoNetwork();
        }
        openPopWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogshow_Qualification();
            }
        });
    }

    private void showPhoto(String url) {
        Glide.with(this)
                .load(url).placeholder(R.drawable.default_4_3)
                .error(R.drawable.default_4_3)
                .into(image);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 显示对话框，选择拍照或相册
    private void dialogshow_Qualification() {
        dialogto = new ShowUploadPhotoDialog(ShowSecondImageActivity.this,
                R.style.Mydialog, new ShowUploadPhotoDialog.UploadingPhotoDialog() {
            @Override
            public void onClick(View view) {
                // Each button closes the dialog after acting; tapping the outer layout or cancel
                // only closes it.
                switch (view.getId()) {
                    case R.id.dialog_layout:
                        dialogto.dismiss();
                        break;
                    case R.id.take_btn: {
                        // The camera writes its output onto external storage, so capturing needs
                        // it to be mounted.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            Intent takePictureFromCameraIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT set, the full-size photo goes to that file, which
                            // is why the camera branch reads the file and not the result intent.
                            takePictureFromCameraIntent.putExtra(
                                    MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(SD_CARD_TEMP_DIR)));
                            startActivityForResult(takePictureFromCameraIntent,
                                    TAKE_PHOTO_CERTIFICATE);
                        } else
                            showToast("sdcard不可用");
                        dialogto.dismiss();
                        break;
                    }

                    case R.id.select_img: {
                        // Picks from the media store's images; the returned content URI is turned
                        // into a file path in onActivityResult.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                        startActivityForResult(intent, SELECT_IMG_CERTIFICATE);
                        dialogto.dismiss();
                        break;
                    }

                    case R.id.cancel_btn:
                        dialogto.dismiss();
                        break;
                }
            }
        });
        dialogto.getWindow().setGravity(Gravity.BOTTOM);
        dialogto.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Both branches follow the same steps: decode the bitmap, rewrite it with putBitmap2File,
        // encode fileName, fill the request and upload. A null or empty encoding ends the branch
        // with the progress dialog closed.
        switch (requestCode) {
            case SELECT_IMG_CERTIFICATE: //从相册选择


                // A cancelled pick or a missing result intent does nothing.
                if (requestCode == SELECT_IMG_CERTIFICATE
                        && resultCode == RESULT_OK && data != null) {
                    progress.show();
                    Uri selectedImage = data.getData();
                    String picturePath = UriUtil.getImageAbsolutePath(this,
                            selectedImage);

                    try {
                        putBitmap2File(BitmapFactory.decodeFile(picturePath));
                    } catch (Exception e) {
                        showToast(getResources().getString(
                                R.string.get_photo_error));
                        e.printStackTrace();
                    }
                    try {
                        String imageEncodeString = ImageJsonTool
                                .encodeImage(fileName);
                        if (imageEncodeString == null || imageEncodeString.equals("")) {
                            progress.dismiss();
                            // This break leaves the switch, so no upload is sent.
                            break;
                        }
                        uploadImageRequestData.setFileStr(imageEncodeString);
                        uploadImageRequestData.setFileExt("jpg");
                        uploadImageRequestData.setFileType("image");
                        uploadImageto();

                    } catch (IOException e) {
                        e.printStackTrace();
                        progress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                    }
                }

                break;

            case TAKE_PHOTO_CERTIFICATE:

                if (resultCode == RESULT_OK) {

                    getContentResolver();

                    try {
                        progress.show();
                        // Reads the photo from the path given to the camera as EXTRA_OUTPUT.
                        File f = new File(SD_CARD_TEMP_DIR);

                        try {
                            putBitmap2File(BitmapFactory.decodeFile(f
                                    .getAbsolutePath()));

                        } catch (Exception e) {
                            showToast(getResources().getString(
                                    R.string.get_photo_error));
                            e.printStackTrace();
                        }
                        String imageEncodeString = ImageJsonTool
                                .encodeImage(fileName);
                        if (imageEncodeString == null || imageEncodeString.equals("")) {
                            progress.dismiss();
                            break;
                        }
                        uploadImageRequestData.setFileStr(imageEncodeString);
                        uploadImageRequestData.setFileExt("jpg");
                        uploadImageRequestData.setFileType("image");

                        uploadImageto();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        progress.dismiss();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        progress.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progress.dismiss();
                    }
                }
                break;
        }

    }

    public void putBitmap2File(Bitmap mBitmap) {
        // If storage is not mounted, nothing is written and fileName keeps its earlier value.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            FileOutputStream out = null;

            File file = new File(path);
            file.mkdirs();// 创建文件夹

            // The name comes from the current millisecond time; for example, 1700000000000 gives
            // path + "comment1700000000000.jpg".
            long tempid = System.currentTimeMillis();
            String name = tempid + ".jpg";
            fileName = path + "comment" + name;
            try {
                out = new FileOutputStream(fileName);
                // Rewrites the decoded bitmap as JPEG at the highest quality, whatever its source
                // format was.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed whether or not writing succeeded.
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
    }

    private void uploadImageto() {
        progress.show();
        // The user can dismiss the progress dialog while the request is running.
        progress.setCancelable(true);
        uploadImageNetInterface.uploadImage(new JsonHttpEntity<>(this,
                getString(R.string.id_uploadImage), uploadImageRequestData, true),
                new CommCallback<UploadImageResponseData>(
                        this, UploadImageResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers,
                                          UploadImageResponseData oRet) {
                        progress.dismiss();
                        // A reply counts as success only if it exists and carries a non-empty file
                        // name.
                        if (oRet != null && !oRet.getFileName().equals("")) {
                            showToast("上传成功");
                            // Shows the local copy just uploaded; this must come before the folder
                            // is deleted below.
                            image.setImageBitmap(BitmapFactory.decodeFile(fileName));
                            remote_fileName = oRet.getFileName();

                            // Stores the returned name in the local user data under this key.
                            userDao.updateUserData("qualificationimagetwo", oRet.getFileName());

                            head_image_bing = "http://203.0.113.10:7030/common-file/upload/tx/" + oRet.getFileName();

                            // Runs UpdateAll with the field key, the new name and the first user
                            // id.
                            UpdateAll updateAll = new UpdateAll(ShowSecondImageActivity.this, "qualificationimgtwo", oRet.getFileName(), userIdHelper.getFirstUserId());
                            updateAll.all();
                            String path_amys = "/sdcard/amys";
                            File file = new File(path_amys);

                            // Deletes the whole local folder, including the file just shown. This
                            // happens on both success and failure.
                            deleteFile(file);
                            // Arms the result that the back button and the head-bar back control
                            // return.
                            flag = false;
                        } else {
                            showToast("照片上传失败");
                            String path_amys = "/sdcard/amys";
                            File file = new File(path_amys);
                            deleteFile(file);
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        // On failure only the dialog is closed; flag and the shown image stay as
                        // they were.
                        progress.dismiss();
                    }
                });
    }

    /**
     * Works recursively: files are deleted directly, and directories are emptied first, because
     * File.delete removes only empty directories.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    @Override
    public void onBackPressed() {
        // Same result logic as the head-bar back control.
        if (flag == false) {
            Intent in = new Intent();
            in.putExtra("head_image_bing", head_image_bing);
            in.putExtra("remote_fileName", remote_fileName);
            setResult(RESULT_OK, in);
            finish();
        } else {
            finish();
        }
        super.onBackPressed();
    }

}
