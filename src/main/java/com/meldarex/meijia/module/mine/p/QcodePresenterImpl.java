/*
 * Requests a city list and a configuration for the Qcode screen. Each request passes the model a
 * fresh common request map built from the stored Context, with this object as the callback.
 * Results arrive through cityListSuccess and qcodeConfigSuccess, which pass the whole wrapped
 * response, not just its payload, to the view.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanQcodeCityInfo;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.QcodeModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.List;

public class QcodePresenterImpl extends BasePresenterImpl<BaseView.QcodeView> implements BasePresenter.QcodePresenter, BaseDataBridge.QcodeBridge {

    private Context mContext;
    private BaseModel.QcodeModel qcodeModel;
    public QcodePresenterImpl(BaseView.QcodeView mView,Context context) {
        super(mView);
        qcodeModel = new QcodeModelImpl();
        mContext = context;
    }

    @Override
    public void cityListSuccess(BaseBean<List<NBeanQcodeCityInfo>> data) {
        view.cityListSuccess(data);
    }

    @Override
    public void qcodeConfigSuccess(BaseBean<QcodeConfigBean> data) {
        view.qcodeConfigSuccess(data);
    }

    @Override
    public void addFailureResponseBody(String msg,String code) {
    }

    @Override
    public void getQcodeCityList() {
        // No extra keys are added here; the common map alone forms the request parameters, and the
        // same holds for the config request below.
        qcodeModel.cityListByGet(Tool.getInstance().getCommonRequestMap(mContext),this);
    }

    @Override
    public void getQcodeConfig() {
        qcodeModel.configureByGet(Tool.getInstance().getCommonRequestMap(mContext),this);
    }
}
