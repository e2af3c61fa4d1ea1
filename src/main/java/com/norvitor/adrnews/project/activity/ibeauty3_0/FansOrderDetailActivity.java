/*
 * Shows one fan order passed in the "data" extra as a FansOrderBean: onCreate sets the header,
 * finds the seven text views, then copies the bean's fields into them, mapping the order and
 * shipping status codes to a status label.
 */
package com.norvitor.adrnews.project.activity.ibeauty3_0;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.project.data.FansOrderBean;

public class FansOrderDetailActivity extends CommActivity {
    private TextView orderSn;
    private TextView orderStatus;
    private TextView payTimeStr;
    private TextView goodsAmountStr;
    private TextView consignee;
    private TextView mobile;
    private TextView cash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCommContentView(R.layout.activity_fans_order_detail);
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

        TextView headText = (TextView) findViewById(R.id.head_text);
        headText.setText("订单明细");

    }

    @Override
    public void initView() {
        orderSn = (TextView) findViewById(R.id.orderSn);
        orderStatus = (TextView) findViewById(R.id.orderStatus);
        payTimeStr = (TextView) findViewById(R.id.payTimeStr);
        goodsAmountStr = (TextView) findViewById(R.id.goodsAmountStr);
        consignee = (TextView) findViewById(R.id.consignee);
        mobile = (TextView) findViewById(R.id.mobile);
        cash = (TextView) findViewById(R.id.cash);
    }

    @Override
    public void initData() {
        // Requires the "data" extra; the bean's getters are read once and shown as text without
        // further formatting.
        FansOrderBean orderDetail = (FansOrderBean) getIntent().getSerializableExtra("data");
        // Concatenating with the empty string turns the order number into text, so if getOrderSn
        // returns an int, setText gets a CharSequence instead of treating it as a string resource
        // id.
        orderSn.setText(""+orderDetail.getOrderSn());
        // Order status "4" wins and shows the refunded label whatever the shipping status;
        // otherwise shipping status "0" and "1" share one label, "2" shows the received label, and
        // any other value leaves the layout's text unchanged.
        if(orderDetail.getOrderStatus().equals("4")){
            orderStatus.setText("已退款");
        } else {
            if(orderDetail.getShippingStatus().equals("0")){
                orderStatus.setText("可提现");
            }else if(orderDetail.getShippingStatus().equals("1")){
                orderStatus.setText("可提现");
            }else if(orderDetail.getShippingStatus().equals("2")){
                orderStatus.setText("已收货");
            }
        }
        payTimeStr.setText(orderDetail.getPayTimeStr());
        goodsAmountStr.setText(orderDetail.getGoodsAmountStr());
        consignee.setText(orderDetail.getConsignee());
        mobile.setText(orderDetail.getMobile());
        cash.setText(orderDetail.getDrawCash());
    }

    @Override
    public void initEvent() {

    }
}
