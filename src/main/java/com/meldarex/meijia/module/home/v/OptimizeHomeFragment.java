/*
 * Builds the home list once two requests have both answered: the banner list and the series list
 * for the type code in SIX. Each success callback stores its data and sets its own flag, and
 * whichever arrives second calls buildAdapter, which isFinish limits to one call. The remaining
 * view callbacks, including failure, do nothing, so if either request ends in failure the list is
 * never built.
 */
package com.meldarex.meijia.module.home.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.OptimizeHomeAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.BeanShareCash;
import com.meldarex.meijia.module.Bean.NBeanAppBanner;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.p.NewHomePresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 优化了的首页
 **/

public class OptimizeHomeFragment extends Fragment implements BaseView.NewHomeView {
    /**
     * Type codes for series requests; only SIX is sent from this fragment.
     */
    private static final String SEVEN = "240";
    private static final String TEN = "241";
    private static final String SIX = "242";

    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.ll_search)
    ImageView llSearch;
    @Bind(R.id.tv_complaint)
    TextView tvComplaint;
    @Bind(R.id.titlebar)
    RelativeLayout titlebar;
    @Bind(R.id.rl_new_home)
    RecyclerView rlNewHome;
    @Bind(R.id.srl_new_home)
    SwipeRefreshLayout srlNewHome;

    private OptimizeHomeAdapter homeAdapter;
    private List<BeanSeries> series;
    private List<NBeanAppBanner> banners;
    /**
     * Set by buildAdapter so the adapter is built at most once, even if a success callback arrives
     * again.
     */
    private boolean isFinish;
    private boolean isBannerFinish;
    private boolean isSetMealFinish;
    private boolean isLiveFinish;
    private BasePresenter.NewHomePresenter homePresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_optimize_home, container, false);
        ButterKnife.bind(this, contentView);
        initView();
        initData();
        return contentView;
    }

    private void initView() {
        srlNewHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull that starts refreshing disables the layout, so no further pulls are
                // accepted; this listener requests no data.
                if (srlNewHome.isRefreshing()) {
                    srlNewHome.setEnabled(false);
                }

            }
        });
    }

    private void initData() {
        // Both requests go out together and may answer in either order; the flags in the two
        // success callbacks handle both orders.
        homePresenter = new NewHomePresenterImpl(this, getActivity());
        //新版上面的图片
        homePresenter.getBannerMsg();
        //新版装修指南
        homePresenter.getSeriesList(SIX);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void bannerSuccess(ArrayList<NBeanAppBanner> data) {
        banners = data;
        isBannerFinish = true;
        // Builds only if the series list is already in; otherwise onSuccessSeriesList builds once
        // it arrives.
        if (isSetMealFinish && !isFinish) {
            buildAdapter();
        }
    }

    @Override
    public void liveSuccess(List<NBeanLiveShowData> data) {
    }

    @Override
    public void onSuccessSeriesList(List<BeanSeries> seriesList, String type) {
        series = seriesList;
        isSetMealFinish = true;
        // Mirrors bannerSuccess: the second of the two answers to arrive triggers the build.
        if (isBannerFinish && !isFinish) {
            buildAdapter();
        }
    }

    @Override
    public void shareCashSuccess(List<BeanShareCash> data) {
    }

    @Override
    public void locationInfoSuccess(UserBean data) {
    }

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {

    }

    private void buildAdapter() {
        isFinish=true;
        // The adapter receives both lists together, for example banners arriving first wait in the
        // field until the series list lands, then one adapter is made with both.
        rlNewHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        homeAdapter = new OptimizeHomeAdapter(getActivity(), banners, series);
        rlNewHome.setAdapter(homeAdapter);
    }
}
