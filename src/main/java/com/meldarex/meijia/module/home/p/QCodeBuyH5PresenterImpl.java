/*
 * Handles the config request for the QR-code purchase H5 screen. qCodeConfigByPost asks the model
 * for the config, sending the common request map and passing this presenter as the bridge
 * callback. The model later reports back through getConfigResult or addFailureResponseBody, and
 * each of these forwards straight to the view. The model and the context are both fixed at
 * construction.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.QCodeBuyH5ModelImpl;
import com.meldarex.meijia.utils.Tool;

public class QCodeBuyH5PresenterImpl extends BasePresenterImpl<BaseView.QCodeBuyH5View>
        implements BasePresenter.QCodeBuyH5Presenter, BaseDataBridge.QCodeBuyH5Bridge {

    private BaseModel.QCodeBuyH5Model qCodeBuyH5Model;
    /**
     * Kept only to build the common request map on each config request.
     */
    private Context mContext;

    public QCodeBuyH5PresenterImpl(BaseView.QCodeBuyH5View view, Context mContext) {
        super(view);
        this.mContext = mContext;
        this.qCodeBuyH5Model = new QCodeBuyH5ModelImpl();
    }


    @Override
    public void addFailureResponseBody(String errCode, String errMsg) {
        view.onFailureResponseBody(errCode, errMsg);
    }

    @Override
    public void getConfigResult(BaseBean<QcodeConfigBean> config) {
        view.getCodeConfigSuccess(config);
    }

    @Override
    public void qCodeConfigByPost() {
        qCodeBuyH5Model.getCodeConfig(Tool.getInstance().getCommonRequestMap(mContext),this);
    }
}
