/*
 * Shows construction sites for one city as markers on a map. The city comes either from the first
 * handled location fix or from a CityBean delivered by the event bus. Both paths set cityCurrent
 * and show a progress dialog, then either reuse the list cached in maps for that city or ask the
 * presenter, whose nearbySiteData callback leads to setData. setData redraws every marker from
 * nearbySiteBeanList, caches that list under cityCurrent and dismisses the dialog. Each marker's
 * title holds its list index, which the click handler uses to pick the site passed to
 * WebDirectSeedingActivity.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.db.CityDBHelper;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.NearbySiteBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.p.NearbySitePresenterImpl;
import com.meldarex.meijia.module.mine.v.WebDirectSeedingActivity;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.Tool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbySiteActivity extends BaseActivity implements OnGetGeoCoderResultListener, BaseView.NearbySiteView,RxBindingUtils.RxBindingView {
    @Bind(R.id.tv_locationName)
    TextView tv_locationName;
    @Bind(R.id.bmapView)
    MapView mMapView;
    /**
     * Set by the first location callback so that later fixes, which keep arriving, are ignored;
     * cleared by the relocate button so the next fix is handled again.
     */
    private boolean isLocationFinsh;
    BaiduMap mBaiduMap;
    GeoCoder mSearch = null;
    LocationClient mLocClient;
    RelativeLayout rl_main;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Id of the city whose sites are shown; it is the key setData files the current list under in
     * maps.
     */
    private int cityCurrent;
    private BasePresenter.NearbySitePresenter nearbySitePresenter;
    /**
     * List drawn last; the marker click handler indexes into it by marker title, so it must stay
     * in step with the markers on the map.
     */
    List<NearbySiteBean> nearbySiteBeanList;
    private List<LatLng> latLngs=new ArrayList<>();
    /**
     * Per-city cache of site lists. A city with no sites is stored as an empty list rather than
     * left out, so it counts as a hit and is not fetched again.
     */
    private Map<Integer,List<NearbySiteBean>> maps=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        // The window may draw under the status bar, so the toolbar gets a top margin equal to the
        // status bar height to keep it below the bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 先取到当前的Toolbar的LayoutParams
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) toolbar
                .getLayoutParams();
        // 修改相关的属性
        param.setMargins(0, Tool.getStatusBarHeight(this), 0, 0);
        // 重新设置
        toolbar.setLayoutParams(param);
        // Registers for CityBean events handled in onEventMainThread; the unregister call is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // initView and initData run before startLocation because the location callback uses
        // mBaiduMap and nearbySitePresenter, which initData creates.
        initView();
        initData();
        startLocation();

    }
    /**
     * Handles a chosen city delivered on the main thread: the label and a geocode request move the
     * map to the city by name, while the site list is loaded from the cache or the presenter.
     */
    public void onEventMainThread(CityBean cityInfo) {
        tv_locationName.setText(cityInfo.getName());
        // The city name is sent as both city and address; the answer arrives in
        // onGetGeoCodeResult, which centres the map on it.
        mSearch.geocode(new GeoCodeOption().city(cityInfo.getName()).address(cityInfo.getName()));
        ProgressDialogUtil.show(NearbySiteActivity.this);
        cityCurrent=cityInfo.getId();
        // A cache hit skips the request: switching back to a city already loaded redraws its
        // stored list at once, and setData still dismisses the dialog just shown.
        if(maps.get(cityCurrent)!=null){
            nearbySiteBeanList=maps.get(cityCurrent);
            setData();
        }else {
            nearbySitePresenter.getNearbySiteData(NearbySiteActivity.this,cityCurrent);

        }
    }
    /**
     * Starts periodic location updates with address data; the callback acts only while
     * isLocationFinsh is false, so one fix picks the city and centres the map.
     */
    private void startLocation(){
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The flag is set before the null checks, so a first fix without a city is
                // dropped, and later fixes are ignored until the relocate button clears the flag.
                if (!isLocationFinsh) {
                    isLocationFinsh = true;
                    //Receive Location
                    if (location != null && mMapView != null && location.getCity() != null) {
                        tv_locationName.setText(location.getCity());
                        CityDBHelper cityDBHelper = new CityDBHelper(getActivity());
                        // Every 市 character is removed from the reported city name before the
                        // lookup, for example "上海市" becomes "上海".
                        cityCurrent=cityDBHelper.getCityId(location.getCity().replace("市", ""));
                        ProgressDialogUtil.show(NearbySiteActivity.this);
                        if(maps.get(cityCurrent)!=null){
                            nearbySiteBeanList=maps.get(cityCurrent);
                            setData();
                        }else {
                            nearbySitePresenter.getNearbySiteData(NearbySiteActivity.this,cityCurrent);

                        }


                        //Set the current position based on the latitude and longitude of the specified location coordinates
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(location.getRadius())
                                .direction(100).latitude(location.getLatitude())
                                .longitude(location.getLongitude()).build();
                        // Shows the my-location dot with the fix's accuracy radius and a fixed
                        // direction value, then animates the map centre to the fix's coordinates.
                        mBaiduMap.setMyLocationData(locData);
                        LatLng ll = new LatLng(location.getLatitude(),
                                location.getLongitude());
                        MapStatusUpdate u = MapStatusUpdateFactory
                                .newLatLng(ll);
                        mBaiduMap.animateMapStatus(u);
                    }
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        //Set the coordinate type to bd09ll (Baidu map coordinates)
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        //Open gps
        option.setOpenGps(true);
        //Set the interval
        option.setScanSpan(1000);
        //Request full address information
        option.setAddrType("all");
        // A scan span of 1000 asks for a fix about every second, which is why the callback is
        // guarded by the first-fix flag.
        mLocClient.setLocOption(option);
        mLocClient.start();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearbysite;
    }

    @Override
    protected void initView() {
        // Clicks on these three views are routed through RxBindingUtils to clicks(View) below,
        // which switches on the view id.
        RxBindingUtils.clicks(findViewById(R.id.iv_changeCity),this);
        RxBindingUtils.clicks(findViewById(R.id.ll_locationRe),this);
        RxBindingUtils.clicks(findViewById(R.id.iv_mapBack),this);

    }

    @Override
    protected void initData() {
        // 初始化地图搜索模块
        mSearch = GeoCoder.newInstance();
        //Register a geographic coding or reverse geocoding event listener
        mSearch.setOnGetGeoCodeResultListener(this);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        //Hidden zoom
        mMapView.showZoomControls(false);

        mBaiduMap = mMapView.getMap();
        //Hide the compass
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        //Open positioning layer
        mBaiduMap.setMyLocationEnabled(true);
        // The presenter answers through nearbySiteData on a response or onFailureResponseBody on a
        // failed request.
        nearbySitePresenter=new NearbySitePresenterImpl(this);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null result or any error code shows a not-found toast and leaves the map where it is.
        if ((geoCodeResult == null) || (geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)) {
            ShowToast("未能搜索到");
        } else {
            LatLng ll = geoCodeResult.getLocation();
            //Then move to the map center point
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    public void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Teardown runs only if all four objects exist; location stops and the location layer is
        // switched off before the map view is destroyed and the geocoder released.
        if (mLocClient != null && mBaiduMap != null
                && mSearch != null && mMapView != null) {
            //Stop positioning
            mLocClient.stop();
            //Close the positioning layer
            mBaiduMap.setMyLocationEnabled(false);
            //Destroy the map view
            mMapView.onDestroy();
            mSearch.destroy();
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void nearbySiteData(BaseBean<List<NearbySiteBean>> nearbySiteBeans) {
        // Only status 200 draws markers. Any other status shows the server message, and the
        // progress dialog is dismissed.
        if (nearbySiteBeans.getStatus() == 200) {
            nearbySiteBeanList = nearbySiteBeans.getData();
            setData();
        } else {
            ProgressDialogUtil.dismiss();
            ShowToast(nearbySiteBeans.getMessage());
        }
    }

    private void setData() {
        // Overlays and collected points are cleared first, so markers from the previous city never
        // mix with the new ones.
        mBaiduMap.clear();
        latLngs.clear();
        if (nearbySiteBeanList == null||nearbySiteBeanList.size()==0) {
            List<NearbySiteBean> data=new ArrayList<>();
            // An empty or null list is cached as an empty list so the city is not requested again.
            maps.put(cityCurrent,data);
        } else {
            maps.put(cityCurrent,nearbySiteBeanList);
            // The loop index is the list index that addview writes into each marker's title.
            for (int i = 0; i < nearbySiteBeanList.size(); i++) {
                View view = null;
                // 将view转换成bitmap
                if ("Completed".equals(nearbySiteBeanList.get(i).status)) {
                    // 如果是完工的项目
                    view = View.inflate(this,
                            R.layout.item_construction_finish, null);
                } else if ("Normal".equals(nearbySiteBeanList.get(i).status)) {
                    // 如果是在建的项目
                    view = View.inflate(this,
                            R.layout.item_construction_process, null);
                }
                // A site whose status is neither "Completed" nor "Normal" has no view and is
                // skipped without a marker.
                if (view != null) {
                    addview(view, i);
                }
            }
        }
        // Dismisses the dialog for both load paths, including the cache path that never called the
        // presenter.
        ProgressDialogUtil.dismiss();
        // A new listener replaces the old one on each redraw; it reads nearbySiteBeanList when
        // tapped, so it uses the list drawn last.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                MobclickAgent.onEvent(NearbySiteActivity.this,"neighborCycleActivity_village");
                Intent intent=new Intent(NearbySiteActivity.this, WebDirectSeedingActivity.class);
                // The title is the decimal index set in addview, so a marker titled "3" passes
                // nearbySiteBeanList.get(3).
                intent.putExtra("Web_url",nearbySiteBeanList.get(Integer.valueOf(marker.getTitle())));
                startActivity(intent);
                return true;
            }

        });
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // A failed request dismisses the dialog and shows a generic toast; maps is not updated, so
        // the same city is requested again next time.
        ProgressDialogUtil.dismiss();
        ShowToast("服务请求失败");
    }
    /**
     * Adds one marker only if both coordinate strings are non-null and non-empty, otherwise the
     * site is skipped. The inflated status view becomes the icon, the marker drops in with
     * animation, and position is stored as its title.
     */
    public void addview(View view, int position) {
        if (nearbySiteBeanList.get(position).lat == null || nearbySiteBeanList.get(position).lng == null||nearbySiteBeanList.get(position).lat.equals("") || nearbySiteBeanList.get(position).lng.equals("")) {

        } else {
            BitmapDescriptor markpic = BitmapDescriptorFactory.fromView(view);
            // Coordinates are stored as strings and parsed here; text that is not a number makes
            // Double.valueOf throw NumberFormatException.
            LatLng ll = new LatLng(
                    Double.valueOf(nearbySiteBeanList.get(position).lat), Double.valueOf(nearbySiteBeanList.get(position).lng));
            // 构建插入地图上的图标
            MarkerOptions ooA = new MarkerOptions().position(ll)
                    //Icon(picture)
                    .icon(markpic)
                    //Set the z axis
                    .zIndex(9).draggable(true);
            // 从天上掉下的动画效果
            ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
            //设置一个title用于取值
            ooA.title(position + "");
            //Set the icon to a layout
            ooA.icon(markpic);
            mBaiduMap.addOverlay(ooA);
            latLngs.add(ll);
        }
    }
    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_changeCity:
                Intent intent = new Intent(NearbySiteActivity.this, SiteActivity.class);
                intent.getBooleanExtra("updateAddress", false);
                startActivity(intent);
                break;
            case R.id.ll_locationRe:
                // Clearing the flag lets the next periodic fix through, which reloads sites for
                // the current location and recentres the map.
                isLocationFinsh=false;
                break;
            case R.id.iv_mapBack:
                // Closes the map screen with the slide-left transition.
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }
}
