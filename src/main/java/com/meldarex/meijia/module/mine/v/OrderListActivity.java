/*
 * Shows the user's contract list and switches the screen between three states: loading, the list,
 * and an error panel with a retry button. OrderListPresenterImpl fetches the contracts and reports
 * back through contractsListSuccess or onFailureResponseBody, which pick the state. A fetch runs
 * on create, on retry, on every restart and on a new intent that carries the refresh flag.
 * initView must run before any state switch, because the show methods touch the views it looks up.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ContractAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanContract;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.OrderListPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.List;

public class OrderListActivity extends BaseActivity implements BaseView.OrderListView {

    /**
     * Intent extra holding the refresh flag; it is read only in onNewIntent, since onCreate always
     * loads.
     */
    private static final String EXTRA_REFRESH = "OrderListActivity.refresh_order_list";

    private BasePresenter.OrderListPresenter orderListPresenter;
    private ListView mListView;
    private ContractAdapter mAdapter;

    private RelativeLayout mRlErrorLayout;//数据加载状态布局

    private TextView mTvErrorInfo;//错误状态显示TV

    private Button mBtnRetry;//重试按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity both as context and as the view that receives the
        // callbacks.
        initData();

        initView();

        // Needs the views from initView, so it cannot move above it.
        showLoadingView();
        orderListPresenter.getContractList();
    }

    @Override
    protected void onRestart() {
        // No loading view here, so the current list or error panel stays visible until the
        // callback replaces it.
        super.onRestart();
        // Back from a contract (signed meanwhile): the list is asked again for its state.
        orderListPresenter.getContractList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        CustomHeadLayout titleBar = (CustomHeadLayout) findViewById(R.id.titleBar);
        titleBar.setMidLeftTvTitle("合同列表", false);
        titleBar.setOnClickListener(true, false, false, false, false);
        titleBar.setCustomClickListener(new CustomHeadLayout.CustomClickListener() {
            @Override
            public void clickCustomHead(int CODE_CLICK) {
                if (CODE_CLICK == 0) //左边按钮
                    goBack();
            }
        });

        mRlErrorLayout = (RelativeLayout) findViewById(R.id.rl_error_view);
        mTvErrorInfo = (TextView) findViewById(R.id.tv_loading_status);
        mBtnRetry = (Button) findViewById(R.id.btn_retry);
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error panel and shows the progress dialog again before the new
                // request.
                showLoadingView();
                orderListPresenter.getContractList();
            }
        });

        mListView = (ListView) findViewById(R.id.listview_orders);
        mAdapter = new ContractAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        orderListPresenter = new OrderListPresenterImpl(this, this);
    }

    /**
     * Callers that have just changed a contract pass true so that a reused instance reloads in
     * onNewIntent.
     */
    public static void actionStart(Context context, boolean isNeedRefresh) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra(EXTRA_REFRESH, isNeedRefresh);
        context.startActivity(intent);
    }

    /**
     * 合同列表请求成功
     */
    @Override
    public void contractsListSuccess(BaseBean<List<BeanContract>> data) {
        // The progress dialog is closed first so neither outcome leaves it open; an empty list is
        // shown through the error panel with an explanatory message.
        ProgressDialogUtil.dismiss();
        List<BeanContract> BeanContractList = data.getData();
        if (BeanContractList.isEmpty()) {
            showErrorView("暂无合同，\n若你已线下签订合同，请忽略本模块");
            ProgressDialogUtil.dismiss();
        } else {
            mAdapter.setDataSource(BeanContractList);
            showContentView();
        }
    }

    /**
     * 错误处理
     */
    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // An errorType of "0" is treated as a network failure; any other value is shown as a
        // server error.
        if (errorType.equals("0")) {
            showErrorView("请检查网络连接");
        } else {
            showErrorView("服务器错误");
        }
        ProgressDialogUtil.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to false, so an intent without the extra leaves the current list untouched.
        boolean shouldRefresh = intent.getBooleanExtra(EXTRA_REFRESH, false);
        if (shouldRefresh) {
            showLoadingView();
            orderListPresenter.getContractList();
        }
    }

    /**
     * 界面UI 由于都是单个子view，所以直接设置可见和隐藏即可
     */
    private void showLoadingView(){
        // Both the error panel and the list are hidden, and the modal progress dialog stands in
        // for content until a callback dismisses it.
        mRlErrorLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);

        ProgressDialogUtil.show(this);
    }

    private void showContentView() {
    	//内容布局显示，错误布局隐藏
        mRlErrorLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

    }

    /**
     * Error panel and list are never visible together; each show method sets both.
     */
    private void showErrorView(String errorInfo){
    	//错误布局显示，内容布局隐藏
        mRlErrorLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);

        mTvErrorInfo.setText(errorInfo);

    }
}
