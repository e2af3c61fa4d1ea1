/*
 * Base for support-library FragmentActivity screens that also implement InitPage. On creation each
 * screen hands itself to DemoHelper's shared instance through setActivity, after the framework's
 * own onCreate.
 */
package com.norvitor.adrnews.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norvitor.adrnews.easemob.aplication.DemoHelper;

/**
 * 放 Fragment 的 Activity（support-v4 FragmentActivity）
 */
public abstract class CommFragmentActivity extends FragmentActivity implements InitPage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DemoHelper.getInstance().setActivity(this);
    }
}
