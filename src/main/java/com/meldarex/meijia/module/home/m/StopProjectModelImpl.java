/*
 * Sends a GET to the pause_time_apply count endpoint and reports the outcome to the
 * StopProjectContract presenter. The response's data string is read as an integer. A positive
 * count calls successStopProjectInfo. Every other outcome ends in failedStopProjectInfo, with a
 * numeric code and a message.
 */
package com.meldarex.meijia.module.home.m;

import android.util.Log;

import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.home.contract.StopProjectContract;
import com.meldarex.meijia.utils.CommonResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.HttpApi;

public class StopProjectModelImpl implements StopProjectContract.Model {

    private static final String TAG = "StopProjectModelImpl";

    @Override
    public void getStopProjectInfo(RequestParams params, final StopProjectContract.Presenter presenter) {
        Constants.httpClient.get(HttpApi.V11_URL + "api/pause_time_apply/count", params, new CommonResponseHandler() {
            @Override
            public void onSuccess(NBaseBean data) {
                Log.e(TAG, data.getData());
                // The data field is read as a plain integer string. For example, "3" leads to
                // success, while "0" or a negative number falls through to onDataEmpty.
                int dataInt = Integer.parseInt(data.getData());
                if (dataInt > 0) {
                    presenter.successStopProjectInfo();
                } else {
                    // Calls this handler's own onDataEmpty, so a zero count is reported exactly
                    // like an empty result, with code 202.
                    onDataEmpty();
                }
            }

            @Override
            public void onTokenOverTime() {
                // Token expiry is given code 401, so it shares the presenter's single failure
                // callback with the other errors.
                presenter.failedStopProjectInfo(401, "登录过期");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                presenter.failedStopProjectInfo(errCode, errMsg);
            }

            @Override
            public void onDataEmpty() {
                presenter.failedStopProjectInfo(202, "暂无记录");
            }
        });
    }
}
