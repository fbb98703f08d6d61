/*
 * Lists the user's bids one page at a time in a pull-to-refresh list, and opens IdentInfoActivity
 * for a tapped row. dataList is the single store: IndentCallback appends each page to it,
 * IndentAdapter draws from it, and IndentRefreshListener clears it or advances pageNo before
 * calling loadIndents. loadIndents requests the current pageNo and shows the loading state. The
 * LoadingHelper covers the list with a loading, hint or error view, and its retry button reruns
 * the current page. After each successful load, countView shows how many rows dataList holds.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loading.helper.LoadingHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanIndent;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class IndentActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Shows the number of rows loaded so far, which is dataList's size.
     */
    TextView countView;

    LoadingHelper loadHelper;

    IndentAdapter adapter;

    PullToRefreshListView listView;

    private View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            loadIndents();
        }
    };

    /**
     * Page numbers start at 1. Pull-up increments the page before requesting it. A failed request
     * does not roll the page back, so the retry button asks for that same page again.
     */
    int pageNo = 1;

    /**
     * Pages are appended here in the order their responses arrive. The adapter indexes this list
     * directly.
     */
    List<JsonBeanIndent.Data> dataList = new ArrayList<JsonBeanIndent.Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent);
        initViews();
        loadIndents();
    }

    final void loadIndents() {
        // The callback replaces this loading state with the content, the no-data hint or the error
        // view.
        loadHelper.showLoading();
        ApiClient.getInstance().getIndentList(pageNo, new IndentCallback(this));
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        countView = (TextView) findViewById(R.id.tv_count);
        listView = (PullToRefreshListView) findViewById(R.id.ptv_indent);
        // 设置上拉加载
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy addresses only the end loading layout, so only the pull-up
        // footer gets these labels.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.setOnRefreshListener(new IndentRefreshListener(this));
        // The adapter, the loading overlay and the item listener all attach to the inner ListView,
        // not to the pull-to-refresh wrapper.
        ListView actualListView = listView.getRefreshableView();
        adapter = new IndentAdapter();
        actualListView.setAdapter(adapter);
        // Creates the helper only once, so calling initViews again would keep the existing
        // overlay.
        if (loadHelper == null) {
            loadHelper = new LoadingHelper(this, actualListView);
        }
        loadHelper.setRetryListener(retryListener);
        actualListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        default:
            break;
        }
    }

    class IndentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IndentViewHolder viewHolder;
            // A new row is inflated only when no recycled view is given; a recycled view brings
            // back its holder through its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_indent, null);
                viewHolder = new IndentViewHolder();
                viewHolder.titleView = (TextView) convertView
                        .findViewById(R.id.title);
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.name);
                viewHolder.cnumView = (TextView) convertView
                        .findViewById(R.id.cnum);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (IndentViewHolder) convertView
                        .getTag();
            }
            JsonBeanIndent.Data data = dataList.get(position);
            viewHolder.titleView.setText(data.getTitle());
            viewHolder.nameView.setText(data.getChenhu());
            String createDate = data.getCreated();
            // The raw created value is shown only after passing through DateUtils.formatDate.
            viewHolder.cnumView.setText(DateUtils.formatDate(createDate));
            return convertView;
        }

    }

    class IndentViewHolder {
        TextView titleView, nameView, cnumView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The first data row reaches this listener as position 1, because of the loading header
        // the pull-to-refresh list places above the rows. Tapping the first bid therefore gives
        // position 1 and reads dataList.get(0).
        JsonBeanIndent.Data data = dataList.get(position - 1);
        Intent intent = new Intent(this,
                IdentInfoActivity.class);
        // The key must match the one IdentInfoActivity reads in onCreate.
        intent.putExtra("bidID", data.getBidID());
        startActivity(intent);
    }

    /**
     * Pull down starts again from page 1 (the rows are cleared first, so page 1 is not appended
     * to them); pull up asks for the next page.
     */
    static class IndentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private final IndentActivity activity;

        IndentRefreshListener(IndentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.dataList.clear();
            activity.adapter.notifyDataSetChanged();
            activity.pageNo = 1;
            activity.loadIndents();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The next page is requested even if the previous one came back empty, so each pull
            // past the end increments pageNo again.
            activity.pageNo++;
            activity.loadIndents();
        }
    }

    /**
     * Appends the loaded page to dataList and shows how many bids are listed; an empty first page
     * shows the no-data hint.
     */
    static class IndentCallback extends BaseCallback<JsonBeanIndent> {
        private final IndentActivity activity;

        IndentCallback(IndentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanIndent response) {
            // Called first so the pull indicator stops whatever the response holds.
            activity.listView.onRefreshComplete();
            List<JsonBeanIndent.Data> data = response.getData();
            // An empty page after earlier pages keeps the existing rows. For example, if page 3 is
            // empty with 20 rows loaded, the list stays visible and the count stays 20.
            if (data != null && data.size() > 0) {
                activity.dataList.addAll(data);
                activity.adapter.notifyDataSetChanged();
                activity.loadHelper.showContent();
            } else if (activity.dataList.size() == 0) {
                activity.loadHelper.showHint("暂无招标信息", R.drawable.nodata_bg);
            } else {
                activity.loadHelper.showContent();
            }
            // Runs on every success, including the hint case, where the count reads 0.
            activity.countView.setText(String.valueOf(activity.dataList.size()));
        }

        @Override
        public void onFailure(String message) {
            activity.listView.onRefreshComplete();
            // Rows already in dataList are kept behind the error view.
            activity.loadHelper.showError(message);
        }
    }
}
