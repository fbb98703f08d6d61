/*
 * Shows the user's contract list, fetched from the contracts list endpoint. onCreate sets up the
 * views and calls loadOrders, which shows a spinning loading view and starts a GET request.
 * OrderListCallback2 then shows either the list, filled through ContractAdapter, or the error view
 * with a message. After each of showLoading, showError and showList exactly one of the loading,
 * error and list views is visible. The retry button, and an intent carrying the refresh flag that
 * reaches an existing instance, both run loadOrders again.
 */
package com.meldarex.meijia.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ContractAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class OrderListActivity extends BaseActivity {

    /**
     * Boolean extra set by start; onNewIntent reloads only when it is true.
     */
    private static final String REFRESH_ORDER_LIST_KEY = "OrderListActivity.refresh_order_list";
    private RelativeLayout loadingView;
    private ListView orderListView;
    private ImageView loadingImage;
    private RelativeLayout errorView;
    private Button retryButton;
    private TextView statusText;

    ContractAdapter adapter;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);


        initViews();
        loadOrders();

    }

    private void initViews() {
        CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.titleBar);
        headLayout.setTitle("合同列表",false);
        headLayout.showButtons(true,false,false,false,false);
        headLayout.setHeadListener(new HeadBackListener(this));

        loadingView = (RelativeLayout) findViewById(R.id.rl_loading_view);
        loadingImage = (ImageView) findViewById(R.id.imageViewLoading);
        errorView = (RelativeLayout) findViewById(R.id.rl_error_view);
        statusText = (TextView) findViewById(R.id.tv_loading_status);
        retryButton = (Button) findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new RetryClickListener(this));

        orderListView = (ListView) findViewById(R.id.listview_orders);
        adapter = new ContractAdapter(this);
        orderListView.setAdapter(adapter);
    }

    /**
     * Called from onCreate, the retry button and onNewIntent. Each call shows the loading view
     * again and sends a fresh request with the base params.
     */
    final void loadOrders() {
        showLoading();
        RequestParams p = RequestParamsFactory.getInstance().getBaseParams();
        String url = ApiConfig.HOST + "/api/contracts/list";
        ApiClient.httpClient.get(url, p, new OrderListCallback2(this));
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        orderListView.setVisibility(View.GONE);
        startLoadingAnim();
    }
    /**
     * Used both for request failures and for an empty list; the message replaces the status text
     * shown in the error view.
     */
    final void showError(String message) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        orderListView.setVisibility(View.GONE);
        stopLoadingAnim();
        statusText.setText(message);
    }
    final void showList() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        orderListView.setVisibility(View.VISIBLE);
    }


    /**
     * Each call starts a new animation on the image, replacing any that was set before.
     */
    private void startLoadingAnim() {
        loadingView.setVisibility(View.VISIBLE);
        loadingImage.startAnimation(createRotateAnimation());
    }

    /**
     * Does nothing when no animation was ever started on the image.
     */
    private void stopLoadingAnim() {
        if (loadingImage.getAnimation() != null) {
            loadingView.setVisibility(View.GONE);
            loadingImage.getAnimation().cancel();
        }
    }

    private Animation createRotateAnimation() {
        // Turns the image once around its centre every 1000 ms at constant speed, repeating until
        // the animation is cancelled.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean refreshList = intent.getBooleanExtra(REFRESH_ORDER_LIST_KEY, false);
        if (refreshList) {
            loadOrders();
        }
    }

    /**
     * Starts this screen with the refresh flag. The flag only matters when the intent reaches an
     * existing instance through onNewIntent, because onCreate loads in any case.
     */
    public static void start(Context context, boolean refreshList) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra(REFRESH_ORDER_LIST_KEY, refreshList);
        context.startActivity(intent);
    }


    /**
     * 标题栏返回
     */
    static class HeadBackListener implements CustomHeadLayout.HeadLayoutListener {
        private final OrderListActivity activity;

        HeadBackListener(OrderListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHeadClick(int position) {
            // Only head position 0 is handled, and it closes the screen.
            if (position == 0) {
                activity.finish();
            }
        }
    }

    /**
     * 加载失败后点重试
     */
    static class RetryClickListener implements View.OnClickListener {
        private final OrderListActivity activity;

        RetryClickListener(OrderListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.loadOrders();
        }
    }

    /**
     * 合同列表(data 为合同)：有数据显示列表，否则显示提示
     */
    static class OrderListCallback2 extends com.loopj.android.http.TextHttpResponseHandler {
        private final OrderListActivity activity;

        OrderListCallback2(OrderListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
            // fastjson's getIntValue gives 0 for a missing status, so a response without one also
            // takes this error path with the server's message.
            if (json.getIntValue("status") != 200) {
                activity.showError(json.getString("message"));
                return;
            }
            // The "data" field is parsed as a JSON array of BeanContract.
            java.util.List<com.meldarex.meijia.module.Bean.BeanContract> contracts = com.alibaba.fastjson.JSON.parseArray(
                    json.getString("data"), com.meldarex.meijia.module.Bean.BeanContract.class);
            // An empty or absent list uses the error view with a no-contracts message, so the
            // retry button is offered there too.
            if (contracts == null || contracts.size() == 0) {
                activity.showError("暂无合同");
                return;
            }
            activity.adapter.setDataSource(contracts);
            activity.showList();
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
            // Any HTTP or network failure shows the same fixed message, whatever the status code.
            activity.showError("网络异常，请稍后再试");
        }
    }
}
