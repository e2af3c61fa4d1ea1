/*
 * Full-screen view of a doctor qualification photo. initView uses Picasso to load the image URL
 * passed in the "personal_date" extra into big_head, and shows a default head drawable if loading
 * fails. onResume and onPause report the screen to the analytics agent.
 */
package com.norvitor.adrnews.account.personal;

import android.os.Bundle;
import android.widget.ImageView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.function.actionbar.NorviTorActionBar;
import com.norvitor.base.ui.activity.CommActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public class DocutotImageBing extends CommActivity {
    private ImageView big_head;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView runs, because initView looks up big_head in it.
        this.setContentView(R.layout.activity_personal_doctor_bing);
        NorviTorActionBar.genMiddleTitleActionBar(this, "医生资格证照片");
        /**
         * 初始化控件
         */
        initView();

        /**
         * 初始化数据
         */
        initData();

        /**
         * 初始化事件
         */
        initEvent();

    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        big_head =(ImageView)findViewById(R.id.big_head);
        Picasso.with(this)
                .load(this.getIntent().getStringExtra("personal_date"))
                .error(R.drawable.dri_head)
                .into(big_head);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

    }

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {

    }



    @Override
    protected   void   onPause() {
        super.onPause();
        // Paired with the onResume call below, as the analytics agent expects for page tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected   void   onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
