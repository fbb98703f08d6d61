/*
 * Fetches the single hot activity to pop up and reports it through the presenter: a parsed
 * activity with a non-zero id goes to successHotActivity, and a missing or zero-id object, an
 * expired login or a request error goes to failedHotActivity with a code.
 */
package com.meldarex.meijia.module.activity.m;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.activity.contract.HotActivityContract;
import com.meldarex.meijia.utils.CommonResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.HttpApi;

public class HotActivityModelImpl implements HotActivityContract.Model {

    @Override
    public void getHotActivity(RequestParams requestParams, final HotActivityContract.Presenter presenter) {

        // The base URL comes from HttpApi.V9_Url and the path has no leading slash, unlike the
        // list model, which joins Api.V9_URL with a slashed path.
        Constants.httpClient.get(HttpApi.V9_Url + "api/activity-coupon/activity-pop", requestParams, new CommonResponseHandler() {
            @Override
            public void onSuccess(NBaseBean bean) {

                BeanHotActivity beanHotActivity = JSON.parseObject(bean.getData(), BeanHotActivity.class);
                // An id of 0 counts as no activity, so a response that parses to an empty object
                // ends as failure 202.
                if (beanHotActivity == null || beanHotActivity.getId() == 0) {
                    onDataEmpty();
                } else {
                    presenter.successHotActivity(beanHotActivity);
                }
            }

            @Override
            public void onTokenOverTime() {
                presenter.failedHotActivity(401, "登录超时");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                presenter.failedHotActivity(errCode, errMsg);
            }

            @Override
            public void onDataEmpty() {
                presenter.failedHotActivity(202, "暂无记录");
            }
        });
    }
}
