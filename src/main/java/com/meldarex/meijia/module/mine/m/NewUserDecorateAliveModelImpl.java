/*
 * Issues four independent network requests for one bridge: share content, order info, album data
 * and live shows. Each goes through NetWorkRequest with an anonymous BaseSubscriber that forwards
 * the reply to the matching bridge callback. The methods keep no state and can be called in any
 * order, and every result arrives asynchronously. Failure handling differs per request: share
 * content and order info give the bridge nothing on error, the album load reports any error
 * through applyFail, and the live-show load reports only socket timeouts.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.Bean.OrderAlbumReturn;
import com.meldarex.meijia.module.Bean.ShareContentReturn;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class NewUserDecorateAliveModelImpl implements BaseModel.NewUserDecorateAliveModel{

    @Override
    public void getShareContent(final HashMap<String, String> params, final BaseDataBridge.NewUserDecorateAliveBridge bridge) {
        NetWorkRequest.getShareContent(params, new BaseSubscriber<ShareContentReturn>() {

            @Override
            public void onNext(ShareContentReturn shareContentReturn) {
                super.onNext(shareContentReturn);
                // Only a status of 200 reaches the bridge, and only the data part of the reply;
                // any other status, such as 401, ends here with no callback.
                if (shareContentReturn.status == 200) {
                    bridge.shareContentSuccess(shareContentReturn.data);
                }
            }
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }

    @Override
    public void getOrderInfo(HashMap<String, String> params, final BaseDataBridge.NewUserDecorateAliveBridge bridge) {
        NetWorkRequest.getOrderInfo(params, new BaseSubscriber<ResponseBody>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
                // The raw ResponseBody is handed over unread and without any status check.
                bridge.orderSuccess(data);
            }
        });
    }

    @Override
    public void getAlbum(HashMap<String, String> params, final BaseDataBridge.NewUserDecorateAliveBridge bridge) {
        NetWorkRequest.getAlbumData(params, new BaseSubscriber<OrderAlbumReturn>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any error, not just a timeout, ends the album request with applyFail, which
                // carries no detail about the cause.
                bridge.applyFail();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(OrderAlbumReturn orderAlbumReturn) {
                super.onNext(orderAlbumReturn);
                bridge.albumSuccess(orderAlbumReturn);
            }
        });
    }

    @Override
    public void getLiveMsg(HashMap<String, String> params, final BaseDataBridge.NewUserDecorateAliveBridge bridge) {
        NetWorkRequest.getlivenNewShows(params, new BaseSubscriber<BaseBean<List<NBeanLiveShowData>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a socket timeout is reported, with message "网络异常" and code "0"; other
                // errors reach no bridge callback from this class.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<List<NBeanLiveShowData>> mdata) {
                super.onNext(mdata);
                bridge.livenNewShowSuccess(mdata);
            }
        });
    }
}
