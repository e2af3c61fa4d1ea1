/*
 * Shows a single image, whose URL comes from the "personal_date" extra, in a zoomable PhotoView.
 * The default drawable fills in while loading and if loading fails. Set-up runs in order: initView
 * finds the view, initData loads the image, and initEvent calls doNoNetwork if there is no
 * network.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.ui.photoview.PhotoView;
import com.norvitor.adrnews.base.utils.NetUtils;

public class ShowSingleImageActivity extends CommActivity {
    private PhotoView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_doctor_bing);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        image = (PhotoView) findViewById(R.id.image);

    }


    @Override
    public void initData() {
        image.enable();
        // initView must already have set image before this load.
        showPhoto(getIntent().getStringExtra("personal_date"));
    }

    @Override
    public void initEvent() {
        if (!NetUtils.getNetState(this)) {
            // Only reports the missing network; the load above has already been requested.
            doNoNetwork();
        }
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



}
