/*
 * Shows a pull-to-refresh list of design cases for one style chosen by the caller. initData reads
 * the intent's title and style index and maps the index to a style code. initView then builds the
 * views and makes the first request through initNetData. Each request sends the page number and
 * filters. Its subscriber fills mDesignList, which the adapter is built on, and switches load-more
 * on or off from the page size. onRefresh resets the page to 1 and onLoadMore advances it, and
 * both go through the same request path.
 */
package com.meldarex.meijia.module.home.v;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.NoSearchResultAdapter;
import com.meldarex.meijia.module.Bean.Base;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.DesignBean;
import com.meldarex.meijia.module.Bean.NBeanDesignCase;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.LogUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.EmptyLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as its own click listener for the back image, and as the XListView listener for
 * refresh and load-more.
 */
public class CaseStyleActivity extends BaseActivity implements BaseView<DesignBean>, View.OnClickListener, XListView.IXListViewListener {

    /**
     * Intent extra holding an index from 0 to 5, not the style code sent to the server; initData
     * translates it.
     */
    public static final String CASE_STYLE_ID = "caseStyleId";

    public static final String CASE_STYLE_NAME = "caseStyleName";


    private String caseStyleName;
    private ImageView mImgReturn;
    private TextView mTvTitle;
    private XListView mListView;
    private NoSearchResultAdapter mAdapter;

    /**
     * Filter codes passed to initNetData. A value of 0 means no filter, so the matching parameter
     * is left out. checkRoomNum is not changed in this class, so no rooms parameter is sent.
     */
    private int checkStyle = 0;
    private int checkRoomNum = 0;

    private EmptyLayout mEmptyLayout;
    /**
     * One-based page number. Only page 1 clears the list before the new items are appended.
     */
    private int mPageNo = 1;
    private List<NBeanDesignCase> mDesignList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_style;
    }

    @Override
    protected void initView() {
        mImgReturn = (ImageView) findViewById(R.id.leftImg);
        mImgReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.indicator);
        mTvTitle.setText(caseStyleName);
        mListView = (XListView) findViewById(R.id.list_designer);
        //设置无数据的效果
        mEmptyLayout = new EmptyLayout(this, mListView);
        // Retrying after an error repeats the request with the current mPageNo, so after a failed
        // load-more it asks again for the page that failed.
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNetData(checkRoomNum, checkStyle);
            }
        });
        //设置加载更多
        mListView.setPullLoadEnable(false);
        //设置刷新
        mListView.setPullRefreshEnable(true);
        //listview加载监听
        mListView.setXListViewListener(this);
        //初始化数据并设置适配器
        initNetData(checkRoomNum, checkStyle);
    }

    @Override
    protected void initData() {
        //获取传递过来的值  根据索引值来确定请求的数据
        caseStyleName = getIntent().getStringExtra(CASE_STYLE_NAME);
        switch (getIntent().getIntExtra(CASE_STYLE_ID, 0)) {
            case 0:
                checkStyle = 1;
                break;
            case 1:
                checkStyle = 3;
                break;
            case 2:
                checkStyle = 7;
                break;
            case 3:
                checkStyle = 4;
                break;
            case 4:
                checkStyle = 10;
                break;
            case 5:
                checkStyle = 11;
                break;
        }
    }

    @Override
    public void showBase(Base<DesignBean> base) {

    }

    @Override
    public void setData(List<DesignBean> datas) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showFoot() {

    }

    @Override
    public void hideFoot() {

    }

    @Override
    public void netWorkError() {

    }

    /**
     * 根据查询的类别和风格请求案例列表
     *
     * @param roomId      类别 ID
     * @param designStyle 风格 ID
     */
    private void initNetData(int roomId, int designStyle) {
        mEmptyLayout.showLoading();
        // The common request map is extended here with paging and filters. The limit of 10 must
        // match the page-size check in onNext.
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
        params.put("page", mPageNo + "");
        params.put("limit", "10");
        if (roomId != 0) {
            params.put("rooms", roomId + "");
        }
        if (designStyle != 0) {
            params.put("design_style", designStyle + "");
        }
        NetWorkRequest.getDesignList(params,
                new BaseSubscriber<BaseBean<List<NBeanDesignCase>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.i("onFailure", "onFailure");
                        mEmptyLayout.showError();
                        mEmptyLayout.stopLoading();
                        BdUtil.xListViewStopLoad(mListView);
                    }

                    @Override
                    public void onCompleted() {
                        // Both the loading view and the list's pull or load indicators are stopped
                        // on completion, and also in onError.
                        mEmptyLayout.stopLoading();
                        BdUtil.xListViewStopLoad(mListView);
                    }

                    @Override
                    public void onNext(BaseBean<List<NBeanDesignCase>> data) {
                        super.onNext(data);
                        // A response with any other status leaves the list, the adapter and the
                        // load-more state untouched. The loading indicators are still stopped in
                        // onCompleted.
                        if (data.getStatus() == 200) {
                            List<NBeanDesignCase> list = data.getData();
                            if (mPageNo == 1) {
                                mDesignList.clear();
                            }
                            if (list != null) {
                                mDesignList.addAll(list);
                                // A page shorter than the limit is taken as the last one. For
                                // example, 7 items disables load-more while 10 enables it; a null
                                // list also disables it.
                                if (list.size() < 10) { // Limit 为 10
                                    mListView.setPullLoadEnable(false);
                                } else {
                                    mListView.setPullLoadEnable(true);
                                }
                            } else {
                                mListView.setPullLoadEnable(false);
                            }
                            // The empty view appears only when the combined list is empty, so an
                            // empty later page keeps the earlier items on screen.
                            if (mDesignList.size() == 0) {
                                mEmptyLayout.showEmpty();
                            }
                            // The adapter is built once with mDesignList. Later responses change
                            // that same list in place and then only notify the adapter.
                            if (mAdapter == null) {
                                mAdapter = new NoSearchResultAdapter(CaseStyleActivity.this, mDesignList, false);
                                mListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                // Called right after finish so that the sliding animation is used for this exit
                // instead of the default transition.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        initNetData(checkRoomNum, checkStyle);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, and onNext then appends the new items because
        // mPageNo is no longer 1.
        mPageNo++;
        initNetData(checkRoomNum, checkStyle);
    }
}
