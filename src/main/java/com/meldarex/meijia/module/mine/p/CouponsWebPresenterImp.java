/*
 * Fetches a Qcode configuration for the coupons web view. qcodeConfigByGet sends the common
 * request map, built from the stored context, to the model with this presenter as callback.
 * qcodeConfigResult passes the returned config to the view, and failures are forwarded with
 * message and code.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.CouponsWebModelImpl;
import com.meldarex.meijia.utils.Tool;

public class CouponsWebPresenterImp extends BasePresenterImpl<BaseView.CouponsWebView>
        implements BasePresenter.CouponsWebPresenter, BaseDataBridge.CouponsWebBridge {

    private BaseModel.CouponsWebModel couponsWebModel = new CouponsWebModelImpl();
    private Context mContext;

    public CouponsWebPresenterImp(BaseView.CouponsWebView mView,Context context) {
        super(mView);
        mContext = context;
    }

    @Override
    public void qcodeConfigResult(BaseBean<QcodeConfigBean> data) {
        ((BaseView.CouponsWebView)view).qcodeConfigSetResult(data);
    }


    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

    @Override
    public void qcodeConfigByGet() {
        // No keys are added; the request carries only the common map for the context given at
        // construction.
        couponsWebModel.getQcodeConfig(Tool.getInstance().getCommonRequestMap(mContext),this);
    }
}
