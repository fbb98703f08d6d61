/*
 * Shows a paged list of system messages fetched from the server, ten per request. onCreate reads
 * whether the screen was opened from a push, builds the list and refresh helper, then requests the
 * first page. Pull-to-refresh and the empty-view refresh button reset page to 1 and clear the
 * shared messages list before reloading, while load-more advances page and appends. Leaving the
 * screen goes back to the main screen when opened from a push, and otherwise just finishes.
 */
package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.MessageListAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.http.BaseNBeanHandler;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.util.ActivityNavigator;
import com.meldarex.meijia.newbean.NBeanMsg;
import com.meldarex.meijia.newbean.NBeansBean;
import com.meldarex.meijia.widget.XListView;
import com.loading.helper.PullRefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class UserMessageActivity extends BaseActivity implements View.OnClickListener, XListView.OnRefreshLoadListener {

    /**
     * Intent boolean extra key; when true, the back button and left header button go back to the
     * main screen instead of only finishing.
     */
    public static final String PUSH_IN_EXTRA = "isPushIn";

    XListView listView;
    MessageListAdapter adapter;
    PullRefreshHelper pullHelper;

    int page = 1;
    /**
     * The same list instance is handed to the adapter, so every loaded page accumulates here until
     * a refresh clears it.
     */
    List<NBeanMsg> messages = new ArrayList<NBeanMsg>();

    private boolean isPushIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        // Defaults to false when the extra is absent.
        isPushIn = getIntent().getBooleanExtra(PUSH_IN_EXTRA, false);
        initViews();
        loadMessages();
    }

    /**
     * Requests the current page with limit 10 and appends the results. An empty first page shows
     * the empty view and leaves the list untouched. An empty later page turns off load-more and
     * shows the no-more view. Callers set page before calling.
     */
    final void loadMessages() {
        pullHelper.showLoading();
        RequestParams requestParams = RequestParamsFactory.getInstance().getBaseParams();
        requestParams.put("page", page);
        requestParams.put("limit", 10);
        ApiClient.client.get(ApiConfig.BASE_URL + "/api/message/system-message-list", requestParams, new BaseNBeanHandler<NBeansBean<NBeanMsg>>(mActivity, listView) {
            @Override
            protected void success(NBeansBean<NBeanMsg> data) {
                super.success(data);
                if (data != null && data.isSuccess()) {
                    // For example, with page 1 and no data, showEmpty is shown; with page 3 and no
                    // data, the already loaded items stay visible.
                    if (data.isEmpty() && page == 1) {
                        pullHelper.showEmpty();
                        return;
                    }
                    messages.addAll(data.getData());
                    adapter.upDate(messages);
                    if (data.isEmpty()) {
                        listView.setPullLoadEnable(false);
                        listView.showNothingView();
                    }
                }
            }
        });
    }

    private void initViews() {
        listView = (XListView) this.findViewById(R.id.xListView);
        findViewById(R.id.leftLayout).setOnClickListener(this);
        // Load-more starts disabled here.
        listView.setPullLoadEnable(false);
        listView.setOnRefreshLoadListener(this);

        adapter = new MessageListAdapter(mActivity, messages);
        listView.setAdapter(adapter);

        pullHelper = new PullRefreshHelper(this, listView);
        pullHelper.setOnRefreshClickListener(clickListener);

        pullHelper = new PullRefreshHelper(this, listView);
        pullHelper.setOnRefreshClickListener(new View.OnClickListener() {
            // 网络错误  显示数据为空    点击再次刷新   重新请求网络
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.emptoy_to_refresh:
                        // The page is reset and the list cleared first, so a retry does not append
                        // onto stale items.
                        page = 1;
                        messages.clear();
                        loadMessages();
                        break;

                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftLayout:
                // Opened from a push, so go to the main screen rather than only closing this one.
                if (isPushIn) {
                    ActivityNavigator.backToMain(this);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isPushIn) {
            ActivityNavigator.backToMain(this);
        } else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing and pushing the empty list to the adapter before the request makes the old
        // items disappear while the first page loads.
        messages.clear();
        adapter.upDate(messages);
        loadMessages();
    }

    @Override
    public void onLoadMore() {
        // Advances before loading so the request asks for the next page; after pages 1 and 2, page
        // becomes 3.
        page++;
        loadMessages();
    }

    /**
     * 点击刷新
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Same reset-and-reload as the listener attached in initViews.
                case R.id.emptoy_to_refresh:
                    page = 1;
                    messages.clear();
                    loadMessages();
                    break;

                default:
                    break;
            }
        }
    };
}
