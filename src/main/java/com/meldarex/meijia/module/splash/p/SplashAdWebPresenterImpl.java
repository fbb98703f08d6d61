/*
 * Connects the splash ad web page view to SplashAdWebModelImpl. requestQCodeConfigureInfo passes
 * the query map to the model with this presenter as the callback, and the model later calls back
 * into addQCodeConfigureData or addFailureResponseBody. The success path reads the whole body into
 * a string, parses it into a BaseBean wrapping QcodeConfigBean and hands that to the view.
 * Failures go to the view unchanged.
 */
package com.meldarex.meijia.module.splash.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.splash.m.SplashAdWebModelImpl;
import com.meldarex.meijia.utils.LogUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class SplashAdWebPresenterImpl extends BasePresenterImpl<BaseView.SplashAdWebPageView>
        implements BasePresenter.SplashAdWebPresenter, BaseDataBridge.SplashAdWebInfo {
    private final BaseModel.SplashAdWebModel splashAdWebModel;
    private Context mContext;

    /**
     * The view is cast to Context, so it must be an Android Context such as the hosting activity;
     * the no-argument constructor creates only the model.
     */
    public SplashAdWebPresenterImpl(BaseView.SplashAdWebPageView view) {
        super(view);
        mContext = (Context) view;
        splashAdWebModel = new SplashAdWebModelImpl();
    }

    public SplashAdWebPresenterImpl() {
        splashAdWebModel = new SplashAdWebModelImpl();
    }

    @Override
    public void addQCodeConfigureData(ResponseBody responseBody) {
        try {
            byte[] b = responseBody.bytes();
            // new String(byte[]) decodes with the platform default charset.
            String jstr = new String(b);
            LogUtils.i("SplashAdWebPresenterImpl addQCodeConfigureData  jstr：", jstr);
            BaseBean<QcodeConfigBean> qcodeConfigBean = BaseBean.fromJson(jstr, QcodeConfigBean.class);
            view.onSuccessQCodeConfigure(qcodeConfigBean);
        } catch (IOException e) {
        }
    }

    @Override
    public void addFailureResponseBody(String failueMsg, String errorType ) {
        view.onFailureResponseBody(failueMsg,errorType);
    }

    @Override
    public void requestQCodeConfigureInfo(Map<String, String> maps) {
        splashAdWebModel.postQCodeConfigureInfo(maps,this);
    }

}
