/*
 * Lists the entries of one server type in pages of ten, with pull-to-refresh and load-more. The
 * title and type come from intent extras, and onCreate binds the list, then requests page 1.
 * pageNum and lastLoadFailed are shared between the list listener methods and ServerListCallback.
 * ServerListCallback replaces or extends serverTypes and reports each result to ListLoadHelper,
 * whose retry view reloads the current page.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ServerTypeAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanReserve;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.loading.helper.ListLoadHelper;

public class ServerTypeActivity extends BaseActivity implements
        CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener {

    public static final String EXTRA_TITLE = "key_title";
    public static final String EXTRA_SERVER_TYPE = "key_server_type";

    ServerTypeAdapter serverAdapter;
    XListView listView;
    ListLoadHelper pullHelper;

    private String title;
    private String serverType;
    /**
     * This listener is given to the loading helper as its retry action, not to the list rows.
     */
    private View.OnClickListener itemClickListener = new MinuteChangeListener(this);

    /**
     * A 1-based page number; refresh resets it to 1 and load-more advances it.
     */
    int pageNum = 1;
    /**
     * Set by the last response, so onLoadMore does not skip a page that failed.
     */
    boolean lastLoadFailed;
    ArrayList<BeanReserve> serverTypes = new ArrayList<BeanReserve>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_xlistview);

        Intent intent = getIntent();
        title = intent.getStringExtra(EXTRA_TITLE);
        serverType = intent.getStringExtra(EXTRA_SERVER_TYPE);

        initViews();
        loadServers();
    }

    protected void loadServers() {
        // Page 1 resets the helper before a fresh load, whether it comes from the first load, a
        // refresh or a retry on page 1.
        if (pageNum == 1) {
            pullHelper.reset();
        }
        // The page size is fixed at 10, matching the full-page check in ServerListCallback.
        mHttpApi.getServerList(serverType, Integer.valueOf(pageNum), Integer.valueOf(10),
                new ServerListCallback(this));
    }

    private void initViews() {
        CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        headLayout.setTitle(title, false);
        headLayout.setButtonsVisible(true, false, false, false, false);
        headLayout.setHeadLayoutListener(this);

        listView = (XListView) findViewById(R.id.xListView);
        listView.setPullRefreshEnabled(true);
        // Load-more starts off and is turned on only after a full page comes back.
        listView.setPullLoadEnabled(false);
        listView.setXListViewListener(this);
        serverAdapter = new ServerTypeAdapter(this, serverTypes);
        listView.setAdapter(serverAdapter);

        pullHelper = new ListLoadHelper(this, listView);
        pullHelper.setOnRetryListener(itemClickListener);
    }

    @Override
    public void onHeadButtonClick(int id) {
        switch (id) {
            case 0:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, and that page's response clears the list.
        pageNum = 1;
        loadServers();
    }

    @Override
    public void onLoadMore() {
        // Page number advances before the request unless the last load failed, so that page is fetched again.
        if (!lastLoadFailed) {
            pageNum++;
        }
        loadServers();
    }

    /** Retry from the loading helper's error view: loads the current page again. */
    static class MinuteChangeListener implements View.OnClickListener {
        private final ServerTypeActivity activity;

        MinuteChangeListener(ServerTypeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Reloads pageNum as it stands, which after a failed load-more is the page that
            // failed.
            activity.loadServers();
        }
    }

    /**
     * One page of orders of this server type: page 1 replaces the list, later pages are appended;
     * load-more stays on while full pages of ten come back.
     */
    static class ServerListCallback implements ApiCallbacks.ApiCallback {
        private final ServerTypeActivity activity;

        ServerListCallback(ServerTypeActivity activity) {
            this.activity = activity;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(HashMap<String, String> headers, Object result) {
            activity.lastLoadFailed = false;
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            // A result that is not a List counts as an empty page.
            List<BeanReserve> list = result instanceof List ? (List<BeanReserve>) result
                    : new ArrayList<BeanReserve>();
            if (activity.pageNum == 1) {
                activity.serverTypes.clear();
            }
            activity.serverTypes.addAll(list);
            activity.serverAdapter.notifyDataSetChanged();
            // A page of 10 keeps load-more on; a page of 7 turns it off as the last page.
            activity.listView.setPullLoadEnabled(list.size() >= 10);
            activity.pullHelper.onLoadFinished(true, activity.pageNum, 10, list, null);
        }

        @Override
        public void onFailed(BeanError error) {
            // Marks the failure so the next load-more requests the same page again: if page 3
            // fails, load-more fetches page 3 once more.
            activity.lastLoadFailed = true;
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.pullHelper.onLoadFinished(false, activity.pageNum, 10, null, null);
        }
    }
}
