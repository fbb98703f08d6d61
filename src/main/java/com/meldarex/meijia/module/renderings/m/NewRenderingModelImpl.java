/*
 * Requests the rendering home list by POST to the new design-case route and forwards the result to
 * the given NewRenderingInfo bridge. The data string of a successful response is parsed as a JSON
 * array of BeanDesign, and a list with items is handed to addNewRendering. Every other outcome
 * becomes one addFailureResponseBody call with a fixed error-type code: an empty list, empty data,
 * a network error or an expired token.
 */
package com.meldarex.meijia.module.renderings.m;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.http.HttpCallBack;
import com.meldarex.meijia.http.HttpRequest;
import com.meldarex.meijia.module.Bean.BeanDesign;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 描述：新版效果图首页的ModelImpl类
 */
public class NewRenderingModelImpl implements BaseModel.NewRenderingsModel {
    @Override
    public void getRenderingList(RequestParams params, final BaseDataBridge.NewRenderingInfo renderingInfo) {
        String rotue = "/api/design/newDesignCase";
        // RequestParams.put changes the caller's own object, so it still holds search=0 after this
        // call returns.
        params.put("search",0);
        HttpRequest.post(params, rotue, new HttpCallBack() {
            @Override
            public void onSuccess(NBaseBean beanBase) {

                if (!beanBase.getData().isEmpty()) {
                    List<BeanDesign> beanDesignList = JSON.parseArray(beanBase.getData(), BeanDesign.class);
                    // A list of zero items is treated like empty data and reported as NO_MORE_DATA
                    // instead of being delivered as an empty page.
                    if (beanDesignList.size() <= 0) {
                        renderingInfo.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
                    } else {
                        renderingInfo.addNewRendering(beanDesignList);
                    }
                }else {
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
