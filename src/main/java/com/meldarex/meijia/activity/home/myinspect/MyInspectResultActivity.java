/*
 * Lists the acceptance results of the user's segments in pages of 10, with pull-to-refresh. The
 * project item comes from the intent, and its id scopes the request; the adapter is also given the
 * item. loadData shows the helper's loading view and requests the current page.
 * InspectResultListCallback merges the page into items, which the adapter reads, and reports the
 * outcome to ListLoadHelper. A refresh resets the page to 1; load-more raises it before the
 * request, and a failure lowers it again.
 */
package com.meldarex.meijia.activity.home.myinspect;

import android.os.Bundle;
import android.view.View;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.InspectResultAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.bean.BeanMyCheckItem;
import com.meldarex.meijia.bean.BeanMyCheckSegment;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;
import com.loading.helper.ListLoadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的验收结果
 */
public class MyInspectResultActivity extends BaseActivity implements CustomHeadLayout.HeadLayoutListener,XListView.OnXListViewListener{
    /**
     * Holds the same string as InspectStepAcceptanceActivity.BEAN_MY_CHECK_ITEM_KEY.
     */
    public final static String BEAN_KEY = "key_beanmycheckitem";
    ListLoadHelper listHelper;
    InspectResultAdapter adapter;
    XListView listView;
    private BeanMyCheckItem checkItem;
    int page = 1;
    /**
     * The adapter holds this same list, so the callback changes it in place and then notifies the
     * adapter.
     */
    List<BeanMyCheckSegment> items = new ArrayList<BeanMyCheckSegment>();
    private View.OnClickListener itemClickListener = new InspectResultClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_xlistview);
        // May be null when the extra is missing; loadData then sends a null item id.
        checkItem = (BeanMyCheckItem) getIntent().getSerializableExtra(BEAN_KEY);
        
        initViews();
        loadData();
    }

    private void initViews() {
        CustomHeadLayout headerLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        headerLayout.setTitle("我的验收结果", false);
        // Only the back button is shown, which matches onHeadClick handling only type 0.
        headerLayout.setButtonVisibility(true, false, false, false, false);
        headerLayout.setHeadLayoutListener(this);
        
        listView = (XListView) findViewById(R.id.xListView);
        // Load-more stays off until a page comes back full.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        
        adapter = new InspectResultAdapter(this, items, checkItem);
        listView.setAdapter(adapter);
        
        listHelper = new ListLoadHelper(this, listView);
        listHelper.setClickListener(itemClickListener);
    }
    
    final void loadData(){
        // With no project item, a null id is passed instead of dereferencing the item.
        Integer checkItemId = checkItem != null ? checkItem.getId() : null;
        listHelper.showLoading();
        // The page size of 10 must match the 10 that the callback compares against.
        mHttpApi.getMyCheckSegments(checkItemId, page, 10, new InspectResultListCallback(this));
    }
    
    @Override
    public void onHeadClick(int type) {
        switch (type) {
        case 0:
            finish();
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
        // Example: a full page 1 enables load-more, and pulling asks for page 2; a failure brings
        // page back to 1.
        page++;
        loadData();
    }
    

    /**
     * Retry from the loading helper's error view: the current page is loaded again.
     */
    static class InspectResultClickListener implements View.OnClickListener {
        private final MyInspectResultActivity activity;

        InspectResultClickListener(MyInspectResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.loadData();
        }
    }

    /**
     * One page of acceptance results: page 1 replaces the list, later pages are appended; a full page of 10 lets
     * the list load more.
     */
    static class InspectResultListCallback implements ApiCallbacks.ApiCallback {
        private final MyInspectResultActivity activity;

        InspectResultListCallback(MyInspectResultActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(HashMap<String, String> headers, Object result) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            // A result that is not a List counts as an empty page, so on page 1 the list is
            // cleared.
            List<BeanMyCheckSegment> list = result instanceof List ? (List<BeanMyCheckSegment>) result
                    : new ArrayList<BeanMyCheckSegment>();
            if (activity.page == 1) {
                activity.items.clear();
            }
            activity.items.addAll(list);
            activity.adapter.notifyDataSetChanged();
            // For example, 10 rows keep load-more on, while 4 rows turn it off.
            activity.listView.setPullLoadEnable(list.size() >= 10);
            activity.listHelper.onLoadFinished(true, activity.page, 10, list, null);
        }

        @Override
        public void onFailed(BeanError error) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.listHelper.onLoadFinished(false, activity.page, 10, null, null);
            // Page 1 is never lowered, so a retry asks for page 1 again.
            if (activity.page > 1) {
                activity.page--;
            }
        }
    }
}
