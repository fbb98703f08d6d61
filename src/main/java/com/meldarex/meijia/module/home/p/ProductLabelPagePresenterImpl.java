/*
 * Serves the product label page: it requests a series' image details, places a reservation by
 * type, and fetches several package listings, share-cash offers and order details. Every request
 * method builds the common request map, adds at most one parameter, and calls exactly one model
 * method with this presenter as the bridge. The model replies through the success and failure
 * bridge methods, which hand results to the view unchanged. serviceOrpackageSuccess carries a raw
 * ResponseBody rather than a parsed bean.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.BeanShareCash;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.ProductLabelPageModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class ProductLabelPagePresenterImpl extends BasePresenterImpl<BaseView.ProductLabelPageView> implements BasePresenter.ProductLabelPagePresenter,BaseDataBridge.ProductLabelPagePresenterBridge{

    private Context mContext;
    /**
     * Model created once in the constructor and shared by all seven request methods.
     */
    private BaseModel.ProductLabelPageModel productLabelPageModel;

    public ProductLabelPagePresenterImpl( BaseView.ProductLabelPageView view, Context context) {
        super(view);
        mContext = context;
        productLabelPageModel = new ProductLabelPageModelImpl();
    }

    /**
     * 以下请求方法都是调用M层方法的
     */
    @Override
    public void getSeriesImgInforById(String id) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // The id is sent as given; for example, "8" adds id=8 to the common fields.
        map.put("id",id);
        productLabelPageModel.getSeriesImgInforById(map,this);
    }

    @Override
    public void reservationByType(String type) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // The type is sent unchanged and is not checked here; HashMap accepts a null value, so an
        // empty or null type still reaches the model.
        map.put("type",type);
        productLabelPageModel.reservationByPost(map,this);
    }

    @Override
    public void serviceorpackage() {
        // This request and the two package requests below send only the common fields and differ
        // only in which model method they call.
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        productLabelPageModel.serviceOrpackage(map,this);
    }
    @Override
    public void tenPackage() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        productLabelPageModel.tenpackage(map,this);
    }

    @Override
    public void LINBAOPackage() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        productLabelPageModel.linbaopackage(map,this);
    }

    @Override
    public void getShareCash() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        productLabelPageModel.getShareCash(map, this);
    }

    @Override
    public void orderDetailInfo() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        productLabelPageModel.orderDetailByGet(map, this);
    }

    @Override
    public void addFailureResponseBody(String error, String info) {
        view.onFailureResponseBody(error,info);
    }

    @Override
    public void addSuccessResponseBody(BaseBean<BeanSeries> baseBean) {
        ((BaseView.ProductLabelPageView) view).onSuccessResponseBody(baseBean);
    }

    @Override
    public void reservationSuccess(BaseBean<NBeanReservation> baseBean) {
        ((BaseView.ProductLabelPageView) view).reservationSuccess(baseBean);
    }

    /**
     * The result arrives as an unparsed ResponseBody, so reading it is left to the view.
     */
    @Override
    public void serviceOrpackageSuccess(ResponseBody baseBean) {
        view.serviceOrpackageResult(baseBean);
    }

    @Override
    public void shareCashSuccess(List<BeanShareCash> beanShareCash) {
        ((BaseView.ProductLabelPageView) view).shareCashSuccess(beanShareCash);
    }
    @Override
    public void orderDatailSuccess(BaseBean<NBeanOrderDetails> baseBean) {
        ((BaseView.ProductLabelPageView) view).orderDataSuccess(baseBean);
    }
}
