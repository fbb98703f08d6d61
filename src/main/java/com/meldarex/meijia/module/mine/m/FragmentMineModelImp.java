/*
 * Runs two independent network requests and relays each result to the MineFragmentBridge given
 * with that call. getUserItemList passes the raw ResponseBody through without parsing it.
 * getMsgRecord delivers an already parsed BaseBean<MsgResult>. The Context is stored at
 * construction, but neither request reads it.
 */
package com.meldarex.meijia.module.mine.m;

import android.content.Context;
import android.util.Log;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.MsgResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class FragmentMineModelImp implements BaseModel.FragmentMineModel {
    public Context mContext;

    public FragmentMineModelImp(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void getUserItemList(HashMap<String, String> map,final BaseDataBridge.MineFragmentBridge mineFragmentBridge) {
        NetWorkRequest.getMineContent(map, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The throwable itself goes to failResponse before it is logged, so the bridge
                // sees every kind of failure, not only timeouts.
                mineFragmentBridge.failResponse(e);
                Log.e("test",e.toString());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                // The body arrives unread, so reading it is left entirely to the bridge.
                mineFragmentBridge.successMineContent(responseBody);
            }
        });
    }

    @Override
    public void getMsgRecord(HashMap<String, String> map, final BaseDataBridge.MineFragmentBridge mineFragmentBridge) {
        NetWorkRequest.postMsgRecord(map, new BaseSubscriber<BaseBean<MsgResult>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Unlike getUserItemList, no error detail reaches the bridge, because
                // failMsgRecord takes no arguments.
                mineFragmentBridge.failMsgRecord();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<MsgResult> msgResultBaseBean) {
                super.onNext(msgResultBaseBean);
                // The bean is forwarded whatever its status, so any status check happens in the
                // bridge.
                mineFragmentBridge.successMsgRecord(msgResultBaseBean);
            }
        });
    }

}
