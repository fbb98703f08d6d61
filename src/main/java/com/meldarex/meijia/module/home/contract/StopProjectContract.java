/*
 * Declares the view, model and presenter roles for pausing a project: the presenter starts the
 * request, the model is handed the presenter it reports to, and the presenter passes success or a
 * status and message on to the view.
 */
package com.meldarex.meijia.module.home.contract;

import com.loopj.android.http.RequestParams;

/**
 * 暂停项目
 */
public interface StopProjectContract {

    interface View {
        void onSuccessStopProjectInfo();
        void onFailedStopProjectInfo(int status, String message);
    }

    interface Model {
        void getStopProjectInfo(RequestParams requestParams, Presenter presenter);
    }

    interface Presenter {
        void requestStopProjectInfo(RequestParams requestParams);
        void successStopProjectInfo();
        void failedStopProjectInfo(int status, String message);
    }
}
