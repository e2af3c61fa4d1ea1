/*
 * Static screen that shows the points-rule drawable in an ImageView stretched to the screen width,
 * under a back-button head bar.
 */
package com.norvitor.adrnews.project.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.utils.ScreenUtils;

public class MyPointsRuleActivity extends CommActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_my_points_rule);
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView head_text = (TextView) findViewById(R.id.head_text);
        head_text.setText("我的积分");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        showPhoto();
    }

    private void showPhoto() {
        ImageView image = (ImageView) findViewById(R.id.image);
        // The cast requires the image's parent in activity_my_points_rule to be a RelativeLayout,
        // or it throws ClassCastException.
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) image.getLayoutParams();
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setAdjustViewBounds(true);
        // With the width set to the screen width, WRAP_CONTENT height and adjustViewBounds, the
        // height follows the drawable's aspect ratio. For example, on a 1080 px wide screen the
        // width is 1080 and the height is capped at 5400 px by setMaxHeight.
        para.width = ScreenUtils.getScreenWidth(this);
        para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setMaxWidth(ScreenUtils.getScreenWidth(this));
        image.setMaxHeight(ScreenUtils.getScreenWidth(this) * 5);
        image.setLayoutParams(para);
        image.setImageResource(R.drawable.my_points_rule);
    }
}
