// Stand-in for the Alipay SDK's payment entry (com.alipay.sdk.app.PayTask). There is no Alipay
// client or payment service here: pay() never pays; it answers at once with Alipay's failure code
// 4000 in the SDK's result format "resultStatus={..};memo={..};result={..}".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs on a worker thread in the real SDK; returns the result string. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={支付宝不可用，订单未支付};result={}";
    }
}
