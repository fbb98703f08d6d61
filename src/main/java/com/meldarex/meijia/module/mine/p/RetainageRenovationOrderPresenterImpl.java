/*
 * Requests segment coupons by type. getSegmentCoupon adds the coupon type to the common request
 * map built from the stored Context and hands it to the model, with this object as the callback
 * bridge. The coupon data or a failure comes back through the bridge methods and is passed to the
 * view unchanged. All four roles are typed by RetainageRenovationOrderContract.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.mine.contract.RetainageRenovationOrderContract;
import com.meldarex.meijia.module.mine.m.RetainageRenovationOrderModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class RetainageRenovationOrderPresenterImpl extends BasePresenterImpl<RetainageRenovationOrderContract.RetainageRenovationOrderView> implements RetainageRenovationOrderContract.RetainageRenovationOrderPresenter, RetainageRenovationOrderContract.RetainageRenovationOrderBridge {
    private Context mContext;
    private RetainageRenovationOrderContract.RetainageRenovationOrderModel retainageRenovationOrderModel;

    public RetainageRenovationOrderPresenterImpl(RetainageRenovationOrderContract.RetainageRenovationOrderView view, Context context) {
        super(view);
        mContext = context;
        retainageRenovationOrderModel = new RetainageRenovationOrderModelImpl();
    }

    @Override
    public void getSegmentCoupon(String type) {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(mContext);
        // The caller's type overwrites any "type" key the common map may already hold.
        params.put("type", type);
        retainageRenovationOrderModel.getSegmentCoupon(params, this);
    }

    @Override
    public void segmentCouponSuccess(NBeanCoupons data) {
        view.segmentCouponSuccess(data);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }
}
