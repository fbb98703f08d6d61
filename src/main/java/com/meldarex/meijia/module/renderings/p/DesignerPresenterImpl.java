/*
 * Wires a DesignerView to a DesignerModelImpl for fetching order details. orderDetailInfo asks the
 * model for them, using the common request map built from the stored Context and this presenter as
 * the bridge. The model's callbacks, orderDatailSuccess and addFailureResponseBody, pass the data
 * or the failure message and type straight to the view.
 */
package com.meldarex.meijia.module.renderings.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.m.DesignerModelImpl;
import com.meldarex.meijia.utils.Tool;

public class DesignerPresenterImpl
		extends BasePresenterImpl<BaseView.DesignerView>
		implements BasePresenter.DesignerPresenter,
		BaseDataBridge.DesignerBridge {
	private BaseModel.DesignerModel designerModel;
	/**
	 * Kept only for building the request map in orderDetailInfo.
	 */
	private Context mContext;
	public DesignerPresenterImpl(Context context, BaseView.DesignerView view) {
		super(view);
		this.designerModel = new DesignerModelImpl();
		this.mContext = context;
	}

	@Override
	public void orderDatailSuccess(BaseBean<NBeanOrderDetails> data) {
		view.orderDataSuccess(data);
	}

	@Override
	public void addFailureResponseBody(String message, String errorType) {
		view.onFailureResponseBody(message, errorType);
	}

	@Override
	public void orderDetailInfo() {
		designerModel.orderDetailByGet(Tool.getInstance().getCommonRequestMap(mContext), this);
	}
}
