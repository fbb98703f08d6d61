/*
 * Requests a news detail and forwards either the share bean or an error code and message to the
 * view, following the NewsDetailContract interfaces. Here the caller builds the loopj
 * RequestParams itself, and they reach the model unchanged.
 */
package com.meldarex.meijia.module.mine.p;

import com.meldarex.meijia.module.Bean.BeanNewShare;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.mine.contract.NewsDetailContract;
import com.meldarex.meijia.module.mine.m.NewsDetailModelImpl;
import com.loopj.android.http.RequestParams;

public class NewsDetailPresenterImpl extends BasePresenterImpl<NewsDetailContract.View> implements NewsDetailContract.Presenter {

    private NewsDetailContract.Model model;

    public NewsDetailPresenterImpl(NewsDetailContract.View view) {
        super(view);
        this.model = new NewsDetailModelImpl();
    }

    @Override
    public void requestNewsDetail(RequestParams params) {
        // The presenter passes itself so the model can call addSuccessNewsDetail or
        // addFailedNewsDetail.
        model.getNewsDetail(params, this);
    }

    @Override
    public void addSuccessNewsDetail(BeanNewShare responseBody) {
        view.onSuccessNewsDetail(responseBody);
    }

    @Override
    public void addFailedNewsDetail(int errorCode, String errorMessage) {
        // The error code here is an int, not the string code used by addFailureResponseBody
        // elsewhere.
        view.onFailedNewsDetail(errorCode, errorMessage);
    }


}
