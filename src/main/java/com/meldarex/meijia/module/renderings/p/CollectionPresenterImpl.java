/*
 * Handles a collection request between a CollectionView and a CollectionModelImpl.
 * requestCollection hands the caller's RequestParams to the model with this presenter as the
 * bridge. The model answers either through addCollection, which passes the response bean to
 * onSuccessCollection, or through addFailureResponseBody, which passes the message and error type
 * to the view.
 */
package com.meldarex.meijia.module.renderings.p;

import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.m.CollectionModelImpl;
import com.loopj.android.http.RequestParams;

public class CollectionPresenterImpl extends BasePresenterImpl<BaseView.CollectionView>
		implements BaseDataBridge.CollectionBridge, BasePresenter.CollectionPresenter {
	private BaseModel.CollectionModel mCollectionModel;

	public CollectionPresenterImpl(BaseView.CollectionView view) {
		super(view);
		this.mCollectionModel = new CollectionModelImpl();
	}

	@Override
	public void addCollection(NBaseBean bean) {
		view.onSuccessCollection(bean);
	}

	@Override
	public void addFailureResponseBody(String message, String errorType) {
		view.onFailureResponseBody(message, errorType);
	}

	@Override
	public void requestCollection(RequestParams params) {
		mCollectionModel.collection(params,this);
	}
}
