/*
 * Shows the user's inspection list in a pull-to-refresh list. On create, any cached first page is
 * put into the shared inspections list so it appears at once, and then page 1 is requested.
 * InspectionListCallback clears or appends to that same list, which the adapter reads, and stores
 * a fresh cache copy whenever page 1 arrives. The page field is shared state: onRefresh resets it
 * to 1, onLoadMore raises it, and the callback reads it after the response to choose between
 * replacing and appending. The error view's retry button reloads the current page.
 */
package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.view.View;

import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.InspectionAdapter;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanHomeInspection;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 验房界面
 */
public class MyInspectionActivity extends BaseActivity implements CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener {

    /**
     * Built on the inspections list itself, so every change to that list must be followed by
     * notifyDataSetChanged to show up.
     */
    InspectionAdapter adapter;
    XListView listView;
    /**
     * 1-based page sent to the API; the callback reads it later, so it must still hold the
     * requested page when the response arrives.
     */
    int page = 1;
    /**
     * The adapter is given this exact instance, so the list is changed in place with clear and
     * addAll rather than replaced.
     */
    List<BeanHomeInspection> inspections = new ArrayList<>();
    private static final String CACHE_KEY = "cache_myInspection";
    ListLoadHelper refreshHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_xlistview);

        @SuppressWarnings("unchecked")
        List<BeanHomeInspection> cache = (List<BeanHomeInspection>) CacheManager.getInstance().getCacheObject(CACHE_KEY, -1L);
        if (cache != null) {
            inspections.addAll(cache);
        }

        // initViews must come first because loadData uses refreshHelper, which initViews creates.
        initViews();
        loadData();
    }

    private void initViews() {

        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitleText("我的验房", false);
        topLayout.setRightImage(R.drawable.selector_tab_phone);
        topLayout.setButtonVisibility(true, false, false, true, false);
        topLayout.setHeadLayoutListener(this);

        listView = (XListView) findViewById(R.id.xListView);
        // Only pull-down refresh is enabled here; pull-up loading is switched off.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        adapter = new InspectionAdapter(this, inspections);
        listView.setAdapter(adapter);

        refreshHelper = new ListLoadHelper(this, listView);
        // clickListener is a field initializer, so it already exists when onCreate reaches this
        // line.
        refreshHelper.setOnRetryClickListener(clickListener);
    }

    @Override
    public void onHeadMenuClick(int posInParent) {
        // Header positions: 0 closes the screen, and 3 (the phone image set above) opens a call
        // dialog with the SERVICE_PHONE string.
        switch (posInParent) {
        case 0:
            finish();
            break;
        case 3:
            DialogUtils.showCallDialog(mActivity, "客服：", getResources().getString(R.string.SERVICE_PHONE));
            break;
        }
    }

    final void loadData() {
        refreshHelper.startLoading();
        // The page size 10 here must match the 10 passed to onLoadFinished in the callback.
        mHttpApi.getInspectionList(page, 10, new InspectionListCallback(this));
    }

    private View.OnClickListener clickListener = new InspectionHeadClickListener(this);

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback clear the list and rewrite the cache instead of
        // appending.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so the callback sees a page above 1 and appends.
        page++;
        loadData();
    }

    /** Retry from the loading helper's error view: loads the current page again. */
    static class InspectionHeadClickListener implements View.OnClickListener {
        private final MyInspectionActivity activity;

        InspectionHeadClickListener(MyInspectionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.loadData();
        }
    }

    /**
     * One page of inspections: page 1 replaces the list (and is kept as the cache shown on the
     * next start), later pages are appended.
     */
    static class InspectionListCallback implements ApiCallbacks.ApiCallback {
        private final MyInspectionActivity activity;

        InspectionListCallback(MyInspectionActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(HashMap<String, String> headers, Object result) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            // A result that is not a List becomes an empty page, so an odd page-1 response empties
            // the list and caches nothing.
            List<BeanHomeInspection> list = result instanceof List ? (List<BeanHomeInspection>) result
                    : new ArrayList<BeanHomeInspection>();
            if (activity.page == 1) {
                activity.inspections.clear();
                // The cache holds its own copy of only this first page, so later appends to
                // inspections never reach it.
                CacheManager.getInstance().setCache(CACHE_KEY, new ArrayList<BeanHomeInspection>(list),
                        CacheManager.CACHE_FLAG_DEFAULT);
            }
            activity.inspections.addAll(list);
            activity.adapter.notifyDataSetChanged();
            // Tells the helper the page number, page size and this page's items, so it can update
            // its loading state from them.
            activity.refreshHelper.onLoadFinished(true, activity.page, 10, list, null);
        }

        @Override
        public void onFailed(BeanError error) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            // On failure the list keeps what it already held; only the refresh animations and the
            // helper state change.
            activity.refreshHelper.onLoadFinished(false, activity.page, 10, null, null);
        }
    }
}
