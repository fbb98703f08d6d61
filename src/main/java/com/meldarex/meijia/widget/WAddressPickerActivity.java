/*
 * Shows a bottom-anchored picker for province, city and district built from three linked wheels.
 * loadAddressData parses the bundled province_data.xml through ProvinceXmlHandler into name arrays
 * and lookup maps. The province change listener then fills the city wheel, and that fills the
 * district wheel. Each step resets its wheel to the first entry and stores the selection in the
 * activity's protected fields. On confirm the three selected names are joined into one string,
 * passed to the static listener if one is set, and returned as a result extra under KEY_ADDRESS;
 * cancel just closes the activity.
 */
package com.meldarex.meijia.widget;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.XCityModel;
import com.meldarex.meijia.bean.XDistrictModel;
import com.meldarex.meijia.bean.XProvinceModel;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 城市地址选择
 */
public class WAddressPickerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra key under which submitResult returns the picked address as "province city district".
	 */
	public static final String KEY_ADDRESS = "key_address";
	protected String[] provinceNames;
	/**
	 * Maps a province name to its city names in XML order; the province listener reads it to fill
	 * the city wheel.
	 */
	protected Map<String, String[]> citiesByProvince = new HashMap<>();
	/**
	 * Maps a city name to its district names. It is keyed by city name alone, so a city name
	 * repeated under another province keeps the districts of the last one parsed.
	 */
	protected Map<String, String[]> districtsByCity = new HashMap<>();
	/**
	 * Maps a district name to its zipcode, also keyed by name only, so a repeated district name
	 * keeps the last zipcode parsed.
	 */
	protected Map<String, String> zipcodeByDistrict = new HashMap<>();
	protected String selectedProvince;
	protected String selectedCity;
	/**
	 * Starts empty; the listeners overwrite these with the current wheel selection, or reset them
	 * to empty when a province has no cities.
	 */
	protected String selectedDistrict = "";
	protected String selectedZipcode = "";
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView areaWheel;
	/**
	 * Item arrays backing each wheel. The listeners index them by wheel position, so each one is
	 * replaced together with its wheel's adapter.
	 */
	WheelItem[] provinceItems;
	WheelItem[] cityItems;
	WheelItem[] areaItems;

	/**
	 * Static, so it outlives any one activity instance and stays set until replaced; it is
	 * notified on confirm in addition to the activity result.
	 */
	public static AddressPickListener addressListener;
	public interface AddressPickListener {
		void onAddressPicked(String address);
	}
	public static void setOnAddressPickListener(AddressPickListener listener) {
		addressListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_addresspicker);
		initViews();
		// Set after the content view so the window spans the full width and sits at the bottom of
		// the screen like a sheet.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
	}

	private void initViews() {
		provinceWheel = (WheelView) findViewById(R.id.wv_province);
		cityWheel = (WheelView) findViewById(R.id.wv_city);
		areaWheel = (WheelView) findViewById(R.id.wv_area);
		findViewById(R.id.btn_datetime_sure).setOnClickListener(this);
		findViewById(R.id.btn_datetime_cancel).setOnClickListener(this);

		// Must run before the adapter is set, since provinceItems is built here.
		loadAddressData();
		provinceWheel.setViewAdapter(new WheelAdapter(provinceItems));
		// Starts on item 1 so that the delayed move to item 0 is a real change of selection, which
		// fires ProvinceChangeListener and fills the city and district wheels.
		provinceWheel.setCurrentItem(1);
		provinceWheel.postDelayed(new ScrollToSelectedRunnable(this), 100);
		provinceWheel.setCyclic(false);

		// The listeners only hold the activity and write its fields. The province listener
		// cascades into CityChangeListener.updateAreas, and that into
		// AreaChangeListener.updateDistrict.
		ProvinceChangeListener provinceChangeListener = new ProvinceChangeListener(this);
		CityChangeListener cityChangeListener = new CityChangeListener(this);
		AreaChangeListener areaChangeListener = new AreaChangeListener(this);

		provinceWheel.addChangingListener(provinceChangeListener);
		cityWheel.addChangingListener(cityChangeListener);
		areaWheel.addChangingListener(areaChangeListener);
	}

	/**
	 * Reads the asset with SAX and flattens the province list into provinceNames, the three lookup
	 * maps and provinceItems. Any Throwable is only printed, so after a failure the fields not yet
	 * built keep their previous value, which is null for the arrays.
	 */
	protected void loadAddressData() {

		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			ProvinceXmlHandler handler = new ProvinceXmlHandler();
			// parse runs the handler callbacks synchronously, so the list is complete once it
			// returns; the stream is closed only on success.
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<XProvinceModel> provinceList = handler.getProvinceList();
			//初始化默认选中的省、市、区
			if (provinceList!= null && !provinceList.isEmpty()) {
				// Pre-selects the first province, its first city and that city's first district,
				// so the fields hold a full address before any wheel moves.
				selectedProvince = provinceList.get(0).getName();
				List<XCityModel> cityList = provinceList.get(0).getCityList();
				if (cityList!= null && !cityList.isEmpty()) {
					selectedCity = cityList.get(0).getName();
					List<XDistrictModel> districtList = cityList.get(0).getDistrictList();
					selectedDistrict = districtList.get(0).getName();
					selectedZipcode = districtList.get(0).getZipcode();
				}
			}
			// Names keep the same index as in the parsed list, which keeps provinceItems aligned
			// with wheel positions.
			provinceNames = new String[provinceList.size()];
			//遍历所有省的数据
			for (int i=0; i< provinceList.size(); i++) {
				provinceNames[i] = provinceList.get(i).getName();
				List<XCityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				//遍历省下面的所有市的数据
				for (int j=0; j< cityList.size(); j++) {
					cityNames[j] = cityList.get(j).getName();
					List<XDistrictModel> districtList = cityList.get(j).getDistrictList();
					String[] distrinctNameArray = new String[districtList.size()];
					XDistrictModel[] distrinctArray = new XDistrictModel[districtList.size()];
					//遍历市下面所有区/县的数据
					for (int k=0; k<districtList.size(); k++) {
						//区/县对于的邮编，保存到zipcodeByDistrict
						XDistrictModel districtModel = new XDistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
						// Filled while walking every city, so one map covers all districts of all
						// provinces.
						zipcodeByDistrict.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					// cityNames[j] was set earlier in this iteration, so each city's districts are
					// stored under its own name.
					districtsByCity.put(cityNames[j], distrinctNameArray);
				}
				// 省-市的数据，保存到citiesByProvince
				citiesByProvince.put(provinceList.get(i).getName(), cityNames);
			}

			provinceItems = new WheelItem[provinceNames.length];
			for (int i=0; i<provinceNames.length; i++) {
				// Label and value are both the province name; the listeners read the value to look
				// up cities.
				WheelItem item = new WheelItem(provinceNames[i], provinceNames[i]);
				provinceItems[i] = item;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.btn_datetime_sure:
				submitResult();
				finish();
				break;
			case R.id.btn_datetime_cancel:
				finish();
				break;
		}
	}

	private void submitResult() {

		Intent intent = new Intent();
		// For province P, city C and district D the result is "P C D"; an empty district leaves a
		// trailing space.
		String address = selectedProvince + " " + selectedCity + " " + selectedDistrict;
		intent.putExtra(KEY_ADDRESS, address);
		// The listener runs before setResult, and both receive the same string.
		if (addressListener != null) {
			addressListener.onAddressPicked(address);
		}
		setResult(RESULT_OK, intent);

	}

	/**
	 * 延时把省份滚到第一项，触发省份监听器，填充城市、区县滚轮
	 */
	static class ScrollToSelectedRunnable implements Runnable {
		private WAddressPickerActivity activity;

		ScrollToSelectedRunnable(WAddressPickerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.provinceWheel.setCurrentItem(0);
		}
	}

	/**
	 * 省份改变：刷新城市滚轮，选中第一个城市
	 */
	static class ProvinceChangeListener implements WheelView.OnWheelChangedListener {
		private WAddressPickerActivity activity;

		ProvinceChangeListener(WAddressPickerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Cities are looked up by the selected name. An unknown name yields an empty array
			// instead of null, which updateAreas treats as no city.
			activity.selectedProvince = activity.provinceItems[newValue].getValue();
			String[] cities = activity.citiesByProvince.get(activity.selectedProvince);
			if (cities == null) {
				cities = new String[0];
			}
			activity.cityItems = new WheelItem[cities.length];
			for (int i = 0; i < cities.length; i++) {
				activity.cityItems[i] = new WheelItem(cities[i], cities[i]);
			}
			activity.cityWheel.setViewAdapter(new WheelAdapter(activity.cityItems));
			// Resets to the first city, then refreshes the districts for index 0 directly rather
			// than relying on the city wheel's own listener.
			activity.cityWheel.setCurrentItem(0);
			CityChangeListener.updateAreas(activity, 0);
		}
	}

	/**
	 * 城市改变：刷新区县滚轮，选中第一个区县
	 */
	static class CityChangeListener implements WheelView.OnWheelChangedListener {
		private WAddressPickerActivity activity;

		CityChangeListener(WAddressPickerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			updateAreas(activity, newValue);
		}

		static void updateAreas(WAddressPickerActivity activity, int cityIndex) {
			// With no cities, this clears the city, district and zipcode and shows an empty
			// district wheel, so a district left from the previous province is not submitted.
			if (activity.cityItems.length == 0) {
				activity.selectedCity = "";
				activity.areaItems = new WheelItem[0];
				activity.areaWheel.setViewAdapter(new WheelAdapter(activity.areaItems));
				activity.selectedDistrict = "";
				activity.selectedZipcode = "";
				return;
			}
			// cityIndex is a wheel position and is valid only while cityItems matches the city
			// wheel's adapter.
			activity.selectedCity = activity.cityItems[cityIndex].getValue();
			String[] areas = activity.districtsByCity.get(activity.selectedCity);
			if (areas == null) {
				areas = new String[0];
			}
			activity.areaItems = new WheelItem[areas.length];
			for (int i = 0; i < areas.length; i++) {
				activity.areaItems[i] = new WheelItem(areas[i], areas[i]);
			}
			activity.areaWheel.setViewAdapter(new WheelAdapter(activity.areaItems));
			activity.areaWheel.setCurrentItem(0);
			// Same cascade as above: selects the first district and records its name and zipcode.
			AreaChangeListener.updateDistrict(activity, 0);
		}
	}

	/**
	 * 区县改变：记下区县和邮编
	 */
	static class AreaChangeListener implements WheelView.OnWheelChangedListener {
		private WAddressPickerActivity activity;

		AreaChangeListener(WAddressPickerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			updateDistrict(activity, newValue);
		}

		static void updateDistrict(WAddressPickerActivity activity, int areaIndex) {
			if (activity.areaItems.length == 0) {
				activity.selectedDistrict = "";
				activity.selectedZipcode = "";
				return;
			}
			activity.selectedDistrict = activity.areaItems[areaIndex].getValue();
			// The zipcode comes from the shared name map; a name absent from it gives null.
			activity.selectedZipcode = activity.zipcodeByDistrict.get(activity.selectedDistrict);
		}
	}

	/**
	 * 解析 province_data.xml：
	 * &lt;province name=""&gt;&lt;city name=""&gt;&lt;district name="" zipcode=""/&gt;&lt;/city&gt;&lt;/province&gt;
	 */
	static class ProvinceXmlHandler extends org.xml.sax.helpers.DefaultHandler {
		/**
		 * Built by the callbacks below; provinceModel and cityModel hold the element that is
		 * currently open.
		 */
		private List<XProvinceModel> provinceList = new java.util.ArrayList<XProvinceModel>();
		private XProvinceModel provinceModel;
		private XCityModel cityModel;

		public List<XProvinceModel> getProvinceList() {
			return provinceList;
		}

		@Override
		public void startElement(String uri, String localName, String qName, org.xml.sax.Attributes attributes)
				throws org.xml.sax.SAXException {
			// Elements are matched on qName, and each province or city starts with an empty child
			// list.
			if ("province".equals(qName)) {
				provinceModel = new XProvinceModel();
				provinceModel.setName(attributes.getValue("name"));
				provinceModel.setCityList(new java.util.ArrayList<XCityModel>());
			} else if ("city".equals(qName)) {
				cityModel = new XCityModel();
				cityModel.setName(attributes.getValue("name"));
				cityModel.setDistrictList(new java.util.ArrayList<XDistrictModel>());
			} else if ("district".equals(qName)) {
				// A district is appended to the city currently open, so it must appear inside a
				// city element.
				cityModel.getDistrictList().add(new XDistrictModel(attributes.getValue("name"), attributes.getValue("zipcode")));
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws org.xml.sax.SAXException {
			if ("city".equals(qName)) {
				// A city joins its province only on its closing tag, and a province joins the list
				// only on its own closing tag, so the nesting order decides ownership.
				provinceModel.getCityList().add(cityModel);
			} else if ("province".equals(qName)) {
				provinceList.add(provinceModel);
			}
		}
	}

}
