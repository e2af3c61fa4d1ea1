/*
 * Shows the image whose URL arrives in the "personal_date" extra in a single header-titled screen,
 * falling back to a bundled drawable when loading fails. It also opens the no-network handling
 * when there is no connection.
 */
package com.norvitor.adrnews.project.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.utils.NetUtils;
import com.squareup.picasso.Picasso;

public class HeadImageBing extends CommActivity{

    /*view*/
    private ImageView big_head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_head_image_bing);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar(){
        //head back
        RelativeLayout back = (RelativeLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //head title
        TextView head_text = (TextView)findViewById(R.id.head_text);
        head_text.setText("头像");
    }
    @Override
    public void initView() {
        //big_head
        big_head = (ImageView)findViewById(R.id.big_head);

        //set big_head
        Picasso.with(this)
                .load(getIntent().getStringExtra("personal_date"))
                .error(R.drawable.video_head_iamge)
                .into(big_head);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        //verify net
        if (!NetUtils.getNetState(HeadImageBing.this)) {
            doNoNetwork();
        }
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
