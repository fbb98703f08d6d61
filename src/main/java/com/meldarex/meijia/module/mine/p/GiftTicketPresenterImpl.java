/*
 * Loads one page of coupons filtered by a use_to value. getSegCouponList turns the page number and
 * page size into strings and adds them, with the filter and a fixed type, to the common request
 * map. It then gives the map to the model with this presenter as the bridge. The coupon list or a
 * failure comes back here and is forwarded to the view.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.GiftTicketModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

public class GiftTicketPresenterImpl extends BasePresenterImpl<BaseView.GiftTicketView> implements BasePresenter.GiftTicketPresenter, BaseDataBridge.GiftTicketBridge {

    private BaseModel.GiftTicketModel giftTicketModel = new GiftTicketModelImpl();
    private Context mContext;

    public GiftTicketPresenterImpl(BaseView.GiftTicketView view, Context mContext) {
        super(view);
        this.mContext = mContext;
    }

    @Override
    public void couponListSuccess(BaseBean<List<NBeanCoupons>> couponInfos) {
        view.getCouponListSuccess(couponInfos);
    }

    @Override
    public void addFailureResponseBody(String response, String url) {
        view.onFailureResponseBody(response, url);
    }


    /**
     * 网络请求获取优惠券信息
     *
     * @param type     use_to
     * @param number  //页数
     * @param pageCount  每页数量
     */
    @Override
    public void getSegCouponList(String type, int number, int pageCount) {
        HashMap<String,String> params = Tool.getInstance().getCommonRequestMap(mContext);
        // The ints become strings by concatenation. For example, page 2 with size 10 goes out as
        // "2" and "10" under the keys page and limi.
        params.put("page", ""+number);
        params.put("limi", ""+pageCount);
        params.put("use_to", type);
        // The type key is fixed at "0"; the caller's type argument goes to use_to instead.
        params.put("type", "0");
        giftTicketModel.getSegCouponList(params, this);
    }
}
