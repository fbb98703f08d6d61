/*
 * Lists invitations one page at a time in a pull-to-refresh list and opens
 * HomepageDetailFragmentActivity for a tapped row. loadInvitations requests the current pageNo,
 * InviteCallback appends the page to dataList, InviteAdapter draws rows from it, and
 * InviteRefreshListener resets or advances the page. The save button opens MyProductSelectActivity
 * for a result; returning with RESULT_OK clears the list and reloads from page 1. The
 * LoadingHelper covers the list with a loading, hint or error view, and its retry button reruns
 * the current page.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loading.helper.LoadingHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.home.HomepageDetailFragmentActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanDesignerMakeInvition;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.DateUtils;
import com.meldarex.meijia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import com.meldarex.meijia.data.BaseCallback;

public class Invite_ownerActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Matched in onActivityResult to recognise the result from MyProductSelectActivity.
     */
    private static final int REQUEST_CODE = 0;

    LoadingHelper loadHelper;

    InviteAdapter adapter;

    PullToRefreshListView listView;

    private View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            loadInvitations();
        }
    };

    /**
     * Page numbers start at 1. Pull-down and a RESULT_OK return both reset the page; pull-up
     * increments it before requesting.
     */
    int pageNo = 1;

    /**
     * The adapter indexes this list directly. Each successful non-empty page is appended to its
     * end.
     */
    List<JsonBeanDesignerMakeInvition.Data> dataList = new ArrayList<JsonBeanDesignerMakeInvition.Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_owner);
        initViews();
        loadInvitations();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.ptv_invite);
        // 设置上拉加载
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy addresses only the end loading layout, so only the pull-up
        // footer gets these labels.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.setOnRefreshListener(new InviteRefreshListener(this));
        ListView actualListView = listView.getRefreshableView();
        adapter = new InviteAdapter();
        actualListView.setAdapter(adapter);
        // Creates the helper only once; it wraps the inner ListView so its loading, hint and error
        // states cover the list.
        if (loadHelper == null) {
            loadHelper = new LoadingHelper(this, actualListView);
        }
        loadHelper.setRetryListener(retryListener);
        // The listener goes on the inner ListView, so positions include the header offset that
        // onItemClick subtracts.
        actualListView.setOnItemClickListener(this);
    }

    final void loadInvitations() {
        // The callback replaces this loading state with the content, the no-data hint or the error
        // view.
        loadHelper.showLoading();
        ApiClient.getInstance().getInvitationList(pageNo, new InviteCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.save:
            Intent intent = new Intent(this, MyProductSelectActivity.class);
            // Started for a result so that onActivityResult can reload the list when the screen
            // returns with RESULT_OK.
            startActivityForResult(intent, REQUEST_CODE);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CODE:
            // Any other result code, such as RESULT_CANCELED from the back button, leaves the list
            // as it is.
            if (resultCode == RESULT_OK) {
                // Clearing first and resetting pageNo to 1 means page 1 replaces the old rows
                // rather than being appended after them.
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                loadInvitations();
            }
            break;

        default:
            break;
        }
    }

    class InviteAdapter extends BaseAdapter {

        private InviteAdapter() {
        }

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
            // A new row is inflated only when no recycled view is given; a recycled view brings
            // back its holder through its tag.
            InviteViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_design_makeinvitation, null);
                viewHolder = new InviteViewHolder();
                viewHolder.timeView = (TextView) convertView
                        .findViewById(R.id.tv_time);
                viewHolder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHolder.markView = (TextView) convertView
                        .findViewById(R.id.tv_usermark);
                viewHolder.picView = (ImageView) convertView
                        .findViewById(R.id.img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (InviteViewHolder) convertView
                        .getTag();
            }
            JsonBeanDesignerMakeInvition.Data data = dataList.get(position);
            // TextUtils.isEmpty is true for null or "". An empty title shows the mark alone;
            // otherwise title and mark are joined by a space, so title "A" with mark "B" shows "A
            // B".
            if (TextUtils.isEmpty(data.getTitle()))
                viewHolder.titleView.setText(data.getMark());
            else
                viewHolder.titleView.setText(data.getTitle() + " "
                        + data.getMark());
            // When StringUtils reports usermark as empty, the row shows a fixed placeholder text
            // instead.
            if(StringUtils.isEmpty(data.getUsermark())){
            	viewHolder.markView.setText("暂无人浏览");
            }else {
            	viewHolder.markView.setText(data.getUsermark());
            }
            String time = data.getCreatetime();
            // The raw createtime value is shown only after passing through
            // DateUtils.formatDateTime.
            viewHolder.timeView.setText(DateUtils.formatDateTime(time));
            // No image request is made when pic is empty. A recycled row then has its previous
            // picture and any pending request for it cleared.
            if (!StringUtils.isEmpty(data.getPic())) {
                ImageLoader.getInstance().displayImage(data.getPic(),
                        viewHolder.picView);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.picView);
                viewHolder.picView.setImageDrawable(null);
            }
            return convertView;
        }

    }

    class InviteViewHolder {
        /**
         * Filled once per inflated row and reused through the view's tag whenever the row is
         * recycled.
         */
        private TextView timeView, titleView, markView;
        private ImageView picView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The first data row reaches this listener as position 1, because of the loading header
        // the pull-to-refresh list places above the rows. Tapping the first invitation therefore
        // reads dataList.get(0).
        JsonBeanDesignerMakeInvition.Data data = dataList
                .get(position - 1);
        Intent intent = new Intent(this, HomepageDetailFragmentActivity.class);
        // The row's relation id is passed under the "albumID" key.
        intent.putExtra("albumID", data.getRelation_id());
        startActivity(intent);
    }

    /**
     * Pull down starts again from page 1 (the rows are cleared first, so page 1 is not appended
     * to them); pull up asks for the next page.
     */
    static class InviteRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private final Invite_ownerActivity activity;

        InviteRefreshListener(Invite_ownerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            activity.dataList.clear();
            activity.adapter.notifyDataSetChanged();
            activity.pageNo = 1;
            activity.loadInvitations();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The next page is requested even after an empty one, so each pull past the end
            // increments pageNo again.
            activity.pageNo++;
            activity.loadInvitations();
        }
    }

    /** Appends the loaded page to dataList; an empty first page shows the no-data hint. */
    static class InviteCallback extends BaseCallback<JsonBeanDesignerMakeInvition> {
        private final Invite_ownerActivity activity;

        InviteCallback(Invite_ownerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanDesignerMakeInvition response) {
            // Called first so the pull indicator stops whatever the response holds.
            activity.listView.onRefreshComplete();
            List<JsonBeanDesignerMakeInvition.Data> data = response.getData();
            // This screen has no count view, so only the list and the overlay state change here.
            if (data != null && data.size() > 0) {
                activity.dataList.addAll(data);
                activity.adapter.notifyDataSetChanged();
                activity.loadHelper.showContent();
            } else if (activity.dataList.size() == 0) {
                activity.loadHelper.showHint("还没有邀请过业主哦~", R.drawable.nodata_bg);
            } else {
                activity.loadHelper.showContent();
            }
        }

        @Override
        public void onFailure(String message) {
            activity.listView.onRefreshComplete();
            // Rows already in dataList are kept behind the error view; retry requests the current
            // pageNo again.
            activity.loadHelper.showError(message);
        }
    }
}
