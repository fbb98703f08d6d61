/*
 * Loads the series list by posting the given RequestParams to the package list route through
 * HttpRequest, then turns the callback into SeriesInfo calls. The response's data string is parsed
 * as a JSON array of BeanSeries. A non-empty list goes to addSeries. Empty data, an empty array or
 * an expired token each become an addFailureResponseBody call, with a code the caller can branch
 * on.
 */
package com.meldarex.meijia.module.home.m;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.http.HttpCallBack;
import com.meldarex.meijia.http.HttpRequest;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class SeriesModelImpl implements BaseModel.SeriesModel {

    @Override
    public void getSeriesList(RequestParams parms, final BaseDataBridge.SeriesInfo seriesInfo){
        final String rotue = "/api/package/getlist";
        HttpRequest.post(parms, rotue, new HttpCallBack() {
            @Override
            public void onSuccess(NBaseBean beanBase) {
                Log.e("SeriesModelImpl success", "onsuccess");
                // Both an empty data string and "[]" end as NO_MORE_DATA, so the caller sees a
                // single code for either case.
                if (!beanBase.getData().isEmpty()) {
                    Log.e("data", beanBase.getData());
                    List<BeanSeries> seriesList = JSON.parseArray(beanBase.getData(), BeanSeries.class);    //解析data数据
                    if (seriesList.size() > 0) {
                        seriesInfo.addSeries(seriesList);
                    } else {
                        seriesInfo.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
                    }
                } else {
                    seriesInfo.addFailureResponseBody("没有更多数据", "NO_MORE_DATA");
                }
            }

            @Override
            public void onError(String errMessage) {
                // Request errors are only logged and seriesInfo gets no callback; onDataEmpty
                // below likewise does nothing.
                Log.e("SeriesModelImpl onError", errMessage.toString());
            }

            @Override
            public void onDataEmpty() {
            }

            @Override
            public void onUserTokenOverTime() {
                // Token expiry is reported with the code "user_token_overtime", kept separate from
                // NO_MORE_DATA.
                seriesInfo.addFailureResponseBody("登录过期", "user_token_overtime");
            }
        });
    }
}
