/*
 * Shows the WeChat payment result in a dialog-style screen. handleIntent, called from onCreate and
 * onNewIntent, delivers the PayResp to onResp. onResp records the code and extData, then shows a
 * single confirm button on success or a two-button bar on failure or cancel. Each button closes
 * the screen and then broadcasts "finish", dials the service phone, or opens a chat with
 * "xiaomei". If the payment succeeded, destroying the screen posts two RxBus events with codes 9
 * and 17 under the "RxBusBean" tag.
 */
package com.meldarex.meijia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.meldarex.meijia.activity.user.GiftTicketActivity;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.StringUtils;

public class WXPayEntryActivity extends Activity implements  View.OnClickListener, IWXAPIEventHandler{

	private static final String TAG = "WXPayEntryActivity";
    private RelativeLayout mRlClose;
    private RelativeLayout mRlPayTitle;
    private LinearLayout mllPayBtn;
    private TextView mPayTitle;
    private Button mBtnConfir;
    private TextView tv;
    private String extData;
    private int error_code = 10000;
    /**
     * This flag controls the events posted in onDestroy. It stays false if no PayResp arrives, for
     * example when the screen is closed before a result comes in.
     */
    private boolean isPaySuccess;

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_weixin);
        tv = (TextView) findViewById(R.id.title);
        mBtnConfir = (Button) findViewById(R.id.btn_confir);
        mBtnConfir.setOnClickListener(this);
        mRlPayTitle = (RelativeLayout) findViewById(R.id.rl_pay_title);
        mllPayBtn = (LinearLayout) findViewById(R.id.ll_pay_btn);
        mPayTitle = (TextView) findViewById(R.id.pay_title);
        mRlClose = (RelativeLayout) findViewById(R.id.rl_close);
        mRlClose.setOnClickListener(this);
        findViewById(R.id.btn_dialogCancel).setOnClickListener(this);
        findViewById(R.id.btn_dialogConfir).setOnClickListener(this);
        // 微信把支付结果交给 onResp
        MJBangApp.iwxapi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent. A reused instance handles each
        // new payment result through the same onResp.
        setIntent(intent);
        MJBangApp.iwxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("testWXPayEntryActivity","payonresp");
		int errCode = resp.errCode;
		error_code = errCode;
		if (resp instanceof PayResp) {
			// extData is the string attached to the pay request. Only PayResp carries it, so other
			// response types leave the earlier value in place.
			extData = ((PayResp) resp).extData;
		}
		// 0 支付成功：确定按钮；其它（失败 -1、取消 -2）：拨打客服 / 咨询小美
		isPaySuccess = errCode == 0;
		if (isPaySuccess) {
			mPayTitle.setText("支付成功");
			mBtnConfir.setVisibility(View.VISIBLE);
			mllPayBtn.setVisibility(View.GONE);
		} else {
			// -2 gives the cancel title and every other non-zero code gives the failure title.
			// Both show the dial and chat buttons instead of confirm.
			mPayTitle.setText(errCode == -2 ? "支付已取消" : "支付失败");
			mBtnConfir.setVisibility(View.GONE);
			mllPayBtn.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_close:
			finish();
			break;
		case R.id.btn_confir:
			finish();
            // The isEmpty guard runs first, so equals is never called on null. Only "qcode" opens
            // GiftTicketActivity, while the "finish" broadcast goes out on every confirm.
            if (!StringUtils.isEmpty(extData)) {
                if (extData.equals("qcode")) {

                    startActivity(new Intent(this, GiftTicketActivity.class));
                }

            }
            intent.setAction("finish");
            sendBroadcast(intent);
			break;
		case R.id.btn_dialogCancel:
			finish();
			intent.setAction(Intent.ACTION_DIAL);
			// The number comes from the SERVICE_PHONE string resource. ACTION_DIAL only opens the
			// dialer and does not place the call.
			intent.setData(Uri.parse("tel:"+getResources().getString(R.string.SERVICE_PHONE)));
			this.startActivity(intent);
			break;
		case R.id.btn_dialogConfir:
			finish();
			Intent intent1 = new Intent(this, ChatActivity.class);
			intent1.putExtra("userId","xiaomei");
			this.startActivity(intent1);
			break;
		default:
			break;
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The events are posted on destroy, so subscribers hear about the payment only once the
        // screen has closed, whether by a button or by back. Two separate beans are posted, code 9
        // first and then 17.
        if (isPaySuccess) {
            RxBusBean busBean = new RxBusBean();
            busBean.setCode(9);
            RxBus.get().post("RxBusBean", busBean);
            RxBusBean paidBean = new RxBusBean();
            paidBean.setCode(17);
            RxBus.get().post("RxBusBean", paidBean);
        }
    }
}
