/*
 * Shows a paged, pull-to-refresh list of gift tickets of one type. initView wires up the refresh
 * layout and the failed overlay, and initData shows the loading view and requests page 1. Refresh
 * and load-more gestures change mPage before requesting again through the presenter.
 * onSuccessGiftTicketList either replaces or appends to mGiftTicketList and decides whether more
 * pages may load. onFailedGiftTicketList separates an empty later page from real failures.
 * setArguments should supply the type before data is requested, because mType is sent with every
 * request.
 */
package com.meldarex.meijia.module.giftticket.v;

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
import com.meldarex.meijia.adapter.NewGiftTicketAdapter;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBeanGiftTicket;
import com.meldarex.meijia.module.base.NewBaseFragment;
import com.meldarex.meijia.module.giftticket.contract.NewGiftTicketContract;
import com.meldarex.meijia.module.giftticket.p.NewGiftTicketPresenterImpl;
import com.meldarex.meijia.utils.BaseRefreshLayout;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.FailedLayout;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGANormalRefreshViewHolder;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 美家券列表界面
 * 
 */
public class NewGiftTicketFragment extends NewBaseFragment implements
        BGARefreshLayout.BGARefreshLayoutDelegate, NewGiftTicketContract.View {

    /**
     * This bundle key is read in setArguments to fill mType.
     */
    public static final String TICKET_TYPE = "ticket_type";
    @Bind(R.id.pb_load)
    ProgressBar pbLoad;
    @Bind(R.id.rl_load)
    RelativeLayout rlLoad;
    @Bind(R.id.fl_failed)
    FailedLayout flFailed;
    @Bind(R.id.list_new_gift_ticket)
    BaseRefreshLayout listNewGiftTicket;
    private ListView mListView;

    /**
     * Decides whether load-more may fetch another page. It is set from each result's size and
     * cleared when a later page comes back empty. It starts false, so load-more does nothing until
     * a page has arrived.
     */
    private boolean isCanLoad;
    /**
     * The 1-based page number sent with each request. It is reset to 1 on refresh and raised by
     * one on each allowed load-more.
     */
    private int mPage = 1;
    private NewGiftTicketAdapter mAdapter;
    private BGARefreshLayout mBGARefreshLayout;
    /**
     * The ticket type from the arguments bundle, sent as the type parameter and passed to the
     * adapter.
     */
    private int mType;

    /**
     * Holds every ticket loaded so far. Page 1 replaces it with the result list object itself, and
     * later pages append to it.
     */
    private List<NBeanGiftTicket> mGiftTicketList = new ArrayList<NBeanGiftTicket>();

    private NewGiftTicketContract.Presenter presenter;

    public NewGiftTicketFragment() {
        // The presenter is created in the constructor, so it exists before any lifecycle callback
        // can start a request.
        presenter = new NewGiftTicketPresenterImpl(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_new_gift_ticket, container, false);
        // Binding has to run before the lines below, because they use listNewGiftTicket and
        // flFailed.
        ButterKnife.bind(this, view);
        mBGARefreshLayout = listNewGiftTicket.getBGARefreshLayout();
        mListView = listNewGiftTicket.getListView();
        mBGARefreshLayout.setDelegate(this);
        mBGARefreshLayout
                .setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        mBGARefreshLayout.setIsShowLoadingMoreView(true);
        flFailed.initFailed(mListView);

        flFailed.hideFailedIcon();
        return view;
    }

    @Override
    protected void initData() {
        // The loading overlay stays visible until the first success or failure hides it.
        rlLoad.setVisibility(View.VISIBLE);
        requestGiftTicketList();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, so the success handler replaces the list instead of
        // appending to it.
        mPage = 1;
        flFailed.hideFailed();
        requestGiftTicketList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 加载更多
        if (isCanLoad) {
            // The page number is raised before the request is sent. If that page fails, mPage
            // still points at it.
            mPage += 1;
            requestGiftTicketList();
        }
        // The return value mirrors isCanLoad, so the layout learns whether a load was started.
        return isCanLoad;
    }

    /**
     * 网络请求——美家券列表
     */
    private void requestGiftTicketList() {

        RequestParams params = new RequestParams();
        params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
        params.put("limit", 15); // 请求量
        params.put("type", mType);
        params.put("page", mPage); // 页码

        // The response arrives asynchronously in onSuccessGiftTicketList or
        // onFailedGiftTicketList.
        presenter.requestGiftTicketList(params);
    }

    @Override
    public void onSuccessGiftTicketList(List<NBeanGiftTicket> result) {
        flFailed.hideFailed();
        rlLoad.setVisibility(View.GONE);
        // When mPage is 1, the list is replaced. When mPage is higher, for example 3, the new
        // results are added after those already shown.
        if (mPage == 1) {
            mGiftTicketList = result;
        } else if (mPage > 1) {
            mGiftTicketList.addAll(result);
        }

        // A new adapter is built for page 1; later pages refresh the existing adapter so the
        // scroll position is kept.
        if (mPage > 1 && mAdapter != null) {
            // Later pages reuse the existing adapter.
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new NewGiftTicketAdapter(getActivity(), mGiftTicketList, mType);
            mListView.setAdapter(mAdapter);
        }
        // Fewer than 10 results end paging. With a limit of 15, a page of 12 tickets still allows
        // another load, while a page of 9 stops it.
        if (result.size() < 10) {
            isCanLoad = false;
        } else {
            isCanLoad = true;
        }

        // Both end calls run on every success, because this one handler serves both refresh and
        // load-more.
        mBGARefreshLayout.endLoadingMore();
        mBGARefreshLayout.endRefreshing();
    }

    @Override
    public void onFailedGiftTicketList(int errCode, String errMsg) {
        // Code 202 after page 1 means the list has run out. A toast is shown, further loading
        // stops and the tickets already on screen stay.
        if (errCode == 202 && mPage > 1) {
            BdToastUtil.show(FailedLayout.buildErrorCode(errCode));
            isCanLoad = false;
            mBGARefreshLayout.endLoadingMore();
        } else {
            rlLoad.setVisibility(View.GONE);
            // Any other failure, or a 202 on page 1, shows the failed layout. A click on it shows
            // the loading overlay and retries the current mPage.
            flFailed.showFailedMessage(errCode, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rlLoad.setVisibility(View.VISIBLE);
                    requestGiftTicketList();
                }
            });
            if (errCode == 202) {
                // For an empty first page, the message set by showFailedMessage is replaced with a
                // prompt to join activities.
                flFailed.setFailedMessage("您还没有美家券，关注美家帮活动，赢取美家券");
            }

            mBGARefreshLayout.endLoadingMore();
            mBGARefreshLayout.endRefreshing();
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // The type is read as soon as the arguments are set. A missing key gives 0, because that
        // is what Bundle.getInt returns by default.
        mType = bundle.getInt(TICKET_TYPE);
    }

    // 是否处理了返回事件
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views through the generated ViewBinder's unbind, which sets them to
        // null.
        ButterKnife.unbind(this);
    }
}
