package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.SystemMsgAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanSystemMessage;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.widget.XListView;
import com.loading.helper.ListLoadHelper;

import java.util.ArrayList;
import java.util.List;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.config.ApiCallbacks;
import java.util.HashMap;

public class SystemMsgActivity extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener {

    private static final String TAG = "SystemMsgActivity";
    XListView listView;
    SystemMsgAdapter adapter;
    ListLoadHelper pullHelper;
    EditText searchEdit;
    int page = 1;

    private View.OnClickListener searchClickListener = new SystemMsgReloadListener(this);

    List<BeanSystemMessage> dataList = new ArrayList<>();

    private String keyword = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_search_xlistview);

        // The cached list is copied in before the views exist, so adapter is still null here and
        // the list shows once initViews attaches it; the size check always passes.
        List list = (List) CacheManager.getInstance().get(TAG, -1L);
        if (list != null && list.size() >= 0) {
            dataList.addAll(list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // initViews must run before loadData, which uses pullHelper created there.
        initViews();
        loadData();
    }

    private void initViews() {
        findViewById(R.id.topLayout).setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.et_search);
        listView = (XListView) findViewById(R.id.xListView);
        // Paging by pull-up starts off; onLoadMore only runs if something enables it later.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        pullHelper = new ListLoadHelper(this, listView);
        pullHelper.setOnRetryClickListener(searchClickListener);

        adapter = new SystemMsgAdapter(this, dataList);
        listView.setAdapter(adapter);

        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    final void loadData() {
        pullHelper.showLoading();

        // Pages are ten items each; keyword stays null until the first search, and page 1 with a
        // new keyword is sent after a search.
        mHttpApi.getSystemMessageList(keyword, page, 10, new SystemMsgListCallback(this));
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // page follows the items already loaded, so a failed page is asked for again next time.
        page = dataList.size() / 10 + 1;
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                NetworkUtils.hideKeyboard(this, searchEdit);
                keyword = searchEdit.getText().toString();
                // A new search empties the list and resets to page 1 so old results are not mixed
                // with the new keyword.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
                break;
        }
    }

    /** Retry from the loading helper's error view: loads the current page again. */
    static class SystemMsgReloadListener implements View.OnClickListener {
        private final SystemMsgActivity activity;

        SystemMsgReloadListener(SystemMsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.loadData();
        }
    }

    /**
     * One page of items: page 1 replaces the list and is cached for the next visit, later pages
     * are appended; load-more stays on while full pages of ten come back.
     */
    static class SystemMsgListCallback implements ApiCallbacks.ApiCallback {
        private final SystemMsgActivity activity;

        SystemMsgListCallback(SystemMsgActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(HashMap<String, String> headers, Object result) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            List<BeanSystemMessage> list = result instanceof List ? (List<BeanSystemMessage>) result
                    : new ArrayList<BeanSystemMessage>();
            if (activity.page == 1) {
                activity.dataList.clear();
                CacheManager.getInstance().setCache(TAG, new ArrayList<BeanSystemMessage>(list),
                        CacheManager.CACHE_FLAG_DEFAULT);
            }
            activity.dataList.addAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setPullLoadEnable(list.size() >= 10);
            activity.pullHelper.onLoadFinished(true, activity.page, 10, list, null);
        }

        @Override
        public void onFailed(BeanError error) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.pullHelper.onLoadFinished(false, activity.page, 10, null, null);
        }
    }
}
