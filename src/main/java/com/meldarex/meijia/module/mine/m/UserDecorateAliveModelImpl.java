/*
 * Implements the decorate/live model: each method starts one NetWorkRequest and lets an anonymous
 * BaseSubscriber forward the reply to the UserDecorateAliveBridge. Nothing is stored between
 * calls. Failure reporting varies by method: getAlbum signals every error through applyFail,
 * getLiveMsg reports only a socket timeout, and the share and order requests send no callback at
 * all on error, so the bridge must not wait for one.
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

public class UserDecorateAliveModelImpl implements BaseModel.UserDecorateAliveModel {


    @Override
    public void getShareContent(HashMap<String, String> parameters, final BaseDataBridge.UserDecorateAliveBridge bridge) {
        NetWorkRequest.getShareContent(parameters,new BaseSubscriber<ShareContentReturn>(){
            @Override
            public void onError(Throwable e) {
                // Errors stop here; the bridge gets no callback.
                super.onError(e);
            }
            @Override
            public void onCompleted() {

            }
            @Override
            public void onNext(ShareContentReturn shareContentReturn) {
                super.onNext(shareContentReturn);
                // Only status 200 forwards the data field; any other status is dropped silently,
                // just like an error.
                if(shareContentReturn.status == 200){
                    bridge.shareContentSuccess(shareContentReturn.data);
                }
            }
        });
    }

    @Override
    public void getOrderInfo(HashMap<String, String> parameters, final BaseDataBridge.UserDecorateAliveBridge bridge) {
        NetWorkRequest.getOrderInfo(parameters,new BaseSubscriber<ResponseBody>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
            @Override
            public void onCompleted() {

            }
            @Override
            public void onNext(ResponseBody nResultByObserver) {
                super.onNext(nResultByObserver);
                // The raw ResponseBody is passed on unparsed, so reading it is left to the bridge.
                bridge.orderSuccess(nResultByObserver);
            }
        });
    }

    @Override
    public void getAlbum( HashMap<String, String> parameters, final BaseDataBridge.UserDecorateAliveBridge bridge) {
        NetWorkRequest.getAlbumData(parameters, new BaseSubscriber<OrderAlbumReturn>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Every error, not just a timeout, is reported through applyFail.
                bridge.applyFail();
            }
            @Override
            public void onCompleted() {

            }
            @Override
            public void onNext(OrderAlbumReturn bean) {
                super.onNext(bean);
                // The bean is forwarded without a status check.
                bridge.albumSuccess(bean);
            }
        });
    }

    @Override
    public void getLiveMsg(HashMap<String, String> parameters, final BaseDataBridge.UserDecorateAliveBridge bridge) {
       NetWorkRequest.getlivenNewShows(parameters, new BaseSubscriber<BaseBean<List<NBeanLiveShowData>>>(){
           @Override
           public void onError(Throwable e) {
               super.onError(e);
               // Only a socket timeout is reported, as the fixed message with code "0"; other
               // errors give no callback.
               if(e instanceof SocketTimeoutException) {
                   bridge.addFailureResponseBody("网络异常", "0");
               }
           }
           @Override
           public void onCompleted() {

           }

           @Override
           public void onNext(BaseBean<List<NBeanLiveShowData>> data) {
               super.onNext(data);
               // The whole BaseBean goes through unchecked, so the bridge sees any server-side
               // status itself.
               bridge.livenNewShowSuccess(data);
           }

       });
    }
}
