/*
 * Sends a favourite request by posting the given parameters to the favourite endpoint. Each
 * callback outcome maps onto the collection bridge: success passes the raw response on, while an
 * error, empty data and an expired login each become a failure with its own code.
 */
package com.meldarex.meijia.module.renderings.m;

import com.meldarex.meijia.http.HttpCallBack;
import com.meldarex.meijia.http.HttpRequest;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.loopj.android.http.RequestParams;

public class CollectionModelImpl implements BaseModel.CollectionModel {

    @Override
    public void collection(RequestParams params, final BaseDataBridge.CollectionBridge bridge) {
        HttpRequest.post(params, "/api/design/dealWithFavorite", new HttpCallBack() {
            @Override
            public void onSuccess(NBaseBean beanBase) {
                        bridge.addCollection(beanBase);
            }

            @Override
            public void onError(String errMessage) {
                // The transport's error message is dropped. Network errors and empty data show the
                // same retry text and differ only in the code passed as the second argument.
                bridge.addFailureResponseBody("收藏失败,请重试!", "network_error");
            }

            @Override
            public void onDataEmpty() {
                bridge.addFailureResponseBody("收藏失败,请重试!", "NO_MORE_DATA");
            }

            @Override
            public void onUserTokenOverTime() {
                bridge.addFailureResponseBody("登录过期", "user_token_overtime");
            }
        });
    }
}
