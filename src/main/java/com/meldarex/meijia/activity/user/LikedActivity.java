/*
 * Shows the liked list from getLikedList one page at a time. Each row has an avatar, a name, a
 * mark, a picture with a title, a relative time, and a message button that opens
 * PrivateLetterActivity for that row's user. loadLiked requests the current pageNo and
 * LikedCallback appends the page to dataList. LikedAdapter draws rows from dataList, and
 * LikedRefreshListener resets or advances the page before loading. After each success, countView
 * shows how many rows are loaded. Rows have no item click listener; the message button is their
 * only action.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loading.helper.LoadingHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanLover;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.meldarex.meijia.data.BaseCallback;

public class LikedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the number of rows loaded so far, which is dataList's size.
     */
    TextView countView;

    LoadingHelper loadHelper;

    LikedAdapter adapter;

    PullToRefreshListView listView;

    private View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            loadLiked();
        }
    };

    /**
     * Page numbers start at 1. Pull-down resets the page; pull-up increments it before requesting.
     * A failed request leaves it where it is, so retry asks for the same page.
     */
    int pageNo = 1;

    /**
     * The adapter indexes this list directly. Pages are appended in the order their responses
     * arrive.
     */
    List<JsonBeanLover.Data> dataList = new ArrayList<JsonBeanLover.Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liked);
        initViews();
        loadLiked();
    }

    final void loadLiked() {
        loadHelper.showLoading();
        // The callback replaces this loading state with the content, the no-data hint or the error
        // view.
        ApiClient.getInstance().getLikedList(pageNo, new LikedCallback(this));
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        countView = (TextView) findViewById(R.id.tv_count);
        listView = (PullToRefreshListView) findViewById(R.id.ptv_liked);
        // 设置上拉加载
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The (false, true) proxy addresses only the end loading layout, so only the pull-up
        // footer gets these labels.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
        listView.setOnRefreshListener(new LikedRefreshListener(this));
        ListView actualListView = listView.getRefreshableView();
        adapter = new LikedAdapter();
        actualListView.setAdapter(adapter);
        // Creates the helper only once; it wraps the inner ListView so its states cover the list.
        if (loadHelper == null) {
            loadHelper = new LoadingHelper(this, actualListView);
        }
        // Unlike the other lists, no item click listener is set here, so tapping a row outside its
        // message button does nothing.
        loadHelper.setRetryListener(retryListener);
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

    class LikedAdapter extends BaseAdapter {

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
            LikedViewHolder viewHolder;
            // A new row is inflated only when no recycled view is given; a recycled view brings
            // back its holder through its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_liked, null);
                viewHolder = new LikedViewHolder();
                viewHolder.faceView = (ImageView) convertView
                        .findViewById(R.id.img_head);
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_name);
                viewHolder.markView = (TextView) convertView
                        .findViewById(R.id.tv_mark);
                viewHolder.msgView = (TextView) convertView
                        .findViewById(R.id.tv_msg);
                viewHolder.infoView = (TextView) convertView
                        .findViewById(R.id.tv_info);
                viewHolder.timeView = (TextView) convertView
                        .findViewById(R.id.tv_time);
                viewHolder.infoPicView = (ImageView) convertView
                        .findViewById(R.id.img_info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LikedViewHolder) convertView
                        .getTag();
            }
            JsonBeanLover.Data data = dataList.get(position);
            // Both images are requested on every bind, so a recycled row gets this row's avatar
            // and picture.
            ImageLoaderMgr.getInstance().displayAvatar(data.getFace(),
                    viewHolder.faceView);
            viewHolder.nameView.setText(data.getNickname());
            viewHolder.markView.setText(data.getMark());
            ImageLoaderMgr.getInstance().displayImage(data.getPicture(),
                    viewHolder.infoPicView);
            viewHolder.infoView.setText(data.getTitle());
            // dateline is expected to be a count of seconds in decimal text. Multiplying by 1000
            // gives milliseconds, so "1500000000" becomes 1500000000000. Long.parseLong throws
            // NumberFormatException for null or non-numeric text.
            String timeStamp = data.getDateline();
            // The date is formatted in the device's default time zone into the pattern string that
            // StringUtils.friendlyTime receives, and friendlyTime's result is what the row shows.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date(Long.parseLong(timeStamp) * 1000));
            String time = StringUtils.friendlyTime(date);
            viewHolder.timeView.setText(time);
            // These values are copied into final locals for the listener below. Because a new
            // listener is set on every bind, a recycled row always messages its current user.
            final String groupID = data.getGroupID();
            final String nickName = data.getNickname();
            final String memberID = data.getMemberID();
            viewHolder.msgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LikedActivity.this,
                            PrivateLetterActivity.class);
                    String invateID = groupID;
                    String toMemberID = memberID;
                    intent.putExtra("groupID", invateID);
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("toMemberID", toMemberID);
                    // Only an empty invateID is passed from this screen; groupID travels under its
                    // own key.
                    intent.putExtra("invateID", "");
                    startActivity(intent);
                }
            });
            return convertView;
        }

    }

    class LikedViewHolder {
        ImageView faceView, infoPicView;
        TextView nameView, markView, msgView, infoView, timeView;
    }

    /**
     * Pull down starts again from page 1 (the rows are cleared first, so page 1 is not appended
     * to them); pull up asks for the next page.
     */
    static class LikedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private final LikedActivity activity;

        LikedRefreshListener(LikedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Clearing first and resetting pageNo to 1 means page 1 replaces the old rows rather
            // than being appended after them.
            activity.dataList.clear();
            activity.adapter.notifyDataSetChanged();
            activity.pageNo = 1;
            activity.loadLiked();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The next page is requested even after an empty one, so each pull past the end
            // increments pageNo again.
            activity.pageNo++;
            activity.loadLiked();
        }
    }

    /**
     * Appends the loaded page to dataList and shows how many users are listed; an empty first
     * page shows the no-data hint.
     */
    static class LikedCallback extends BaseCallback<JsonBeanLover> {
        private final LikedActivity activity;

        LikedCallback(LikedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanLover response) {
            // Called first so the pull indicator stops whatever the response holds.
            activity.listView.onRefreshComplete();
            List<JsonBeanLover.Data> data = response.getData();
            // An empty page after earlier pages keeps the rows already shown. The hint appears
            // only when nothing at all has been loaded.
            if (data != null && data.size() > 0) {
                activity.dataList.addAll(data);
                activity.adapter.notifyDataSetChanged();
                activity.loadHelper.showContent();
            } else if (activity.dataList.size() == 0) {
                activity.loadHelper.showHint("还没有人喜欢哦~", R.drawable.nodata_bg);
            } else {
                activity.loadHelper.showContent();
            }
            // Runs on every success, including the hint case, where the count reads 0.
            activity.countView.setText(String.valueOf(activity.dataList.size()));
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
