/*
 * Shows nearby users from getNearCircle in a plain ListView and opens PrivateLetterActivity for a
 * tapped user. onCreate reads the stored user id and token. If either is empty, initViews shows a
 * prompt in the empty view whose button opens LoginActivity and closes this screen, and no request
 * is made. Otherwise loadNearCircles fetches the whole list in one request, with no paging.
 * NearCircleCallback replaces nearList, refreshes the adapter and the count, and picks either the
 * content or the no-data hint. The LoadingHelper's retry button reruns the whole request.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.manager.UserPrefs;
import com.meldarex.meijia.activity.LoginActivity;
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

import com.loading.helper.LoadingHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanMyNearCicle;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import com.meldarex.meijia.data.BaseCallback;

public class MyNearCircleActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    TextView countView;

    LoadingHelper loadHelper;

    ListView listView;

    NearCircleAdapter adapter;

    /**
     * Read once in onCreate. In the code shown they decide only whether to load or to show the
     * sign-in prompt.
     */
    private String userId, userToken;

    private View.OnClickListener retryListener = new View.OnClickListener() {
        public void onClick(View view) {
            MyNearCircleActivity.this.loadNearCircles();
        }
    };

    /**
     * The adapter indexes this list directly. Each successful response replaces its contents
     * instead of appending.
     */
    List<JsonBeanMyNearCicle.Data> nearList = new ArrayList<JsonBeanMyNearCicle.Data>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynearcircle);
        userId = UserPrefs.getUserId();
        userToken = UserPrefs.getUserToken();
        // Both branches bind the views; only the branch where both values are present starts a
        // load.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(userToken)) {
            initViews();
        } else {
            initViews();
            loadNearCircles();
        }
    }

    private void initViews() {
        countView = (TextView) findViewById(R.id.tv_count);
        findViewById(R.id.btn_back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        adapter = new NearCircleAdapter();
        listView.setAdapter(adapter);
        if (loadHelper == null) {
            loadHelper = new LoadingHelper(this, listView);
        }
        loadHelper.setRetryListener(this.retryListener);
        // This repeats onCreate's check on the same fields, so the prompt appears exactly when no
        // load has been started.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(userToken)) {
            showImproveInfoDialog();
        }
    }

    private void showImproveInfoDialog() {
        View improveView = getLayoutInflater().inflate(
                R.layout.view_improvedinfo, null);
        improveView.findViewById(R.id.btn_improvedInfo).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(MyNearCircleActivity.this,
                                LoginActivity.class));
                        // Closing this screen after starting LoginActivity means going back from
                        // the login screen does not return to this prompt.
                        finish();
                    }

                });
        // The prompt layout replaces the LoadingHelper's empty view, so showEmptyView displays it
        // over the list.
        loadHelper.setEmptyView(improveView);
        loadHelper.showEmptyView();
    }

    final void loadNearCircles() {
        loadHelper.showLoading();
        // No page number is sent, so each call, including a retry, fetches the full list again.
        ApiClient.getInstance().getNearCircle(new NearCircleCallback(this));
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

    class NearCircleViewHolder {
        ImageView faceView, typeView;
        TextView nameView, markView, distanceView, lineView;
        View distanceLayout;
    }

    class NearCircleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return nearList.size();
        }

        @Override
        public Object getItem(int position) {
            return nearList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NearCircleViewHolder viewHolder;
            // A new row is inflated only when no recycled view is given; a recycled view brings
            // back its holder through its tag.
            if (convertView == null) {
                viewHolder = new NearCircleViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.item_mynearcircle, null);
                viewHolder.faceView = (ImageView) convertView
                        .findViewById(R.id.img);
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_name);
                viewHolder.markView = (TextView) convertView
                        .findViewById(R.id.tv_mark);
                viewHolder.distanceView = (TextView) convertView
                        .findViewById(R.id.tv_juli);
                viewHolder.typeView = (ImageView) convertView
                        .findViewById(R.id.tv_type);
                viewHolder.lineView = (TextView) convertView
                        .findViewById(R.id.tv_line);
                viewHolder.distanceLayout = convertView
                        .findViewById(R.id.view_juli);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (NearCircleViewHolder) convertView
                        .getTag();
            }
            if (nearList == null || nearList.size() <= 0) {
                return convertView;
            }
            JsonBeanMyNearCicle.Data data = nearList.get(position);
            ImageLoaderMgr.getInstance().displayAvatar(data.getFace(),
                    viewHolder.faceView);
            viewHolder.nameView.setText(data.getNickname());
            viewHolder.markView.setText(data.getMark());
            // Type 3 hides the badge, while types 1 and 4 show it with different drawables. Any
            // other typeID leaves the badge as the recycled row last had it.
            if (3 == data.getTypeID()) {
                viewHolder.typeView.setVisibility(View.GONE);
            } else if (1 == data.getTypeID()) {
                viewHolder.typeView.setVisibility(View.VISIBLE);
                viewHolder.typeView
                        .setBackgroundResource(R.drawable.icon_zhungxiu);
            } else if (4 == data.getTypeID()) {
                viewHolder.typeView.setVisibility(View.VISIBLE);
                viewHolder.typeView
                        .setBackgroundResource(R.drawable.icon_designer);
            }

            // The separator line is shown only when there is a mark next to it.
            if (TextUtils.isEmpty(data.getMark())) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }

            // An empty juli hides the whole distance layout, although the text below is still set
            // on the hidden view.
            if (TextUtils.isEmpty(data.getJuli())) {
                viewHolder.distanceLayout.setVisibility(View.GONE);
            } else {
                viewHolder.distanceLayout.setVisibility(View.VISIBLE);
            }
            // The formatted distance gets a "km" suffix, so a formatted value of "1.2" shows as
            // "1.2km".
            viewHolder.distanceView.setText(data.getFormatJuli() + "km");
            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Every position indexes nearList directly, with no offset, because this is a plain
        // ListView.
        JsonBeanMyNearCicle.Data data = nearList.get(position);
        Intent intent = new Intent(this, PrivateLetterActivity.class);
        intent.putExtra("groupID", data.getGroupID());
        intent.putExtra("nickName", data.getNickname());
        intent.putExtra("toMemberID", data.getMemberID());
        intent.putExtra("invateID", "");
        startActivity(intent);
    }


    /** Shows the nearby users and how many there are; none shows the no-data hint. */
    static class NearCircleCallback extends BaseCallback<JsonBeanMyNearCicle> {
        private final MyNearCircleActivity activity;

        NearCircleCallback(MyNearCircleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanMyNearCicle response) {
            // Clearing before adding makes each success a full replacement. A response with null
            // data leaves the list empty, which leads to the hint.
            activity.nearList.clear();
            if (response.getData() != null) {
                activity.nearList.addAll(response.getData());
            }
            activity.adapter.notifyDataSetChanged();
            activity.countView.setText(String.valueOf(activity.nearList.size()));
            if (activity.nearList.size() > 0) {
                activity.loadHelper.showContent();
            } else {
                activity.loadHelper.showHint("附近还没有邻居哦~", R.drawable.nodata_bg);
            }
        }

        @Override
        public void onFailure(String message) {
            // There is no pull indicator to stop here. The error view covers the list, and its
            // retry button reruns loadNearCircles.
            activity.loadHelper.showError(message);
        }
    }
}
