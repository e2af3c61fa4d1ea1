package com.norvitor.adrnews.account.finreg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.norvitor.adrnews.account.finreg.tools.PhotoTool;
import com.norvitor.base.ui.activity.CommActivity;

import java.io.InputStream;

/**
 * Picks a picture from the device's album for the screen named by the "from" extra (its class
 * name). The picture is saved to the SD card with PhotoTool and that screen is brought back with
 * the file's path under "photoUri" (it reads it in onNewIntent). Cancelling just closes this
 * screen.
 */
public class ChooseAlbum extends CommActivity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            String photoUri = null;
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap != null) {
                    photoUri = PhotoTool.savePhotoToSDCard(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(),
                            String.valueOf(System.currentTimeMillis()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (photoUri != null && getIntent().getStringExtra("from") != null) {
                Intent back = new Intent();
                back.setClassName(this, getIntent().getStringExtra("from"));
                back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                back.putExtra("photoUri", photoUri);
                startActivity(back);
            } else {
                showToast("无法读取所选图片");
            }
        }
        finish();
    }
}
