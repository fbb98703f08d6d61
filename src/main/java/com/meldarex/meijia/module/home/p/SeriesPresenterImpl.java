/*
 * Fetches the series list. getSeriesList hands the caller's RequestParams to a SeriesModelImpl,
 * together with this presenter as the SeriesInfo callback. The model answers through addSeries or
 * addFailureResponseBody, and both are relayed unchanged to the view.
 */
package com.meldarex.meijia.module.home.p;

import android.util.Log;

import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.SeriesModelImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class SeriesPresenterImpl extends BasePresenterImpl<BaseView.SeriesView> implements BasePresenter.SeriesPresenter, BaseDataBridge.SeriesInfo {
    /**
     * Typed as the concrete model class and created in the constructor, so each presenter owns its
     * own model instance.
     */
    private SeriesModelImpl seriesModel;

    public SeriesPresenterImpl(BaseView.SeriesView view) {
        super(view);
        seriesModel = new SeriesModelImpl();
        Log.e("SeriesPresenterImpl", "SeriesPresenterImpl");
    }


    @Override
    public void addFailureResponseBody(String errCode, String errMsg) {
        view.onFailureResponseBody(errCode, errMsg);
    }

    @Override
    public void getSeriesList(RequestParams requestParams) {
        seriesModel.getSeriesList(requestParams, this);
    }

    @Override
    public void addSeries(List<BeanSeries> seriesList) {
        view.onSuccessSeriesList(seriesList);
    }
}
