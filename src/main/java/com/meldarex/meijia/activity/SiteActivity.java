/*
 * Shows a city picker as a full-width window at the bottom of the screen. Its list header holds
 * the located city and a hot-city grid, followed by an alphabetical city list built from
 * CityDataHelper's cursor, with a letter bar that jumps between sections. A pick from a list row,
 * a hot city, or a located city that matches a local name goes through returnCity, which sets
 * RESULT_OK with cityID and cityName extras and finishes. Hot cities first load from JSON cached
 * in UserManager, then from the network, which also refreshes that cache.
 */
package com.meldarex.meijia.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.HotCityAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.db.CityAdapter;
import com.meldarex.meijia.db.LetterView;
import com.meldarex.meijia.manager.CityDataHelper;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.newbean.NBeanHotCity;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

public class SiteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Section characters for AlphabetIndexer: "#" is section 0 and A–Z are sections 1–26.
	 */
	String alphabet;
	Toast toast;

	TextView toastText;
	View overlayView;
	TextView overlayText;
	private View headerView;
	protected UserManager cityManager;
	ListView cityList;
	private CityAdapter cityAdapter;
	AlphabetIndexer letterIndexer;
	LetterView letterView;
	private List<Integer> cityIds;
	private List<String> cityNames;
	
	ImageView refreshImg;
	ImageView warnImg;
	
	TextView locationCityText;
	private LocationClient locationClient;
	private CityDataHelper cityDataHelper;
	private Cursor cityCursor;
	private LinearLayout locationLayout;
	LinearLayout hotCityLayout;
	LinearLayout locationNoneLayout;
	LinearLayout locationCityLayout;
	
	NoScrollGridView hotCityGrid;
	HotCityAdapter hotCityAdapter;
	List<NBeanHotCity> hotCities;
	TextView descriptionText;
	AnimatorSet refreshAnimatorSet;
	private ObjectAnimator refreshAnimator;

	
	/**
	 * Starts with empty lists; onCreate replaces them with CityDataHelper's lists before any view
	 * uses them.
	 */
	public SiteActivity()
	{
		cityIds = new ArrayList<Integer>();
		cityNames = new ArrayList<String>();
		alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site);
		
		// Makes the window match the screen width and sit at the bottom.
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.width = WindowManager.LayoutParams.MATCH_PARENT;
		attr.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(attr);
		
		cityDataHelper = CityDataHelper.getInstance(this);
		cityIds = cityDataHelper.getCityIds();
		cityNames = cityDataHelper.getCityNames();

		// initHeaderView must run first: initCityList adds headerView and uses hotCityLayout and
		// hotCityGrid, and startLocation uses the header's image and text views.
		initHeaderView();
		initToast();
		initCityList();
		loadHotCities();
		startLocation();
		
	}

	private void initToast()
	{
		toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		View view = LayoutInflater.from(this).inflate(R.layout.toast, null);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toastText = (TextView) view.findViewById(R.id.tvToast);
	}

	/**
	 * 函数名称: initCityList 函数描述:初始化城市列表
	 */
	private void initCityList()
	{
		overlayView = findViewById(R.id.viewOverlay);
		overlayText = (TextView) findViewById(R.id.tvOverlay);
		cityList = (ListView) findViewById(R.id.listView);
		cityList.addHeaderView(headerView);
		cityCursor = cityDataHelper.getCityCursor(this);
		// The indexer reads the cursor's "initial" column to find the first row of each letter
		// section.
		letterIndexer = new AlphabetIndexer(cityCursor, cityCursor.getColumnIndex("initial"), alphabet);

		cityAdapter = new CityAdapter(cityCursor, this, letterIndexer);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(this);

		cityManager = UserManager.getInstance();
		// Shows any cached hot cities at once; loadHotCities later replaces them with the server's
		// list.
		if(!StringUtils.isEmpty(cityManager.getHotCityJson()))
		{
			BaseBean baseBean = tool.parseBean(NBeanHotCity.class,cityManager.getHotCityJson());
			if(tool.isBeanValid(baseBean))
			{
				cityManager.saveHotCityJson(cityManager.getHotCityJson());
				hotCities = baseBean.GetListBean();
				if(hotCities == null || hotCities.size() == 0)
					hotCityLayout.setVisibility(View.GONE);
				else
				{
					hotCityLayout.setVisibility(View.VISIBLE);
					if(hotCityAdapter == null)
					{
						hotCityAdapter = new HotCityAdapter(mActivity, hotCities);
						hotCityGrid.setAdapter(hotCityAdapter);
					}
					else
						hotCityAdapter.notifyDataSetChanged();
				}
			}
			else
				hotCityLayout.setVisibility(View.GONE);
			hotCityAdapter = new HotCityAdapter(mActivity, hotCities);
			hotCityGrid.setAdapter(hotCityAdapter);
		}
		letterView = (LetterView) findViewById(R.id.letterView);
		letterView.setOnLetterListener(letterListener);
		cityList.setOnScrollListener(scrollListener);
	}

	/**
	 * 函数名称: initHeaderView 函数描述: 初始化带有当前位置的ListView的HeaderView
	 */
	private void initHeaderView()
	{
		findViewById(R.id.btn_back).setOnClickListener(this);
		
		headerView = LayoutInflater.from(mActivity).inflate(R.layout.headview_location, null);
		locationLayout = (LinearLayout)headerView.findViewById(R.id.ll_location);
		locationLayout.setOnClickListener(this);
		
		locationNoneLayout = (LinearLayout)headerView.findViewById(R.id.ll_locationNone);
		locationCityLayout = (LinearLayout)headerView.findViewById(R.id.ll_locationCity);
		locationCityText = (TextView)headerView.findViewById(R.id.tv_locationCity);
		
		hotCityLayout = (LinearLayout)headerView.findViewById(R.id.ll_hotCity);
		hotCityGrid = (NoScrollGridView)headerView.findViewById(R.id.gv_hotCity);
		hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is turned into a string because returnCity and its caller handle cityID
				// as a string extra.
				NBeanHotCity hotCity = (NBeanHotCity) hotCityAdapter.getItem(position);
				returnCity(hotCity.getId()+"", hotCity.getName());
			}
		});
		
		refreshImg = (ImageView)headerView.findViewById(R.id.img_refresh);
		warnImg = (ImageView)headerView.findViewById(R.id.img_warn);
		descriptionText = (TextView)headerView.findViewById(R.id.tv_Description);
		
		refreshAnimatorSet = new AnimatorSet();
		// Spins the refresh icon one full turn per second, repeating, while location is pending.
		refreshAnimator = ObjectAnimator.ofFloat(refreshImg, "rotation", 0, -360);
		refreshAnimator.setDuration(1000);
		refreshAnimator.setRepeatCount(-1);
		refreshAnimator.setRepeatMode(ObjectAnimator.INFINITE);
		refreshAnimatorSet.play(refreshAnimator);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;
		case R.id.ll_location:
			// When the no-location layout is showing, a tap stops any running client and retries.
			// Otherwise the tap returns the located city, but only if its text matches a local
			// city name; with no match (indexOf gives -1) nothing happens.
			if (locationNoneLayout.getVisibility() == View.VISIBLE) {
				if (locationClient != null)
					locationClient.stop();
				startLocation();
			} else {
				String city = locationCityText.getText().toString().trim();
				int poi = cityNames.indexOf(city);
				if(poi != -1)
				{
					returnCity(String.valueOf(cityIds.get(poi)), city);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Taps on the header row are ignored. One header is added in initCityList, so position 1
		// maps to index 0 of cityIds and cityNames.
		if (position < cityList.getHeaderViewsCount())
			return;
		int cityId = cityIds.get(position - 1);
		String cityName = cityNames.get(position - 1);

		returnCity(String.valueOf(cityId), cityName);
	}

	/**
	 * @param cityId
	 * @param cityName
	 *            函数名称: returnCity 函数描述:处理传回Id和Name
	 */
	final void returnCity(String cityId, String cityName)
	{
		// The extra keys must match the ones SearchCommunityActivity.onActivityResult reads.
		Intent data = new Intent();
		data.putExtra("cityID", cityId);
		data.putExtra("cityName", cityName);

		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/**
	 * 函数名称: letterListener 函数描述:监听获得A-Z
	 */
	private LetterView.OnLetterChangedListener letterListener = new LetterView.OnLetterChangedListener() {
		@Override
		public void onLetterChanged(String letter)
		{
			NetworkUtils.hideKeyboard(mActivity, cityList);
			// "#" jumps to position 0, the header row.
			if (letter.equals("#"))
				cityList.setSelection(0);
			else
			{
				// Adds 1 because "#" occupies section 0, so 'C' becomes section 3. The result is
				// shifted one row further to skip the header.
				int firstPosition = letterIndexer.getPositionForSection(letter.charAt(0) - 'A' + 1);
				if (firstPosition != -1)
					cityList.setSelection(firstPosition + 1);
			}
		}
	};

	/**
	 * 函数名称: scrollListener 函数描述:监听滑动
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
		}
	};
	private void startLocation()
	{
		warnImg.setVisibility(View.GONE);
		refreshImg.setVisibility(View.VISIBLE);
		descriptionText.setText("定位中......");
		if(!refreshAnimatorSet.isStarted()) {
			refreshAnimatorSet.start();
		}
		// Each call creates a new client and listener; onClick stops the previous client before
		// calling again.
		locationClient = new LocationClient(this); // 声明LocationClient类
		locationClient.registerLocationListener(new BDLocationListener() {
			public void onReceiveLocation(BDLocation location)
			{
				// Ignores a location that arrives after the activity has begun finishing.
				if (isFinishing())
					return;
				// A null fix stops the spinner and shows the warning icon with the retry text;
				// tapping the header then retries.
				if(location == null)
				{
					refreshAnimator.end();
					refreshImg.setVisibility(View.GONE);
					warnImg.setVisibility(View.VISIBLE);
					descriptionText.setText("定位失败,点击重试");
					return;
				}
				
				NetworkUtils.hideKeyboard(mActivity, cityList);

				locationCityLayout.setVisibility(View.VISIBLE);
				// getCity can return null with no address data, which is treated as an empty name.
				// "市" is removed so the name matches local city names.
				String city = location.getCity() == null ? "" : location.getCity().replace("市", "");
				locationCityText.setText(city);
				refreshAnimatorSet.end();
				// Only an exact match with a local city name counts as success. An unmatched name
				// is still displayed, but marked as having no data.
				if(!StringUtils.isEmpty(city) && cityNames.contains(city))
				{
					refreshImg.setVisibility(View.GONE);
					warnImg.setVisibility(View.GONE);
					descriptionText.setText("定位结果");
				}
				else
				{
					descriptionText.setText("您的城市暂无数据显示");
					refreshImg.setVisibility(View.GONE);
					warnImg.setVisibility(View.VISIBLE);
				}
				// Stops after the first callback, so each start yields one location result.
				locationClient.stop();
			}

			public void onReceivePoi(BDLocation location)
			{

			}
		}); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		// Requests address data as well as coordinates, which getCity needs to return a city name.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// locationClient is created by startLocation in onCreate, so it is set by the time this
		// runs.
		locationClient.stop();
		if(refreshAnimatorSet != null)
			refreshAnimatorSet.end();
		// Closes the cursor behind the city list adapter and the letter indexer.
		if (cityCursor != null)
			cityCursor.close();
	}
	
	/** 
	 * 功能描述：载入热门城市
	 *
	 */
	private void loadHotCities()
	{
		ApiClient.client.get(ApiConfig.baseUrl + "/api/global/hot-city", new TextHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content)
			{
				BaseBean baseBean = tool.parseBean(NBeanHotCity.class, content);
				if(tool.isBeanValid(baseBean))
				{
					// Stores baseBean.getStringBean() as the cached JSON that initCityList parses
					// on the next open.
					cityManager.saveHotCityJson(baseBean.getStringBean());
					hotCities = baseBean.GetListBean();
					if(hotCities == null || hotCities.size() == 0)
						hotCityLayout.setVisibility(View.GONE);
					else
					{
						hotCityLayout.setVisibility(View.VISIBLE);
						if(hotCityAdapter == null)
						{
							hotCityAdapter = new HotCityAdapter(mActivity, hotCities);
							hotCityGrid.setAdapter(hotCityAdapter);
						}
						else
							hotCityAdapter.notifyDataSetChanged();
					}
				}
				else
					hotCityLayout.setVisibility(View.GONE);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error)
			{
				hotCityLayout.setVisibility(View.GONE);
			}
			
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean back = false;
		// Back always closes the picker with the same slide animation as the back button,
		// returning no result.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			back = true;
		}
		else
			back = super.onKeyDown(keyCode, event);
		return back;
	}
		
	
	
}
