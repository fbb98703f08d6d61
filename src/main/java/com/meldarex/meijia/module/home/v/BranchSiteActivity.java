/*
 * Shows a map of the branches passed in the "value" extra, drawing one marker for each branch that
 * has coordinates, and starts device location on the same map. initData does the setup: it copies
 * the branch list, configures the map and starts the LocationClient. It then centres on the first
 * branch and draws markers through setData and addview, and initView titles the screen with the
 * first branch's name. Because initData uses the bound mMapView, views must be bound before
 * onCreate calls it. The map and location client follow the activity's pause, resume and destroy
 * steps.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BranchBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *分公司地址页面
 */
public class BranchSiteActivity extends BaseActivity implements RxBindingUtils.RxBindingView {
    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
    @Bind(R.id.map_branchSite)
    MapView mMapView;
    private List<BranchBean> mdata = new ArrayList<>();
    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private String cityName;
    private boolean isLocationFinsh;
    /**
     * Holds the position of each marker actually drawn, in drawing order.
     */
    private List<LatLng> latLngs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_branchsite;
    }

    @Override
    protected void initView() {
        RxBindingUtils.clicks(iv_base_title_back, this);
        // With no branches, the title keeps whatever the layout sets.
        if (mdata !=null&&mdata.size()!=0){
            tv_base_title_name.setText(mdata.get(0).getName());
        }
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
         cityName = intent.getStringExtra("cityName");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The "value" extra is expected to be a List of BranchBean. A bundle without it leaves
            // mdata empty.
            List<BranchBean> branchBeans = (List<BranchBean>) bundle.get("value");
            if (branchBeans != null) {
                mdata.addAll(branchBeans);
            }
        }
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Zoom buttons and the compass are hidden; the my-location layer is switched on here and
        // off again in onDestroy.
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // 隐藏地图上的指南针图层
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mBaiduMap.setMyLocationEnabled(true);
        startLocation();
        // The map centres on the first branch only when at least one branch was passed in.
        if (!mdata.isEmpty()&&mdata.get(0).getLat()!=null&&!mdata.get(0).getLat().equals("")&&mdata.get(0).getLng()!=null&&!mdata.get(0).getLng().equals("")){
            // Double.valueOf throws NumberFormatException for a non-numeric lat or lng, so
            // coordinates must be numeric strings.
            LatLng ll = new LatLng(Double.valueOf(mdata.get(0).getLat()),
                    Double.valueOf(mdata.get(0).getLng()));
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }

        setData();
    }

    /**
     * 初始化定位
     */
    private void startLocation() {
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // Requests a fix every 1000 ms, with GPS allowed and address details included.
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);

        mLocClient.start();
    }

    private void setData() {
        // Markers and latLngs are cleared first, so a second call to setData redraws without
        // duplicates.
        mBaiduMap.clear();//清除标记物
        latLngs.clear();
        if (mdata !=null && mdata.size() !=0) {
            for (int i = 0; i < mdata.size(); i++) {
                // Each branch gets its own inflated view, which addview turns into that branch's
                // marker icon.
                final View view = View.inflate(BranchSiteActivity.this, R.layout.item_construction_finish, null);
                addview(view, i);
            }
        }
        // Closes any progress dialog even when no branch was drawn.
        ProgressDialogUtil.dismiss();

    }

    public void addview(View view, int position) {
        BitmapDescriptor markpic = null;
        MarkerOptions ooA;
        // Branches with a null or empty lat or lng are skipped: given A without coordinates and B
        // with them, only B gets a marker, and latLngs index 0 holds B's position.
        if (mdata.get(position).getLat()!=null&&mdata.get(position).getLng()!=null&&!mdata.get(position).getLat().equals("")&&!mdata.get(position).getLng().equals("")) {
            markpic = BitmapDescriptorFactory.fromView(view);
            LatLng ll = new LatLng(Double.valueOf(mdata.get(position).getLat()),
                    Double.valueOf(mdata.get(position).getLng()));
            ooA = new MarkerOptions().position(ll)
                    .icon(markpic)
                    .zIndex(9).draggable(true);
            ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
            // The title is the branch's index in mdata as a string, e.g. "1" for the second
            // branch, and stays correct even when earlier branches were skipped.
            ooA.title(position+"");
            ooA.icon(markpic);
            mBaiduMap.addOverlay(ooA);
            latLngs.add(ll);
        }
    }


    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs only when the location client, map and map view all exist; it stops
        // location updates, turns off the my-location layer and destroys the map view.
        if (mLocClient != null && mBaiduMap != null && mMapView != null) {
            mLocClient.stop();
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            EventBus.getDefault().unregister(this);
        }
    }
}
