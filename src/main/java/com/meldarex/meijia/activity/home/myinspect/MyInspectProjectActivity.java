/*
 * Lists the user's inspection projects in pages of 10, with pull-to-refresh. loadData shows the
 * helper's loading view and requests the current page. InspectProjectListCallback merges the
 * result into items, which the adapter reads, and reports the outcome to ListLoadHelper. A refresh
 * resets the page to 1; load-more advances the page before the request, and the failure callback
 * rolls that back. The header's right button opens NewInspectProjectActivity.
 */
package com.meldarex.meijia.activity.home.myinspect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.InspectProjectAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.bean.BeanMyCheckItem;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;
import com.loading.helper.ListLoadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的项目
 */
public class MyInspectProjectActivity extends BaseActivity implements CustomHeadLayout.HeadLayoutListener,XListView.OnXListViewListener{
    
    ListLoadHelper listHelper;
    InspectProjectAdapter adapter;
    XListView listView;
    /**
     * The page number is 1-based. Load-more raises it before the request, and a failed load lowers
     * it again.
     */
    int page = 1;
    /**
     * The adapter holds this same list, so the callback changes it in place and then notifies the
     * adapter.
     */
    List<BeanMyCheckItem> items = new ArrayList<BeanMyCheckItem>();
    private View.OnClickListener itemClickListener = new InspectProjectClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_xlistview);
        
        initViews();
        loadData();
    }

    private void initViews() {
        CustomHeadLayout headerLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        headerLayout.setTitle("我的项目", false);
        headerLayout.setRightButtonText("新建项目");
        headerLayout.setButtonVisibility(true, false, false, true, false);
        headerLayout.setHeadLayoutListener(this);
        
        listView = (XListView) findViewById(R.id.xListView);
        // Load-more stays off until a page comes back full.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        
        adapter = new InspectProjectAdapter(this, items);
        listView.setAdapter(adapter);
        
        listHelper = new ListLoadHelper(this, listView);
        // The helper's click (its retry) reloads the current page rather than starting over.
        listHelper.setClickListener(itemClickListener);
    }
    
    final void loadData(){
        listHelper.showLoading();
        // The page size of 10 must match the 10 that the callback uses to decide whether more
        // pages may exist.
        mHttpApi.getMyCheckItems(page, 10, new InspectProjectListCallback(this));
    }
    
    @Override
    public void onHeadClick(int type) {
        switch (type) {
        case 0:
            finish();
            break;
        case 3:
            // On success that screen restarts this activity with CLEAR_TOP, and the new instance
            // loads page 1 in onCreate.
            startActivity(new Intent(this, NewInspectProjectActivity.class));
            break;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Example: page 1 returns 10 rows, so load-more is enabled; pulling sets page to 2. If
        // that request fails, the page goes back to 1.
        page++;
        loadData();
    }
    

    /**
     * Retry from the loading helper's error view: the current page is loaded again.
     */
    static class InspectProjectClickListener implements View.OnClickListener {
        private final MyInspectProjectActivity activity;

        InspectProjectClickListener(MyInspectProjectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.loadData();
        }
    }

    /**
     * One page of projects: page 1 replaces the list, later pages are appended; a full page of 10 lets
     * the list load more.
     */
    static class InspectProjectListCallback implements ApiCallbacks.ApiCallback {
        private final MyInspectProjectActivity activity;

        InspectProjectListCallback(MyInspectProjectActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(HashMap<String, String> headers, Object result) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            // A result that is not a List counts as an empty page, so an odd reply to a refresh
            // clears the list.
            List<BeanMyCheckItem> list = result instanceof List ? (List<BeanMyCheckItem>) result
                    : new ArrayList<BeanMyCheckItem>();
            if (activity.page == 1) {
                activity.items.clear();
            }
            activity.items.addAll(list);
            activity.adapter.notifyDataSetChanged();
            // A page of 10 rows turns load-more on, and a page of 7 turns it off; a last page of
            // exactly 10 still allows one more empty request.
            activity.listView.setPullLoadEnable(list.size() >= 10);
            activity.listHelper.onLoadFinished(true, activity.page, 10, list, null);
        }

        @Override
        public void onFailed(BeanError error) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.listHelper.onLoadFinished(false, activity.page, 10, null, null);
            // Page 1 is not lowered, so a retry after a failed refresh asks for page 1 again.
            if (activity.page > 1) {
                activity.page--;
            }
        }
    }
}
