/*
 * Loads data for a live-decoration page: share content, order info, an album and the newest live
 * shows, each through a UserDecorateAliveModelImpl. Request methods build the query from the
 * common request map, add fixed extras for share content and live shows, and pass this presenter
 * as the callback. The bridge methods forward each success or failure to the view.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.Bean.NBeanShareContent;
import com.meldarex.meijia.module.Bean.OrderAlbumReturn;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.UserDecorateAliveModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class UserDecorateAlivePresenterImpl extends BasePresenterImpl<BaseView.UserDecorateAliveView> implements
        BasePresenter.UserDecorateAlivePresenter, BaseDataBridge.UserDecorateAliveBridge {

    /**
     * Used only to build the common request map for each request.
     */
    private Context mContext;
    private BaseModel.UserDecorateAliveModel mUserDecorateAliveModel;

    public UserDecorateAlivePresenterImpl(BaseView.UserDecorateAliveView view, Context context) {
        super(view);
        mContext = context;
        mUserDecorateAliveModel = new UserDecorateAliveModelImpl();
    }


    @Override
    public void getShareContent(String alias) {
        HashMap<String, String> queryMap = Tool.getInstance().getCommonRequestMap(mContext);
        // The share request always asks for type live.
        queryMap.put("type", "live");
        mUserDecorateAliveModel.getShareContent(queryMap, this);
    }

    @Override
    public void getOrderInfo() {
        // Sends only the common parameters.
        mUserDecorateAliveModel.getOrderInfo(Tool.getInstance().getCommonRequestMap(mContext), this);
    }

    @Override
    public void getAlbum() {
        mUserDecorateAliveModel.getAlbum(Tool.getInstance().getCommonRequestMap(mContext), this);
    }

    @Override
    public void getlivenNewShows() {
        HashMap<String, String> queryMap = Tool.getInstance().getCommonRequestMap(mContext);
        // Concatenation turns the stored city id into the String value the map requires.
        queryMap.put("city_id", "" + SharedPreferMgr.getInstance().getBeanMemberCityId());
        // Together with page 1 below, this asks for the first page of at most four shows.
        queryMap.put("limit", "4");
        queryMap.put("page", "1");
        mUserDecorateAliveModel.getLiveMsg(queryMap, this);
    }

    @Override
    public void shareContentSuccess(NBeanShareContent nBeanShareContent) {
        view.shareContentSuccess(nBeanShareContent);
    }

    @Override
    public void orderSuccess(ResponseBody responseBody) {
        // The order result is passed on as the raw ResponseBody, without being parsed here.
        view.orderSucess(responseBody);
    }

    @Override
    public void albumSuccess(OrderAlbumReturn nBeanAlbum) {
        view.getAlbumSuccess(nBeanAlbum);
    }

    @Override
    public void applyFail() {

    }

    @Override
    public void albumFailure() {
        // An album failure has its own view callback, separate from onFailureResponseBody.
        view.getAlbumFailure();
    }

    @Override
    public void livenNewShowSuccess(BaseBean<List<NBeanLiveShowData>> nBeanLiveShowDatas) {
        view.getlivenNewShowsSuccess(nBeanLiveShowDatas);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

}
