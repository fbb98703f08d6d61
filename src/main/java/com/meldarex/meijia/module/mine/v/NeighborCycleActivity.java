/*
 * Shows the neighbourhood circle as a paged list of 10 items per request. The activity hands
 * itself to NeighborCyclePresenterImpl as both view and context and asks it for pages. Responses
 * arrive in circleListSuccess or onFailureResponseBody, which append rows to
 * beanNeightborCycleList, toggle pull-to-load and switch EmptyLayout between loading, empty and
 * error. mPageIndex is the page counter shared by first load, refresh, load-more and retry;
 * refresh and retry reset it to 1 and clear the list before asking again.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.NeighborCycleAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanNeightborCycle;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.module.mine.p.NeighborCyclePresenterImpl;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.EmptyLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class NeighborCycleActivity extends BaseActivity
        implements BaseView.NeighborCycleView,
        XListView.IXListViewListener,
        RxBindingUtils.RxBindingView{


    private BasePresenter.NeighborCyclePresenter neighborCyclePresenter;

    @Bind(R.id.listView)
    XListView mListView;
    private List<BeanNeightborCycle> beanNeightborCycleList;
    private NeighborCycleAdapter mAdapter;
    /**
     * Page number of the last request; starts at 1 and is only increased by onLoadMore.
     */
    private int mPageIndex = 1;
    private EmptyLayout mEmptyLayout;

    @Bind(R.id.iv_neighbor_back)
    ImageView iv_base_title_back;
    @Bind(R.id.tv_neighbor_name)
    TextView tv_base_title_name;


    private CityBean cityBean ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, which hands beanNeightborCycleList to the adapter,
        // and initView must run before showLoading because it creates mEmptyLayout.
        initData();
        initView();


        // 页面加载中样式
        mEmptyLayout.showLoading();
        // Requests page 1 with 10 rows; the last argument sits where hascityid passes a city id,
        // and 1 is used here.
        neighborCyclePresenter.getNeighborhoodCircleInfor(mPageIndex, 10,1);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_neighbor_cycle;
    }

    @Override
    protected void initData() {
        neighborCyclePresenter =  new NeighborCyclePresenterImpl(this,this);
        beanNeightborCycleList = new ArrayList<>();
    }

    private void hascityid() {
        if (cityBean!=null) {
            neighborCyclePresenter.getNeighborhoodCircleInfor(mPageIndex, 10,cityBean.getId());
        } else {
            neighborCyclePresenter.getNeighborhoodCircleInfor(mPageIndex, 10,1);
        }
    }

    @Override
    protected void initView() {
        tv_base_title_name.setText(R.string.activity_neighbor_cycle);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mAdapter = new NeighborCycleAdapter(this, beanNeightborCycleList);
        mListView.setAdapter(mAdapter);

        mEmptyLayout = new EmptyLayout(this, mListView);
        RxBindingUtils.clicks(iv_base_title_back,this);
        RxBindingUtils.clicks(findViewById(R.id.iv_nearbySite),this);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                // Retry starts again from page 1, so the list is cleared first and the results
                // append to an empty list.
                mPageIndex = 1;
                beanNeightborCycleList.clear();
                mAdapter.notifyDataSetChanged();
                neighborCyclePresenter.getNeighborhoodCircleInfor(mPageIndex, 10,1);
            }
        });
    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_neighbor_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        // Pull-up stays off until the response decides whether another full page may follow, so a
        // load-more cannot start on a list that is being cleared.
        mListView.setPullLoadEnable(false);
        beanNeightborCycleList.clear();
        mAdapter.notifyDataSetChanged();
        neighborCyclePresenter.getNeighborhoodCircleInfor(mPageIndex, 10,1);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first pull-up asks for page 2; its rows are
        // appended to what is already shown.
        mPageIndex++;
        neighborCyclePresenter.getNeighborhoodCircleInfor(mPageIndex, 10,1);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, NeighborCycleActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取邻里圈
     *
     * @param data
     */
    @Override
    public void circleListSuccess(BaseBean<List<BeanNeightborCycle>> data) {
        // Both spinners and the loading view are stopped first, whichever of refresh, load-more or
        // first load triggered the call.
        mListView.stopLoadMore();
        mListView.stopRefresh();
        mEmptyLayout.stopLoading();
        switch (data.getStatus()){
            case 200:
                if (data.getData() != null) {
                    beanNeightborCycleList.addAll(data.getData());
                }
                // The check is on the whole list, so an empty later page keeps the rows already
                // shown and only an empty first result shows the empty view.
                if (beanNeightborCycleList.isEmpty()) {
                    mEmptyLayout.showEmpty();
                } else {
                    // 判断拉取数据是否满页
                    if (data.getData() != null && data.getData().size() == 10) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 401:
                // Status 401 sends the user to the login screen and closes this one.
                Intent intent=new Intent(this, NewLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                mEmptyLayout.showError();
                break;
        }
    }




    /**
     * Network or parse failure: the same cleanup as on success, then the error view, whose button
     * retries from page 1.
     */
    @Override
    public void onFailureResponseBody(String message, String errorType) {
        mListView.stopLoadMore();
        mListView.stopRefresh();
        mEmptyLayout.stopLoading();
        mEmptyLayout.showError();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a browse event with the analytics SDK each time the screen comes to the front.
        MobclickAgent.onEvent(this, "neighborCycleActivity_browse");
    }
}
