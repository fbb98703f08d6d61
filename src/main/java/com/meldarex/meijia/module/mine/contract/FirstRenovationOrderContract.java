/*
 * Declares how a segment coupon is fetched for the first renovation order screen. The presenter
 * receives a segment id, and the model sends a request map. The model reports the NBeanCoupons
 * result through the bridge, which hands it to the view's segmentCouponSuccess.
 */
package com.meldarex.meijia.module.mine.contract;

import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseView;

import java.util.HashMap;

public interface FirstRenovationOrderContract {
    interface FirstRenovationOrderView extends BaseView {
        void segmentCouponSuccess(NBeanCoupons coupon);

    }

    interface FirstRenovationOrderModel {
        void getSegmentCoupon(HashMap<String, String> map, FirstRenovationOrderBridge bridge);
    }

    interface FirstRenovationOrderBridge extends BaseDataBridge{
        void segmentCouponSuccess(NBeanCoupons coupon);
    }

    interface FirstRenovationOrderPresenter {
        void getSegmentCoupon(String segmentId);
    }
}
