/*
 * Fills in the final-payment stage for the shared stage page: end_payment from the order,
 * FROM_FINAL_PAYMENT for the cashier and end_amount as the total. Once loaded, it asks for the
 * coupon for the "end_payment" segment. The fetched coupon and one chosen later through
 * refreshCoupon both pass through showCoupon, so the latest call wins.
 */
package com.meldarex.meijia.module.mine.v;

import com.meldarex.meijia.activity.orders.OrderCashierActivity;
import com.meldarex.meijia.module.Bean.ItemRenovationOrder;
import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.Bean.RenovationOrderBean;
import com.meldarex.meijia.module.Bean.TypeAll;
import com.meldarex.meijia.module.mine.contract.RetainageRenovationOrderContract;
import com.meldarex.meijia.module.mine.p.RetainageRenovationOrderPresenterImpl;

/**
 * 装修订单-尾款：支付状态和可用于尾款的优惠券（选券后由 refreshCoupon 更新）
 */
public class RetainageRenovationOrderFragment extends RenovationOrderStageFragment
        implements RetainageRenovationOrderContract.RetainageRenovationOrderView {

    private RetainageRenovationOrderContract.RetainageRenovationOrderPresenter retainageRenovationOrderPresenter;

    @Override
    protected String getStageTitle() {
        return "尾款";
    }

    @Override
    protected ItemRenovationOrder getStage(RenovationOrderBean data) {
        return data.getEnd_payment();
    }

    @Override
    protected int getCashierFrom() {
        return OrderCashierActivity.FROM_FINAL_PAYMENT;
    }

    @Override
    protected String getStageMoney(TypeAll all) {
        // end_amount is already text and goes to the cashier unchanged.
        return all.getEnd_amount();
    }

    @Override
    protected void onStageLoaded() {
        retainageRenovationOrderPresenter = new RetainageRenovationOrderPresenterImpl(this, getActivity());
        // The result arrives in segmentCouponSuccess; a null coupon hides the coupon line.
        retainageRenovationOrderPresenter.getSegmentCoupon("end_payment");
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
