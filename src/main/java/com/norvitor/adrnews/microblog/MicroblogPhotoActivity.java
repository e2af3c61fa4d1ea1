/*
 * Displays one local image: the file path arrives in the path intent extra, is decoded into a
 * Bitmap and set on the photo view, and pause and resume are reported to MobclickAgent.
 */
package com.norvitor.adrnews.microblog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.norvitor.adrnews.R;
import com.norvitor.base.ui.activity.CommActivity;
import com.umeng.analytics.MobclickAgent;

public class MicroblogPhotoActivity extends CommActivity {
    private ImageView photo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_microblogphoto);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        photo= (ImageView) findViewById(R.id.photo);
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        String path=intent.getStringExtra("path");
        showPhoto(path);
    }

    @Override
    public void initEvent() {

    }
    private void showPhoto(String path){
        // decodeFile returns null when the file is missing or is not a decodable image, and
        // setImageBitmap(null) then leaves the view empty.
        Bitmap bmpBitmap= BitmapFactory.decodeFile(path);
        photo.setImageBitmap(bmpBitmap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so analytics for this screen cover only the time it is
        // in the foreground.
        MobclickAgent.onResume(this);
    }
}
