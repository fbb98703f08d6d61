/*
 * Shows a city picker: a list of cities from CityDataHelper's cursor, an optional "全国" header row,
 * a current-location header row, a letter bar for jumping, and a floating letter while scrolling.
 * onCreate loads cityIds and cityNames, reads SHOW_ALL, builds the views, then starts Baidu
 * location, whose result fills the location row. A tap maps the list position back to an index
 * into cityIds and cityNames, and that id and name go back to the caller through setResult. The
 * letter, scroll and location listeners are static nested classes that read the activity's fields,
 * so onCreate must set those fields before any listener fires.
 */
package com.meldarex.meijia.activity.home;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.db.CityAdapter;
import com.meldarex.meijia.db.LetterView;
import com.meldarex.meijia.manager.CityDataHelper;

import java.util.ArrayList;
import java.util.List;

public class SiteActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	LetterView letterView;
	AlphabetIndexer indexer; // 选择城市字母索引
	// 顺序要和列表搜索的一样
	String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private CityAdapter adapter;

	TextView locationText, overlayText;
	ListView cityListView;
	View overlayView;					// 如果滚动快的时候出现

	/**
	 * 百度定位类
	 */
	private LocationClient locationClient;

	/**
	 * 数据访问
	 */
	private CityDataHelper cityRepository;
	/**
	 * Kept parallel to cityNames and to the cursor rows: onItemClick relies on index i of both
	 * lists being the i-th city row of the list.
	 */
	private List<Integer> cityIds = new ArrayList<Integer>();
	private List<String> cityNames = new ArrayList<String>();

	// 数据库查询结果
	private Cursor cursor;
	
	//是否显示全国
	private boolean showAll;
	

	/**
	 * One Toast with a custom view is reused, and onLetterChanged only changes toastText and shows
	 * it again.
	 */
	Toast toast;
	TextView toastText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site);
		cityRepository = CityDataHelper.getInstance(this);
		cityIds = cityRepository.getIds();
		cityNames = cityRepository.getNames();
		// A missing extra defaults to true, which adds the 全国 header. This is read before
		// initViews because the header count decides how tap positions map to cities.
		showAll = getIntent().getBooleanExtra("SHOW_ALL", true);
		initBackButton();
		initToast();
		initViews();
		initLocation();
	}

	private void initToast() {
		toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		View view = LayoutInflater.from(this).inflate(R.layout.toast,
				null);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toastText = (TextView) view
				.findViewById(R.id.tvToast);
	}

	/**
	 * 设置监听字母改变和监听滚动的事件
	 */
	private void initViews() {
		overlayView = findViewById(R.id.viewOverlay);
		overlayText = (TextView) findViewById(R.id.tvOverlay);
		cityListView = (ListView) findViewById(R.id.listView);
		// Header order matters: with showAll the 全国 row is position 0 and the location row is 1,
		// otherwise the location row is 0. onItemClick hard-codes these offsets.
		if (showAll) {
			View allCityView = getLayoutInflater().inflate(R.layout.item_cs,
					null);
			cityListView.addHeaderView(allCityView);
		}
		View locationView = getLayoutInflater().inflate(
				R.layout.item_cs_location, null);
		locationText = (TextView) locationView.findViewById(R.id.tvLocation);
		cityListView.addHeaderView(locationView);
		// 搜似索引排序
		cursor = cityRepository.getCursor(this);
		indexer = new AlphabetIndexer(cursor, cursor.getColumnIndex("initial"),
				letters);
		adapter = new CityAdapter(cursor, this, indexer);
		cityListView.setAdapter(adapter);
		cityListView.setOnItemClickListener(this);
		letterView = (LetterView) findViewById(R.id.letterView);
		letterView.setLetterListener(letterChangeListener);
		cityListView.setOnScrollListener(scrollListener);

	}

	private void initBackButton() {
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	
	/**
	 * 处理列表点击后的事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Positions include the header rows. With showAll, position 0 returns an empty id with 全国,
		// position 1 returns the located city, and position 5 maps to city index 5 - 2 = 3.
		if (showAll) {
			switch (position) {
			case 0: // 全国
				returnCity("", "全国");
				break;
			case 1: // 当前定位
				String locatedCity = locationText.getText().toString().trim();
				// The location row's text is looked up in cityNames. If location failed or the
				// name is not in the list, index is -1 and the tap does nothing.
				int index = cityNames.indexOf(locatedCity);
				if (index != -1) {
					returnCity(String.valueOf(cityIds.get(index)), locatedCity);
				}
				break;
			default: // 城市
				int cityId = cityIds.get(position - 2);
				String cityName = cityNames.get(position - 2);
				returnCity(String.valueOf(cityId), cityName);
				break;
			}
		} else {
			switch (position) {
			case 0: // 当前定位
				String locatedCity = locationText.getText().toString().trim();
				int index = cityNames.indexOf(locatedCity);
				if (index != -1) {
					returnCity(String.valueOf(cityIds.get(index)), locatedCity);
				}
				break;
			default: // 城市
				// Without showAll only one header precedes the cities, so position 5 maps to city
				// index 4.
				int cityId = cityIds.get(position - 1);
				String CityName = cityNames.get(position - 1);
				returnCity(String.valueOf(cityId), CityName);
				break;
			}
		}
	}

	/**
	 * Hands the caller the id as a string under cityID and the name under cityName, then closes
	 * the picker.
	 */
	private void returnCity(String id, String name) {
		Intent data = new Intent();
		data.putExtra("cityID", id);
		data.putExtra("cityName", name);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 处理点击 字符列表时的事件
	 */
	private LetterView.LetterListener letterChangeListener = new LetterChangeListener(this);

	/**
	 * 处理 listview 滚动事件中toast显示和隐藏
	 */
	private AbsListView.OnScrollListener scrollListener = new CityListScrollListener(this);
	
	private void initLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new LocationReceiver(this));
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);

		locationClient.setLocOption(option);
		// Results arrive in LocationReceiver. The client is stopped there once a city is found,
		// and again in onDestroy.
		locationClient.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.stop();
		// The cursor backs both the indexer and the adapter, so it is closed only when the screen
		// is destroyed.
		if (cursor != null)
			cursor.close();
	}

	/**
	 * 点击右侧字母：提示该字母，列表跳到以它开头的第一个城市
	 */
	static class LetterChangeListener implements LetterView.LetterListener {
		private final SiteActivity activity;

		LetterChangeListener(SiteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLetterChanged(String letter) {
			activity.toastText.setText(letter);
			activity.toast.show();
			// A letter that is not found in letters scrolls the list to the top instead.
			int section = activity.letters.indexOf(letter);
			if (section == -1) {
				activity.cityListView.setSelection(0);
				return;
			}
			// getPositionForSection gives the first cursor row of that section, or of the next
			// section present, and the header rows are added back. Example: with 2 headers and "C"
			// starting at cursor row 10, the list selects position 12.
			int position = activity.indexer.getPositionForSection(section);
			activity.cityListView.setSelection(position + activity.cityListView.getHeaderViewsCount());
		}
	}

	/**
	 * 滚动时在浮层中显示当前城市的首字母，停下后隐藏
	 */
	static class CityListScrollListener implements AbsListView.OnScrollListener {
		private final SiteActivity activity;

		CityListScrollListener(SiteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The overlay is visible during touch scrolling and flings, and hidden once the list
			// stops.
			activity.overlayView.setVisibility(scrollState == SCROLL_STATE_IDLE ? View.GONE : View.VISIBLE);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Converts a list position to a cursor row. Example: first visible item 12 with 2
			// headers gives row 10. While a header is at the top, the value is negative and the
			// overlay keeps its last letter.
			int cityPosition = firstVisibleItem - activity.cityListView.getHeaderViewsCount();
			if (cityPosition < 0 || activity.indexer == null) {
				return;
			}
			int section = activity.indexer.getSectionForPosition(cityPosition);
			activity.overlayText.setText(String.valueOf(activity.letters.charAt(section)));
		}
	}

	/**
	 * 定位结果：在"当前定位"一行显示城市名(去掉"市")
	 */
	static class LocationReceiver implements BDLocationListener {
		private final SiteActivity activity;

		LocationReceiver(SiteActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// The callback can arrive after the picker has already returned a result, and it is
			// ignored in that case.
			if (activity.isFinishing()) {
				return;
			}
			String city = location == null ? null : location.getCity();
			if (city == null || "".equals(city)) {
				activity.locationText.setText("定位失败");
				return;
			}
			// Removes "市" so the shown text is exactly what onItemClick looks up in cityNames. The
			// client is stopped only after a city is found.
			activity.locationText.setText(city.replace("市", ""));
			activity.locationClient.stop();
		}
	}
}
