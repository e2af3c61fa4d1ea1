/*
 * Hosts one list fragment in the container view, calling the base class's initView, initData and
 * initEvent steps in that order from onCreate.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommFragmentActivity;

public class MicroblogActivity extends CommFragmentActivity {
    private FragmentMicroblog fragmentMicroblog;
    private FrameLayout container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microblog_list_2_0_);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        container = (FrameLayout) findViewById(R.id.container);
        // After recreation, such as rotation, the fragment manager restores the earlier fragment
        // itself, so this check stops a second copy from being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            FragmentHomeMicroblog fragment = new FragmentHomeMicroblog();
            // Commit is asynchronous, so the fragment is not yet attached when initData and
            // initEvent run.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
    }
}
