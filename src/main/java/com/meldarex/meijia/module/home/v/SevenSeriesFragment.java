/*
 * Shows a list of series items loaded through a presenter. onCreateView inflates the layout,
 * creates the presenter with this fragment as its view, then at once asks for page pageNo.
 * setParams builds the request with fixed series and limit values and hands it to the presenter,
 * which calls back onSuccessSeriesList or onFailureResponseBody. A successful result replaces the
 * shown rows and installs a new adapter; a failure is only logged.
 */
package com.meldarex.meijia.module.home.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.SeriesAdapter;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.p.SeriesPresenterImpl;
import com.meldarex.meijia.utils.LogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SevenSeriesFragment extends Fragment implements BaseView.SeriesView {
    private SeriesAdapter adapter;
    private NoScrollListView mListView;
    private BasePresenter.SeriesPresenter presenter;
    private View view;
    private List<BeanSeries> mSeriesList = new ArrayList<>();
    /**
     * Sent as the page parameter; it starts at 1 and nothing in this class changes it, so every
     * request asks for page 1.
     */
    private int pageNo = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_seven_eries, container, false);
        mListView = (NoScrollListView) view.findViewById(com.meldarex.meijia.R.id.listview);
        // The presenter must exist before initData runs, because setParams sends the request
        // through it; if it were null the request would only be logged and never sent.
        presenter = new SeriesPresenterImpl(this);
        initData();
        return view;
    }

    private void initData() {
        Log.e("initData", "initData");
        getSeriesList();
    }

    /**
     * 设置参数
     */
    private void setParams(int page) {
        Log.e("setParams", "setParams");
        RequestParams params = new RequestParams();
        // The series and limit values are fixed, so each request asks for series 240, ten items
        // per page.
        params.put("series", "240");
        params.put("limit", "10");
        params.put("page", page);
        if (presenter != null) {
            presenter.getSeriesList(params);
        } else {
            Log.e("null", "null");
        }
    }

    /**
     * 获取系列列表
     */
    public void getSeriesList() {
        Log.e("getSeriesList", "getSeriesList");
        setParams(pageNo);
    }

    @Override
    public void onSuccessSeriesList(List<BeanSeries> seriesList) {
        // Logs the first element only when the list has one.
        if (seriesList != null && !seriesList.isEmpty()) {
            Log.e("serieslist", "" + seriesList.get(0).getId());
        }
        // The page replaces the rows from earlier calls.
        if (seriesList != null) {
            // The same list object is refilled rather than replaced, so the adapter always wraps
            // mSeriesList.
            mSeriesList.clear();
            mSeriesList.addAll(seriesList);
            adapter = new SeriesAdapter(getActivity(), mSeriesList, true);
            mListView.setAdapter(adapter);
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // Failures are only logged, twice each; the list keeps whatever rows it showed before.
        Log.e("8系列message1", message.toString());
        Log.e("8系列message2", errorType.toString());
        LogUtil.error(SevenSeriesFragment.class, message.toString());
        LogUtil.error(SevenSeriesFragment.class, errorType.toString());
    }

}
