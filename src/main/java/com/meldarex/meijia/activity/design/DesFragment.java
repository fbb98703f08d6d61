/*
 * Shows a paged, filterable list of designers, fetched page by page through ApiClient and
 * displayed in a pull-to-refresh list. Three popups (city, style and order/price) change the
 * cityId, styleId and priceFilter fields. Each change sets pageNo back to 1, clears the shared
 * designers list, refreshes the adapter and calls loadDesigners. DesignersCallback then replaces
 * the list or appends to it, depending on pageNo. Cached data is shown at startup until the first
 * response arrives. A Baidu LocationClient fills in the located-city row of the city popup.
 */
package com.meldarex.meijia.activity.design;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loading.helper.LoadingHelper;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ImageGridAdapter2;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.home.DataActivity;
import com.meldarex.meijia.activity.invitation.NewHouseActivity;
import com.meldarex.meijia.activity.user.NewWorksActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.net.CacheHelper;
import com.meldarex.meijia.bean.BeanDesignerItem;
import com.meldarex.meijia.bean.JsonBeanDesigner;
import com.meldarex.meijia.manager.CityDataHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.db.CityAdapter;
import com.meldarex.meijia.db.DesignDao;
import com.meldarex.meijia.db.LetterView;
import com.meldarex.meijia.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An activity, despite its name; it is the click listener for the filter tabs, the popups' dismiss
 * buttons and the designer rows.
 */
