/*
 * Lists design cases that match a house search. The address, area and room type from the search
 * result in the intent become the title and the query for paged requests of 10 cases. Refresh
 * resets the page number to 1 and load-more raises it. A response replaces the list on page 1,
 * appends on later pages, or rolls the number back when the status is not 200. initData must run
 * first because the title and every request read the search result, and initView must come before
 * initNetData because requests use its empty layout.
 */
package com.meldarex.meijia.module.home.v;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.NoSearchResultAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanDesignCase;
import com.meldarex.meijia.module.Bean.NBeanSearchresultLists;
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

public class DesignCaseMatchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
    /**
     * Intent extra key under which callers pass the serialized search result.
     */
    public static final String KEY_SEARCH_RESULT = "search_result";

    private int mPageNo = 1;

    private XListView mListView;
    private NoSearchResultAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    private TextView mTitle;

    private NBeanSearchresultLists mSearchResult;
    private List<NBeanDesignCase> mDesignList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
        initNetData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_designer_case_match;
    }

    @Override
    protected void initView() {
        mListView = (XListView) findViewById(R.id.list_case);

        mTitle = (TextView) findViewById(R.id.tv_title);
        // Title pattern: address, then area followed by m², then rooms, with two spaces between
        // each part.
        if (mSearchResult != null) {
            mTitle.setText(mSearchResult.address + "  " + mSearchResult.area + "m²  " + mSearchResult.rooms);
        }

        findViewById(R.id.btnBack).setOnClickListener(this);

        mEmptyLayout = new EmptyLayout(this, mListView);

        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry reuses the current page number.
                initNetData();
            }
        });

        // Load-more stays off until a response returns a full page of 10.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
    }
    @Override
    protected void initData() {
        mSearchResult = (NBeanSearchresultLists) getIntent().getSerializableExtra(KEY_SEARCH_RESULT);
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onEvent(this,"browseHouseTypeMatching");
    }

    /**初始化数据，访问网络*/
    private void initNetData() {
        mEmptyLayout.showLoading();
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);


        params.put("page", mPageNo + "");
        params.put("limit", "10");
        // The search-result extra must be present, because its fields are read here directly.
        params.put("address", mSearchResult.address);
        params.put("area", mSearchResult.area + "");
        params.put("rooms_id", mSearchResult.rooms_id);
        NetWorkRequest.getDesignSearch(params, new BaseSubscriber<BaseBean<List<NBeanDesignCase>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.i("onFailure", "onFailure");
                mEmptyLayout.showError();
            }

            @Override
            public void onCompleted() {
                // Stops both the empty layout's loading state and the list's refresh or load-more
                // indicator.
                mEmptyLayout.stopLoading();
                BdUtil.xListViewStopLoad(mListView);
            }

            @Override
            public void onNext(BaseBean<List<NBeanDesignCase>> data) {
                super.onNext(data);
                if (data.getStatus() == 200) {
                    List<NBeanDesignCase> list = data.getData();
                    // Page 1 clears the list first, so a refresh replaces it instead of adding to
                    // it.
                    if (mPageNo == 1) {
                        mDesignList.clear();
                    }
                    if (list != null) {
                        mDesignList.addAll(list);
                        // Fewer than 10 items, or none at all, means the last page was reached, so
                        // load-more is turned off.
                        if (list.size() < 10) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                    } else {
                        mListView.setPullLoadEnable(false);
                    }

                    // The empty state appears only when nothing at all has loaded, not when a
                    // later page is short.
                    if (mDesignList.size() == 0) {
                        mEmptyLayout.showEmpty();
                    }
                    // The first successful response creates the adapter, which keeps a reference
                    // to mDesignList; later responses only notify it.
                    if (mAdapter == null) {
                        mAdapter = new NoSearchResultAdapter(DesignCaseMatchActivity.this, mDesignList, true);
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (mPageNo > 1) {
                    mPageNo--;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        initNetData();
    }

    @Override
    public void onLoadMore() {
        mPageNo++;
        initNetData();
    }
}
