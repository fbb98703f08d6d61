/*
 * Fills in the first-payment stage for the shared stage page and, once loaded, fetches the coupon
 * for the "first_payment" segment. The fetched coupon and a coupon the user picks both go through
 * showCoupon. Whichever arrives last is what the coupon line shows.
 */
package com.meldarex.meijia.module.mine.v;

import com.meldarex.meijia.activity.orders.OrderCashierActivity;
import com.meldarex.meijia.module.Bean.ItemRenovationOrder;
import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.Bean.RenovationOrderBean;
import com.meldarex.meijia.module.Bean.TypeAll;
import com.meldarex.meijia.module.mine.contract.FirstRenovationOrderContract;
import com.meldarex.meijia.module.mine.p.FirstRenovationOrderPresenterImpl;

/**
 * 装修订单-首款：支付状态和可用于首款的优惠券（选券后由 refreshCoupon 更新）
 */
public class FirstRenovationOrderFragment extends RenovationOrderStageFragment
        implements FirstRenovationOrderContract.FirstRenovationOrderView {

    private FirstRenovationOrderContract.FirstRenovationOrderPresenter firstRenovationOrderPresenter;

    @Override
    protected String getStageTitle() {
        return "首款";
    }

    @Override
    protected ItemRenovationOrder getStage(RenovationOrderBean data) {
        return data.getFirst_payment();
    }

    @Override
    protected int getCashierFrom() {
        return OrderCashierActivity.FROM_DOWN_PAYMENT;
    }

    @Override
    protected String getStageMoney(TypeAll all) {
        // getFirst_price is turned into text with String.valueOf, while the deposit and final
        // stages pass an amount string as it is; the cashier shows this value as the total.
        return String.valueOf(all.getFirst_price());
    }

    @Override
    protected void onStageLoaded() {
        firstRenovationOrderPresenter = new FirstRenovationOrderPresenterImpl(this, getActivity());
        // The segment name picks which coupon is returned; the answer arrives in
        // segmentCouponSuccess, and a null coupon hides the line.
        firstRenovationOrderPresenter.getSegmentCoupon("first_payment");
    }

    @Override
    public void segmentCouponSuccess(NBeanCoupons coupon) {
        showCoupon(coupon);
    }

    /**
     * 选中的优惠券
     */
    public void refreshCoupon(NBeanCoupons coupon) {
        showCoupon(coupon);
    }
}
