/*
 * Shows one product's name and summary, passed in as a serializable "data" extra, under a header
 * whose back area finishes the activity and whose logo is hidden. onCreate runs setup in a fixed
 * order: header, view lookup, then data binding, because initData writes into the views that
 * initView finds.
 */
package com.norvitor.adrnews.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.data.CooperationproductListItem;

public class CooperationProductActivity_2_0 extends CommActivity {

    private ImageView image_log;
    private TextView title;
    private TextView desc;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_cooperation_product_2_0);
        context = this;
        initHeadBar();
        initView();
        initData();
        initEvent();
    }

    /**
     * Sets up the shared header: the back area closes the screen, the header text gets a fixed
     * label, and the header logo is removed from layout with GONE.
     */
    private void initHeadBar() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.head_text);
        textView.setText("医美供应商");
        ImageView head = (ImageView) findViewById(R.id.headLogo);
        head.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        image_log = (ImageView) findViewById(R.id.image_log);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The item is read under the key "data". When the activity starts without it, item is null
        // and the title and description keep their layout defaults.
        CooperationproductListItem item = (CooperationproductListItem) intent.getSerializableExtra("data");
        if (item != null && !"".equals(item)) {
            if (item.getProductimage() != null && !"".equals(item.getProductimage())) {
            }
            title.setText(item.getProductname());
            desc.setText(item.getProductsummany());
        }
    }

    @Override
    public void initEvent() {

    }
}
