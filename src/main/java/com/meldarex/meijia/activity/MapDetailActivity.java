/*
 * Shows a Baidu map with the user's position and a marker for each order address. The first
 * location fix places the user marker and triggers loadOrders. The order list is then geocoded one
 * address at a time: each onGetGeoCodeResult adds a position, a marker and a nearest-distance
 * check, then calls geocodeNext for the following order. Once every order has been answered, a
 * ViewPager of order cards appears and the handler centres the map on the first marker. Paging the
 * cards and tapping markers keep each other in sync by matching a marker's title against the
 * positions' names.
 */
package com.meldarex.meijia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.favorite.FavoriteManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapLongClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.newbean.NBeanOrderPosition;
import com.meldarex.meijia.newbean.NBeanPosition;
import com.meldarex.meijia.newbean.NBeanPositionObj;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class MapDetailActivity extends BaseActivity implements OnClickListener,
        OnMapClickListener, OnMapLongClickListener, OnMarkerClickListener, OnGetGeoCoderResultListener {

    /**
     * Title of the currently selected order, compared with trimmed position names to pick which
     * marker to highlight.
     */
    String markerTitle;

    private ImageView leftImageView;

    private MapView mapView;
    BaiduMap baiduMap;
    private LocationMode locationMode;
    BitmapDescriptor locationIcon;

    GeoCoder geoCoder = null;
    double destLatitude;
    double destLongitude;
    /**
     * Starts at 0, which onGetGeoCodeResult reads as no distance recorded yet.
     */
    private double minDistance;
    /**
     * Address of the geocoded order closest to the first location fix; its coordinates go in
     * destLatitude and destLongitude.
     */
    String nearestAddress;

    private RelativeLayout viewPagerLayout;
    LocationPagerAdapter pagerAdapter;
    /**
     * Appended right after positions for each geocoded order while the map is alive, so the same
     * index in both lists refers to the same order, which paging and marker clicks rely on.
     */
    List<Marker> markers = null;
    ViewPager viewPager;

    //地图定位
    LocationClient locationClient;
    /**
     * Cleared on the first usable fix so the user marker and the order load happen once.
     */
    boolean firstLocate = true;
    BDLocation currentLocation;
    public LocationListener locationListener = new LocationListener();

    List<NBeanPositionObj> orders;
    ArrayList<NBeanPosition> positions;
    /**
     * requestIndex picks the next address to geocode and resultIndex the order a reply belongs to;
     * both advance together once per reply and only one request is in flight at a time, so they
     * stay equal.
     */
    private int requestIndex = 0;
    private int resultIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_mapdetail);

        viewPagerLayout = (RelativeLayout) findViewById(R.id.ll_viewpager);

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();

        // Fixed starting centre, kept until the map is moved to an order marker.
        LatLng ll = new LatLng(24.494448, 118.192086);
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).build());
        baiduMap.setMapStatus(u);
        positions = new ArrayList<NBeanPosition>();

        locationMode = LocationMode.NORMAL;
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, locationIcon));

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks for Baidu's own latitude/longitude system, matching the map and geocoder
        // coordinates used below.
        option.setCoorType("bd09ll");

        option.setScanSpan(1);
        locationClient.setLocOption(option);
        locationClient.start();

        initViews();
    }

    private void initViews() {

        leftImageView = (ImageView) findViewById(R.id.leftImg);
        leftImageView.setOnClickListener(this);

        baiduMap.setOnMapLongClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);

        // The map's built-in zoom controls are found among the MapView's children and hidden.
        int childCount = mapView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        markers = new ArrayList<Marker>();

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Keeps up to three cards on each side alive and spaces the cards 10 dp apart.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(DensityUtil.dip2px(context, 10.0F));

        viewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Every marker whose order address equals the selected card's gets the pressed
                // icon and the rest get the normal one, so duplicate addresses light up together;
                // the map then centres on the marker at the card's own index.
                markerTitle = positions.get(position).getPositonName().trim();

                for (int i = 0; i < MapDetailActivity.this.positions.size(); i++) {
                    if (markerTitle.equals(MapDetailActivity.this.positions.get(i)
                            .getPositonName().trim())) {
                        markers
                                .get(i)
                                .setIcon(
                                        BitmapDescriptorFactory
                                                .fromResource(R.drawable.btn_map_blue_pressed));
                    } else {
                        markers
                                .get(i)
                                .setIcon(
                                        BitmapDescriptorFactory
                                                .fromResource(R.drawable.btn_map_blue_normal));
                    }
                }

                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(markers
                        .get(position).getPosition());
                baiduMap.setMapStatus(u);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void loadOrders() {
        RequestParams params = RequestParamsFactory.getInstance().getParams();
        // The order list comes from the renovation-list endpoint, sent with the shared request
        // params.
        ApiClient.client.get(ApiConfig.HOST + "/api/order/renovation-list", params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        NBeanOrderPosition orderPosition = null;
                        try {
                            orderPosition = ParseJson.parseObject(response
                                    .toString(), NBeanOrderPosition.class);
                        } catch (GsonException e) {
                            // A body that does not parse leaves orders unset and starts no
                            // geocoding, so the card pager never appears.
                            return;
                        }
                        // This runs only if parsing succeeded.
                        orders = orderPosition.list;
                        // The geocoder is created only once orders exist, with this activity as
                        // its listener; geocodeNext then sends the request for order 0, and an
                        // empty list sends nothing.
                        geoCoder = GeoCoder.newInstance();
                        geoCoder.setOnGetGeoCodeResultListener(MapDetailActivity.this);
                        geocodeNext();
                    }
                });
    }

    @Override
    public void onPause() {

        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {

        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // baiduMap is set to null after the location client stops, so late geocode or location
        // callbacks hit their null checks instead of adding overlays; geoCoder exists only if
        // loadOrders parsed a reply, hence the check.
        super.onDestroy();
        FavoriteManager.getInstance().destroy();
        // 退出时销毁定位
        locationClient.stop();
        baiduMap = null;
        mapView.onDestroy();

        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

        // A failed or missing result adds nothing but still falls through to advance both indices,
        // so one unresolved address does not stall the chain.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
        } else {

            NBeanPosition position = new NBeanPosition();
            position.setPositionAddress(result.getAddress());
            position.setLatitude(result.getLocation().latitude);
            position.setLongitude(result.getLocation().longitude);
            // resultIndex ties this reply to its order for the phone, name and id copied into the
            // position.
            position.setMobile(orders.get(resultIndex).member.mobile);
            position.setPositonName(orders.get(resultIndex).address);
            position.setOrderid(orders.get(resultIndex).order_id);
            positions.add(position);

            // currentLocation is set by the first fix before loadOrders runs, so it is available
            // for every reply.
            LatLng startPlace = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(result.getLocation().latitude,
                            result.getLocation().longitude))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.btn_map_blue_normal));
            Bundle bundle = new Bundle();
            // The trimmed address is stored as the marker's title; onMarkerClick compares it with
            // trimmed position names to find the matching card.
            bundle.putString("title", orders.get(resultIndex).address.trim());
            markerOptions.extraInfo(bundle);

            // If the map was destroyed, the position has already been added but no marker is, and
            // the indices are not advanced, so the chain stops here.
            if (baiduMap == null)
                return;
            Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
            markers.add(marker);

            double distance = DistanceUtil.getDistance(result.getLocation(),
                    startPlace);
            // A stored 0 counts as unset, so the first reply always wins; after that a closer or
            // equally close reply replaces it. For example, with 1200 m stored, a reply at 800 m
            // becomes nearest and one at 1500 m does not. The int cast also treats anything under
            // 1 m as unset.
            if (minDistance >= distance || (int) minDistance == 0) {
                minDistance = distance;
                nearestAddress = result.getAddress();

                destLatitude = result.getLocation().latitude;
                destLongitude = result.getLocation().longitude;
            }
        }

        // Both indices move on for every reply, success or failure; after the last order the pager
        // is built and message 1 asks the handler to centre on the first marker.
        resultIndex++;
        requestIndex++;
        if (requestIndex < orders.size()) {
            geocodeNext();
        } else {
            viewPagerLayout.setVisibility(View.VISIBLE);
            // The adapter shares this positions list rather than copying it.
            pagerAdapter = new LocationPagerAdapter(positions);
            viewPager.setAdapter(pagerAdapter);

            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    public void onMapClick(LatLng point) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {

        // Returning false leaves POI clicks to the map's default handling.
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        boolean flag = false;
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            // Matches the marker's title, the order's address, against each position's name, the
            // order's address.
            markerTitle = bundle.getString("title");

            // Each position whose name matches selects that card and gives the tapped marker the
            // pressed icon, and every other index is reset to normal. The user's own marker
            // carries a title no order has, so tapping it only resets the order markers.
            for (int i = 0; i < this.positions.size(); i++) {
                if (markerTitle.equals(this.positions.get(i)
                        .getPositonName().trim())) {
                    viewPager.setCurrentItem(i);
                    marker.setIcon(BitmapDescriptorFactory
                            .fromResource(R.drawable.btn_map_blue_pressed));
                } else {
                    markers
                            .get(i)
                            .setIcon(
                                    BitmapDescriptorFactory
                                            .fromResource(R.drawable.btn_map_blue_normal));
                }
            }

            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(marker
                    .getPosition());
            baiduMap.setMapStatus(u);
            // true tells the map the click was consumed.
            flag = true;
        }
        return flag;
    }

    @Override
    public void onMapLongClick(LatLng point) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                break;
        }
    }

    final void geocodeNext() {
        if (requestIndex < orders.size()) {
            // Every address is looked up within the city 厦门; calls past the end of the list do
            // nothing.
            geoCoder.geocode(new GeoCodeOption().city("厦门").address(orders.get(requestIndex).address));
        }
    }

    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location != null && mapView != null) {

                // Only the first fix with a live MapView is used: it becomes currentLocation, gets
                // the icon_geo marker and starts loadOrders; later fixes are ignored.
                if (firstLocate) {
                    firstLocate = false;
                    currentLocation = location;
                    LatLng startPlace = new LatLng(currentLocation
                            .getLatitude(), currentLocation.getLongitude());
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(startPlace)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.icon_geo));

                    Bundle bundle = new Bundle();
                    bundle.putString("title", "示例路1号");
                    markerOptions.extraInfo(bundle);

                    // firstLocate is already false here, so if the map is gone, orders are never
                    // loaded for this screen.
                    if (baiduMap == null)
                        return;
                    baiduMap.addOverlay(markerOptions);

                    loadOrders();
                }
            }
        }

        public void onLocationUpdated(BDLocation bdLocation) {

        }
    }

    class LocationPagerAdapter extends PagerAdapter {

        public ArrayList<NBeanPosition> positions;
        private View itemView;
        private TextView titleView;
        private LinearLayout confirmButton;
        private LinearLayout cancelButton;

        public LocationPagerAdapter(ArrayList<NBeanPosition> positions) {

            this.positions = positions;
        }

        @Override
        public int getCount() {

            return positions.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // A fresh card view is inflated per page; the item fields are overwritten each time
            // and end up holding the last page built.
            itemView = LayoutInflater
                    .from(MapDetailActivity.this.context)
                    .inflate(R.layout.view_dialog_location, null);
            RelativeLayout rlDetailcase = (RelativeLayout) itemView
                    .findViewById(R.id.rl_detailcase);
            titleView = (TextView) itemView.findViewById(R.id.title);
            cancelButton = (LinearLayout) itemView
                    .findViewById(R.id.btn_dialogCancel);
            confirmButton = (LinearLayout) itemView
                    .findViewById(R.id.btn_dialogConfir);
            // The cancel button shows only when userManager's city name is 厦门, the same city the
            // geocoder searches.
            if (!MapDetailActivity.this.userManager.getCityName().equals("厦门")) {
                cancelButton.setVisibility(View.GONE);
            }

            // Cards are numbered from 1, so page 0 reads as "1、" followed by the order's address.
            titleView.setText((position + 1) + "、"
                    + positions.get(position).getPositonName());

            rlDetailcase.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            confirmButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    Toast.makeText(MapDetailActivity.this.context, "此功能未开通",
                            Toast.LENGTH_SHORT).show();
                }
            });

            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {

            container.removeView((View) view);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    // Nothing to centre on if every geocode failed.
                    if (markers.isEmpty())
                        break;
                    // Centres on the first marker, which belongs to the first successfully
                    // geocoded order.
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(markers
                            .get(0).getPosition());
                    baiduMap.setMapStatus(u);
                    for (int i = 0; i < markers.size(); i++) {
                        markers
                                .get(0)
                                .setIcon(
                                        BitmapDescriptorFactory
                                                .fromResource(R.drawable.btn_map_blue_pressed));
                    }
                    break;
            }
        }
    };


    /**
     * 把接口应答(JSON 文字)解析成对象，格式不对时抛出 GsonException
     */
    static class ParseJson {
        /**
         * One Gson instance is shared by all parses.
         */
        private static final Gson GSON = new Gson();

        static <T> T parseObject(String json, Class<T> clazz) throws GsonException {
            try {
                // Gson reports malformed JSON as JsonSyntaxException, a JsonParseException
                // subclass, so it is caught and rethrown as the checked GsonException that
                // loadOrders must handle.
                return GSON.fromJson(json, clazz);
            } catch (JsonParseException e) {
                throw new GsonException(e);
            }
        }
    }

    /**
     * 应答不能解析成所需对象
     */
    static class GsonException extends Exception {
        private static final long serialVersionUID = 1L;

        GsonException(Throwable cause) {
            super(cause);
        }
    }
}
