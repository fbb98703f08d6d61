/*
 * Fetches a segment coupon of a given type for the first renovation order screen. getSegmentCoupon
 * fills the common request map from the stored context, adds the type, and hands both the map and
 * this presenter as the bridge to the model. The reply returns through segmentCouponSuccess or
 * addFailureResponseBody, and each only forwards to the view.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.mine.contract.FirstRenovationOrderContract;
import com.meldarex.meijia.module.mine.m.FirstRenovationOrderModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class FirstRenovationOrderPresenterImpl extends BasePresenterImpl<FirstRenovationOrderContract.FirstRenovationOrderView> implements FirstRenovationOrderContract.FirstRenovationOrderPresenter, FirstRenovationOrderContract.FirstRenovationOrderBridge{

    private Context mContext;
    private FirstRenovationOrderContract.FirstRenovationOrderModel firstRenovationOrderModel = new FirstRenovationOrderModelImpl();
    public FirstRenovationOrderPresenterImpl(FirstRenovationOrderContract.FirstRenovationOrderView view, Context mContext) {
        super(view);
        this.mContext = mContext;
    }

    //获取普通优惠券信息成功
    @Override
    public void segmentCouponSuccess(NBeanCoupons commonCoupon) {
        view.segmentCouponSuccess(commonCoupon);
    }

    //获取普通优惠券信息失败
    @Override
    public void addFailureResponseBody(String response, String url) {
        view.onFailureResponseBody(response, url);
    }

    @Override
    public void getSegmentCoupon(String type) {
        HashMap<String, String> request = Tool.getInstance().getCommonRequestMap(mContext);
        // The type string is the only request-specific field and is sent unchanged, with no check
        // for null or empty.
        request.put("type", type);
        firstRenovationOrderModel.getSegmentCoupon(request, this);
    }
}
