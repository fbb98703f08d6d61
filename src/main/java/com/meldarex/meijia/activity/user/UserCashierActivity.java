package com.meldarex.meijia.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.R;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.utils.InstallAppUtils;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.widget.CustomHeadLayout;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import com.alipay.sdk.app.PayTask;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.module.Bean.BeanPayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;

import java.util.HashMap;

public class UserCashierActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {

    public static final String TITLE_EXTRA = "title";
    public static final String TYPE_EXTRA = "type";

    /**
     * PAY_* values select a method in selectPayType; CHECKED_* values are what getCheckedType
     * reports, with 0 meaning nothing is ticked.
     */
    private static final int PAY_ALI = 0;
    private static final int PAY_WEIXIN = 1;

    private static final int CHECKED_ALI = 1;
    private static final int CHECKED_WEIXIN = 2;

    public static final String FINISH_ACTION = "finish";

    private TextView typeMoneyView;
    private CheckBox aliCheckBox, weixinCheckBox;
    TextView factView;

    private String title, type;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_user_cashier);

        Intent i = getIntent();
        title = i.getStringExtra(TITLE_EXTRA);
        type = i.getStringExtra(TYPE_EXTRA);

        // The receiver is registered here and unregistered in onDestroy; finishReceiver is set at
        // construction, so the null check there always passes.
        registerFinishReceiver();

        initViews();
        loadSettings();
    }

    private void loadSettings() {
        DialogUtils.showLoading(mActivity);

        RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
        // The type extra is sent as the settings alias and also passed to both pay-info requests.
        params.put("alias", type);

        ApiClient.httpClient.post(ApiConfig.BASE_URL + "/api/settings/detail", params, new CashierSettingsCallback(this));
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_ACTION);
        registerReceiver(finishReceiver, filter);
    }

    private MyReceiver finishReceiver = new CashierFinishReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    private void initViews() {
        CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        headLayout.setTitleText("收银台", false);
        headLayout.setButtonVisibility(true, false, false, false, false);
        headLayout.setHeadLayoutListener(this);

        factView = (TextView) findViewById(R.id.tv_fact);

        typeMoneyView = (TextView) findViewById(R.id.tv_typeMoney);
        typeMoneyView.setText(title);

        aliCheckBox = (CheckBox) findViewById(R.id.cb_byAli);
        weixinCheckBox = (CheckBox) findViewById(R.id.cb_byWeixin);

        findViewById(R.id.btn_submitevaluation).setOnClickListener(this);
        findViewById(R.id.view_byAli).setOnClickListener(this);
        findViewById(R.id.view_byWeixin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_byWeixin:
                selectPayType(PAY_WEIXIN);
                break;
            case R.id.view_byAli:
                selectPayType(PAY_ALI);
                break;
            case R.id.btn_submitevaluation:
                // With no box ticked getCheckedType returns 0 and the submit tap does nothing.
                switch (getCheckedType()) {
                    case CHECKED_ALI:
                        submitAliPay();
                        break;
                    case CHECKED_WEIXIN:
                        // WeChat pay is only requested when the app is installed; otherwise a
                        // toast asks the user to install it.
                        if (InstallAppUtils.getInstance().isWeixinInstalled(this)) {
                            submitWeixinPay();
                        } else
                            BdToastUtil.show("请先安装微信");
                        break;
                }
                break;
        }
    }

    private void submitWeixinPay() {
        DialogUtils.showLoading(mActivity);

        mHttpApi.getWeixinPayInfo(new CashierWeixinPayCallback(this), type);
    }

    private int getCheckedType() {
        // Alipay wins if both boxes are somehow ticked.
        return aliCheckBox.isChecked() ? CHECKED_ALI : weixinCheckBox.isChecked() ? CHECKED_WEIXIN : 0;
    }

    /**
     * Keeps the two boxes mutually exclusive; any other value leaves them unchanged.
     */
    public void selectPayType(int type) {
        switch (type) {
            case PAY_ALI:
                aliCheckBox.setChecked(true);
                weixinCheckBox.setChecked(false);
                break;
            case PAY_WEIXIN:
                aliCheckBox.setChecked(false);
                weixinCheckBox.setChecked(true);
                break;
        }
    }

    private void submitAliPay() {
        DialogUtils.showLoading(this);

        mHttpApi.getAliPayInfo(new CashierAliPayCallback(this), type);
    }

    /**
     * Parses a result string of fields like resultStatus={9000};memo={};result={...} separated by
     * semicolons.
     */
    public static class PayResult {

        String resultStatus;
        String result;
        String memo;

        public PayResult(String result) {
            try {
                // A null input or a bad field throws inside the try, leaving the remaining fields
                // null.
                String[] strs = result.split(";");

                for (String str : strs) {
                    if (str.startsWith("resultStatus")) {
                        resultStatus = extract(str, "resultStatus");
                    }
                    // "resultStatus" also starts with "result", but extract searches for
                    // "result={", so the status field does not overwrite result.
                    if (str.startsWith("result")) {
                        this.result = extract(str, "result");
                    }
                    if (str.startsWith("memo")) {
                        memo = extract(str, "memo");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }

        /**
         * Takes the text between tag={ and the last closing brace, e.g. "memo={ok}" with tag memo
         * gives "ok".
         */
        private String extract(String str, String tag) {
            String content;

            tag += "={";
            int i = str.indexOf(tag);
            // If the tag is absent, indexOf is -1 and the start shifts one left; a missing brace
            // throws, caught by the constructor.
            content = str.substring(tag.length() + i, str.lastIndexOf("}"));

            return content;
        }
    }

    Handler handler = new CashierPayHandler(this);

    @Override
    public void onHeadLeftClick(int clickType) {
        switch (clickType) {
            // Only the left head button, type 0, is handled and closes the cashier.
            case 0:
                finish();
                break;
        }
    }


    /** Closes the cashier when a FINISH_ACTION broadcast arrives (e.g. after a WeChat payment). */
    static class CashierFinishReceiver extends MyReceiver {
        private final UserCashierActivity activity;

        CashierFinishReceiver(UserCashierActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (FINISH_ACTION.equals(intent.getAction())) {
                activity.finish();
            }
        }
    }

    /**
     * Settings for the "type" alias: its "value" JSON holds the amount to pay, shown as the actual
     * payment.
     */
    static class CashierSettingsCallback extends JsonHttpResponseHandler {
        private final UserCashierActivity activity;

        CashierSettingsCallback(UserCashierActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            DialogUtils.dismissLoading();
            try {
                JSONObject value = new JSONObject(response.getString("value"));
                activity.factView.setText(value.optString("price"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            DialogUtils.dismissLoading();
            BdToastUtil.show("网络异常，请稍后再试");
        }
    }

    /**
     * Alipay's answer (msg.obj, "resultStatus={..};memo={..};result={..}"): 9000 paid, 8000 still
     * being confirmed, anything else failed.
     */
    static class CashierPayHandler extends Handler {
        private final UserCashierActivity activity;

        CashierPayHandler(UserCashierActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            if (TextUtils.equals(payResult.resultStatus, "9000")) {
                BdToastUtil.show("支付成功");
                activity.finish();
            } else if (TextUtils.equals(payResult.resultStatus, "8000")) {
                BdToastUtil.show("支付结果确认中");
            } else {
                BdToastUtil.show("支付失败");
            }
        }
    }

    /**
     * WeChat pay info for this payment type (BeanPayInfo.link, the pay parameters as JSON): the payment
     * is handed to WeChat; its result comes back in WXPayEntryActivity.
     */
    static class CashierWeixinPayCallback implements ApiCallbacks.ApiCallback {
        private final UserCashierActivity activity;

        CashierWeixinPayCallback(UserCashierActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HashMap<String, String> headers, Object result) {
            DialogUtils.dismissLoading();
            if (!(result instanceof BeanPayInfo)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(((BeanPayInfo) result).getLink());
                String appId = json.getString("appid");
                IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                api.registerApp(appId);
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = json.getString("partnerid");
                request.prepayId = json.getString("prepayid");
                request.packageValue = json.getString("package");
                request.nonceStr = json.getString("noncestr");
                request.timeStamp = json.getString("timestamp");
                request.sign = json.getString("sign");
                api.sendReq(request);
            } catch (JSONException e) {
                e.printStackTrace();
                BdToastUtil.show("支付信息有误");
            }
        }

        @Override
        public void onFailed(BeanError error) {
            DialogUtils.dismissLoading();
        }
    }

    /**
     * Alipay order info for this payment type (BeanPayInfo.link): Alipay runs on its own thread and its
     * answer goes to handler.
     */
    static class CashierAliPayCallback implements ApiCallbacks.ApiCallback {
        private final UserCashierActivity activity;

        CashierAliPayCallback(UserCashierActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HashMap<String, String> headers, Object result) {
            DialogUtils.dismissLoading();
            if (!(result instanceof BeanPayInfo)) {
                return;
            }
            final String orderInfo = ((BeanPayInfo) result).getLink();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String payResult = new PayTask(activity).pay(orderInfo, true);
                    Message msg = activity.handler.obtainMessage();
                    msg.obj = payResult;
                    activity.handler.sendMessage(msg);
                }
            }).start();
        }

        @Override
        public void onFailed(BeanError error) {
            DialogUtils.dismissLoading();
        }
    }
}
