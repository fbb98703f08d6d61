/*
 * Finds nearby guests. On create it starts a Baidu location request, and the first fix stores
 * latitude and longitude, loads the first page of guests for that position and stops the location
 * client. Later loads from pull-down, pull-up or retry reuse the stored coordinates, which stay at
 * 0.0 until a fix arrives. Each row shows an avatar, a nickname and a distance in km. Tapping a
 * row opens PrivateLetterActivity with that guest's group id, nickname and member id.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.api.ApiResponse;
import com.meldarex.meijia.api.ApiResponseListener;
import com.meldarex.meijia.bean.JsonBeanNearGuest;
import com.meldarex.meijia.bean.JsonBeanNearGuest.Data;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NearGuestActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener {
    PullToRefreshListView pullList;
    GuestAdapter adapter;
    LoadingHelper loader;
    private LocationClient locationClient;
    /**
     * Stored by the first location fix and sent with every guest request.
     */
    private double longitude;
    private double latitude;
    private GuestLocationListener locationListener = new GuestLocationListener();
    private OnClickListener loaderClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            loader.showLoading();
            loadGuests();
        }
    };

    /**
     * Guests from every loaded page; GuestAdapter reads this list directly.
     */
    List<Data> guests = new ArrayList<JsonBeanNearGuest.Data>();
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearguest);
        // Location starts before initViews. loadGuests runs only from the location callback, and
        // it needs the loader, pullList and adapter that initViews creates.
        startLocation();
        initViews();
    }

    private void startLocation() {
        //定位
        DialogUtils.showLoading(this);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Coordinates come back in the bd09ll system named here and are passed to the server
        // unchanged.
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms, but the listener stops the client after the first one.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    private void initViews() {

        findViewById(R.id.btn_back).setOnClickListener(this);

        pullList = (PullToRefreshListView) findViewById(R.id.ptv_nearguest);
        pullList.setMode(Mode.BOTH);

        pullList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        pullList.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");

        pullList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page = 1;
                guests.clear();
                adapter.notifyDataSetChanged();
                loadGuests();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                page += 1;
                loadGuests();
            }
        });

        ListView list = (ListView) pullList.getRefreshableView();
        adapter = new GuestAdapter();
        list.setAdapter(adapter);

        if (loader == null) {
            loader = new LoadingHelper(this, list);
        }

        loader.setOnRetryClickListener(loaderClickListener);

        list.setOnItemClickListener(this);

    }

    final void loadGuests() {
        // 请求数据
        loader.showLoading();
        // Coordinates are sent as String.valueOf of the doubles; before any fix they are "0.0".
        ApiClient.getInstance().getNearGuests(page,String.valueOf(longitude),String.valueOf(latitude),new ApiResponseListener<ApiResponse>() {
            
            @Override
            public void onSuccess(ApiResponse response) {
                JsonBeanNearGuest nearGuest = (JsonBeanNearGuest) response;
                pullList.onRefreshComplete();
                List<Data> guestsLet = nearGuest.getData();
                if (guestsLet != null) {
                    if (guestsLet.size() > 0) {
                        loader.showContent();
                        guests.addAll(guestsLet);
                        adapter.notifyDataSetChanged();
                    } else if (guests.isEmpty()) {
                        loader.showHint("您还么有意向业主哦~~", R.drawable.nodata_bg);
                    } else {
                        loader.showContent();
                        page -= 1;
                    }
                } else {
                    // A null data list shows the no-data hint whether or not rows are already
                    // loaded.
                    loader.showHint("您还么有意向业主哦~~", R.drawable.nodata_bg);
                }
            }

            @Override
            public void onFailed(String message) {
                loader.showHint(null, R.drawable.fail_bg);
                BdToastUtil.show(message);
                pullList.onRefreshComplete();

            }
        });
    }

    class GuestViewHolder {
        ImageView image;
        TextView name;
        TextView distance;
    }

    class GuestAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return guests.size();
        }

        @Override
        public Object getItem(int position) {
            return guests.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GuestViewHolder holder;
            if (convertView == null) {
                holder = new GuestViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.item_potentialgust, null);
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.distance = (TextView) convertView
                        .findViewById(R.id.tv_mark);

                convertView.setTag(holder);
            } else {
                holder = (GuestViewHolder) convertView.getTag();
            }

            // 设置数据
            if (guests != null && guests.size() > 0) {
                Data data = guests.get(position);

                ImageLoaderMgr.getInstance().displayAvatar(data.getFace(), holder.image);
                holder.name.setText(data.getNickname());
                // Appends "km" to whatever getFormatJuli returns, so 1.2 shows as "1.2km".
                holder.distance.setText(data.getFormatJuli() + "km");
            }
            return convertView;
        }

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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The click position is one ahead of the index in guests: position 1 reads guests.get(0).
        Data data = guests.get(position - 1);
        Intent intent = new Intent(this, PrivateLetterActivity.class);
        intent.putExtra("groupID", data.getGroupID());
        intent.putExtra("nickName", data.getNickname());
        intent.putExtra("toMemberID", data.getMemberID());
        // invateID is passed as an empty string when a chat is opened from this list.
        intent.putExtra("invateID", "");
        startActivity(intent);

    }

    public class GuestLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The first fix ends the startup loading dialog.
            DialogUtils.dismissLoading();
            Log.e("定位信息：", location.getLatitude()+"---"+location.getLongitude());
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            //请求数据
            loadGuests();
            //关闭定位
            locationClient.stop();

        }

        public void handleLocation(BDLocation location) {

        }
    }

}
