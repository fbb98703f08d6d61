package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.AnnouncementAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanAnnouncement;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.widget.XListView;
import com.loading.helper.ListLoadHelper;

import java.util.ArrayList;
import java.util.List;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.config.ApiCallbacks;
import java.util.HashMap;

public class SystemNotificationActivity extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener {

    private static final String TAG = "SystemNotificationActivity";
    XListView listView;
    AnnouncementAdapter adapter;
    ListLoadHelper pullHelper;
    EditText searchEdit;
    int page = 1;

    private View.OnClickListener searchClickListener = new SystemNotificationReloadListener(this);

    List<BeanAnnouncement> dataList = new ArrayList<>();

    private String keyword = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_search_xlistview);

        // The cached list is copied in before initViews, so adapter is still null and the adapter
        // picks the items up on creation; the size check always passes.
        List list = (List) CacheManager.getInstance().get(TAG, -1L);
        if (list != null && list.size() >= 0) {
            dataList.addAll(list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // initViews must come first because loadData calls pullHelper, which is built there.
        initViews();
        loadData();
    }

    private void initViews() {
        findViewById(R.id.topLayout).setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.et_search);
        listView = (XListView) findViewById(R.id.xListView);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        pullHelper = new ListLoadHelper(this, listView);
        pullHelper.setOnRetryClickListener(searchClickListener);

        adapter = new AnnouncementAdapter(this, dataList);
        listView.setAdapter(adapter);

        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    final void loadData() {
        pullHelper.showLoading();

        // Requests ten announcements per page, with a null keyword until a search is made.
        mHttpApi.getAnnouncementList(keyword, page, 10, new SystemNotificationListCallback(this));
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // page grows before the request is sent and is reduced again if it fails.
        page++;
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                NetworkUtils.hideKeyboard(this, searchEdit);
                keyword = searchEdit.getText().toString();
                // Searching clears the old results and restarts from page 1 for the new keyword.
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadData();
                break;
        }
    }

    /** Retry from the loading helper's error view: loads the current page again. */
    static class SystemNotificationReloadListener implements View.OnClickListener {
        private final SystemNotificationActivity activity;

        SystemNotificationReloadListener(SystemNotificationActivity activity) {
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
    static class SystemNotificationListCallback implements ApiCallbacks.ApiCallback {
        private final SystemNotificationActivity activity;

        SystemNotificationListCallback(SystemNotificationActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(HashMap<String, String> headers, Object result) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            List<BeanAnnouncement> list = result instanceof List ? (List<BeanAnnouncement>) result
                    : new ArrayList<BeanAnnouncement>();
            if (activity.page == 1) {
                activity.dataList.clear();
                CacheManager.getInstance().setCache(TAG, new ArrayList<BeanAnnouncement>(list),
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
            if (activity.page > 1) {
                activity.page--;
            }
        }
    }
}
