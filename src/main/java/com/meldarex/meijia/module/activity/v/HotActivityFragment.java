/*
 * Shows a paged, pull-to-refresh list of hot activities for one type as the view of the list
 * contract. Each request sends the stored user token, city, page, limit and type, and the
 * presenter calls back onSuccessActivityList or onFiledActivityList. Success replaces or appends
 * rows depending on mPage, failure steps mPage back or shows the failure layout, pull-to-refresh
 * resets to page 1, and load-more advances only after a full page.
 */
package com.meldarex.meijia.module.activity.v;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.HotActivityAdapter;
import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.activity.contract.HotActivityListContract;
import com.meldarex.meijia.module.activity.p.HotActivityListPresenterImpl;
import com.meldarex.meijia.module.base.NewBaseFragment;
import com.meldarex.meijia.utils.BaseRefreshLayout;
import com.meldarex.meijia.utils.FailedLayout;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGANormalRefreshViewHolder;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门活动列表
 */
public class HotActivityFragment extends NewBaseFragment implements HotActivityListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.pb_load)
    ProgressBar pbLoad;
    @Bind(R.id.rl_load)
    RelativeLayout rlLoad;
    @Bind(R.id.fl_failed)
    FailedLayout flFailed;
    @Bind(R.id.list_hot_activity)
    BaseRefreshLayout listHotActivity;

    /**
     * Set from the "type" argument and sent with each request; a value of 5 also marks the
     * adapter's rows as ended.
     */
    private int mType;

    private BGARefreshLayout mBGARefreshLayout;
    private ListView mListView;

    /**
     * Page size sent as limit; a page returning fewer rows than this ends load-more.
     */
    private final int mLimit = 15;
    /**
     * One-based page number; 1 means replace the list, higher values append.
     */
    private int mPage = 1;
    /**
     * Stays false until a success returns a full page, so load-more does nothing before the first
     * result.
     */
    private boolean isCanLoad;
    private HotActivityAdapter mAdapter;
    private List<BeanHotActivity> mHotActivityList = new ArrayList<>();

    private HotActivityListContract.Presenter mPresenter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        View contentView = inflater.inflate(R.layout.frag_hot_activity, container, false);
        ButterKnife.bind(this, contentView);

        // 初始化下拉刷新
        mBGARefreshLayout = listHotActivity.getBGARefreshLayout();
        mListView = listHotActivity.getListView();

        mBGARefreshLayout.setDelegate(this);
        mBGARefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        mBGARefreshLayout.setIsShowLoadingMoreView(true);
        flFailed.initFailed(mListView);

        return contentView;
    }

    @Override
    protected void initData() {

        rlLoad.setVisibility(View.VISIBLE);

        requestActivityList();
    }

    /**
     * 请求活动列表数据
     */
    private void requestActivityList() {

        // A fresh presenter is created for every request, page or refresh alike.
        mPresenter = new HotActivityListPresenterImpl(this);

        RequestParams requestParams = new RequestParams();
        requestParams.put("user_token", mSharedPreferMgr.getUserBeanInfo().getUser_token());
        CityBean cityBean = mSharedPreferMgr.getUserBeanInfo().getCity();
        // A user with no stored city is sent city id 1.
        int cityId = cityBean == null ? 1 : cityBean.getId();
        requestParams.put("city_id", cityId);
        requestParams.put("page", mPage);
        requestParams.put("limit", mLimit);
        requestParams.put("type", mType);

        mPresenter.requestActivityList(requestParams);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        // Arguments must be non-null here; a missing "type" key reads as 0.
        mType = args.getInt("type");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which the response callbacks use to ignore
        // results arriving after the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onSuccessActivityList(List<BeanHotActivity> hotActivityList) {

        if (rlLoad == null) {
            return;
        }
        flFailed.hideFailed();
        rlLoad.setVisibility(View.GONE);

        if (mPage == 1) {
            // Page 1 takes the returned list itself as the backing list, so later pages are
            // appended to that same object.
            mHotActivityList = hotActivityList;
        } else if (mPage > 1) {
            mHotActivityList.addAll(hotActivityList);
        }
        boolean isEnd = mType == 5;
        // A new adapter is built for page 1; later pages refresh the existing adapter so the
        // scroll position is kept.
        if (mPage > 1 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new HotActivityAdapter(getActivity(), mHotActivityList, isEnd);
            mListView.setAdapter(mAdapter);
        }

        // With mLimit 15, a page of 15 rows allows another load, while a page of 9 rows stops
        // further loading.
        isCanLoad = !(hotActivityList.size() < mLimit);

        // Both animations are ended because the request may have come from either a refresh or a
        // load-more.
        mBGARefreshLayout.endLoadingMore();
        mBGARefreshLayout.endRefreshing();
    }

    @Override
    public void onFiledActivityList(int errCode, String errMsg) {

        if (rlLoad == null) {
            return;
        }
        rlLoad.setVisibility(View.GONE);
        if (mPage > 1) {
            // A later page keeps the loaded rows and is requested again on the next load-more.
            mPage--;
        } else {
            // Only a failed first page shows the failure layout with the error code; an empty list
            // arrives here as code 202.
            flFailed.showFailedMessage(errCode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        mBGARefreshLayout.endLoadingMore();
        mBGARefreshLayout.endRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        // Refresh restarts at page 1, so the success handler replaces the list and builds a new
        // adapter.
        mPage = 1;
        flFailed.hideFailed();
        requestActivityList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        if (isCanLoad) {
            // If this page fails, mPage is stepped back, so the next load-more asks for it again.
            mPage++;
            requestActivityList();
        }
        // The return value tells the refresh layout whether a load-more was started.
        return isCanLoad;
    }
}
