/*
 * Pages through BeanDesign renderings ten at a time with pull-to-refresh and load-more, showing a
 * progress dialog while a request runs. setParams sends the current pageNo to the presenter;
 * onSuccessHotRenderings and onFailureResponseBody update mDesignList, the has-next-page flag and
 * the empty or error views, then dismiss the dialog. Refresh resets pageNo to 1 and load-more
 * advances it, while canControlView keeps late callbacks away from views after they are unbound.
 */
package com.meldarex.meijia.module.renderings.v;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.NewRenderingAdapter;
import com.meldarex.meijia.module.Bean.BeanDesign;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.p.NewRenderingPresenterImpl;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGANormalRefreshViewHolder;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的效果图列表Fragment
 */
public class NewRenderingFragment extends Fragment implements BaseView.NewRenderingView, BGARefreshLayout.BGARefreshLayoutDelegate {

    private ListView listView;

    /**
     * Holds all pages since the last page-1 response; the adapter is built over it once and
     * afterwards only told to redraw.
     */
    private List<BeanDesign> mDesignList = new ArrayList<>();

    private NewRenderingAdapter adapter;

    private int pageNo = 1;

    private boolean flag;//判断是否还有下一页，true为有，false为无

    /**
     * Set false in onDestroyView and onDestroy so late presenter callbacks leave views and the dialog alone.
     */
    private boolean canControlView;////在fragment销毁后会多次返回获取最新数据

    private BasePresenter.NewRenderingsPresenter presenter;

    private BGARefreshLayout bgaRefreshLayout;

    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.ll_error)
    LinearLayout mLlError;
    @Bind(R.id.buttonError)
    Button btnError;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_rendering, container, false);
        listView = (ListView) view.findViewById(R.id.base_listView);
        // The adapter survives a recreated view, so the new ListView is reattached to it at once.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        bgaRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.base_bgaListView);
        bgaRefreshLayout.setDelegate(this);

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);//第二个参数上下拉
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefreshLayout.setIsShowLoadingMoreView(true);
        // The flag, the bindings and the presenter are all ready before initData, since setParams
        // uses mLlEmpty, mLlError and the presenter.
        canControlView = true;
        ButterKnife.bind(this, view);
        presenter = new NewRenderingPresenterImpl(this);
        initView();
        initData();
        // The dialog shown here and on each retry is dismissed only by a response that arrives
        // while canControlView is true.
        ProgressDialogUtil.show(getActivity());

        mLlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialogUtil.show(getActivity());
                setParams(pageNo);
            }
        });
        btnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialogUtil.show(getActivity());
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
        // Each resume asks the refresh layout to begin refreshing, on top of the page-1 request
        // that initData sent when the view was created.
        bgaRefreshLayout.beginRefreshing();
    }

    private void initView() {

    }

    private void initData() {
        setParams(pageNo);
    }

    private void setParams(int pageNo) {
        mLlEmpty.setVisibility(View.GONE);
        mLlError.setVisibility(View.GONE);
        RequestParams params = new RequestParams();
        params.put("limit", "10");
        // The limit of 10 matches the page-size check in onSuccessHotRenderings.
        params.put("page", pageNo);
        presenter.getNewRenderings(params);
    }

    @Override
    public void onSuccessHotRenderings(List<BeanDesign> designList) {
        if (canControlView) {
            // The list is made visible first, since an earlier empty or error state hid it.
            listView.setVisibility(View.VISIBLE);

            if (this.pageNo == 1) {
                mDesignList.clear();
            }

            if (designList != null) {
                mDesignList.addAll(designList);
                // Example: a full page of 10 sets flag true so load-more continues; 4 items or a
                // null list set it false.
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
            if (adapter == null) {
                // Created on the first response only; later responses just call
                // notifyDataSetChanged.
                adapter = new NewRenderingAdapter(getActivity(), mDesignList,10);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            //结束刷新，关闭动画
            bgaRefreshLayout.endLoadingMore();
            bgaRefreshLayout.endRefreshing();

            ProgressDialogUtil.dismiss();
        }
    }

    @Override
    public void onFailureResponseBody(String info, String failureType) {
        // Refresh animations end before the canControlView check, so they stop even when the view
        // is already destroyed.
        bgaRefreshLayout.endLoadingMore();
        bgaRefreshLayout.endRefreshing();
        if (canControlView) {
            // failureType must not be null, since equals is called on it. The empty view is shown
            // only when pageNo is 1.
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
            ProgressDialogUtil.dismiss();
        }
        // A network failure keeps the page number, since the error view's retry asks for it again.
        if (pageNo > 1 && !"network_error".equals(failureType)) {
            // Example: a load-more to page 2 that fails with NO_MORE_DATA returns pageNo to 1, so
            // the next load-more asks for page 2 again.
            pageNo--;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbind nulls the @Bind fields that the callbacks use.
        canControlView = false;
        ButterKnife.unbind(this);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1, so the response clears mDesignList first.
        pageNo = 1;
        setParams(pageNo);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns flag; with no next page, no request is sent and pageNo is unchanged.
        if (flag) {
            pageNo++;
            setParams(pageNo);
        }

        return flag;
    }

}
