/*
 * Shows a paged list of BeanExperienceHome items, ten per page, with pull-to-refresh and
 * load-more. setParams sends the current pageNo to the presenter, which answers through
 * onSuccessHotRenderings or onFailureResponseBody. Those callbacks fill mDesignList, decide from
 * the page size whether another page exists, and switch between the loading overlay, the list, and
 * the empty and error views. The refresh layout's delegate callbacks reset pageNo to 1 or advance
 * it by one before each request, and the canControlView flag drops callbacks that arrive after the
 * view is gone.
 */
package com.meldarex.meijia.module.renderings.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.NewExperienceHomeAdapter;
import com.meldarex.meijia.module.Bean.BeanExperienceHome;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.p.NewExperienceHomePresenterImpl;
import com.meldarex.meijia.utils.BdToastUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGANormalRefreshViewHolder;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的体验馆
 */
public class NewExperienceHomeFragment extends Fragment implements BaseView.NewExperienceHomeView, BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView listView;

    /**
     * Holds every page loaded since the last page-1 response; the adapter is built over this list,
     * so later pages are appended here and then only announced with notifyDataSetChanged.
     */
    private List<BeanExperienceHome> mDesignList = new ArrayList<>();

    private NewExperienceHomeAdapter adapter;

    /**
     * Page currently requested, starting at 1; load-more increments it before sending, and a
     * failed non-network request steps it back.
     */
    private int pageNo = 1;

    private boolean flag;//判断是否还有下一页，true为有，false为无

    /**
     * Set true in onCreateView and false in onDestroyView; presenter callbacks that arrive afterwards
     * are ignored so they do not touch views that are gone.
     */
    private boolean canControlView;////在fragment销毁后会多次返回获取最新数据

    private BasePresenter.NewExperienceHomePresenter presenter;

    private BGARefreshLayout bgaRefreshLayout;

    @Bind(R.id.ll_empty)    LinearLayout mLlEmpty;
    @Bind(R.id.ll_error)    LinearLayout mLlError;
    @Bind(R.id.buttonError)    Button btnError;

    private RelativeLayout rlLoad;
    private ProgressBar pbLoad;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_experience_home, container, false);
        listView = (ListView) view.findViewById(R.id.base_listView);
        // The fragment, and with it the adapter, can outlive its view, so a recreated ListView
        // gets the existing adapter at once instead of waiting for a response.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        rlLoad = (RelativeLayout) view.findViewById(R.id.rl_load);
        pbLoad = (ProgressBar) view.findViewById(R.id.pb_load);
        bgaRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.base_bgaListView);
        bgaRefreshLayout.setDelegate(this);

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);//第二个参数上下拉
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefreshLayout.setIsShowLoadingMoreView(true);
        // The flag is set, the views are bound and the presenter is created before initData,
        // because setParams touches mLlEmpty and mLlError and sends through the presenter, and its
        // callbacks check the flag.
        canControlView = true;
        ButterKnife.bind(this, view);
        presenter = new NewExperienceHomePresenterImpl(this);
        initView();
        initData();
        showLoadView();

        // Both retry targets reload the same pageNo, which onFailureResponseBody leaves unchanged
        // after a network error.
        mLlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadView();
                setParams(pageNo);
            }
        });
        btnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadView();
                setParams(pageNo);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        canControlView = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {

    }

    private void initData() {
        setParams(pageNo);
    }

    /**
     * Hides the empty and error views, then requests the given page; the limit of 10 is the size
     * onSuccessHotRenderings compares against to detect the last page.
     */
    private void setParams(int pageNo) {
        mLlEmpty.setVisibility(View.GONE);
        mLlError.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        params.put("isnum", "2");
        params.put("limit", "10");
        //某一页
        params.put("page", pageNo);
        presenter.getNewExperienceHome(params);
    }

    @Override
    public void onSuccessHotRenderings(List<BeanExperienceHome> designList) {
        if (canControlView) {
            // A page-1 response replaces the list instead of appending to it, which is how
            // pull-to-refresh discards earlier pages.
            if (this.pageNo == 1) {
                mDesignList.clear();
            }

            if (designList != null) {
                mDesignList.addAll(designList);
                // A full page means another may follow: 10 items sets flag true, 7 sets it false,
                // and a null list also ends paging.
                if (designList.size() < 10) {
                    flag = false;
                } else {
                    flag = true;
                }
            } else {
                flag = false;
            }

            if (mDesignList.size() == 0) {
            }
            // The adapter is created on the first response only, with the screen width in pixels.
            if (adapter == null) {
                WindowManager wm = getActivity().getWindowManager();
                int width = wm.getDefaultDisplay().getWidth(); //获取屏幕宽度
                adapter = new NewExperienceHomeAdapter(getActivity(), mDesignList,10,width);
                listView.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();
            }
            //结束刷新，关闭动画
            bgaRefreshLayout.endLoadingMore();
            bgaRefreshLayout.endRefreshing();
            hideLoadView();
        }
    }

    @Override
    public void onFailureResponseBody(String info, String failureType) {
        if (canControlView) {
            if (failureType.equals("NO_MORE_DATA")) {
                if (pageNo == 1) {
                    listView.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                }
                BdToastUtil.show(info);
            } else if (failureType.equals("user_token_overtime")) {
                ActivityUtil.tokenOverTime();
            } else if (failureType.equals("network_error")) {
                // 无网络提醒
                listView.setVisibility(View.GONE);
                mLlError.setVisibility(View.VISIBLE);
            }
            // Only the loading overlay is hidden here; after a network error or an empty first
            // page the list stays hidden behind the error or empty view.
            rlLoad.setVisibility(View.GONE);
            bgaRefreshLayout.endLoadingMore();
            bgaRefreshLayout.endRefreshing();
        }
        // A network failure keeps the page number, since the error view's retry asks for it again.
        if (pageNo > 1 && !"network_error".equals(failureType)) {
            // Example: a load-more that moved pageNo to 3 and got NO_MORE_DATA steps back to 2, so
            // the next load-more asks for page 3 again. This step runs even after the view is
            // destroyed.
            pageNo--;
        }
    }

    private void showLoadView() {
        rlLoad.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void hideLoadView() {
        rlLoad.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        canControlView = false;
        // The flag is cleared before unbind nulls mLlEmpty, mLlError and btnError, which the
        // callbacks would otherwise use.
        ButterKnife.unbind(this);
        bgaRefreshLayout.endLoadingMore();
        bgaRefreshLayout.endRefreshing();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1, so the response clears mDesignList before adding.
        pageNo = 1;
        setParams(pageNo);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns flag; when the last response held fewer than 10 items, no request is sent and
        // pageNo stays as it is.
        if (flag) {
            pageNo++;
            setParams(pageNo);
        }

        return flag;
    }

}
