/*
 * Lets the user pick an address on a Baidu map inside a chosen city and saves it to the server.
 * onCreate takes the city and a keyword from the Intent, maps the city to its code and loads the
 * member's stored coordinates. initViews then centres the map on the city by geocoding and starts
 * a location client. Its first fix may offer to switch to the located city. Text typed in the
 * search field starts a POI search in the current city, whose results fill two parallel lists:
 * names for the suggestions and coordinates for the map. Picking a suggestion sets the coordinates
 * and marker. Saving sends the field text with the coordinates, stores the returned address
 * locally and returns community and city.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;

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
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.PoiSuggestAdapter;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.manager.CityDataHelper;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.LogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;
import java.util.HashMap;

public class MarkMapActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, BDLocationListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {
	/**
	 * These keys name the extras of the result Intent; onCreate reads the incoming Intent with the
	 * same literal strings.
	 */
	public static final String KEY_CITY_NAME = "city_name";
	public static final String KEY_COMMUNITY = "community";
	private static final String TAG = MarkMapActivity.class.getSimpleName();

	private BitmapDescriptor    locationIcon;
	private GeoCoder            geoCoder;
	private List<String>        cityNames;
	ImageView                   clearButton;
	/**
	 * Holds a city code taken from cityCodes, not a position in the list.
	 */
	int                       cityIndex;
	private ProgressBar         progressBar;
	private String              keyword;
	/**
	 * Zero for both means no place is chosen. Values come from the member profile, a picked
	 * suggestion or, on save, the first search result.
	 */
	private double              latitude;
	private double              longitude;
	private AutoCompleteTextView searchKeyView;
	private PoiSuggestAdapter   suggestAdapter;
	String                    city;
	private LocationClient      locationClient;
	List<Integer>               cityCodes;
	private Marker              marker;
	LatLng                    currentLocation;
	private View                saveButton;
	/**
	 * True until the first location fix has been handled; later fixes only move the my-location
	 * dot.
	 */
	private boolean             firstLocation;
	private MapView             mapView;
	/**
	 * poiNames and poiLocations are filled together, so index i in one matches index i in the
	 * other.
	 */
	private List<String>        poiNames;
	private PoiSearch           poiSearch;
	private List<LatLng>        poiLocations;
	private BaiduMap            baiduMap;

	/**
	 * 构造函数 用于初始化一些对象
	 */
	public MarkMapActivity() {
		this.poiNames = new ArrayList<String>();
		this.firstLocation = true;
		this.poiLocations = new ArrayList<LatLng>();
		this.baiduMap = null;
	}

	/* 在地图上添加mark */
	private void addMarker(LatLng position) {
		// The old marker is removed first, so at most one marker is on the map.
		if (this.marker != null)
			this.marker.remove();
		MarkerOptions markerOptions = new MarkerOptions()
				.position(position).icon(this.locationIcon)
				.zIndex(9).draggable(true);
		
		this.marker = ((Marker) this.baiduMap.addOverlay(markerOptions));
	}

	/* 提交地址(保存地址) */
	private void submitAddress() {
		DialogUtils.showLoading(this);
		// The trimmed field text is the address, and longitude is passed before latitude. The
		// loading dialog shown above is closed by SaveAddressCallback on success or failure.
		ApiConfig.getInstance().saveAddress(null, null, null, 
				this.searchKeyView.getText().toString().trim(), 
				String.valueOf(this.longitude),String.valueOf(this.latitude),
				new SaveAddressCallback(this));
	}

	private TextWatcher createSearchWatcher() {
		return new SearchTextWatcher(this);
	}

	/* 初始化view */
	private void initViews() {
		findViewById(R.id.btnBack).setOnClickListener(this);
		this.saveButton = findViewById(R.id.save);
		this.saveButton.setOnClickListener(this);
		this.searchKeyView = (AutoCompleteTextView) findViewById(R.id.searchkey);
		this.clearButton = (ImageView) findViewById(R.id.img_cancle);
		this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
		this.mapView = ((MapView) findViewById(R.id.bmapView));
		this.baiduMap = this.mapView.getMap();
		this.locationIcon = BitmapDescriptorFactory
				.fromResource(R.drawable.location_red);
		this.suggestAdapter = new PoiSuggestAdapter(this);
		this.searchKeyView.setAdapter(this.suggestAdapter);
		this.searchKeyView.setOnItemClickListener(this);
		// Each edit of the field goes to SearchTextWatcher, which searches or just restores the
		// clear button.
		this.searchKeyView.addTextChangedListener(createSearchWatcher());

		this.clearButton.setOnClickListener(this);
		this.clearButton.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.GONE);
		this.geoCoder = GeoCoder.newInstance();
		this.geoCoder.setOnGetGeoCodeResultListener(this);
		// The city name is given as both city and address so that the geocoder centres the map on
		// the city; onGetGeoCodeResult handles the reply.
		this.geoCoder.geocode(new GeoCodeOption().city(this.city).address(this.city));
		this.poiSearch = PoiSearch.newInstance();
		this.poiSearch.setOnGetPoiSearchResultListener(this);
		// The stored point gets a marker only when both coordinates are non-zero.
		if ((this.latitude != 0.0D) && (this.longitude != 0.0D)) {
			addMarker(new LatLng(this.latitude, this.longitude));
		}
		this.baiduMap.setMyLocationEnabled(true);
		// Shows the device's position on the map in NORMAL mode with the default icon (null
		// descriptor).
		this.baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));
		// Shows a loading dialog that stays until the first location fix arrives.
		initLocation();
	}

	/**
	 * Zoom never goes out: the result is the larger of the current zoom and minZoom, so a call
	 * with 12 at zoom 15 keeps 15.
	 */
	final void moveMapTo(LatLng target, float minZoom, boolean animate) {
		float f = this.baiduMap.getMapStatus().zoom;
		if (f < minZoom)
			f = minZoom;
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(target, f);
		if (animate)
			this.baiduMap.animateMapStatus(mapStatusUpdate);
		else
			this.baiduMap.setMapStatus(mapStatusUpdate);
	}

	@Override
	public void onClick(View view) {
		// Read on every click, so Save always works with the text currently in the field.
		this.keyword = this.searchKeyView.getText().toString().trim();
		switch (view.getId()) {
		default:
			break;
		case R.id.btnBack:
			finish();
			break;
		// Clearing the text fires the watcher with an empty string, which only shows the clear
		// button again.
		case R.id.img_cancle:
			this.searchKeyView.setText("");
			break;
		case R.id.save:
			if (!TextUtils.isEmpty(this.keyword)) {
				// Example: a stored point (31.2, 121.4) is saved as it is. With 0/0, the first
				// search result's point is used, and if that is also 0/0 the "no place chosen"
				// toast is shown.
				if ((this.latitude != 0.0D) || (this.longitude != 0.0D))
					submitAddress();
				else if((this.poiLocations!=null) && (this.poiLocations.size()>0)){
					LatLng latlng = this.poiLocations.get(0);
					this.latitude = latlng.latitude;
					this.longitude = latlng.longitude;
					if ((this.latitude == 0.0D) && (this.longitude == 0.0D)) {
						BdToastUtil.show("未选择地点");
					}else {
						submitAddress();
					}
				} else{
					BdToastUtil.show("未选择地点");
				}
					
			}else {
				BdToastUtil.show("未选择地点");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_markmap);
		CityDataHelper cityDataHelper = CityDataHelper.getInstance(this);
		this.cityCodes = cityDataHelper.getCityCodes();
		this.cityNames = cityDataHelper.getCityNames();
		Intent intent = getIntent();
		// Keyword and city come from the Intent under the same names as KEY_COMMUNITY and
		// KEY_CITY_NAME.
		this.keyword = intent.getStringExtra("community");
		this.city = intent.getStringExtra("city_name");
		// cityNames and cityCodes are parallel lists, so the city's position in the names list
		// finds its code.
		int i = this.cityNames.indexOf(this.city);
		this.cityIndex = this.cityCodes.get(i).intValue();
		// If only longitude fails to parse, latitude keeps its parsed value and longitude stays
		// 0.0.
		XBeanMember member = XBeanHelper.getInstance().getXBeanMember(this.mSp.getUserId());
		String mLatitude = member.getLatitude();
		String mLongitude = member.getLongitude();
		try {
			this.latitude = StringUtils.toDouble(mLatitude);
			this.longitude = StringUtils.toDouble(mLongitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Views are set up after the city is known because initViews geocodes and searches with
		// it.
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop first, then the searchers are released, and the MapView is
		// destroyed last and dropped.
		this.baiduMap.setMyLocationEnabled(false);
		this.locationClient.stop();
		this.poiSearch.destroy();
		this.geoCoder.destroy();
		this.mapView.onDestroy();
		this.mapView = null;
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if ((result != null)
				&& (result.error == SearchResult.ERRORNO.NO_ERROR)) {
			// Jumps without animation, zooming in to at least 12.
			moveMapTo(result.getLocation(), 12.0F, false);
			return;
		}
		BdToastUtil.show("抱歉，未能找到结果");
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			BdToastUtil.show("抱歉，未能找到结果");
			return;
		}
		// Shows the place's name and address as "name: address".
		BdToastUtil.show(result.getName() + ": "
				+ result.getAddress());
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// The save button and the clear button come back before the null check, so every reply
		// undoes what searchPoi changed.
		this.saveButton.setClickable(true);
		showClearButton();
		if (result == null)
			return;
		// No match empties both lists and the suggestions, so Save cannot fall back to an old
		// result.
		if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			this.poiNames.clear();
			this.poiLocations.clear();
			this.suggestAdapter.updateData(true, this.poiNames);
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			List<PoiInfo> poiList = result.getAllPoi();
			// A successful but empty list leaves the previous suggestions in place.
			if ((poiList != null) && (poiList.size() > 0)) {
				this.poiNames.clear();
				this.poiLocations.clear();
				for (int i = 0; i < poiList.size(); i++) {
					String poiName = poiList.get(i).name;
					LogUtils.e(TAG, "poiName="+poiName);
					LatLng poiLocation = poiList.get(i).location;
					this.poiNames.add(poiName);
					this.poiLocations.add(poiLocation);
				}
				this.suggestAdapter.updateData(true, this.poiNames);
			}
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
			// Lists the suggested cities, e.g. cities A and B give "在A,B,找到结果".
			Iterator iterator = result.getSuggestCityList()
					.iterator();
			String str = "在";
			while (iterator.hasNext()) {
				str = str + ((CityInfo) iterator.next()).city;
				str = str + ",";
			}
			BdToastUtil.show(str + "找到结果");
		}
		
	}

	@Override
	public void onGetReverseGeoCodeResult(
			ReverseGeoCodeResult result) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		NetworkUtils.hideKeyboard(this, this.searchKeyView);
		// The suggestions are built from poiNames, so the row position also picks the matching
		// point in poiLocations.
		LatLng location = this.poiLocations.get(position);
		this.keyword = this.poiNames.get(position);
		this.latitude = location.latitude;
		this.longitude = location.longitude;
		addMarker(location);
		// Animates to the picked place, zooming in to at least 16.
		moveMapTo(location, 16.0F, true);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		// Every fix updates the my-location dot and currentLocation, which the city-switch dialog
		// later centres on.
		this.currentLocation = new LatLng(lat, lng);
		this.baiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location
				.getRadius()).direction(location.getDirection())
				.latitude(lat).longitude(lng).build());
		if (!this.firstLocation)
			return;
		this.firstLocation = false;
		DialogUtils.dismissLoading();
		// The rest runs once, on the first fix, and also closes the loading dialog from
		// initLocation.
		String str = location.getCity();
		if (str != null) {
			// Removes the city suffix so the name matches cityNames, e.g. "杭州市" becomes "杭州".
			if (str.endsWith("市")) {
				str = str.replace("市", "");
			}
			int i = this.cityNames.indexOf(str);
			// A city that is already chosen or is not in the list keeps the current city; any
			// other city in the list brings the switch dialog.
			if ((str.equals(this.city)) || (i == -1)) {
				moveMapTo(this.currentLocation, 12.0F, true);
				fillKeyword();
			} else {
				showSwitchCityDialog(str, i);
			}
		}
	}

	final void exit() {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.mapView.onPause();
	}

	private void searchPoi(String query) {
		showProgress();
		this.saveButton.setClickable(false);
		// Save stays unclickable until onGetPoiResult answers.
		this.poiSearch.searchInCity(new PoiCitySearchOption().city(this.city).keyword(query));
	}

	final void fillKeyword() {
		// Setting the text fires the watcher, so a non-empty keyword also starts a search in the
		// current city.
		this.searchKeyView.setText(this.keyword);
		this.searchKeyView.setSelection(this.keyword.length());
	}

	private void showSwitchCityDialog(String cityName, int index) {
		SwitchCityCallback switchCallback = new SwitchCityCallback(this, index, cityName);
		DialogCancelCallback cancelCallback = new DialogCancelCallback(this);
		DialogUtils.showConfirm(this, "系统定位您现在在" + cityName + ",是否切换到" + cityName + "?", switchCallback, cancelCallback);
	}

	public void showClearButton() {
		this.clearButton.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.GONE);
	}

	public void showProgress() {
		this.clearButton.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.VISIBLE);
	}

	private void initLocation() {
		DialogUtils.showLoading(this);
		this.locationClient = new LocationClient(this);
		this.locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		// bd09ll coordinates are the ones the Baidu map uses, so fixes can go straight into LatLng
		// and MyLocationData.
		option.setCoorType("bd09ll");
		// Asks for a fix every 2000 ms until onDestroy stops the client.
		option.setScanSpan(2000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		this.locationClient.setLocOption(option);
		this.locationClient.start();
	}


	/** Searches the chosen city for the typed text; an empty field only shows the clear button. */
	static class SearchTextWatcher implements TextWatcher {
		private final MarkMapActivity activity;

		SearchTextWatcher(MarkMapActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString().trim();
			if (text.length() > 0) {
				activity.searchPoi(text);
			} else {
				activity.showClearButton();
			}
		}
	}

	/**
	 * The located city is taken: its code (cityCodes at the same index as in cityNames) and name
	 * replace the chosen ones, and the map centres on the user.
	 */
	static class SwitchCityCallback implements View.OnClickListener {
		private final MarkMapActivity activity;
		private final int index;
		private final String cityName;

		SwitchCityCallback(MarkMapActivity activity, int index, String cityName) {
			this.activity = activity;
			this.index = index;
			this.cityName = cityName;
		}

		@Override
		public void onClick(View v) {
			activity.city = cityName;
			// index is the city's position in cityNames from onReceiveLocation, which is also the
			// position of its code in cityCodes.
			activity.cityIndex = activity.cityCodes.get(index).intValue();
			activity.moveMapTo(activity.currentLocation, 12.0F, true);
			activity.fillKeyword();
		}
	}

	/** The city stays as chosen; only the keyword is put in the search field. */
	static class DialogCancelCallback implements View.OnClickListener {
		private final MarkMapActivity activity;

		DialogCancelCallback(MarkMapActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.fillKeyword();
		}
	}

	/**
	 * The server stored the address: the saved address goes into the local user, and the picked
	 * community and city go back to the caller.
	 */
	static class SaveAddressCallback implements ApiCallbacks.ApiCallback {
		private final MarkMapActivity activity;

		SaveAddressCallback(MarkMapActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			DialogUtils.dismissLoading();
			String address = activity.searchKeyView.getText().toString().trim();
			// Uses the server's address when the reply is a BeanMember that has one; otherwise it
			// keeps the field text.
			if (result instanceof BeanMember && ((BeanMember) result).getAddress() != null) {
				address = ((BeanMember) result).getAddress();
			}
			UserBean user = SharedPreferMgr.getInstance().getUserBeanInfo();
			user.setAddress(address);
			SharedPreferMgr.getInstance().setUserBeanInfo(user);
			Intent intent = new Intent();
			// The returned community is always the field text, even when the server sent a
			// different address.
			intent.putExtra(KEY_COMMUNITY, activity.searchKeyView.getText().toString().trim());
			intent.putExtra(KEY_CITY_NAME, activity.city);
			activity.setResult(RESULT_OK, intent);
			activity.exit();
		}

		@Override
		public void onFailed(BeanError error) {
			// On failure only the dialog closes; the activity stays open so the user can try
			// again.
			DialogUtils.dismissLoading();
		}
	}
}
