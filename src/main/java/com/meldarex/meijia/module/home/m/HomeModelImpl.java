/*
 * Backs the home screen with three requests: the order list, a user-edit post that carries
 * location, and the function list, from which banners are read. Each method gives NetWorkRequest
 * an anonymous BaseSubscriber whose onNext forwards parsed data to the HomeBridge passed in;
 * onCompleted does nothing. Error handling differs per call. Order-list errors reach the bridge,
 * the location post only dismisses the progress dialog, and banner errors go only to the base
 * handler.
 */
package com.meldarex.meijia.module.home.m;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanPrice;
import com.meldarex.meijia.module.Bean.NBeanAppBanner;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.ProgressDialogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class HomeModelImpl implements BaseModel.HomeModel {
    @Override
    public void getOrderList(HashMap<String, String> paramas, BaseDataBridge.HomeBridge bridge) {
        NetWorkRequest.getOrderList(paramas, new BaseSubscriber<BaseBean<List<BeanPrice>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Logs under the tag "testdfs", then passes the throwable itself, not a message,
                // to OrderListError.
                Log.e("testdfs",e.toString());
                bridge.OrderListError(e);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<List<BeanPrice>> mdata) {
                super.onNext(mdata);
                // Only status 200 reaches the bridge. Other statuses are dropped, so this call
                // produces neither a success nor an error callback.
                if (mdata.getStatus() == 200) {
                    List<BeanPrice> data = mdata.getData();
                    bridge.OrderListSuccess(mdata.getData());
                }
            }
        });
    }

    @Override
    public void postLocationInfo(HashMap<String, String> paramas, BaseDataBridge.HomeBridge bridge) {
        NetWorkRequest.postUserEdit(paramas, new BaseSubscriber<BaseBean<UserBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The shared progress dialog is closed whether the post fails or succeeds. On
                // failure no callback reaches the bridge.
                ProgressDialogUtil.dismiss();

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<UserBean> data) {
                super.onNext(data);
                ProgressDialogUtil.dismiss();
                // Success is judged by a non-null data payload, not by status. A reply with data
                // and a non-200 status still reaches locationInfoSuccess.
                if (data.getData() != null) {
                    bridge.locationInfoSuccess(data.getData());
                }
            }
        });
    }
    @Override
    public void getBannerMsg(HashMap<String, String> paramas, BaseDataBridge.HomeBridge bridge) {
        NetWorkRequest.getFunctionList(paramas, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
            @Override
            public void onCompleted() {
            }
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                JSONObject jsonObject = null;
                try {
                    // The body is read once as a string and parsed with fastjson. On an
                    // IOException only the stack trace is printed, and jsonObject stays null.
                    jsonObject = JSONObject.parseObject(responseBody.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Expects a shape like {"data":{"banner":[...]}}. The banner field is read as a
                // JSON string, parsed into NBeanAppBanner items, and the returned List is cast to
                // ArrayList.
                ArrayList<NBeanAppBanner> listBanner = (ArrayList<NBeanAppBanner>) JSONArray.parseArray(jsonObject.getJSONObject("data").getString("banner"), NBeanAppBanner.class);
                bridge.bannerSuccess(listBanner);
            }
        });
    }
}
