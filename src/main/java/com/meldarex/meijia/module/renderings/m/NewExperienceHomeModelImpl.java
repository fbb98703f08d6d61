/*
 * Fetches the experience-hall home list with a GET to the gallery user-show route and reports the
 * outcome to the bridge passed in, which NewExperienceHomePresenterImpl fills with itself. Each
 * HttpCallBack branch ends in exactly one bridge call. A parsed list with items goes to
 * addNewRendering. Empty data, an empty parsed array, a network error or an expired token each go
 * to addFailureResponseBody with a message and an error-type code the view can branch on.
 */
package com.meldarex.meijia.module.renderings.m;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.http.HttpCallBack;
import com.meldarex.meijia.http.HttpRequest;
import com.meldarex.meijia.module.Bean.BeanExperienceHome;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 描述：新装修体验馆首页的ModelImpl类
 */
public class NewExperienceHomeModelImpl implements BaseModel.NewExpericeHomeModel {
    @Override
    public void getRenderingList(RequestParams params, final BaseDataBridge.NewExperienceHomegInfo renderingInfo) {
        String rotue = "/api/gallery/get_usershow";
        HttpRequest.get(params, rotue, new HttpCallBack() {
            @Override
            public void onSuccess(NBaseBean beanBase) {

                // The data string is parsed only when it is non-empty. An empty string skips
                // parsing and is reported as NO_MORE_DATA, the same code used when the array
                // parses to zero items.
                if (!beanBase.getData().isEmpty()) {
                    List<BeanExperienceHome> beanDesignList = JSON.parseArray(beanBase.getData(), BeanExperienceHome.class);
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
                // Any transport failure maps to the "network_error" type, with the callback's
                // message passed through unchanged.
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
