/*
 * Implements the chat-screen model by starting one NetWorkRequest call per method and letting an
 * anonymous BaseSubscriber push the outcome back through the UserChatBrige it was given. Each
 * subscriber calls the superclass handler first, then maps the reply or error onto one bridge
 * callback. No state is kept between calls, so requests are independent and may overlap. Error
 * reporting differs by method: most pass on only socket timeouts, as the fixed message with code
 * "0"; postCheckOnlineByHxId turns every failure into a status-0 result; getupdateReplyTime
 * reports success whatever happens.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.CheckBlackUserReturn;
import com.meldarex.meijia.module.Bean.NetWorkByListS;
import com.meldarex.meijia.module.Bean.NetWorkInfo;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public class UserChatModelImpl implements BaseModel.UserChatModel{

    @Override
    public void getQuestionList(final BaseDataBridge.UserChatBrige bridge) {
        NetWorkRequest.getQuestionList(new BaseSubscriber<NetWorkByListS>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a socket timeout reaches the bridge; any other error stops at the
                // superclass handler and the bridge gets no callback.
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            // Does nothing and does not call super.
            @Override
            public void onCompleted() {

            }
            @Override
            public void onNext(NetWorkByListS nResultByListS) {
                super.onNext(nResultByListS);
                // Status 200 hands over just the list data; any other status passes the server
                // message and the status as a string, so 404 gives code "404".
                if(nResultByListS.getStatus() == 200){
                    bridge.getQuestionListSuccess(nResultByListS.getData());
                }else{
                    bridge.addFailureResponseBody(nResultByListS.getMessage(), ""+nResultByListS.getStatus()+"");
                }
            }
        });
    }

    @Override
    public void getCheckIsBlack(HashMap<String, String> parameter, final BaseDataBridge.UserChatBrige bridge) {
        NetWorkRequest.getCheckIsBlack(parameter, new BaseSubscriber<CheckBlackUserReturn>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(CheckBlackUserReturn nNBeanCheckBlack) {
                super.onNext(nNBeanCheckBlack);
                // The whole bean is forwarded without a status check, so the bridge has to inspect
                // it.
                bridge.getCheckIsBlackSuccess(nNBeanCheckBlack);
            }
        });
    }

    @Override
    public void postCheckOnlineByHxId(String parameter, final BaseDataBridge.UserChatBrige bridge) {
        com.meldarex.meijia.network.NetWorkRequest.postCheckOnline(parameter, new BaseSubscriber<NetWorkInfo>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any failure, timeout or not, becomes a result with status 0 and empty message
                // and data, delivered through the success callback; the bridge always hears back
                // and must tell failure apart by that status.
                NetWorkInfo netWorkInfos = new NetWorkInfo();
                netWorkInfos.status = 0;
                netWorkInfos.message = "";
                netWorkInfos.data = "";
                bridge.postCheckOnlineSuccess(netWorkInfos);
            }

            @Override
            public void onCompleted() {

            }
            @Override
            public void onNext(NetWorkInfo nResultByObserver) {
                super.onNext(nResultByObserver);
                bridge.postCheckOnlineSuccess(nResultByObserver);
            }
        });
    }

    @Override
    public void postSettingsDetailInfo(Map<String, String> parameters, final BaseDataBridge.UserChatBrige bridge) {
        com.meldarex.meijia.network.NetWorkRequest.postSettingsDetailInfo(parameters, new BaseSubscriber<BaseBean<String>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                     bridge.addFailureResponseBody("网络异常", "0");
                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }

            @Override
            public void onNext(BaseBean<String> responseData) {
                super.onNext(responseData);
                // The bean is passed on as is; unlike getQuestionList, no status is checked here.
                bridge.addSettingsDetailData(responseData);
            }

        });
    }

    @Override
    public void getupdateReplyTime(String token,String reply_member_id, final BaseDataBridge.UserChatBrige bridge) {
        com.meldarex.meijia.network.NetWorkRequest.getUpdateReplyTime(token, reply_member_id, new BaseSubscriber<NetWorkResult>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Error and success both end in updateReplyTimeSuccess and the response is never
                // read, so the caller cannot tell whether the update went through.
                bridge.updateReplyTimeSuccess();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }

            @Override
            public void onNext(NetWorkResult result) {
              super.onNext(result);
              bridge.updateReplyTimeSuccess();
            }

        });
    }

    @Override
    public void setBlackListByGet(HashMap<String, String> parameter, final BaseDataBridge.UserChatBrige bridge) {
        NetWorkRequest.setBlackList(parameter, new BaseSubscriber<NetWorkInfo>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(NetWorkInfo nNBeanBlackList) {
                super.onNext(nNBeanBlackList);
                // Forwarded without any status check, as in getCheckIsBlack.
                bridge.setBlackListSuccess(nNBeanBlackList);
            }
        });
    }
}
