/*
 * Declares presenter, model and view roles for a paged hot-activity list, in the same shape as the
 * single-activity contract: the model reports a parsed list or an error code back through the
 * presenter, which forwards it to onSuccessActivityList or onFiledActivityList.
 */
package com.meldarex.meijia.module.activity.contract;

import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 热门活动列表接口
 */
public interface HotActivityListContract {

    interface Presenter {

        void requestActivityList(RequestParams requestParams);

        void successActivityList(List<BeanHotActivity> hotActivityList);

        void failedActivityList(int errCode, String errMsg);
    }

    interface Model {

        void getActivityList(RequestParams requestParams, Presenter presenter);
    }

    interface View {

        void onSuccessActivityList(List<BeanHotActivity> hotActivityList);

        void onFiledActivityList(int errCode, String errMsg);
    }
}
