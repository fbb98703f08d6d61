/*
 * Shows payment records in a paged, pull-to-refresh list. Pages of pageSize rows are requested
 * from PayRecordPresenterImpl, which answers through payRecordSuccess or onFailureResponseBody.
 * Pull-down refresh restarts at page 1, and load-more advances pageNo only while the last page
 * came back full. Both callbacks end the refresh and load-more indicators and dismiss the progress
 * dialog opened in onCreate.
 */
package com.meldarex.meijia.module.mine.v;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.PayRecordAdapter;
import com.meldarex.meijia.module.Bean.PayRecordBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.mine.contract.PayRecordContract;
import com.meldarex.meijia.module.mine.p.PayRecordPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGANormalRefreshViewHolder;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 支付记录
 */


public class PayRecordActivity extends BaseActivity implements RxBindingUtils.RxBindingView, PayRecordContract.PayRecordView, BGARefreshLayout.BGARefreshLayoutDelegate {

    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
    @Bind(R.id.activity_base_listView)
    ListView activity_base_listView;
    @Bind(R.id.activity_base_bgaListView)
    BGARefreshLayout activity_base_bgaListView;

    //接口
    private PayRecordContract.PayRecordPresenter payRecordPresenter;
    private PayRecordAdapter payRecordAdapter;
    /**
     * Backs the adapter directly: rows are cleared on page 1 and appended on later pages, then the
     * adapter is notified.
     */
    private List<PayRecordBean> mPayRecords = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 10;
    private String orderId;
    /**
     * True when the last successful page was full, meaning another page may exist.
     */
    private boolean flag;

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because it creates the presenter used by the first request
        // below.
        initData();
        initView();
        ProgressDialogUtil.show(this);
        payRecordPresenter.getPayRecord(pageNo,pageSize);
    }

    @Override
    protected void initView() {
        tv_base_title_name.setText("支付记录");
        activity_base_bgaListView.setDelegate(this);
        activity_base_bgaListView.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        activity_base_bgaListView.setIsShowLoadingMoreView(true);
        RxBindingUtils.clicks(iv_base_title_back, this);

    }

    @Override
    protected void initData() {
        payRecordPresenter = new PayRecordPresenterImpl(this, this);
        orderId = getIntent().getStringExtra("orderId");

    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }

    @Override
    public void payRecordSuccess(List<PayRecordBean> data) {
        if (pageNo == 1) mPayRecords.clear();
        mPayRecords.addAll(data);

        // With pageSize 10, a page of 10 rows sets flag and lets the next load-more ask for page
        // 2; a page of 7 clears it and stops paging.
        if (data!=null&&data.size()==pageSize){
            flag=true;
        }else {
            flag=false;
        }
        // The toast shows only when the first page is empty, not when a later page adds nothing.
        if (pageNo == 1 && mPayRecords.size() == 0)
            ShowToast("暂无相关支付记录");

        // The adapter is built once over mPayRecords, so later pages only need a notify because
        // they change that same list.
        if (payRecordAdapter == null) {
            payRecordAdapter = new PayRecordAdapter(this, mPayRecords);
            activity_base_listView.setAdapter(payRecordAdapter);
        } else {
            payRecordAdapter.notifyDataSetChanged();
        }

        activity_base_bgaListView.endRefreshing();
        activity_base_bgaListView.endLoadingMore();
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        activity_base_bgaListView.endRefreshing();
        activity_base_bgaListView.endLoadingMore();
        // Page 1 is never decremented, so a failed refresh retries from page 1.
        if (pageNo > 1) pageNo--;
        // Error type 401 goes to ActivityUtil.tokenOverTime in place of the toast.
        if (errorType != null && errorType.equals("401")){
            ActivityUtil.tokenOverTime();
        }else {
            ShowToast(message);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes payRecordSuccess clear the old rows before adding the new
        // ones.
        pageNo=1;
        payRecordPresenter.getPayRecord(pageNo,pageSize);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (flag){
            // pageNo is advanced before the request and is rolled back when it fails.
            pageNo++;
            payRecordPresenter.getPayRecord(pageNo,pageSize);
        }
        // Returning flag tells the layout whether a load was started; false means no request was
        // sent.
        return flag;
    }
}
