/*
 * Shows the user's wallet: cash balance, unused coupon count and a privileges entry, with links to
 * coupon exchange, recharge and gift tickets. On create a loading dialog opens and the wallet is
 * requested; WalletInfoCallback closes the dialog on both outcomes, fills the text views and
 * stores the privilege data in walletInfo. The privilege red dot follows a flag in mSp kept per
 * mobile number; it is shown on create and cleared on the first tap of the privilege entry.
 * Opening the privilege page needs walletInfo, so it only works after a successful load.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.module.Bean.NBeanWalletInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.RechargeActivity;
import com.meldarex.meijia.activity.decarationlive.PrivilegeWebActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {

    TextView pocketMoneyText;
    TextView couponNumText;
    RelativeLayout redPocketLayout;
    RelativeLayout privilegeLayout;
    RelativeLayout ticketLayout;

    /**
     * 红点小圆圈角标
     */
    private ImageView privilegeRedDot;
    /**
     * Set by WalletInfoCallback; until then it is null and the privilege click does nothing.
     */
    NBeanWalletInfo walletInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wallet);

        initViews();
        // Views are set up first because the callback writes into them.
        loadWalletInfo();
    }

    private void loadWalletInfo() {
        // Both callback paths dismiss this dialog, so it closes on success and on failure.
        DialogUtils.showLoading(mActivity);
        RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
        ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/global/user-wallet", params, new WalletInfoCallback(this));
    }

    private void initViews() {
        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitleText("我的钱包", false);
        // Only the first header button is shown, which is position 0 in onHeadMenuClick.
        topLayout.setButtonVisibility(true, false, false, false, false);
        topLayout.setHeadLayoutListener(this);

        pocketMoneyText = (TextView) findViewById(R.id.tv_pocket_money);
        couponNumText = (TextView) findViewById(R.id.tv_num);

        privilegeRedDot = (ImageView) findViewById(R.id.iv_redCircle_privilege);

        // 是否显示特权红点
        if(mSp.hasPrivilegeTip(mSp.getUser().getMobile())){
            privilegeRedDot.setVisibility(View.VISIBLE);
        }else{
            privilegeRedDot.setVisibility(View.GONE);
        }


        // 兑换优惠券
        findViewById(R.id.item_exchange).setOnClickListener(this);
        redPocketLayout = (RelativeLayout) findViewById(R.id.view_red_pocket);
        redPocketLayout.setOnClickListener(this);
        privilegeLayout = (RelativeLayout) findViewById(R.id.view_special);
        privilegeLayout.setOnClickListener(this);
        ticketLayout = (RelativeLayout) findViewById(R.id.view_ticket);
        ticketLayout.setOnClickListener(this);
    }

    @Override
    public void onHeadMenuClick(int posInParent) {
        switch (posInParent) {
        case 0:
            finish();
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by all branches and each case sets its target class; any other id
        // starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
        // 兑换优惠券
        case R.id.item_exchange:
            intent.setClass(mActivity, ExchangeCodeActivity.class);
            startActivity(intent);
            break;
        // 现金红包
        case R.id.view_red_pocket:

            MobclickAgent.onEvent(mActivity, "myWalletRedPackege");

            intent.setClass(mActivity, RechargeActivity.class);

            startActivity(intent);
            break;
        // 赠送券
        case R.id.view_ticket:

            MobclickAgent.onEvent(mActivity, "myWalletGiftTicket");

            intent.setClass(mActivity, GiftTicketActivity.class);
            startActivity(intent);
            break;

        // 我的特权
        case R.id.view_special:

            MobclickAgent.onEvent(mActivity, "myWalletPrivilege");

            // 清除特权红点
            if(mSp.hasPrivilegeTip(mSp.getUser().getMobile())){
                mSp.setPrivilegeTip(false,mSp.getUser().getMobile());
                privilegeRedDot.setVisibility(View.GONE);
            }
            if (walletInfo == null) {
                break;
            }
            intent.setClass(mActivity, PrivilegeWebActivity.class);
            // Sets share_btn on the kept walletInfo object itself, so it stays "Yes" for later
            // taps too.
            walletInfo.share_btn = "Yes";
            intent.putExtra("act_info", walletInfo);
            startActivity(intent);

            break;
        }
    }


    /**
     * The wallet: cash shown as pocket money, unused coupons as "n张" when there are any, and the
     * privilege entry kept in walletInfo for the privilege page.
     */
    static class WalletInfoCallback extends JsonHttpResponseHandler {
        private final MyWalletActivity activity;

        WalletInfoCallback(MyWalletActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            DialogUtils.dismissLoading();
            JSONObject data = response.optJSONObject("data");
            // A non-200 status or missing data shows the server's message, and the views keep
            // their layout defaults.
            if (response.optInt("status") != 200 || data == null) {
                BdToastUtil.show(response.optString("message"));
                return;
            }
            // Shown as the server sends it; optString gives an empty string if "cash" is missing.
            activity.pocketMoneyText.setText(data.optString("cash"));
            JSONObject coupon = data.optJSONObject("coupon");
            // The count is shown only when the coupon status is "Yes": a count of 3 becomes "3张".
            // Otherwise the text stays as laid out.
            if (coupon != null && "Yes".equals(coupon.optString("status"))) {
                activity.couponNumText.setText(coupon.optInt("count") + "张");
            }
            JSONObject privilege = data.optJSONObject("privilege");
            if (privilege != null) {
                // Without a privilege object, walletInfo stays null and a privilege tap only
                // clears the red dot.
                activity.walletInfo = JSON.parseObject(privilege.toString(), NBeanWalletInfo.class);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            DialogUtils.dismissLoading();
            // A failed request shows a generic network message and leaves the wallet views
            // unchanged.
            BdToastUtil.show("网络异常，请稍后再试");
        }
    }
}
