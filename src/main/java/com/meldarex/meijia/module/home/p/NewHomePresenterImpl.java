/*
 * Loads the data for the new home screen: banners, live shows, product series, share-cash offers,
 * order details and the user's location. Request methods start from the common request map, add
 * their parameters, and call the model with this presenter as the bridge. The model answers
 * through the bridge methods, each of which forwards its payload to the matching NewHomeView
 * method. liveMsg and postLocationInfo read the member city id from SharedPreferMgr at call time,
 * so they pick up a changed city without the presenter being rebuilt.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;

import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.BeanShareCash;
import com.meldarex.meijia.module.Bean.NBeanAppBanner;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.NewHomeModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewHomePresenterImpl extends BasePresenterImpl<BaseView.NewHomeView> implements BasePresenter.NewHomePresenter, BaseDataBridge.NewHomeBridge {

    private Context mContext;
    /**
     * Model created in the constructor and used by every request method.
     */
    private BaseModel.NewHomeModel newHomeModel;

    public NewHomePresenterImpl(BaseView.NewHomeView view, Context context) {
        super(view);
        mContext = context;
        newHomeModel = new NewHomeModelImpl();
    }

    /**
     * 回调结果
     */
    @Override
    public void bannerSuccess(ArrayList<NBeanAppBanner> appBanners) {
        ((BaseView.NewHomeView) view).bannerSuccess(appBanners);
    }
    @Override
    public void liveSuccess(List<NBeanLiveShowData> nBeanLiveShowData) {
        ((BaseView.NewHomeView) view).liveSuccess(nBeanLiveShowData);
    }
    /**
     * The type travels with the list to the view, so lists from different series requests can be
     * told apart.
     */
    @Override
    public void addSeries(List<BeanSeries> seriesList, String type) {
        ((BaseView.NewHomeView) view).onSuccessSeriesList(seriesList, type);
    }
    @Override
    public void shareCashSuccess(List<BeanShareCash> beanShareCash) {
        ((BaseView.NewHomeView) view).shareCashSuccess(beanShareCash);
    }

    @Override
    public void addFailureResponseBody(String error, String info) {
    }

    @Override
    public void locationInfoSuccess(UserBean userBean) {
        view.locationInfoSuccess(userBean);
    }
    @Override
    public void orderDatailSuccess(BaseBean<NBeanOrderDetails> baseBean) {
        ((BaseView.NewHomeView) view).orderDataSuccess(baseBean);
    }

    @Override
    public void getBannerMsg() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // The same fixed version values as the banner request in HomePresenterImpl.
        map.put("banner_version", "6");
        map.put("live_show_version", "2");
        newHomeModel.getBannerMsg(map, this);
    }
    @Override
    public void liveMsg(String mPageNo) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // The page string is passed through unchanged; the city id is turned into text by
        // appending it to an empty string.
        map.put("page", mPageNo);
        map.put("city_id", SharedPreferMgr.getInstance().getBeanMemberCityId() + "");
        newHomeModel.getLiveMsg(map, this);
    }
    @Override
    public void getSeriesList(String series) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // String.valueOf returns the same text for a String, except that a null series becomes the
        // text "null".
        map.put("series", String.valueOf(series));
        // Only the first page of 10 entries is requested; series lists are not paged here.
        map.put("limit", "10");
        map.put("page", "1");
        // The series is passed both inside the map and as a separate argument to the model.
        newHomeModel.getSeriesList(map, series, this);
    }
    @Override
    public void getShareCash() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        newHomeModel.getShareCash(map, this);
    }

    /**
     * Sends the common request fields and the chosen city.
     */
    @Override
    public void postLocationInfo() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // The city id is read from stored preferences on each call, not when the presenter is
        // built.
        map.put("city_id", SharedPreferMgr.getInstance().getBeanMemberCityId() + "");
        newHomeModel.postLocationInfo(map, this);
    }

    @Override
    public void orderDetailInfo() {
        // Order details need no parameters beyond the common ones.
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        newHomeModel.orderDetailByGet(map, this);
    }
}
