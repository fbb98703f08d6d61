/*
 * Loads the hot renderings list for a HotRenderingView. getRenderingList forwards the caller's
 * params to HotRenderingModelImpl.postNewRendering with this presenter as the bridge. The model
 * answers either through addRenderingList, which hands the BeanRenderingCase list to
 * onSuccessHotRenderings, or through addFailureResponseBody, which passes the message and error
 * type to the view.
 */
package com.meldarex.meijia.module.renderings.p;

import com.meldarex.meijia.module.Bean.BeanRenderingCase;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.m.HotRenderingModelImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class HotRenderingPresenterImpl extends BasePresenterImpl<BaseView.HotRenderingView>
		implements BasePresenter.HotRenderingsPresenter,BaseDataBridge.HotRenderingInfo {

	private HotRenderingModelImpl renderingsModel;

	public HotRenderingPresenterImpl(BaseView.HotRenderingView view) {
		super(view);
		this.renderingsModel = new HotRenderingModelImpl();
	}

	@Override
	public void addRenderingList(List<BeanRenderingCase> renderingCaseList) {
		view.onSuccessHotRenderings(renderingCaseList);
	}

	@Override
	public void addFailureResponseBody(String message, String errorType) {
		view.onFailureResponseBody(message, errorType);
	}

	@Override
	public void getRenderingList(RequestParams params) {
		renderingsModel.postNewRendering(params,this);
	}
}
