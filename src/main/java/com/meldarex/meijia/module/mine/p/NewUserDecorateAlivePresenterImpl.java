/*
 * Fetches four kinds of data for one screen: share text, order info, an album, and the latest live
 * updates for the member's city. Each result is forwarded to the view. Every request starts from
 * the common request map and goes through one model with this presenter as the bridge. Each comes
 * back through a matching success method. Only the album has its own failure callback, while
 * server error text and code go to addFailureResponseBody.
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
import com.meldarex.meijia.module.mine.m.NewUserDecorateAliveModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class NewUserDecorateAlivePresenterImpl extends BasePresenterImpl<BaseView.NewUserDecorateAliveView>
        implements BasePresenter.NewUserDecorateAlivePresenter, BaseDataBridge.NewUserDecorateAliveBridge {

    private BaseModel.NewUserDecorateAliveModel userDecorateAliveModel;

    private Context mContext;

    public NewUserDecorateAlivePresenterImpl(BaseView.NewUserDecorateAliveView view, Context mContext) {
        super(view);
        this.mContext = mContext;
        userDecorateAliveModel = new NewUserDecorateAliveModelImpl();
    }

    @Override
    public void applyFail() {

    }

    //分享文案
    @Override
    public void getShareContent(String type) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // The type string is sent exactly as given, under the key type.
        map.put("type", type);
        userDecorateAliveModel.getShareContent(map, this);
    }

    /**
     * 获取订单信息
     */
    @Override
    public void getOrderInfo() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        userDecorateAliveModel.getOrderInfo(map, this);
    }

    /**
     * 获取相册
     */
    @Override
    public void getAlbum() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        userDecorateAliveModel.getAlbum(map, this);
    }

    //获取当前城市的直播动态，第1页4条
    @Override
    public void getlivenNewShows() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // The city comes from the member data held by SharedPreferMgr, not from a parameter, so it
        // is whatever city that store holds when this runs.
        map.put("city_id", "" + SharedPreferMgr.getInstance().getBeanMemberCityId());
        // This is always the first page with four items: the query carries limit "4" and page "1",
        // and no other page can be asked for here.
        map.put("limit", "" + 4);
        map.put("page", "" + 1);
        userDecorateAliveModel.getLiveMsg(map, this);
    }

    @Override
    public void shareContentSuccess(NBeanShareContent beanShareContent) {
        view.shareContentSuccess(beanShareContent);
    }

    @Override
    public void orderSuccess(ResponseBody responseBody) {
        // The OkHttp response body is handed over unread, since this presenter does no parsing.
        // Reading and closing it is left to the receiver.
        view.orderSucess(responseBody);
    }

    @Override
    public void albumSuccess(OrderAlbumReturn orderAlbumReturn) {
        view.getAlbumSuccess(orderAlbumReturn);
    }

    @Override
    public void albumFailure() {
        // Album failure carries no message or code, unlike addFailureResponseBody.
        view.getAlbumFailure();
    }

    @Override
    public void livenNewShowSuccess(BaseBean<List<NBeanLiveShowData>> liveShowsBean) {
        view.getlivenNewShowsSuccess(liveShowsBean);
    }

    @Override
    public void addFailureResponseBody(String errMsg, String errCode) {
        view.onFailureResponseBody(errMsg, errCode);
    }

}
