/*
 * Declares presenter, model and view roles for fetching one hot activity: the presenter passes
 * parameters to the model, which answers through the presenter's success or failed method, and the
 * presenter relays each result to the view.
 */
package com.meldarex.meijia.module.activity.contract;

import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.loopj.android.http.RequestParams;

/**
 * 热门活动契约接口
 */
public interface HotActivityContract {

    interface Presenter {

        void requestHotActivity(RequestParams requestParams);

        void successHotActivity(BeanHotActivity beanHotActivity);

        void failedHotActivity(int errCode, String errMsg);
    }

    interface Model {

        void getHotActivity(RequestParams requestParams, Presenter presenter);
    }

    interface View {

        void onSuccessHotActivity(BeanHotActivity beanHotActivity);

        void onFailedHotActivity(int errCode, String errMsg);
    }
}
