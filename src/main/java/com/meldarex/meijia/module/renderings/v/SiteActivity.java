/*
 * A city picker that opens as a full-width window pinned to the bottom of the screen and returns
 * the chosen city's id and name to its caller as a RESULT_OK intent. The main list shows city rows
 * from a cursor supplied by CityListMgr, grouped by an AlphabetIndexer whose sections drive the
 * letter sidebar, the pinned section overlay and a centred letter toast. A header view above the
 * rows shows the city found by Baidu location, or a retry prompt when location fails. It also
 * shows a grid of hot cities parsed from JSON cached in SharedPreferMgr. Because the header
 * occupies list position 0, every row position is shifted by one when mapped to the city id and
 * name lists.
 */
package com.meldarex.meijia.module.renderings.v;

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

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.LocationHotCityAdapter;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.db.CityAdapter;
import com.meldarex.meijia.db.LetterView;
import com.meldarex.meijia.manager.CityListMgr;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.Bean.NBeanHotCity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.HttpApi;
import com.meldarex.meijia.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class SiteActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private LetterView letterView;

	private AlphabetIndexer indexer;
	private CityAdapter adapter;
	private ListView listView;
	/**
	 * Section letters for the indexer; section index n is alphabet.charAt(n), so section 0 is '#'
	 * and section 1 is 'A'.
	 */
	private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Read as parallel lists: onItemClick and the location click index both with the same position
	 * to pair an id with its name.
	 */
	private List<Integer> list_cityID = new ArrayList<Integer>();
	private List<String> list_cityName = new ArrayList<String>();

	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Backs both the list adapter and the indexer, so it stays open until onDestroy.
	 */
	private Cursor mCursor;
	private Toast toast;
	private TextView tvToast;
	private View viewOverlay;
	private TextView tvOverlay;

	private LinearLayout mLlLocation; // 包含定位信息的布局
	private LinearLayout mLlLocationNone; // 定位失败时的布局
	private LinearLayout mLlLocationCity; // 定位成功时的布局

	private ImageView mImgRefresh; // 图片刷新
	private ImageView mImgWarn; // 图片提示
	private TextView mTvDescription; // 定位描述
	private AnimatorSet animSet; // 属性动画集合

	private ObjectAnimator refreshAnim; // 刷新动画
	private TextView tvLocation; // 定位城市

	private LinearLayout mLlHotCity;
	private  NoScrollGridView mGvHotCity;
	private List<NBeanHotCity> mHotCityList;
	private LocationHotCityAdapter hotCityAdapter;

	private View headView;
	private CityListMgr mCityListMgr;
	private Tool mTool;
	protected SharedPreferMgr mSp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site);

		// 设置窗口布局相关的属性
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Together with bottom gravity this makes the window span the screen width and sit at its
		// bottom edge.
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);

		mCityListMgr = new CityListMgr(this);
		list_cityID = mCityListMgr.getCityIdList();
		list_cityName = mCityListMgr.getCityNameList();
		mTool=Tool.getInstance();
		// initUI must run before initViews, because initViews adds headView and uses mLlHotCity
		// and mGvHotCity, all created in initUI.
		initUI();
		initToast();
		initViews();
		startLocation();
	}

	/**
	 * A custom-view toast reused for each letter selection; only its text view changes between
	 * shows.
	 */
	private void initToast() {
		toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		View view = LayoutInflater.from(this).inflate(R.layout.toast, null);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		tvToast = (TextView) view.findViewById(R.id.tvToast);
	}


	private void initViews() {

		viewOverlay = findViewById(R.id.viewOverlay);
		tvOverlay = (TextView) findViewById(R.id.tvOverlay);

		listView = (ListView) findViewById(R.id.listView);
		// The header is added before setAdapter, so it takes position 0 and shifts every city row
		// down by one.
		listView.addHeaderView(headView);

		mCursor = mCityListMgr.getCursor(this);
		// The indexer groups cursor rows by the value of the "initial" column against the alphabet
		// string.
		indexer = new AlphabetIndexer(mCursor,
				mCursor.getColumnIndex("initial"), alphabet);

		adapter = new CityAdapter(mCursor, this, indexer);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mSp = SharedPreferMgr.getInstance();
		// The hot-city grid is filled only from cached JSON; when nothing is cached the header's
		// hot-city section keeps its layout default.
		if (!StringUtils.isEmpty(mSp.getHotCityJson())) {
			NBaseBean baseBean = JSON.parseObject(
					mSp.getHotCityJson(), NBaseBean.class);
			if (!baseBean.getData().isEmpty()) {
				mSp.setHotCityJson(mSp.getHotCityJson());
				mHotCityList = JSON.parseArray(baseBean.getData(), NBeanHotCity.class);

				// A null or empty parsed list hides the hot-city section rather than showing an
				// empty grid.
				if (mHotCityList==null || mHotCityList.size()==0) {
					mLlHotCity.setVisibility(View.GONE);
				}else {
					mLlHotCity.setVisibility(View.VISIBLE);
					if (hotCityAdapter == null) {
						hotCityAdapter = new LocationHotCityAdapter(this, mHotCityList);
						mGvHotCity.setAdapter(hotCityAdapter);
					} else {
						hotCityAdapter.notifyDataSetChanged();
					}

				}
			}else {
				mLlHotCity.setVisibility(View.GONE);
			}

			hotCityAdapter = new LocationHotCityAdapter(this, mHotCityList);
			mGvHotCity.setAdapter(hotCityAdapter);
		}
		letterView = (LetterView) findViewById(R.id.letterView);
		letterView.setOnLetterChangeListener(letterChangeListener);

		listView.setOnScrollListener(scrollListener);
	}

	private void initUI() {

		findViewById(R.id.btn_back).setOnClickListener(this);

		headView = LayoutInflater.from(this).inflate(
				R.layout.headview_location, null);
		mLlLocation = (LinearLayout) headView.findViewById(R.id.ll_location);
		mLlLocation.setOnClickListener(this);

		mLlLocationNone = (LinearLayout) headView
				.findViewById(R.id.ll_locationNone);
		mLlLocationCity = (LinearLayout) headView
				.findViewById(R.id.ll_locationCity);

		tvLocation = (TextView) headView.findViewById(R.id.tv_locationCity);

		mLlHotCity = (LinearLayout) headView.findViewById(R.id.ll_hotCity);
		mGvHotCity = (NoScrollGridView) headView.findViewById(R.id.gv_hotCity);
		// Grid positions map directly onto mHotCityList, since the grid has no header.
		mGvHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				resultOk(String.valueOf(mHotCityList.get(position).id), mHotCityList.get
						(position).name);
			}
		});
		mImgRefresh = (ImageView) headView.findViewById(R.id.img_refresh);
		mImgWarn = (ImageView) headView.findViewById(R.id.img_warn);
		mTvDescription = (TextView) headView.findViewById(R.id.tv_Description);

		animSet = new AnimatorSet();

		// One full counter-clockwise turn per second (0 to -360 degrees over 1000 ms), repeated
		// without end (-1) and restarted from 0 each cycle, until a location result cancels the
		// set.
		refreshAnim = ObjectAnimator.ofFloat(mImgRefresh, "rotation",
				new float[] { 0.0F, -360.0F });
		refreshAnim.setDuration(1000);
		refreshAnim.setRepeatCount(-1);
		refreshAnim.setRepeatMode(ObjectAnimator.RESTART);
		animSet.play(refreshAnim);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;

		// Which child layout is visible decides the action, since the location callback shows
		// exactly one of the two.
		case R.id.ll_location: // 定位失败时重新定位，否则选择定位到的城市
			if (mLlLocationNone.getVisibility() == View.VISIBLE) {
				if (mLocClient != null) {
					mLocClient.stop();
				}
				startLocation();
			} else {
				String locationCity = tvLocation.getText().toString().trim();
				// The located name must exactly match an entry in list_cityName; for -1 the click
				// does nothing.
				int cityIndex = list_cityName.indexOf(locationCity);
				if (cityIndex != -1) {
					resultOk(String.valueOf(list_cityID.get(cityIndex)),
							locationCity);
				}
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position 0 is the header, whose own clicks are handled in onClick, so it is ignored
		// here.
		if (position == 0) {
			return;
		}
		// Subtract one for the header: row position 3 reads index 2 of both lists.
		int cityId = list_cityID.get(position - 1);
		String cityName = list_cityName.get(position - 1);

		resultOk(String.valueOf(cityId), cityName);

	}

	/**
	 * 返回所选城市并关闭页面
	 */
	private void resultOk(String cityID , String cityName) {
		// The caller reads the "cityID" and "cityName" extras, both as strings.
		Intent data = new Intent();
		data.putExtra("cityID", cityID);
		data.putExtra("cityName", cityName);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 开始百度定位，获取当前所在城市
	 */
	private void startLocation() {

		// Resets the header to its "locating" state: refresh icon shown and spinning, warning icon
		// hidden.
		mImgWarn.setVisibility(View.GONE);
		mImgRefresh.setVisibility(View.VISIBLE);
		mTvDescription.setText("定位中......");
		// Guards against starting the animator set again while a spin is already running.
		if (!animSet.isStarted()) {
			animSet.start();
		}
		// A new client is created on every call, which is why the retry path in onClick stops the
		// previous one first.
		mLocClient = new LocationClient(this);
		mLocClient
				.registerLocationListener(new BDLocationListener() {

					@Override
					public void onReceiveLocation(BDLocation location) {

						// Any result, success or failure, stops the spinner.
						animSet.cancel();

						String city = location.getCity();
						if (city != null && !"".equals(city)) {
							// Removes that character from the returned city name so that the text
							// can match entries in list_cityName when clicked.
							tvLocation.setText(city.replace("市", ""));

							mLlLocationNone.setVisibility(View.GONE);
							mLlLocationCity.setVisibility(View.VISIBLE);
						} else {
							// A null or empty city counts as a failure; the header then switches
							// to the retry layout that onClick checks.
							BdToastUtil.show("定位失败");
							mTvDescription.setText("无法获取您的位置，请选择距您较近城市");
							mImgRefresh.setVisibility(View.GONE);
							mImgWarn.setVisibility(View.VISIBLE);

							mLlLocationCity.setVisibility(View.GONE);
							mLlLocationNone.setVisibility(View.VISIBLE);
						}

					}
				});
		LocationClientOption option = new LocationClientOption();
		// Baidu's bd09ll coordinate type; address lookup must be enabled or getCity has no city to
		// return.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	/**
	 * 列表滑动监听
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The section under the top visible row selects the sidebar letter and the overlay
			// text.
			int section = 0;

			if (firstVisibleItem == 0) {
				section = 0;
			} else {
				section = indexer.getSectionForPosition(firstVisibleItem);
			}

			letterView.setSelectedIndex(section);

			int nextSection = section + 1;
			// Start position of the following section; when it equals firstVisibleItem + 1, the
			// next group's first row is directly below the top row.
			int pos = indexer.getPositionForSection(nextSection);
			if (pos == firstVisibleItem + 1) {
				View v = view.getChildAt(0);
				if (v != null) {
					// When the top row's bottom edge rises above the overlay's height, dex is
					// negative. For example, a bottom of 30 with an overlay height of 50 gives
					// -20, and that negative top padding pushes the overlay up by 20 pixels as the
					// next letter arrives.
					int dex = v.getBottom() - tvOverlay.getHeight();
					if (dex <= 0) {
						viewOverlay.setPadding(0, dex, 0, 0);
						tvOverlay.setText(alphabet.charAt(section) + "");
					} else {
						viewOverlay.setPadding(0, 0, 0, 0);
						tvOverlay.setText(alphabet.charAt(section) + "");
					}
				}
			} else {
				// In every other case the overlay sits unshifted at the top.
				viewOverlay.setPadding(0, 0, 0, 0);
				tvOverlay.setText(alphabet.charAt(section) + "");
			}

		}
	};

	private LetterView.OnLetterChangeListener letterChangeListener = new LetterView.OnLetterChangeListener() {

		@Override
		public void onLetterChange(int selectedIndex) {
			// Index 0 ('#') jumps to the header; other letters jump to the first row of their
			// section.
			if (selectedIndex == 0) {
				listView.setSelection(0);
			} else {
				int position = indexer.getPositionForSection(selectedIndex);
				// Plus one skips past the header row to reach the section's first city row.
				listView.setSelection(position + 1);

				// 显示Toast
				tvToast.setText(alphabet.charAt(selectedIndex) + "");
				toast.show();
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates from the most recent client so that the callback no longer
		// touches the views.
		mLocClient.stop();
		if (animSet!=null) {
			animSet.end();
		}
		if (mCursor!=null) {
			// Releases the cursor shared by the adapter and the indexer.
			mCursor.close();
		}

	}

	/**
	 * Fetches hot cities from the server's hot-city route asynchronously. It parses the response
	 * the same way initViews parses the cached JSON, and it hides the section on any HTTP failure.
	 */
	private void requestHotCity()
	{

		String rotue = "/api/global/hot-city";

		Constants.httpClient.get(HttpApi.new_BaseUrl + rotue,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						// The response bytes are decoded with the platform default charset before
						// being parsed as JSON.
						NBaseBean baseBean = JSON.parseObject(
								new String(responseBody), NBaseBean.class);
						if (!baseBean.getData().isEmpty()) {
							mSp.setHotCityJson(mSp.getHotCityJson());
							mHotCityList = JSON.parseArray(baseBean.getData(), NBeanHotCity.class);

							if (mHotCityList==null || mHotCityList.size()==0) {
								mLlHotCity.setVisibility(View.GONE);
							}else {
								mLlHotCity.setVisibility(View.VISIBLE);
								if (hotCityAdapter == null) {
									hotCityAdapter = new LocationHotCityAdapter(SiteActivity.this, mHotCityList);
									mGvHotCity.setAdapter(hotCityAdapter);
								} else {
									hotCityAdapter.notifyDataSetChanged();
								}

							}
						}else {
							mLlHotCity.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						mLlHotCity.setVisibility(View.GONE);
					}
				});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page with the same slide-down transition as the back button, without
		// setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
