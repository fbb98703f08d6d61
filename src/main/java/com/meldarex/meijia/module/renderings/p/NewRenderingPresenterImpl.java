/*
 * Fetches the new renderings home list for a NewRenderingView. getNewRenderings passes the
 * caller's params to NewRenderingModelImpl, which adds search=0 and posts them. The model reports
 * through this presenter's bridge methods: a BeanDesign list with items reaches
 * onSuccessHotRenderings, and each failure reaches onFailureResponseBody with its message and
 * error type.
 */
package com.meldarex.meijia.module.renderings.p;

import com.meldarex.meijia.module.Bean.BeanDesign;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.m.NewRenderingModelImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 描述：效果图首页的presenterImpl
 */
public class NewRenderingPresenterImpl extends BasePresenterImpl<BaseView.NewRenderingView>
        implements  BasePresenter.NewRenderingsPresenter, BaseDataBridge.NewRenderingInfo {

    private NewRenderingModelImpl renderingsModel ;

    public NewRenderingPresenterImpl(BaseView.NewRenderingView view) {
        super(view);
        this.renderingsModel = new NewRenderingModelImpl();
    }

    @Override
    public void addNewRendering(List<BeanDesign> designList) {
        view.onSuccessHotRenderings(designList);
    }

    @Override
    public void addFailureResponseBody(String message, String errorType) {
        view.onFailureResponseBody(message, errorType);
    }

    @Override
    public void getNewRenderings(RequestParams params) {
        renderingsModel.getRenderingList(params,this);
    }
}
