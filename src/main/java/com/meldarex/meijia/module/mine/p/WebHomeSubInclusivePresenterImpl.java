/*
 * Requests three kinds of data for an inclusive-service web page: service or package info, a
 * reservation by type and order details. Each request method takes a Context per call, builds the
 * common request map from it and passes the map with this presenter to a
 * WebHomeSubInclusiveModelImpl. The matching bridge method hands each result to the view.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.WebHomeSubInclusiveModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class WebHomeSubInclusivePresenterImpl extends BasePresenterImpl<BaseView.WebHomeSubInclusiveView> implements
        BasePresenter.WebHomeSubInclusivePresenter, BaseDataBridge.WebHomeSubInclusiveBridge {

    /**
     * No Context field is kept; each request receives one as an argument instead.
     */
    private BaseModel.WebHomeSubInclusiveModel mWebHomeSubInclusiveModel;

    public WebHomeSubInclusivePresenterImpl(BaseView.WebHomeSubInclusiveView view) {
        super(view);
        mWebHomeSubInclusiveModel = new WebHomeSubInclusiveModelImpl();
    }

    @Override
    public void serviceorpackage(Context context) {
        mWebHomeSubInclusiveModel.serviceOrpackage(Tool.getInstance().getCommonRequestMap(context), this);
    }

    @Override
    public void serviceOrpackageSuccess(ResponseBody serviceOrpackage) {
        // Service or package data arrives as a raw ResponseBody and is forwarded without parsing.
        view.serviceOrpackageResult(serviceOrpackage);
    }

    @Override
    public void reservationByType(Context context, String type) {
        HashMap<String, String> queryMap = Tool.getInstance().getCommonRequestMap(context);
        // The type is the only key added on top of the common parameters for the reservation
        // request.
        queryMap.put("type", type);
        mWebHomeSubInclusiveModel.reservationByPost(queryMap, this);
    }

    @Override
    public void reservationSuccess(BaseBean<NBeanReservation> reservation) {
        view.reservationResult(reservation);
    }


    @Override
    public void orderDetailInfo(Context context) {
        // Order details use only the common parameters.
        mWebHomeSubInclusiveModel.orderDetailByGet(Tool.getInstance().getCommonRequestMap(context), this);
    }

    @Override
    public void orderDatailSuccess(BaseBean<NBeanOrderDetails> datas) {
        view.orderDataSuccess(datas);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }


}
