/*
 * Base page for one payment stage of a renovation order. Subclasses supply the title, the stage's
 * part of the order bean, the cashier source and the amount. initView builds the view once and
 * sets isPrepared. initData then runs once (guarded by isLoad): it takes the order bean from the
 * hosting RenovationOrderActivity, renders the status and calls onStageLoaded. The pay button
 * opens a dialog. One callback opens the cashier with the order id, the source and the amount; the
 * other opens the bank transfer page.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.orders.OrderCashierActivity;
import com.meldarex.meijia.module.Bean.ItemRenovationOrder;
import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.Bean.RenovationOrderBean;
import com.meldarex.meijia.module.Bean.TypeAll;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.widget.RenovationOrderPayDialog;

/**
 * 装修订单里一个付款阶段(定金/首款/变更单/尾款)的页面：显示该阶段的支付状态，未付清时可选微信支付(收银台)或银行转账
 */
abstract class RenovationOrderStageFragment extends BaseFragment implements RenovationOrderPayDialog.PayOnclick {

    /**
     * Cached so the layout is inflated only once, even when the fragment's view is requested
     * again.
     */
    private View mView;
    protected TextView tvStageTitle;
    protected TextView tvStageStatus;
    protected TextView tvStageCoupon;
    protected ListView lvStageBranch;
    private Button btnStagePay;
    /**
     * Set in initData by casting getActivity(), so this page only works inside
     * RenovationOrderActivity; both pay callbacks read its renovationOrderBean.
     */
    protected RenovationOrderActivity renovationOrderActivity;
    /**
     * Replaced by a new dialog on each tap of the pay button; the pay callbacks dismiss the most
     * recent one.
     */
    private RenovationOrderPayDialog payDialog;

    /** 阶段名称 */
    protected abstract String getStageTitle();

    /** 该阶段在订单里的支付状态 */
    protected abstract ItemRenovationOrder getStage(RenovationOrderBean data);

    /** 收银台的来源（OrderCashierActivity.FROM_*），没有对应值时为 -1 */
    protected abstract int getCashierFrom();

    /** 该阶段要付的金额，收银台显示“共…元” */
    protected abstract String getStageMoney(TypeAll all);

    /** 视图与订单数据准备好后，各阶段自己的加载 */
    protected void onStageLoaded() {
    }

    @Override
    protected View initView() {
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_renovationorder_stage, null);
            tvStageTitle = (TextView) mView.findViewById(R.id.tv_stageTitle);
            tvStageStatus = (TextView) mView.findViewById(R.id.tv_stageStatus);
            tvStageCoupon = (TextView) mView.findViewById(R.id.tv_stageCoupon);
            lvStageBranch = (ListView) mView.findViewById(R.id.lv_stageBranch);
            btnStagePay = (Button) mView.findViewById(R.id.btn_stagePay);
            btnStagePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payDialog = new RenovationOrderPayDialog(getActivity(), RenovationOrderStageFragment.this);
                    payDialog.show();
                }
            });
            tvStageTitle.setText(getStageTitle());
            // Tells initData that the views now exist.
            isPrepared = true;
        }
        return mView;
    }

    @Override
    protected void initData() {
        // isLoad makes the load run once per fragment instance, even if initData is called again
        // on later visibility changes.
        if (isPrepared && !isLoad) {
            isLoad = true;
            renovationOrderActivity = (RenovationOrderActivity) getActivity();
            refreshView(renovationOrderActivity.renovationOrderBean);
            onStageLoaded();
        }
    }

    /**
     * 订单数据更新后刷新支付状态，已付清的阶段不再显示优惠券
     */
    public void refreshView(RenovationOrderBean data) {
        // Returns quietly if the views are not built yet, so the hosting activity can call this
        // before the page exists.
        if (tvStageStatus == null) {
            return;
        }
        // A null order bean and a null stage both end in the "暂无" case with no pay button.
        ItemRenovationOrder stage = data == null ? null : getStage(data);
        if (stage == null) {
            tvStageStatus.setText("暂无");
            btnStagePay.setVisibility(View.GONE);
            return;
        }
        tvStageStatus.setText(stage.getStatus());
        // A paid-off stage hides both the pay button and the coupon; an unpaid stage shows the
        // button and leaves coupon visibility to showCoupon.
        btnStagePay.setVisibility(stage.getPayoff() ? View.GONE : View.VISIBLE);
        if (stage.getPayoff()) {
            tvStageCoupon.setVisibility(View.GONE);
        }
    }

    /**
     * 显示该阶段可用的（或选中的）优惠券
     */
    protected void showCoupon(NBeanCoupons coupon) {
        if (tvStageCoupon == null) {
            return;
        }
        if (coupon == null) {
            tvStageCoupon.setVisibility(View.GONE);
            return;
        }
        tvStageCoupon.setVisibility(View.VISIBLE);
        // For example, a coupon named A with money 200 reads "A  ¥200", with two spaces before the
        // yen sign.
        tvStageCoupon.setText(coupon.name + "  ¥" + coupon.money);
    }

    @Override
    public void mWeiChatPay() {
        payDialog.dismiss();
        Intent intent = new Intent(getActivity(), OrderCashierActivity.class);
        intent.putExtra(OrderCashierActivity.EXTRA_ORDER_ID, renovationOrderActivity.renovationOrderBean.getOrder_id());
        // The subclass's FROM_* value tells the cashier which stage is being paid.
        intent.putExtra(OrderCashierActivity.EXTRA_WHERE_FROM, getCashierFrom());
        // The amount is chosen by the subclass from the order's TypeAll, for example first_amount
        // for the deposit.
        intent.putExtra(OrderCashierActivity.EXTRA_MONEY, getStageMoney(renovationOrderActivity.renovationOrderBean.getAll()));
        startActivity(intent);
    }

    @Override
    public void mBankPay() {
        payDialog.dismiss();
        startActivity(new Intent(getActivity(), TransferAccountsActivity.class));
    }

    public void onFailureResponseBody(String message, String errorType) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
