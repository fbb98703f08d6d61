/*
 * Fetches the designer list with a GET to the list route. The response's data is a JSON string,
 * which fastjson parses into designer beans that go to the bridge. Every other path, including
 * empty data or an empty array, ends in a failure call with a code the caller can switch on.
 */
package com.meldarex.meijia.module.renderings.m;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.http.HttpCallBack;
import com.meldarex.meijia.http.HttpRequest;
import com.meldarex.meijia.module.Bean.DesignerNativeBean;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 设计师列表
 */
public class DesignerNativetViewModelImpl implements BaseModel.DesignerNativeModel {


    @Override
    public void getDesignerList(RequestParams params, final BaseDataBridge.DesignerListInfo Info) {
        String rotue = "/api/design/designList";

        HttpRequest.get(params, rotue, new HttpCallBack() {
            @Override
            public void onSuccess(NBaseBean beanBase) {
                // An empty data string is treated as the end of the list and gives NO_MORE_DATA. A
                // body of [] parses to a list of size 0 and takes the same route below.
                if (!beanBase.getData().isEmpty()) {
                    List<DesignerNativeBean> beanDesignList = JSON.parseArray(beanBase.getData(), DesignerNativeBean.class);
                    if (beanDesignList.size() <= 0) {
                        Info.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
                    } else {
                        Info.getDesignerList(beanDesignList);
                    }
                } else {
                    Info.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
                }
            }

            @Override
            public void onError(String errMessage) {
                // Unlike the favourite request, this passes the transport's own error message
                // through.
                Info.addFailureResponseBody(errMessage, "network_error");
            }

            @Override
            public void onDataEmpty() {
                Info.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
            }

            @Override
            public void onUserTokenOverTime() {
                Info.addFailureResponseBody("登录过期", "user_token_overtime");
            }
        });
    }
}
