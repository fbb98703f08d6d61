/*
 * Loads home-screen data within the model-view-presenter split. Each request method starts from
 * the common request map, adds its own parameters, and calls the model with this presenter as the
 * bridge. The model answers through the bridge methods, which pass banners, order prices, location
 * info or errors on to the home view.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BeanPrice;
import com.meldarex.meijia.module.Bean.NBeanAppBanner;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.HomeModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：首页逻辑层(获取数据)
 * M  数据处理层
 * P  注入M和V，提供方法让V调用
 * V  视图层
 */

public class HomePresenterImpl extends BasePresenterImpl<BaseView.HomeView> implements BasePresenter.HomePresenter, BaseDataBridge.HomeBridge {

    private Context mContext;
    /**
     * Model that performs every request; it is created once in the constructor and reused.
     */
    private BaseModel.HomeModel HomeModel;

    public HomePresenterImpl( BaseView.HomeView view, Context context) {
        super(view);
        mContext = context;
        HomeModel= new HomeModelImpl();
    }

    /**
     * 回调结果
     */
    @Override
    public void bannerSuccess(ArrayList<NBeanAppBanner> appBanners) {
        ((BaseView.HomeView) view).bannerSuccess(appBanners);
    }

    /**
     * Banner and order-list errors travel as a Throwable, separate from the string-based failure
     * path.
     */
    @Override
    public void bannerError(Throwable throwable) {
        view.bannerError(throwable);
    }

    @Override
    public void OrderListSuccess(List<BeanPrice> beanPrices) {
        ((BaseView.HomeView) view).orderListSuccess(beanPrices);
    }

    @Override
    public void OrderListError(Throwable throwable) {
        view.orderListError(throwable);
    }

    @Override
    public void addFailureResponseBody(String error, String info) {
    }

    @Override
    public void locationInfoSuccess(UserBean userBean) {
        view.locationInfoSuccess(userBean);
    }

    @Override
    public void getBannerMsg() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // Fixed version parameters sent with each banner request; NewHomePresenterImpl sends the
        // same two values.
        map.put("banner_version", "6");
        map.put("live_show_version", "2");
        HomeModel.getBannerMsg(map, this);
    }

    @Override
    public void getOrderList(String mPageNo) {
        // The page number arrives as a string and is sent unchanged, while limit is fixed at 20,
        // so each page request asks for up to 20 entries.
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        map.put("page",mPageNo);
        map.put("limit","20");
        HomeModel.getOrderList(map, this);
    }

    @Override
    public void postLocationInfo() {
        // No parameters are added beyond the common ones, unlike NewHomePresenterImpl, which also
        // sends city_id here.
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        HomeModel.postLocationInfo(map, this);
    }

}
