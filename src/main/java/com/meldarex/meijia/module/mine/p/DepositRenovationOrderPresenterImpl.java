/*
 * Presenter for the deposit renovation order screen. A caller asks for branch data by city id; the
 * presenter builds the request map and hands it to the model, passing itself as the bridge. The
 * model replies through branchInforSuccess or addFailureResponseBody, and each passes the result
 * to the view unchanged.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BranchBean;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.mine.contract.DepositRenovationOrderContract;
import com.meldarex.meijia.module.mine.m.DepositRenovationOrderModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

public class DepositRenovationOrderPresenterImpl extends BasePresenterImpl<DepositRenovationOrderContract.DepositRenovationOrderView> implements DepositRenovationOrderContract.DepositRenovationOrderPresenter, DepositRenovationOrderContract.DepositRenovationOrderBridge{

    private Context mContext;
    /**
     * Created once per presenter, so every branch request from this instance goes through the same
     * model.
     */
    private DepositRenovationOrderContract.DepositRenovationOrderModel depositRenovationOrderModel = new DepositRenovationOrderModelImpl();
    public DepositRenovationOrderPresenterImpl(DepositRenovationOrderContract.DepositRenovationOrderView view, Context mContext) {
        super(view);
        this.mContext = mContext;
    }

    //请求失败
    @Override
    public void addFailureResponseBody(String response, String url) {
        view.onFailureResponseBody(response, url);
    }

    /**
     * 网络请求获取分公司信息
     */
    @Override
    public void getBranchByCityId(String city_id) {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(mContext);
        // The city id is added on top of the common request fields built from the stored context.
        // A null city_id is put into the HashMap as is.
        params.put("city_id", city_id);
        depositRenovationOrderModel.getBranchByCityId(params, this);
    }

    @Override
    public void branchInforSuccess(List<BranchBean> branchInfors) {
        ((DepositRenovationOrderContract.DepositRenovationOrderView)view).branchInforSuccess(branchInfors);
    }
}
