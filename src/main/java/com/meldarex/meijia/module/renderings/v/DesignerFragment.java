/*
 * Shows a list of designers for the user's city in a RecyclerView with pull-to-refresh. initView
 * inflates and configures the layout once, caching it in mView, and sets isPrepared. initData then
 * starts the first load only when the fragment is prepared, visible and not yet loaded, showing a
 * progress dialog. getList sends the city id to the presenter. The presenter answers through
 * onSuccessList, onError or onFailureResponseBody, and each of these dismisses the dialog and ends
 * both refresh indicators.
 */
package com.meldarex.meijia.module.renderings.v;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.DesignerNativeAdapter;
import com.meldarex.meijia.module.Bean.DesignerNativeBean;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.p.DesignerNativePresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGANormalRefreshViewHolder;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

import java.util.List;

/**
 * 设计师列表
 */
public class DesignerFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseView.DesignerNativetView {

    private BGARefreshLayout mRefreshLayout;
    private View mView;
    private RecyclerView mRecyclerView;
    private DesignerNativeAdapter mAdapter;
    /**
     * Holds the list currently shown; it is replaced on every successful load.
     */
    private List<DesignerNativeBean> mbean;
    private BasePresenter.DesignerNativePresenter presenter;
    /**
     * Overwritten on every getList call, so its starting 0 is never sent.
     */
    private int cityid = 0;
    @Override
    protected View initView() {
        // Reusing the cached view keeps the layout from being inflated and set up again when the
        // fragment's view is re-created.
        if (mView == null){
            mView = View.inflate(getActivity(), R.layout.fragment_designer, null);

            mRefreshLayout = (BGARefreshLayout) mView.findViewById(R.id.refreshlayout);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);

            mRefreshLayout.setDelegate(this);
            BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
            mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
            mRefreshLayout.setIsShowLoadingMoreView(true);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Gate checked by initData, so no load starts before the views exist.
            isPrepared = true;
        }
        // Runs on every initView call, even when the cached view is reused, and passes this
        // fragment as the view that receives results.
        presenter = new DesignerNativePresenterImpl(this);
        return mView;
    }

    @Override
    protected void initData() {
        // isLoad is set before the request, so later initData calls never start a second initial
        // load.
        if (isPrepared && isVisible && !isLoad){
            isLoad = true;
            ProgressDialogUtil.show(getActivity());
            getList();
        }
    }

    public void getList(){
        RequestParams params = new RequestParams();
        // A user whose saved city has id 5 sends city_id=5; with no saved city the request falls
        // back to city_id=1.
        if (mSharedPreferMgr.getUserBeanInfo().getCity() != null) {
            cityid = mSharedPreferMgr.getUserBeanInfo().getCity().getId();
        } else {
            cityid = 1;
        }
        params.put("city_id", cityid);
        presenter.getDesignerList(params);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh repeats the same city request but shows no progress dialog.
        getList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means no extra page is requested; the list comes only from full reloads.
        return false;
    }

    @Override
    public void onSuccessList(List<DesignerNativeBean> list) {
        ProgressDialogUtil.dismiss();
        // Both indicators are ended whichever one started the request.
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();

        // The old list is emptied, then the new one replaces it, and a new adapter is built
        // instead of updating the old one.
        if (mbean != null) {
            mbean.clear();
        }

        mbean = list;

        mAdapter = new DesignerNativeAdapter(getActivity(), mbean);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onError() {
        // On error the indicators stop and the previous list stays on screen unchanged.
        ProgressDialogUtil.dismiss();
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // The message and errorType are not shown; this path only stops the indicators, like
        // onError.
        ProgressDialogUtil.dismiss();
        mRefreshLayout.endLoadingMore();
        mRefreshLayout.endRefreshing();
    }
}
