/*
 * Loads a designer list for a DesignerNativetView through DesignerNativetViewModelImpl, with this
 * presenter as the bridge the model calls back. The getDesignerList overload that takes a List
 * forwards results to onSuccessList. Both onError and addFailureResponseBody end in view.onError,
 * so the view receives neither a message nor an error type.
 */
package com.meldarex.meijia.module.renderings.p;

import com.meldarex.meijia.module.Bean.DesignerNativeBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.m.DesignerNativetViewModelImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class DesignerNativePresenterImpl extends BasePresenterImpl<BaseView.DesignerNativetView>
		implements BasePresenter.DesignerNativePresenter,BaseDataBridge.DesignerListInfo {
	private DesignerNativetViewModelImpl mModel;

	public DesignerNativePresenterImpl(BaseView.DesignerNativetView view) {
		super(view);
		this.mModel = new DesignerNativetViewModelImpl();
	}

	@Override
	public void addFailureResponseBody(String message, String errorType) {
		view.onError();
	}

	@Override
	public void getDesignerList(RequestParams params) {
		// Of the two getDesignerList overloads, this one takes RequestParams and starts the
		// request; the List overload receives the model's result.
		mModel.getDesignerList(params,this);
	}

	@Override
	public void getDesignerList(List<DesignerNativeBean> list) {
		view.onSuccessList(list);
	}

	@Override
	public void onError() {
		view.onError();
	}
}