public class DesFragment extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	TextView toastText;
	Toast toast;
	TextView locationText;//定位城市
	AlphabetIndexer alphabetIndexer;
	private CityAdapter cityAdapter;
	private Cursor cityCursor;
	LetterView letterView;
	PullToRefreshListView designerListView;
	DesignerAdapter designerAdapter;
	private LocationClient locationClient;
	LoadingHelper loadingHelper;
	private PopupWindow cityPopup;
	PopupWindow orderPopup;
	
	/**
	 * The 1-based page number sent with each request. Every filter change and every pull-down sets
	 * it to 1, and a pull-up increments it. DesignersCallback steps it back when a later page
	 * comes back empty or fails.
	 */
	int pageNo = 1;
	/**
	 * cityIds and cityNames are parallel lists: the same index gives a city's id and its name. The
	 * city popup uses this to turn the located city name into an id, and to turn row positions
	 * into ids.
	 */
	private List<Integer> cityIds;
	private List<String> cityNames;
	private CityDataHelper cityDataManager;
	private String userRole;
	private PopupWindow stylePopup;
	
	private DesignDao designDao;
	private long lastBackPressTime;
	ListView cityListView;

	/**
	 * Each array is indexed like sortNames: index 0 goes with "从高到低" and index 1 with "从低到高". For
	 * example, midPriceIds gives "1" for the first and "5" for the second; the chosen value is
	 * sent as priceFilter.
	 */
	private String lowPriceIds[] = {"0", "4"};
	private String midPriceIds[] = {"1", "5"};
	private String highPriceIds[] = {"2", "3"};
	private String sortNames[] = {"从高到低", "从低到高"};
	/**
	 * Labels for the three groups of the order popup, by group index 0 to 2, matching the keys of
	 * orderGroups.
	 */
	private String orderNames[] = {"作品数", "预约数", "设计费"};
	private TextView filterDivider;
	
	
	/**
	 * Maps a group index to a list of one-entry maps, each from a child label to its filter value;
	 * initPriceMap builds it once in onCreate.
	 */
	private Map<Integer, List<Map<String, String>>> orderGroups = null;
	/**
	 * Together with selectedOrderChild, this picks which child row getChildView highlights; the
	 * start values 0/0 highlight the first child of the first group before any choice is made.
	 */
	private int selectedOrderGroup = 0;// 选中的组
	private int selectedOrderChild = 0;// 选中的组中的子选项
	
	/**
	 * The current filters, passed to every request; an empty string means no restriction, which is
	 * what the reset branches write back.
	 */
	String cityId = "";
	String styleId = "";
	String priceFilter = "";
	String extraFilter = "";
	
	/**
	 * The row index is also the style id that gets sent. Row 0 "不限" clears styleId, and row 3
	 * "中式风格" sends "3".
	 */
	private String[] styleNames = new String[]{"不限", "简约风格", "现代风格", "中式风格", 
			"欧式风格", "美式风格", "田园风格", "古典风格", "混搭风格", 
			"地中海风格", "东南亚风格"};

	/**
	 * The style row that StyleAdapter highlights; StyleItemClickListener updates it.
	 */
	private int selectedStyle = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order of steps matters. loadingHelper must exist before loadDesigners calls
		// showLoading, and designerAdapter must be set before the cache read notifies it.
		// startLocation creates locationClient, which showCityPopup later uses; that popup can
		// only open through a click after onCreate.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_des);
		cityDataManager = CityDataHelper.getInstance(this);
		cityIds = cityDataManager.getCityIds();
		cityNames = cityDataManager.getCityNames();
		userRole = userSession.getUserRole();
		designDao = new DesignDao(this);
		initToast();
		initPriceMap();
		
		filterDivider = (TextView) findViewById(R.id.line);
		
		((TextView) this.findViewById(R.id.filte_city)).setOnClickListener(this);
		((TextView) this.findViewById(R.id.filte_style)).setOnClickListener(this);
		((TextView) this.findViewById(R.id.filte_order)).setOnClickListener(this);
		this.findViewById(R.id.img_search).setOnClickListener(this);
		
		TextView rightBtn = (TextView) this.findViewById(R.id.yqsj);
		rightBtn.setOnClickListener(this);
		// Role "3" and role "4" choose both this button's label and, in onClick, the screen it
		// opens; any other role hides the button.
		if ("3".equals(userRole)) {//业主
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText("发招标");
		} else if("4".equals(userRole)) {//设计师
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText("发布作品");
		} else {
			rightBtn.setVisibility(View.GONE);
		}
		
		designerListView = (PullToRefreshListView) findViewById(R.id.ptv_designer);
		// BOTH turns on pull-down (reload page 1) and pull-up (next page), both handled by
		// PullRefreshListener; the custom labels are set only on the pull-up end.
		designerListView.setMode(PullToRefreshBase.Mode.BOTH);
		designerListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多"); // 设置上拉时显示的内容
		designerListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多"); // 设置松开时显示的内容
		designerListView.setOnRefreshListener(new PullRefreshListener(this));
		
		ListView listView = designerListView.getRefreshableView();
		designerAdapter = new DesignerAdapter();
		listView.setAdapter(designerAdapter); 
		
		if (loadingHelper == null) {
			// The helper wraps the designer list to show loading, empty and error states; its
			// retry button runs ReloadClickListener, which reloads with the current filters.
			loadingHelper = new LoadingHelper(this, listView);
		}
		loadingHelper.setRetryListener(filterClickListener);
		listView.setOnItemClickListener(this);
		
		// Shows the last cached response straight away. Because pageNo is 1, the response to the
		// request that follows clears this data and replaces it.
		if (designers.size() == 0) {
			JsonBeanDesigner jb = CacheHelper.getInstance(this).read(JsonBeanDesigner.class);
			if (jb != null) {
				designers = jb.getData();
				designerAdapter.notifyDataSetChanged();
			}
		}
		
		loadDesigners(cityId, styleId, priceFilter, extraFilter);
		startLocation();
	}

	/**
	 * Builds three groups, each holding two children that pair sortNames with that group's id
	 * array.
	 */
	private void initPriceMap() {
		orderGroups = new HashMap<Integer, List<Map<String,String>>>();
		orderGroups.put(0, buildFilterList(sortNames, lowPriceIds));
		orderGroups.put(1, buildFilterList(sortNames, midPriceIds));
		orderGroups.put(2, buildFilterList(sortNames, highPriceIds));
	}

	/**
	 * Both arrays are walked by the index of names, so ids must be at least as long as names. For
	 * example, (sortNames, highPriceIds) gives [{"从高到低":"2"}, {"从低到高":"3"}].
	 */
	private List<Map<String, String>> buildFilterList(String names[], String ids[]) {
		List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
		for (int i = 0; i < names.length; i++) {
			Map<String, String> group = new HashMap<String, String>();
			group.put(names[i], ids[i]);
			groups.add(group);
		}
		return groups;
	}

	/**
	 * Every filter change resets designers and pageNo first and then calls this; pageNo is sent
	 * unchanged, so it controls which page comes back.
	 */
	final void loadDesigners(String cityId, String styleId, String priceFilter,
			String extraFilter) {
		loadingHelper.showLoading();
		// The callback reads pageNo when the response arrives, not when the request is sent, so
		// any change to pageNo in between alters how the response is merged.
		ApiClient.getInstance().getDesignerList(pageNo, cityId, styleId, priceFilter, extraFilter, new DesignersCallback(this));
	}
	
	/**
	 * Backs DesignerAdapter and onItemClick. Callers clear it and append to it in place, then call
	 * notifyDataSetChanged; only the cache read in onCreate assigns a new list to it.
	 */
	List<JsonBeanDesigner.Data> designers = new ArrayList<JsonBeanDesigner.Data>();
	
	/**
	 * These listeners are built when the fields are initialised, before onCreate runs; each holds
	 * the activity and reads its fields only when it fires.
	 */
	private View.OnClickListener filterClickListener = new ReloadClickListener(this);

	private AbsListView.OnScrollListener scrollListener = new CityScrollListener(this);

	private LetterView.LetterListener letterListener = new CityLetterListener(this);
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 减去列表头部占用的位置
		position = position - 1;
		// The list reports a header row before the designer rows; for example, a tap on the first
		// designer arrives as position 1 and reads designers.get(0).
		JsonBeanDesigner.Data model = designers.get(position);
		// 跳转到设计师详情界面
		Intent intent = new Intent(this, DataActivity.class);// 设计师资料
		intent.putExtra("designmemberID", model.getMemberID());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_search://搜索
			intent.setClass(this, GeneralSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.yqsj://邀请设计
			if ("3".equals(userRole)) {// 业主，发招标
				intent.setClass(this, NewHouseActivity.class);
				intent.putExtra("where", "1");
				startActivity(intent);
			} else if ("4".equals(userRole)) { // 设计师，上传作品
				intent.setClass(this, NewWorksActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.filte_city:
			showCityPopup();
			break;
		case R.id.filte_style:
			showStylePopup();
			break;
		case R.id.filte_order:
			showOrderPopup();
			
			break;
		case R.id.tv_dismiss_city:
			// Each popup field stays null until its popup has been opened once, so the dismiss
			// cases check for null first.
			if (cityPopup != null && cityPopup.isShowing()) {
				cityPopup.dismiss();
			}
			break;
		case R.id.tv_dismiss_order:
			if (orderPopup != null && orderPopup.isShowing()) {
				orderPopup.dismiss();
			}
			break;
		case R.id.tv_dismiss_style:
			if (stylePopup != null && stylePopup.isShowing()) {
				stylePopup.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 城市弹出选项
	 */
	private void showCityPopup() {
		
		// Unlike the style and order popups, the city popup builds a new window, header rows and
		// cursor on every open.
		View view = getLayoutInflater().inflate(R.layout.pop_city, null);
		view.findViewById(R.id.tv_dismiss_city).setOnClickListener(this);
		initCityViews(view);
		
		cityPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		cityPopup.setAnimationStyle(R.style.MyPopAnimation);
		cityPopup.setFocusable(true);
		cityPopup.setOutsideTouchable(true);
		// On older platform versions, PopupWindow only closes on an outside touch or the back key
		// when it has a background drawable, so an empty one is set.
		cityPopup.setBackgroundDrawable(new BitmapDrawable());
		cityPopup.showAsDropDown(filterDivider, 0, 0);
		// 请求一次定位
		locationClient.requestLocation();
		
	}
	
	/**
	 * 创建自定义提示框（Toast）
	 */
	private void initToast() {
		// CityLetterListener sets the text of this toast and shows it for each letter tapped; the
		// toast sits at the centre, shifted 100 pixels to the right.
		toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		View tView = LayoutInflater.from(this).inflate(R.layout.toast, null);
		toast.setView(tView);
		toast.setGravity(Gravity.CENTER, 100, 0);
		toastText = (TextView) tView.findViewById(R.id.tvToast);
	}

	TextView overlayText;
	View overlayView;
	/**
	 * 初始化城市数据
	 * @param view
	 */
	private void initCityViews(View view) {
		
		// The overlay views are read by CityScrollListener, which returns early while they are
		// still null.
		overlayView = view.findViewById(R.id.viewOverlay);
		overlayText = (TextView) view.findViewById(R.id.tvOverlay);
		
		cityListView = (ListView) view.findViewById(R.id.listView);
		
		View header = getLayoutInflater().inflate(R.layout.item_cs, null);
		// Two header rows are added before setAdapter, so city rows start at list position 2.
		// Every index conversion in CityItemClickListener, CityScrollListener and
		// CityLetterListener adds or subtracts 2 for this reason.
		cityListView.addHeaderView(header);
		
		View location = getLayoutInflater().inflate(R.layout.item_cs_location, null);
		locationText = (TextView) location.findViewById(R.id.tvLocation);
		cityListView.addHeaderView(location);
		
		cityCursor = cityDataManager.queryCities(this);
		// AlphabetIndexer groups rows by the first letter of the "initial" column, with one
		// section per letter of alphabet (for example, "C" is section 2). This only works when the
		// cursor is sorted by that column.
		alphabetIndexer = new AlphabetIndexer(cityCursor,
				cityCursor.getColumnIndex("initial"), alphabet);
		cityAdapter = new CityAdapter(cityCursor, this, alphabetIndexer);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new CityItemClickListener());
		
		letterView = (LetterView) view.findViewById(R.id.letterView);
		letterView.setLetterListener(letterListener);
		cityListView.setOnScrollListener(scrollListener);
	}
	
	
	/**
	 * Its letters are the indexer's sections. CityScrollListener turns a section number back into
	 * a letter with charAt, and CityLetterListener turns a letter into a section number with
	 * indexOf.
	 */
	String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	class CityItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is the first header and clears the city filter; position 1 is the
			// located-city row; every other position is a city row.
			switch(position) {
			case 0:
				pageNo = 1;
				designers.clear();
				cityPopup.dismiss();
				if (designerAdapter != null) {
					designerAdapter.notifyDataSetChanged();
				}
				cityId = "";
				loadDesigners(cityId, styleId, priceFilter, extraFilter);
				break;
			case 1:
				// The located city name must match an entry of cityNames exactly after trimming.
				// If the location has not arrived or the city is not listed, indexOf returns -1,
				// nothing happens and the popup stays open.
				String cityName = locationText.getText().toString().trim();
				int index = cityNames.indexOf(cityName);
				if (index != -1) {
					int cId = cityIds.get(index);
					cityId = String.valueOf(cId);
					pageNo = 1;
					designers.clear();
					cityPopup.dismiss();
					if (designerAdapter != null) {
						designerAdapter.notifyDataSetChanged();
					}
					loadDesigners(cityId, styleId, priceFilter, extraFilter);
				}

				break;
			default:
				// 减去两个列表头部
				int cId = cityIds.get(position - 2);
				cityId = String.valueOf(cId);
				pageNo = 1;
				designers.clear();
				cityPopup.dismiss();
				if (designerAdapter != null) {
					designerAdapter.notifyDataSetChanged();
				}
				loadDesigners(cityId, styleId, priceFilter, extraFilter);
				break;
			}

		}

	}
	
	/**
	 * 风格弹出框
	 */
	private void showStylePopup() {
		// A new list and adapter are inflated on each call, but the window is created only on the
		// first open and then reused.
		View view = getLayoutInflater().inflate(R.layout.pop_style, null);
		view.findViewById(R.id.tv_dismiss_style).setOnClickListener(this);
		ListView listView = (ListView) view.findViewById(R.id.lv_style);
		listView.setAdapter(new StyleAdapter());
		listView.setOnItemClickListener(new StyleItemClickListener());
		if (stylePopup == null) {
			stylePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			stylePopup.setAnimationStyle(R.style.MyPopAnimation);
			stylePopup.setFocusable(true);
			stylePopup.setOutsideTouchable(true);
			stylePopup.setBackgroundDrawable(new BitmapDrawable());
		}
		stylePopup.showAsDropDown(filterDivider, 0, 0);
	}

	class StyleItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Stored before the reload so that StyleAdapter highlights this row the next time the
			// rows are drawn.
			selectedStyle = position;
			stylePopup.dismiss();
			pageNo = 1;
			designers.clear();
			if (position == 0) {// 风格不限
				styleId = "";
			} else {
				// For example, row 2 "现代风格" sends styleId "2".
				styleId = String.valueOf(position);
			}
			if (designerAdapter != null) {
				designerAdapter.notifyDataSetChanged();
			}
			loadDesigners(cityId, styleId, priceFilter, extraFilter);
			
		}
		
	}
	
	/**
	 * Caches the row's views in the tag of a recycled row so findViewById runs only once per row
	 * view.
	 */
	static class StyleViewHolder {
		TextView label;
		ImageView checkIcon;
	}
	class StyleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return styleNames.length;
		}

		@Override
		public Object getItem(int position) {
			return styleNames[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StyleViewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_order_child, null);
				holder = new StyleViewHolder();
				holder.label = (TextView) convertView.findViewById(R.id.tv_child);
				holder.checkIcon = (ImageView) convertView.findViewById(R.id.img_child);
				convertView.setTag(holder);
			} else {
				holder = (StyleViewHolder) convertView.getTag();
			}
			// Both branches set the icon and the colour, because a recycled row keeps whatever
			// state its last position gave it.
			if (selectedStyle == position) {
				holder.checkIcon.setVisibility(View.VISIBLE);
				holder.label.setTextColor(getResources().getColor(R.color.Orange));
			} else {
				holder.checkIcon.setVisibility(View.GONE);
				holder.label.setTextColor(getResources().getColor(R.color.Black));
			}
			holder.label.setText(styleNames[position]);
			return convertView;
		}
		
	}
	
	/**
	 * 排序弹出框
	 */
	private void showOrderPopup() {
		
		// Works like the style popup: new content on every call, and one window kept across opens.
		View view = getLayoutInflater().inflate(R.layout.pop_order, null);
		view.findViewById(R.id.tv_dismiss_order).setOnClickListener(this);
		ExpandableListView exlv = (ExpandableListView) view.findViewById(R.id.exlv);
		exlv.setAdapter(new OrderExpandableAdapter());
		exlv.setOnChildClickListener(new OrderChildClickListener());
		// GroupClickListener keeps at most one group expanded at a time.
		exlv.setOnGroupClickListener(new GroupClickListener(this));
		
		if (orderPopup == null) {
			orderPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			orderPopup.setAnimationStyle(R.style.MyPopAnimation);
			orderPopup.setFocusable(true);
			orderPopup.setOutsideTouchable(true);
			orderPopup.setBackgroundDrawable(new BitmapDrawable());
		}
		orderPopup.showAsDropDown(filterDivider, 0, 0);
	}
	
	class OrderChildClickListener implements ExpandableListView.OnChildClickListener {
	
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {

			selectedOrderGroup = groupPosition;
			selectedOrderChild = childPosition;
			orderPopup.dismiss();
			String value = "";
			// Each child is a one-entry map, so the loop runs once and leaves value holding that
			// child's filter id. For example, group 2, child 1 gives "3".
			Set<Map.Entry<String, String>> entries = orderGroups.get(groupPosition).get(childPosition).entrySet();
			for(Map.Entry<String, String> entry : entries) {
				String key = entry.getKey();
				value = entry.getValue();
			}
			
			designers.clear();
			if (designerAdapter != null) {
				designerAdapter.notifyDataSetChanged();
			}
			priceFilter = value;
			pageNo = 1;
			loadDesigners(cityId, styleId, priceFilter, extraFilter);
			
			// Returning false leaves the click to the list's default handling.
			return false;
		}
		
	}
	
	class OrderExpandableAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			// Fixed at three, matching the entries of orderNames and the keys 0 to 2 of
			// orderGroups.
			return 3;
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			// Two children per group, from sortNames.
			return orderGroups.get(groupPosition).size();
		}
		
		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}
		
		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}
		
		@Override
		public boolean hasStableIds() {
			return false;
		}
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Inflates a fresh view on every call and ignores convertView.
			View view = getLayoutInflater().inflate(R.layout.item_order_group, null);
			((TextView) view.findViewById(R.id.tv_group)).setText(orderNames[groupPosition]);
			return view;
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			String childText = "";
			// The only key of the child's map is its label, for example "从低到高".
			Set<Map.Entry<String, String>> entries = orderGroups.get(groupPosition).get(childPosition).entrySet();
			for(Map.Entry<String, String> entry : entries) {
				childText = entry.getKey();
			}
			View view = getLayoutInflater().inflate(R.layout.item_order_child, null);
			TextView tv_child = (TextView) view.findViewById(R.id.tv_child);
			ImageView img_child =  (ImageView) view.findViewById(R.id.img_child);
			// Unselected rows are freshly inflated, so they only need the icon hidden; no orange
			// text is carried over from an earlier row.
			if (groupPosition == selectedOrderGroup && childPosition == selectedOrderChild) {
				img_child.setVisibility(View.VISIBLE);
				tv_child.setTextColor(getResources().getColor(R.color.Orange));
			} else {
				img_child.setVisibility(View.GONE);
			}
			tv_child.setText(childText);
			return view;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
	
	class DesignerViewHolder {
		ImageView avatarImage;
		TextView nameText;
		TextView cityText;
		TextView worksCountText;
		TextView orderCountText;
		TextView priceText;
		RelativeLayout extraLayout;
		TextView signText;
		NoScrollGridView caseGrid;
		RelativeLayout orderLayout;
		RelativeLayout priceLayout;
	}
	
	class DesignerAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return designers.size();
		}

		@Override
		public Object getItem(int position) {
			return designers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Builds or reuses the row holder, then binds one entry of designers to it.
			DesignerViewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_des, null);
				holder = new DesignerViewHolder();
				holder.avatarImage = (ImageView) convertView.findViewById(R.id.img_des);
				holder.nameText = (TextView) convertView.findViewById(R.id.des_name);
				holder.cityText = (TextView) convertView.findViewById(R.id.des_city);
				holder.worksCountText = (TextView) convertView.findViewById(R.id.num_works);
				holder.orderCountText = (TextView) convertView.findViewById(R.id.num_order);
				holder.priceText = (TextView) convertView.findViewById(R.id.money);
				holder.signText = (TextView) convertView.findViewById(R.id.sign);
				holder.caseGrid = (NoScrollGridView) convertView.findViewById(R.id.noScrollGridView1);
				holder.orderLayout = (RelativeLayout) convertView.findViewById(R.id.yyLayout);
				holder.priceLayout = (RelativeLayout) convertView.findViewById(R.id.moneyLayout);
				convertView.setTag(holder);
			} else {
				holder = (DesignerViewHolder) convertView.getTag();
			}
			//防止gridview获取焦点item自动滚动至顶部
			holder.caseGrid.setFocusable(false);
			
			JsonBeanDesigner.Data model = designers.get(position);
			
			//设置设计师头像
			ImageLoader.getInstance().displayImage(model.getAvatar(), holder.avatarImage);
			//设置设计师姓名
			holder.nameText.setText(model.getDesignerName());
			//设置设计师城市
			holder.cityText.setText(model.getSiteName());
			//设置设计师报价
			String priceStr = model.getAveragePrice();
			// Only the exact string "0" hides the price row; any other value, such as "0.0", is
			// shown as it is.
			if ("0".equals(priceStr)) {
				holder.priceLayout.setVisibility(View.GONE);
			} else {
				holder.priceLayout.setVisibility(View.VISIBLE);
				holder.priceText.setText(priceStr);
			}
			//设置设计师作品数
			holder.worksCountText.setText(model.getCaseCount());
			//设置预约数
			String yynum = model.getYynum();//预约总数
			if ("0".equals(yynum)) {
				holder.orderLayout.setVisibility(View.GONE);
			} else {
				holder.orderLayout.setVisibility(View.VISIBLE);
				holder.orderCountText.setText(yynum);
			}
			
			//设置签名，也就是个性签名
			String signature = model.getSign();//签名
			// TextUtils.isEmpty treats both null and "" as no signature.
			if (TextUtils.isEmpty(signature)) {
				holder.signText.setVisibility(View.GONE);
			} else {
				holder.signText.setVisibility(View.VISIBLE);
				holder.signText.setText(signature);
			}
			
			
			//设置缩略图列表
			List<BeanDesignerItem> cs = model.getCaseList();
			// The grid shows at most the first two case pictures. Five cases give two images and
			// one case gives one; a null or empty list hides the grid. A new ImageGridAdapter2 is
			// built on every bind.
			if (cs != null && cs.size() != 0) {
				holder.caseGrid.setVisibility(View.VISIBLE);
				
				String imgs[] = null;
				if (cs.size() == 1) {
					imgs = new String[1]; 
					imgs[0] = cs.get(0).getPicture();
				} else if (cs.size() >= 2) {
					imgs = new String[2]; 
					imgs[0] = cs.get(0).getPicture();
					imgs[1] = cs.get(1).getPicture();
				}
				NoScrollGridView gridView = holder.caseGrid;
				gridView.setAdapter(new ImageGridAdapter2(imgs, DesFragment.this));
			} else {
				holder.caseGrid.setVisibility(View.GONE);
			}
			
			final String designerId = model.getMemberID();
			
			// The listener is replaced on every bind, so a recycled row opens the designer it
			// currently shows.
			holder.caseGrid.setOnItemClickListener(new CaseGridClickListener(this, designerId));

			return convertView;
		}
		
	}

	   /** 
     * 定义按键动作 
     */  
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) { 
    	boolean b;
        // The back key must be pressed twice within 2000 ms to leave. Presses at 0 and 1500 ms
        // finish the activity; presses at 0 and 2500 ms show the hint again. lastBackPressTime
        // starts at 0, so the first press always shows the hint.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
        	long backPressTime = System.currentTimeMillis();
        	if (backPressTime - lastBackPressTime > 2000) {
        		BdToastUtil.show("再按一次退出程序");
        		lastBackPressTime = backPressTime;
        	} else {
        		finish();
        	}
        	// Returning true consumes the back key, so the default handling does not also finish
        	// the activity.
        	b = true;
        } else {  
        	b = super.onKeyDown(keyCode, keyEvent);
        }
        return b;
    }
	
	/**
	 * 百度定位服务
	 */
	private void startLocation() {
		System.out.println("startLocation");
		// 初始化参数
		locationClient = new LocationClient(getParent());
		locationClient.registerLocationListener(new LocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 返回百度经纬度坐标系：bd09ll
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops location updates and closes the cursor that the latest city popup opened.
		locationClient.stop();
		if (cityCursor != null) {
			cityCursor.close();
		}
	}


	/**
	 * 下拉刷新第一页, 上拉加载下一页
	 */
	static class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private final DesFragment activity;

		PullRefreshListener(DesFragment activity) {
			this.activity = activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			activity.pageNo = 1;
			activity.designers.clear();
			activity.designerAdapter.notifyDataSetChanged();
			activity.loadDesigners(activity.cityId, activity.styleId, activity.priceFilter, activity.extraFilter);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// For example, pageNo 3 becomes 4 and page 4 is requested. If page 4 comes back empty,
			// the callback sets pageNo back to 3, so the next pull-up asks for 4 again.
			activity.pageNo++;
			activity.loadDesigners(activity.cityId, activity.styleId, activity.priceFilter, activity.extraFilter);
		}
	}

	/**
	 * 设计师列表: 第一页替换列表, 之后的页接在后面
	 */
	static class DesignersCallback extends com.meldarex.meijia.data.BaseCallback<JsonBeanDesigner> {
		private final DesFragment activity;

		DesignersCallback(DesFragment activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanDesigner response) {
			activity.designerListView.onRefreshComplete();
			activity.loadingHelper.hideLoading();
			List<JsonBeanDesigner.Data> data = response.getData();
			if (activity.pageNo == 1) {
				activity.designers.clear();
			}
			// An empty page 1 leaves the list empty and falls through to showEmpty; an empty later
			// page undoes the pageNo increment and shows a toast.
			if (data != null && data.size() > 0) {
				activity.designers.addAll(data);
			} else if (activity.pageNo > 1) {
				// 没有更多了, 页码退回
				activity.pageNo--;
				BdToastUtil.show("没有更多了");
			}
			activity.designerAdapter.notifyDataSetChanged();
			if (activity.designers.size() == 0) {
				activity.loadingHelper.showEmpty();
			}
		}

		@Override
		public void onFailure(String message) {
			// pageNo steps back only above 1. With nothing on screen, the full-view error with its
			// retry button is shown; otherwise the rows stay and BaseCallback handles the message.
			activity.designerListView.onRefreshComplete();
			if (activity.pageNo > 1) {
				activity.pageNo--;
			}
			if (activity.designers.size() == 0) {
				activity.loadingHelper.showError(message);
			} else {
				activity.loadingHelper.hideLoading();
				super.onFailure(message);
			}
		}
	}

	/**
	 * 加载失败后点重试: 按当前条件重新加载
	 */
	static class ReloadClickListener implements View.OnClickListener {
		private final DesFragment activity;

		ReloadClickListener(DesFragment activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Reloads with pageNo as the callback left it and with the current filter fields.
			activity.loadDesigners(activity.cityId, activity.styleId, activity.priceFilter, activity.extraFilter);
		}
	}

	/**
	 * 城市列表滚动: 滚动时在浮层显示当前城市的首字母, 停下后隐藏
	 */
	static class CityScrollListener implements AbsListView.OnScrollListener {
		private final DesFragment activity;

		CityScrollListener(DesFragment activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The overlay exists only once the city popup has been built.
			if (activity.overlayView == null) {
				return;
			}
			if (scrollState == SCROLL_STATE_IDLE) {
				activity.overlayView.setVisibility(View.GONE);
			} else {
				activity.overlayView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// 减去两个列表头部
			int position = firstVisibleItem - 2;
			if (activity.alphabetIndexer == null || activity.overlayText == null || position < 0) {
				return;
			}
			int section = activity.alphabetIndexer.getSectionForPosition(position);
			activity.overlayText.setText(String.valueOf(activity.alphabet.charAt(section)));
		}
	}

	/**
	 * 点字母索引: 提示该字母, 城市列表跳到该字母的第一个城市
	 */
	static class CityLetterListener implements LetterView.LetterListener {
		private final DesFragment activity;

		CityLetterListener(DesFragment activity) {
			this.activity = activity;
		}

		@Override
		public void onLetterChanged(String letter) {
			activity.toastText.setText(letter);
			activity.toast.show();
			int section = activity.alphabet.indexOf(letter);
			if (section != -1 && activity.alphabetIndexer != null) {
				// Returns the first row of that section, or, if the section has no rows, where it
				// would start; 2 is then added to skip the header rows.
				int position = activity.alphabetIndexer.getPositionForSection(section);
				// 加上两个列表头部
				activity.cityListView.setSelection(position + 2);
			}
		}
	}

	/**
	 * 排序弹框的分组: 只展开点中的一组
	 */
	static class GroupClickListener implements ExpandableListView.OnGroupClickListener {
		private final DesFragment activity;

		GroupClickListener(DesFragment activity) {
			this.activity = activity;
		}

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			for (int i = 0; i < parent.getExpandableListAdapter().getGroupCount(); i++) {
				if (i != groupPosition && parent.isGroupExpanded(i)) {
					parent.collapseGroup(i);
				}
			}
			return false;
		}
	}

	/**
	 * 点设计师的作品缩略图: 打开设计师资料
	 */
	class CaseGridClickListener implements AdapterView.OnItemClickListener {
		private final DesignerAdapter adapter;
		private final String designerId;

		CaseGridClickListener(DesignerAdapter adapter, String designerId) {
			this.adapter = adapter;
			this.designerId = designerId;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(DesFragment.this, DataActivity.class);// 设计师资料
			intent.putExtra("designmemberID", designerId);
			startActivity(intent);
		}
	}

	/**
	 * 定位结果: 城市弹框里显示定位到的城市
	 */
	static class LocationListener implements com.baidu.location.BDLocationListener {
		private final DesFragment activity;

		LocationListener(DesFragment activity) {
			this.activity = activity;
		}

		@Override
		public void onReceiveLocation(com.baidu.location.BDLocation location) {
			if (location == null || activity.locationText == null) {
				return;
			}
			String city = location.getCity();
			if (!TextUtils.isEmpty(city)) {
				activity.locationText.setText(city);
			}
		}
	}
}
