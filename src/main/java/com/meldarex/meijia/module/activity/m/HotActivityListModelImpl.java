/*
 * Fetches one page of the hot-activity list over HTTP and turns every outcome into a presenter
 * call: a non-empty parsed list goes to successActivityList, while request errors, an expired
 * login and an empty result all go to failedActivityList with a code.
 */
package com.meldarex.meijia.module.activity.m;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.activity.contract.HotActivityListContract;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.CommonResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 热门活动列表
 */
public class HotActivityListModelImpl implements HotActivityListContract.Model {

    @Override
    public void getActivityList(RequestParams requestParams, final HotActivityListContract.Presenter presenter) {

        Constants.httpClient.get(Api.V9_URL + "/api/activity-coupon/activity-list", requestParams, new CommonResponseHandler() {
            @Override
            public void onSuccess(NBaseBean bean) {

                // The response data string is parsed as a JSON array of BeanHotActivity; an empty
                // list is routed through this handler's own onDataEmpty, so it reaches the
                // presenter as failure 202 rather than as an empty success.
                List<BeanHotActivity> hotActivityList = JSON.parseArray(bean.getData(), BeanHotActivity.class);
                if (CheckUtil.isCollectionEmpty(hotActivityList)) {
                    onDataEmpty();
                } else {
                    presenter.successActivityList(hotActivityList);
                }
            }

            @Override
            public void onTokenOverTime() {
                // Login expiry is reported as code 401 through the same failure path as request
                // errors.
                presenter.failedActivityList(401, "登录过期");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                presenter.failedActivityList(errCode, errMsg);
            }

            @Override
            public void onDataEmpty() {
                presenter.failedActivityList(202, "暂无记录");
            }
        });
    }
}
