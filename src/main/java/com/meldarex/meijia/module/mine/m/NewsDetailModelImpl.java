/*
 * Loads one news detail with the shared async HTTP client in Constants, sending the params as a
 * GET to the ajax_news path under the base URL. The reply is parsed twice with fastjson: once into
 * an envelope whose status picks the branch, then its data string into a BeanNewShare for the
 * presenter.
 */
package com.meldarex.meijia.module.mine.m;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.module.Bean.BeanNewShare;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.mine.contract.NewsDetailContract;
import com.meldarex.meijia.network.Api;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.ActivityUtil;

import cz.msebera.android.httpclient.Header;

public class NewsDetailModelImpl implements NewsDetailContract.Model {

    @Override
    public void getNewsDetail(RequestParams params, final NewsDetailContract.Presenter presenter) {
        Constants.httpClient.get(Api.BASE_MJBANG_URL + "/decorate/ajax_news", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String jsonData = new String(bytes);
                // The HTTP code is checked first; a non-200 code sends that code and the raw body
                // text to addFailedNewsDetail.
                if (i == 200) {

                    NBaseBean baseBean = JSON.parseObject(jsonData, NBaseBean.class);
                    int netState = baseBean.getStatus();
                    if (netState == 200) {
                        Logger.e(baseBean.getData());
                        BeanNewShare bean = JSON.parseObject(baseBean.getData(),BeanNewShare.class);
                        presenter.addSuccessNewsDetail(bean);

                    } else if (netState == 401) {
                        // An envelope status of 401 calls tokenOverTime instead of any presenter
                        // callback; statuses other than 200 and 401 get no callback.
                        ActivityUtil.tokenOverTime();
                    }
                } else {
                    presenter.addFailedNewsDetail(i, jsonData);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On transport failure the presenter gets the code and the throwable's message,
                // which may be null.
                presenter.addFailedNewsDetail(i, throwable.getMessage());
            }
        });
    }
}
