/*
 * Full-screen activity that shows the image whose URL arrives in the "image" extra. A tap closes
 * it, and a long press offers to save the image. Saving runs as a chain: a worker thread downloads
 * and decodes the bytes, then messages connectHanlder. That handler starts a second thread to
 * write a JPEG, which messages messageHandler to toast the result. The steps pass their state
 * through the shared fields mBitmap, mFileName and mSaveMessage, so each step relies on the one
 * before having set them.
 */
package com.norvitor.adrnews.cooperation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.base.ui.activity.CommActivity;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BrandPhotoView extends CommActivity {

    private ImageView photoImageView;
    private String photoUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_brand_photo);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        photoImageView = (ImageView) findViewById(R.id.photo);
    }

    @Override
    public void initData() {

        photoUrl = getIntent().getStringExtra("image");
    }

    @Override
    public void initEvent() {
        // Picasso loads the image asynchronously; if loading fails, the default_4_3 drawable is
        // shown instead.
        Picasso.with(this).load(photoUrl).error(R.drawable.default_4_3).into(photoImageView);

        photoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photoImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showAlertDialog(photoUrl);
                // Returning true consumes the long press, so releasing the finger does not also
                // fire the click that closes the activity.
                return true;
            }
        });
    }

    private void showAlertDialog(final String urlStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(getResources().getStringArray(R.array.viewPagerArray), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the first entry of viewPagerArray starts a save; any other choice just
                // dismisses the dialog.
                if (which == 0) {
                    saveBitmap(urlStr);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private String mSaveMessage;
    private Bitmap mBitmap;
    private String mFileName;
    /**
     * Resolved once when the class loads, under the external storage root.
     */
    private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/ibeauty/";

    public void saveBitmap(final String filePath) {
        Runnable connectNet = new Runnable() {
            public void run() {
                try {

                    // The name is fixed before downloading, and saveFileRunnable reads it later
                    // through this field.
                    mFileName = randomName() + ".jpg";
                    byte[] data = getImage(filePath);
                    mBitmap = null;
                    if (data != null) {
                        mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                    if (mBitmap == null) {
                        // toasts must be shown on the UI thread
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(BrandPhotoView.this, "Image error!", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    // Sent only when the download decoded to an image.
                    if (mBitmap != null) {
                        // The save is only triggered when decoding produced a bitmap; otherwise
                        // the user has already been shown the error toast.
                        connectHanlder.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    // Any exception from the download, including a non-2xx response, ends up here;
                    // toasts need the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(BrandPhotoView.this, "无法链接网络！", Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        };
        new Thread(connectNet).start();
    }

    /**
     * Created with the no-argument Handler constructor during activity construction, so messages
     * are handled on the main thread. It hands the file write off to a new thread.
     */
    private Handler connectHanlder = new Handler() {

        public void handleMessage(Message msg) {
            new Thread(saveFileRunnable).start();
        }
    };

    //保存文件
    private Runnable saveFileRunnable = new Runnable() {
        public void run() {
            try {
                saveFile(mBitmap, mFileName);
                mSaveMessage = "保存成功！图片已保存到/storage/ibeauty/文件夹中";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            // Posts back to messageHandler so the toast is shown on the main thread rather than on
            // this worker.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }

    };

    private Handler messageHandler = new Handler() {

        public void handleMessage(Message msg) {
            Toast.makeText(BrandPhotoView.this, mSaveMessage, Toast.LENGTH_SHORT).show();
        }

    };

    public void saveFile(Bitmap bitmap, String fileName) throws IOException {
        File dirFile = new File(ALBUM_PATH);
        if (!dirFile.exists()) {
            // mkdir creates only the last directory level, and its result is ignored; a failure
            // surfaces as an IOException from FileOutputStream.
            dirFile.mkdir();
        }
        File myCaptureFile = new File(ALBUM_PATH + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // JPEG at quality 80; the finally block closes the stream even if compress or flush
            // throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }


    public byte[] getImage(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Only the connect timeout is set, to 5000 ms; reading has no timeout.
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        // Opening the input stream before checking the status means an error status such as 404
        // throws IOException here. So the null return is reached only for other non-200 codes.
        InputStream inStream = conn.getInputStream();
        if (conn.getResponseCode() == 200) {
            return readStream(inStream);
        }
        return null;
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1. Both streams are
     * then closed, so the caller must not reuse inStream.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }


    public String randomName() {
        Date dt = new Date(System.currentTimeMillis());
        // The pattern gives a 17-digit timestamp down to milliseconds, so two saves in the same
        // millisecond produce the same name and the later file overwrites the earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String fileName = sdf.format(dt);
        return fileName;
    }


}
