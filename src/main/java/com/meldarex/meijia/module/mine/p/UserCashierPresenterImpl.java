/*
 * Requests cashier settings and payment information for Alipay and WeiXin, each through a
 * UserCashierModelImpl. Every request method starts from the common request map, adds one key
 * (alias or type) and hands the map and this presenter to the model. The bridge methods forward
 * each result to the matching view callback unchanged.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanPayInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.UserCashierModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

/**
 * Serves both as the presenter the view calls and as the bridge it hands to the model, so one
 * instance links a screen to its model.
 */
public class UserCashierPresenterImpl extends BasePresenterImpl<BaseView.UserCashierView> implements
        BasePresenter.UserCashierPresenter, BaseDataBridge.UserCashierBridge {

    private Context mContext;
    private BaseModel.UserCashierModel mUserCashierModel;

    public UserCashierPresenterImpl(BaseView.UserCashierView view, Context context) {
        super(view);
        mContext = context;
        mUserCashierModel = new UserCashierModelImpl();
    }

    @Override
    public void settingDetailResult(BaseBean<String> data) {
        view.settingDetailSuccess(data);
    }


    @Override
    public void globalAlipayPayInforResult(BaseBean<BeanPayInfo> data) {
        view.globalPayInforByAlipay(data);
    }

    @Override
    public void globalAlipayPayWeiXinResult(BaseBean<BeanPayInfo> data) {
        view.globalPayInforByWeiXin(data);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

    @Override
    public void postSettingDetail(String alias) {
        // The caller's alias is added after the common parameters, so it replaces any alias key
        // the common map may already hold.
        HashMap<String, String> queryMap = Tool.getInstance().getCommonRequestMap(mContext);
        queryMap.put("alias", alias);
        mUserCashierModel.settingDetailByPost(queryMap, this);
    }

    @Override
    public void getGlobalPayInforByAlipay(String type) {
        HashMap<String, String> queryMap = Tool.getInstance().getCommonRequestMap(mContext);
        queryMap.put("type", type);
        mUserCashierModel.globalAlipayPayInforByGet(queryMap, this);
    }


    @Override
    public void getGlobalPayInforByWeiXin(String type) {
        // Builds the same query as the Alipay request; only the model method differs.
        HashMap<String, String> queryMap = Tool.getInstance().getCommonRequestMap(mContext);
        queryMap.put("type", type);
        mUserCashierModel.globalWeiXinPayInforByGet(queryMap, this);
    }

}
