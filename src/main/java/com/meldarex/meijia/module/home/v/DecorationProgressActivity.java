/*
 * Paged grid of live show entries for one city. Each request asks for page mPageNo with 10 items,
 * appends the results to a list the adapter shares, and refreshes the grid. Pull-to-refresh resets
 * to page 1 and clears the list, while load-more moves to the next page only if the last response
 * was a full page. onCreate must run initData before initView, because initView installs the
 * adapter that initData creates.
 */
package com.meldarex.meijia.module.home.v;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.DecorationProAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGANormalRefreshViewHolder;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 装修进度界面
 */
public class DecorationProgressActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.bga_decorationProgress)
    BGARefreshLayout base_bgaGridView;
    @Bind(R.id.gridView_decorationProgress)
    GridView base_gridView;

    /**
     * The adapter shares this list, so the grid changes by adding to or clearing it and then
     * notifying the adapter.
     */
    private List<NBeanLiveShowData> mLiveShowData = new ArrayList<>();
    private int mPageNo = 1;
    /**
     * True only when the last successful page held exactly 10 items, meaning more entries may
     * exist.
     */
    private boolean flag;
    private int mCityId;
    private DecorationProAdapter mLiveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        // The first request dismisses this dialog in both onError and onNext.
        ProgressDialogUtil.show(this);
        initLive();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decoration_progress;
    }

    @Override
    protected void initView() {
        tv_base_title_name.setText(R.string.activity_decorationprogress);
        base_gridView.setAdapter(mLiveAdapter);
        base_bgaGridView.setDelegate(this);
        base_bgaGridView.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        base_bgaGridView.setIsShowLoadingMoreView(true);
        iv_base_title_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the intent carries no cityid.
        mCityId = getIntent().getIntExtra("cityid",0);
        mLiveAdapter = new DecorationProAdapter(this, mLiveShowData);
    }

    /**
     * 上下拉加载
     */
    public void initLive() {
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
        params.put("city_id", mCityId + "");
        params.put("page", mPageNo + "");
        params.put("limit", "10");
        NetWorkRequest.getlivenNewShows(params, new BaseSubscriber<BaseBean<List<NBeanLiveShowData>>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Both indicators are ended because the same request serves either gesture.
                base_bgaGridView.endLoadingMore();
                base_bgaGridView.endRefreshing();
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<List<NBeanLiveShowData>> result) {
                super.onNext(result);
                ProgressDialogUtil.dismiss();
                base_bgaGridView.endLoadingMore();
                base_bgaGridView.endRefreshing();
                if (result.getStatus() == 200) {
                    if (result.getData() != null) {
                        mLiveShowData.addAll(result.getData());
                    }
                    // Example: with 25 entries, pages 1 and 2 return 10 each and keep flag true,
                    // and page 3 returns 5 and sets it false. Later load-more gestures then send
                    // no request.
                    if (result.getData() != null && result.getData().size() == 10){
                        flag = true;
                    }else {
                        flag = false;
                    }
                    mLiveAdapter.notifyDataSetChanged();
                } else {
                    // On a non-200 status the list and flag stay as they were and only the server
                    // message is shown.
                    ShowToast(result.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPageNo = 1;
        // Cleared before the request so the response replaces the grid instead of adding to old
        // pages.
        mLiveShowData.clear();
        initLive();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The return value tells the layout whether another page was requested.
        if (flag) {
            mPageNo++;
            initLive();
        }
        return flag;
    }
}
