/*
 * AppCompat base activity whose only added step is handing itself to DemoHelper's singleton in
 * onCreate, after the superclass setup.
 */
package com.norvitor.adrnews.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norvitor.adrnews.easemob.aplication.DemoHelper;

/**
 * 自定义的Activity
 */
public class CommAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DemoHelper.getInstance().setActivity(this);
    }

}
