/*
 * Creates a paid-video order on the server for the video passed in the intent extra "data", then
 * hands the returned order id to WXPayManager to start payment. The payment result comes back
 * through onNewIntent in an "errCode" extra. On success the order number goes back to the caller
 * with result code 1 and the activity finishes. On an error or a user cancel the server order is
 * deleted. orderSn is written only when order creation succeeds, and both onNewIntent and
 * deleteChargeVideoOrder read it, so they depend on that step having run first.
 */
package com.norvitor.adrnews.project.activity.ibeauty4_0;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitor.adrnews.R;
import com.norvitor.adrnews.base.activity.CommActivity;
import com.norvitor.adrnews.base.net.CommCallback;
import com.norvitor.adrnews.base.net.CommRestAdapter;
import com.norvitor.adrnews.base.net.JsonHttpEntity;
import com.norvitor.adrnews.base.net.JsonHttpHeader;
import com.norvitor.adrnews.base.utils.HttpHelper;
import com.norvitor.adrnews.base.utils.StrUtil;
import com.norvitor.adrnews.base.utils.WXPayManager;
import com.norvitor.adrnews.project.data.CreateChargeVideoOrderRequestData;
import com.norvitor.adrnews.project.data.CreateChargeVideoOrderResponseData;
import com.norvitor.adrnews.project.data.DeleteChargeVideoOrderRequestData;
import com.norvitor.adrnews.project.data.DeleteChargeVideoOrderResponseData;
import com.norvitor.adrnews.project.data.HotVideoItemData;
import com.norvitor.adrnews.project.net.ChargeNetInterface;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Header;

/**
 * desc 微信支付
 */
public class WXPayPerpareActivity extends CommActivity {

    private TextView total_cost,toPay;
    private ImageView check_alipay;
    private IWXAPI api;
    /**
     * orderSn holds the server order id from a successful create response and stays null until
     * then.
     */
    private String url,orderSn;
    private boolean ifPay = false;

    /**网络请求**/
    private ChargeNetInterface chargeInterface;
    /**
     * Built once in initData and sent again unchanged on every tap of toPay.
     */
    private CreateChargeVideoOrderRequestData requestData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_pay);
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
        head_text.setText("支付订单");
    }

    @Override
    public void initView() {
        toPay = (TextView) findViewById(R.id.toPay);
        check_alipay = (ImageView) findViewById(R.id.check_alipay);
        total_cost = (TextView) findViewById(R.id.total_cost);
    }

    @Override
    public void initData() {

        chargeInterface = new CommRestAdapter<ChargeNetInterface>(this,
                HttpHelper.loadBaseHttpUrl(this), ChargeNetInterface.class).create();
        // The video's id and title are read from data right away, so a missing "data" extra throws
        // here.
        HotVideoItemData data = (HotVideoItemData) getIntent().getSerializableExtra("data");
        requestData = new CreateChargeVideoOrderRequestData();
        requestData.setUserId(userDao.getFirstUserId());
        requestData.setUserStatus("1");
        requestData.setPaymentMode("1");
        requestData.setVideoId(data.getcId());
        requestData.setVideoName(data.getcTitle());
        // The amounts sent are these literal values; data.getcPrice() only feeds the total shown
        // on screen.
        requestData.setVideoPrice(1.00);
        requestData.setVideoIntegralPrice(0.00);
        requestData.setVideoPaid(1.00);
        requestData.setTransactionId("");
        requestData.setReceiptData("");
        // The price is converted to text for display.
        total_cost.setText(data.getcPrice()+"");
    }

    @Override
    public void initEvent() {
        toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getChargeSeriesDetail();
            }
        });
        check_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The other payment option only shows a not-supported toast and starts no request.
                showToast("暂时不支持支付宝");
            }
        });

    }

    /**
     * 生成微信充值订单
     */
    private void getChargeSeriesDetail() {
        // The request is sent with R.string.id_getvideolist as its entity id, the same id the
        // delete request uses.
        chargeInterface.createChargeVideoOrder(
                new JsonHttpEntity<CreateChargeVideoOrderRequestData>(WXPayPerpareActivity.this, getString(R.string.id_getvideolist), requestData, true),
                new CommCallback<CreateChargeVideoOrderResponseData>(WXPayPerpareActivity.this, CreateChargeVideoOrderResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, CreateChargeVideoOrderResponseData oRet) {
                        // A null response is ignored with no feedback; getStates() must be
                        // non-null or equals throws.
                        if (oRet != null) {
                            // State "0" stores the order id and starts prepayment with a
                            // 15-character random string from StrUtil, the order id, this device's
                            // IPv4 address and the fixed arguments "1" and "APP".
                            if (oRet.getStates().equals("0")) {
                                ifPay = true;
                                orderSn = oRet.getResult();
                                WXPayManager.generatePrepaymentOrder(WXPayPerpareActivity.this, "收费视频", StrUtil.getRandomString(15), oRet.getResult(), getIP(WXPayPerpareActivity.this), "1", "APP");
                            } else if (oRet.getStates().equals("201")) {
                                showToast(oRet.getMessage());
                            } else {
                                Toast.makeText(WXPayPerpareActivity.this, "支付错误", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        Toast.makeText(WXPayPerpareActivity.this, "支付错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * 删除微信充值订单
     */
    private void deleteChargeVideoOrder() {
        // This local request, which shadows the field, carries only the order number taken from
        // the earlier create response.
        DeleteChargeVideoOrderRequestData requestData = new DeleteChargeVideoOrderRequestData();
        requestData.setOrderSn(orderSn);
        chargeInterface.deleteChargeVideoOrder(
                new JsonHttpEntity<DeleteChargeVideoOrderRequestData>(WXPayPerpareActivity.this, getString(R.string.id_getvideolist), requestData, true),
                new CommCallback<DeleteChargeVideoOrderResponseData>(WXPayPerpareActivity.this, DeleteChargeVideoOrderResponseData.class) {
                    @Override
                    public void onSuccess(int statusCode, List<Header> headers, DeleteChargeVideoOrderResponseData oRet) {
                    }

                    @Override
                    public void onFailure(int error, JsonHttpHeader responseHeader, Throwable t, RetrofitError retrofitError) {
                        Toast.makeText(WXPayPerpareActivity.this, "支付错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Scans every network interface and each of its addresses, and returns the text form of the
     * first IPv4 address that is not loopback. It returns null when no such address exists or when
     * listing the interfaces throws a SocketException.
     */
    public static String getIP(Context context) {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to ERR_COMM, so such an intent is handled as a general error
        // and deletes the order.
        int errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM);
        switch (errCode) {
            // On success the order number goes back to the caller with result code 1 before the
            // activity closes.
            case BaseResp.ErrCode.ERR_OK:
                Intent myIntent = new Intent();
                myIntent.putExtra("orderSn", orderSn);
                setResult(1, myIntent);
                finish();
                break;
            // A general error deletes the server order so it does not stay pending; the activity
            // stays open for another attempt.
            case BaseResp.ErrCode.ERR_COMM:
                Toast.makeText(WXPayPerpareActivity.this, "支付错误", Toast.LENGTH_SHORT).show();
                deleteChargeVideoOrder();
                break;
            // A user cancel is handled the same way: error toast, then deletion of the created
            // order.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(WXPayPerpareActivity.this, "支付错误", Toast.LENGTH_SHORT).show();
                deleteChargeVideoOrder();
                break;
            // Any other code is ignored, leaving the activity open and the order in place.
            default:
                break;
        }
    }
}
