/*
 * Follows the same shape as the first renovation order contract, for the retainage screen. A
 * segment id goes to the presenter, and the model sends a request map. The model returns an
 * NBeanCoupons through the bridge's segmentCouponSuccess, and the view receives that same object.
 */
package com.meldarex.meijia.module.mine.contract;

import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseView;

import java.util.HashMap;

public interface RetainageRenovationOrderContract {
    interface RetainageRenovationOrderView extends BaseView {
        void segmentCouponSuccess(NBeanCoupons coupon);

    }

    interface RetainageRenovationOrderModel {
        void getSegmentCoupon(HashMap<String, String> map, RetainageRenovationOrderBridge bridge);
    }

    interface RetainageRenovationOrderBridge extends BaseDataBridge{
        void segmentCouponSuccess(NBeanCoupons coupon);
    }

    interface RetainageRenovationOrderPresenter {
        void getSegmentCoupon(String segmentId);
    }
}
