/*
 * Shows a static about screen: onCreate inflates the layout through setCommContentView and then
 * runs the initView, initData and initEvent hooks in that order. Only initView does any work: it
 * sets the head title, makes the back view finish the activity and fills in the installed version.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;

/**
 * 关于爱美医生
 */
public class AboutDribeautyActivity extends CommActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_about_ibeauty);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        TextView versonName = (TextView) findViewById(R.id.versonName);
        View back = findViewById(R.id.back);
        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("关于爱美医生");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            // Reads the version name of this app's own package and prefixes it with "V", so a
            // version name of 3.0 shows as "V3.0"; on NameNotFoundException the label keeps
            // whatever text the layout gave it.
            versonName.setText("V"+getPackageManager().getPackageInfo(getPackageName(),0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
