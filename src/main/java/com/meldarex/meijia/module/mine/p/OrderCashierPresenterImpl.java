/*
 * Starts payment for an order through WeChat Pay or Alipay by fetching the payment information and
 * returning it to the view. Both pay methods take the order id and a Context on each call. Each
 * adds the id to the common request map and sends it through the same model with this presenter as
 * the bridge. The WeChat answer comes back parsed in a BaseBean, while the Alipay answer comes
 * back as a raw response body.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.PayBeanResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.OrderCashierModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class OrderCashierPresenterImpl extends BasePresenterImpl<BaseView.OrderCashierView>
        implements BasePresenter.OrderCashierPresenter, BaseDataBridge.OrderCashierBridge {

    /**
     * The model is created with the field, and no Context is stored, so each pay call must bring
     * its own.
     */
    private BaseModel.OrderCashierModel orderCashierModel = new OrderCashierModelImpl();


    public OrderCashierPresenterImpl(BaseView.OrderCashierView view) {
        super(view);
    }

    //微信支付
    @Override
    public void payWeixin(String mOrderID, Context context) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        // The order id goes under the key id for both payment ways.
        map.put("id", mOrderID);
        orderCashierModel.getPayInforByWeiXin(map, this);
    }

    //支付宝
    @Override
    public void payTreasure(String mOrderID, Context context) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(context);
        map.put("id", mOrderID);
        orderCashierModel.getPayInforByAlipay(map, this);
    }

    @Override
    public void payInforByWeiXinResult(BaseBean<PayBeanResult> baseBean) {
        view.payInforByWeiXin(baseBean);
    }

    @Override
    public void payInforByAlipayResult(ResponseBody responseBody) {
        // The Alipay body is forwarded unread, because this presenter does not decode it.
        view.payInforByAlipay(responseBody);
    }

    @Override
    public void addFailureResponseBody(String errMsg, String errCode) {
        // Server error text and code from either payment request arrive here.
        view.onFailureResponseBody(errMsg, errCode);
    }
}
