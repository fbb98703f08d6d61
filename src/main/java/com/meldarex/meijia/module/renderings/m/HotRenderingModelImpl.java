/*
 * Loads the rendering-case list with a GET to the list route. The response's data field holds a
 * JSON array, which is logged, parsed by fastjson into rendering beans and handed to the bridge.
 * Empty data, an empty array, transport errors and an expired login each become a failure call
 * with a distinct code.
 */
package com.meldarex.meijia.module.renderings.m;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.http.HttpCallBack;
import com.meldarex.meijia.http.HttpRequest;
import com.meldarex.meijia.module.Bean.BeanRenderingCase;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class HotRenderingModelImpl implements BaseModel.HotRenderingsModel {

    @Override
    public void postNewRendering(RequestParams params, final BaseDataBridge.HotRenderingInfo renderingInfo) {
        //效果图列表的请求
        String rotue = "/api/design/list";
        // The request goes out through HttpRequest.get with the caller's parameters.
        HttpRequest.get(params, rotue, new HttpCallBack() {

            @Override
            public void onSuccess(NBaseBean beanBase) {
                if(!beanBase.getData().isEmpty()){
                    // The raw JSON is logged under the tag data before parsing, so each page body
                    // appears in the log.
                    Log.e("data",beanBase.getData());
                    List<BeanRenderingCase> renderingCaseList = JSON.parseArray(beanBase.getData(), BeanRenderingCase.class);
                    // A body of [] parses to a list of size 0 and ends in NO_MORE_DATA. That is
                    // the same code as an empty data string or the onDataEmpty callback.
                    if (renderingCaseList.size() == 0) {
                        renderingInfo.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
                    } else {
                        renderingInfo.addRenderingList(renderingCaseList);
                    }
                }else{
                    renderingInfo.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
                }

            }

            @Override
            public void onError(String errMessage) {
                renderingInfo.addFailureResponseBody(errMessage, "network_error");
            }

            @Override
            public void onDataEmpty() {
                renderingInfo.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
            }

            @Override
            public void onUserTokenOverTime() {
                renderingInfo.addFailureResponseBody("登录过期", "user_token_overtime");

            }
        });
    }
}
