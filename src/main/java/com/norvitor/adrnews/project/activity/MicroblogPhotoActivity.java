/*
 * Shows one image file: initData reads the "path" string extra from the launching intent and
 * decodes that file into the ImageView found by initView, so initView must run first. Pause and
 * resume are reported to Baidu StatService.
 */
package com.norvitor.adrnews.project.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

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
        photo = (ImageView) findViewById(R.id.photo);

    }

    @Override
    public void initData() {
        String path = getIntent().getStringExtra("path");
        showPhoto(path);
    }

    @Override
    public void initEvent() {

    }
    private void showPhoto(String path){

        // BitmapFactory.decodeFile returns null when the path is null, missing or not decodable.
        // The ImageView is then given null and shows nothing.
        Bitmap bmpBitmap = BitmapFactory.decodeFile(path);
        photo.setImageBitmap(bmpBitmap);
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
