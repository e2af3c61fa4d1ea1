package com.norvitor.adrnews.base.utils;

import android.content.Context;
import android.content.Intent;

import com.norvitor.adrnews.base.config.BaseConstants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付
 * Builds the WeChat pay request for an order of our server and hands it to the WeChat API. The
 * prepayment order itself is placed with WeChat pay by the merchant and signed with the merchant's
 * key; the app holds neither (BaseConstants.APP_ID is empty), so the request carries no prepay id
 * and no signature, and WeChat refuses it. Without the WeChat app (as on this machine) the API
 * sends nothing at all. Either way the paying screen gets the answer a failed payment gives
 * (errCode ERR_COMM through onNewIntent): the order stays unpaid.
 */
public class WXPayManager {

    /**
     * @param context        the paying Activity; the result comes back to it through onNewIntent
     * @param body           goods description
     * @param nonceStr       random string of the request
     * @param outTradeNo     our server's order number, handed back with the result (extData)
     * @param spbillCreateIp the device's IP address
     * @param totalFee       amount in fen
     * @param tradeType      "APP"
     */
    public static void generatePrepaymentOrder(Context context, String body, String nonceStr, String outTradeNo,
                                               String spbillCreateIp, String totalFee, String tradeType) {
        LogUtil.d(WXPayManager.class, "pay order " + outTradeNo + " (" + body + ", " + totalFee + " fen, "
                + tradeType + ", " + spbillCreateIp + ")");

        PayReq req = new PayReq();
        req.appId = BaseConstants.APP_ID;
        req.nonceStr = nonceStr;
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        req.extData = outTradeNo;

        boolean sent = false;
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, BaseConstants.APP_ID, true);
            api.registerApp(BaseConstants.APP_ID);
            sent = api.sendReq(req);
        } catch (RuntimeException e) {
            LogUtil.e(WXPayManager.class, "WeChat pay request failed: " + e);
        }
        if (!sent) {
            LogUtil.d(WXPayManager.class, "WeChat did not take the pay request; order " + outTradeNo + " stays unpaid");
            Intent result = new Intent(context, context.getClass());
            result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            result.putExtra("errCode", BaseResp.ErrCode.ERR_COMM);
            context.startActivity(result);
        }
    }
}
