/*
 * Lets the user find design cases in two ways: by typing a community name, which queries the
 * search-address endpoint and lists the matching communities, or by picking a style and a room
 * count from a popup grid, which queries the design list endpoint. Before any search runs, a flow
 * of hot addresses for the shown city is displayed. Changing the city goes through SiteActivity,
 * and its result reloads the hot addresses or reruns the search. searchMode starts at 0 and
 * becomes 1 after a community search returns rows; the XListView refresh and load-more callbacks
 * use it to decide which request to repeat. roomPage and searchPage are the page counters for
 * those two requests.
 */
package com.meldarex.meijia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.AddressAdapter;
import com.meldarex.meijia.adapter.CaseMatchAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.widget.HttpApi;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.newbean.Communities;
import com.meldarex.meijia.newbean.NBeanDesignCase;
import com.meldarex.meijia.newbean.NBeanSearchresultLists;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.DWpopView;
import com.meldarex.meijia.widget.FlowLayout;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

public class SearchCommunityActivity extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener
{
	/**
	 * Request code for the SiteActivity launch; onActivityResult acts only when requestCode equals
	 * it.
	 */
	private static final int REQUEST_CODE_SITE = 6;
	
	List<NBeanDesignCase> designCases;
	List<NBeanSearchresultLists> searchResults;
	
	TextView styleText;
	TextView roomText;
	ImageView styleArrow;
	ImageView roomArrow;
	ListLoadHelper listRefresher;
	TextView tipText;
	LinearLayout menuLayout;

	DWpopView popView;
	View popupView;
	private TextView searchText;
	private LinearLayout addressLayout;
	private TextView addressText;
	TextView resultNumText;
	ClearEditText communityEdit;
	FlowLayout communityFlow;
	private ImageView backImg;
	
	List<String> communityNames;
	
	XListView resultList;
	CaseMatchAdapter designCaseAdapter;
	LinearLayout beforeSearchLayout;
	LinearLayout afterSearchLayout;
	AddressAdapter addressAdapter;
	/**
	 * Holds a reference to either styleOptions or roomOptions, never a copy. The click handlers
	 * and OptionGridAdapter compare it with == to tell which option set the popup is showing.
	 */
	private String[] selectedOptions;
	RelativeLayout styleLayout;
	RelativeLayout roomLayout;
	private View divisionView;
	private OptionGridAdapter optionAdapter;
	private NoScrollGridView optionGrid;
	int roomPage = 1;
	int searchPage = 1;
	int searchMode; //0-选择风格户型；1-搜索小区
	private String searchKeyword;
	/**
	 * The grid shows only the indices listed in styleIndexMap. The chosen index becomes
	 * selectedStyle and is sent as design_style, so grid cell 1 shows index 4 and sends
	 * design_style=4.
	 */
	String[] styleOptions = new String[]
			{"不限", "现代简约", "混搭", "美式", "欧式", "美式乡村", "北欧", "中式", "工业风", "日式", "田园", "地中海", "东南亚"};
	/**
	 * roomIndexMap maps grid cells 0–4 to the same indices, so only the first five labels are
	 * offered. The chosen index is sent as rooms.
	 */
	String[] roomOptions = new String[]
			{"不限", "一居", "二居", "三居", "四居", "五居", "五居以上", "复式"};
	/**
	 * Zero means no filter; loadDesignCases leaves out the matching request parameter when a value
	 * is 0.
	 */
	long selectedStyle = 0;
	long selectedRooms = 0;
	
	/**
	 * Maps a grid cell position to an index in the option array. The map's size is also the cell
	 * count returned by OptionGridAdapter.getCount.
	 */
	HashMap<Integer, Integer> styleIndexMap = new HashMap<Integer, Integer>();
	HashMap<Integer, Integer> roomIndexMap = new HashMap<Integer, Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_community);
		initViews();
		// The maps are read only when the popup grid draws, which needs a tap, so filling them
		// after initViews is early enough.
		initMaps();
	}
	
	/** 
	 * 功能描述：这里直接用index记住你要的选项
	 * 
	 */
	private void initMaps()
	{
		// Seven entries give seven style cells. Cell 0 shows index 0, cell 1 index 4, cell 2 index
		// 3, and so on.
		styleIndexMap.put(0, 0);
		styleIndexMap.put(1, 4);
		styleIndexMap.put(2, 3);
		styleIndexMap.put(3, 7);
		styleIndexMap.put(4, 11);
		styleIndexMap.put(5, 1);
		styleIndexMap.put(6, 10);
		
		for (int i = 0; i < 5; i++)
		{
			roomIndexMap.put(i, i);
		}
	}

	private void initViews()
	{
		backImg = (ImageView)findViewById(R.id.leftImg);
		backImg.setOnClickListener(this);
		
		searchText = (TextView)findViewById(R.id.tv_search);
		searchText.setOnClickListener(this);
		
		addressLayout = (LinearLayout)findViewById(R.id.ll_address);
		addressLayout.setOnClickListener(this);
		
		addressText = (TextView)findViewById(R.id.tv_address);
		
		tipText = (TextView)findViewById(R.id.tv_tip);
		
		menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
		
		// The label text, not a city id, is what loadHotAddresses and searchCommunity send as the
		// city parameter, so it must be set before either runs.
		if (StringUtils.isEmpty(mSp.getCityName()))
			addressText.setText("厦门");
		else {
			addressText.setText(mSp.getCityName());
		}
		communityNames = new ArrayList<String>();
		beforeSearchLayout = (LinearLayout)findViewById(R.id.ll_beforeSearch);
		afterSearchLayout = (LinearLayout)findViewById(R.id.ll_afterSearch);
		
		resultList = (XListView)findViewById(R.id.xlv_searchResult);
		resultList.setPullLoadEnable(true);
		resultList.setPullRefreshEnable(true);
		resultList.setOnXListViewListener(this);

		resultNumText = (TextView)findViewById(R.id.tv_resultNum);
		
		styleLayout = (RelativeLayout) findViewById(R.id.rl_houseStyle);
		styleLayout.setOnClickListener(this);
		
		roomLayout = (RelativeLayout) findViewById(R.id.rl_roomNum);
		roomLayout.setOnClickListener(this);
		
		communityEdit = (ClearEditText)findViewById(R.id.cet_community);
		// Tapping the edit box while the search button is hidden (results or filters on screen)
		// returns the screen to its input state. It closes the popup and restores the search
		// button and tip. In filter mode it also resets both filter labels to their unselected
		// look.
		communityEdit.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// popView is assigned further down in initViews, but this runs only on a click,
				// after initViews has finished.
				if(!searchText.isShown()&&popView.isShowing())
				{
					popView.dismiss();
				}
				if(!searchText.isShown())
				{
					communityEdit.setShowDeleteImage(false);
					searchText.setTextColor(getResources().getColor(R.color.White));
					searchText.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14_press);
					
					if (searchMode == 0)
					{
						styleText.setText("房间户型");
						styleText.setTextColor(getResources().getColor(R.color.six));
						styleArrow.setBackgroundResource(R.drawable.icon_com_arrow_01);
						styleLayout.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
						roomText.setText("房屋户型");
						roomText.setTextColor(getResources().getColor(R.color.six));
						roomArrow.setBackgroundResource(R.drawable.icon_com_arrow_01);
						roomLayout.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
					}
					tipText.setVisibility(View.VISIBLE);
					searchText.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Pull actions on the list call back here. The page and limit arguments are ignored; the
		// search reruns with the current edit-box text and the current searchPage.
		listRefresher = new ListLoadHelper(mActivity, resultList);
		listRefresher.setOnHttpRequestListener(new ListLoadHelper.OnHttpRequestListener()
		{
			@Override
			public void onRequest(int page, int limit)
			{
				searchCommunity(communityEdit.getText().toString().trim());
			}
		});
		
		communityFlow = (FlowLayout)findViewById(R.id.fl_community);
		
		// Must come after addressText is set above, because the request reads the city from that
		// label.
		loadHotAddresses();
		
		styleText = (TextView)findViewById(R.id.tv_selectStyle);
		roomText = (TextView)findViewById(R.id.tv_selectRoom);
		styleArrow = (ImageView)findViewById(R.id.img_selectStyle);
		roomArrow = (ImageView)findViewById(R.id.img_selectRoom);
		divisionView = findViewById(R.id.division_view);
		
		popView = (DWpopView)findViewById(R.id.dWpopView1);
		
		popupView = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_grid, null);
		optionGrid = (NoScrollGridView)popupView.findViewById(R.id.gv_houseStyle);
		popView.setContentView(popupView, 20, 6);
		
		popView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				popView.dismiss();
			}
		});
		
		// Whichever filter opened the popup, dismissing it restores both filter buttons to their
		// unselected look.
		popView.setOnDismissListener(new DWpopView.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				styleText.setTextColor(getResources().getColor(R.color.six));
				styleArrow.setBackgroundResource(R.drawable.icon_com_arrow_01);
				styleLayout.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
				
				roomText.setTextColor(getResources().getColor(R.color.six));
				roomArrow.setBackgroundResource(R.drawable.icon_com_arrow_01);
				roomLayout.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
			}
		});
		
		designCases = new ArrayList<NBeanDesignCase>();
		searchResults = new ArrayList<NBeanSearchresultLists>();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Branches on which layout is visible: the pre-search layout, the filter menu, or else the
		// result list.
		if(beforeSearchLayout.getVisibility() == View.VISIBLE)
		{
			com.umeng.analytics.b.b(mActivity,"browseSearchCommunity");//进入搜索小区界面之前
		}
		else if (menuLayout.getVisibility() == View.VISIBLE)
		{
			com.umeng.analytics.b.b(mActivity,"browseSearchNone");//进入搜索小区之后
		}
		else
		{
			com.umeng.analytics.b.b(mActivity,"browseSearchResult");
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.leftImg:
			SearchCommunityActivity.this.finish();
			break;
		case R.id.rl_houseStyle:
			NetworkUtils.hideKeyboard(mActivity, communityEdit);
			// Tapping the style button while its own options are open closes the popup. Otherwise
			// the button switches to style options and builds a fresh adapter, so the highlighted
			// cell matches the current selectedStyle.
			if (popView.isShowing() && selectedOptions == styleOptions)
			{
				popView.dismiss();
			}
			else
			{
				styleText.setTextColor(getResources().getColor(R.color.White));
				styleArrow.setBackgroundResource(R.drawable.icon_com_arrow_02);
				styleLayout.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14_press);
				
				roomText.setTextColor(getResources().getColor(R.color.six));
				roomArrow.setBackgroundResource(R.drawable.icon_com_arrow_01);
				roomLayout.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
				
				selectedOptions = styleOptions;
				optionAdapter = new OptionGridAdapter(selectedOptions);
				optionGrid.setAdapter(optionAdapter);
				
				popView.show();
			}
			
			break;
			
		case R.id.rl_roomNum:
			NetworkUtils.hideKeyboard(mActivity, communityEdit);
			// Mirrors the style branch above, for the room options.
			if (popView.isShowing() && selectedOptions == roomOptions)
			{
				popView.dismiss();
			}
			else
			{
				roomText.setTextColor(getResources().getColor(R.color.White));
				roomArrow.setBackgroundResource(R.drawable.icon_com_arrow_02);
				roomLayout.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14_press);
				
				styleText.setTextColor(getResources().getColor(R.color.six));
				styleArrow.setBackgroundResource(R.drawable.icon_com_arrow_01);
				styleLayout.setBackgroundResource(R.drawable.shape_btn_purple_circlecorner14);
				
				selectedOptions = roomOptions;
				optionAdapter = new OptionGridAdapter(selectedOptions);
				optionGrid.setAdapter(optionAdapter);
				
				popView.show();
			}
			break;
		case R.id.ll_address:
			NetworkUtils.hideKeyboard(mActivity, communityEdit);
			Intent intent_site = new Intent(SearchCommunityActivity.this, SiteActivity.class);
			intent_site.putExtra("SHOW_ALL", false);
			// The chosen city comes back through onActivityResult under REQUEST_CODE_SITE.
			startActivityForResult(intent_site, REQUEST_CODE_SITE);
			break;
		case R.id.tv_search:
			// The emptiness check uses the untrimmed text, while the query uses the trimmed text.
			// A new search always starts at page 1.
			if(!StringUtils.isEmpty(communityEdit.getText().toString()))
			{
				searchPage = 1;
				searchCommunity(communityEdit.getText().toString().trim());
				
				NetworkUtils.hideKeyboard(mActivity, communityEdit);
			}
			else
				com.umeng.socialize.facebook.controller.a.a_2.a(mActivity,"请输入您小区名称");
			break;
		default:
			break;
		}
	}
	
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean back = false;
	
		// While the popup is open, Back only closes it and consumes the key, so the activity stays
		// open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && popView.isShowing())
		{
			popView.dismiss();
			back = true;
		}
		else
			back = super.onKeyDown(keyCode, event);
		return back;
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case REQUEST_CODE_SITE:
				// These extras are set by SiteActivity.returnCity, which passes the id as a
				// decimal string. An empty id leaves everything unchanged.
				String cityId = data.getStringExtra("cityID");
				String cityName = data.getStringExtra("cityName");
				if (StringUtils.isEmpty(cityId))
				{
					
				}
				else
				{
					// With an id but no name, only the label falls back to the default city. The
					// stored city is not updated and no community fetch runs, but the hot
					// addresses or the search below still rerun.
					if(StringUtils.isEmpty(cityName))
					{
						addressText.setText("厦门");
					}
					else
					{
						// Integer.valueOf needs a numeric string; SiteActivity builds this value
						// from an int.
						mSp.setCityId(Integer.valueOf(cityId));
						mSp.setCityName(cityName);
						loadCommunitiesByCity(Integer.valueOf(cityId));
						addressText.setText(cityName);
					}
					
					// Reloads whichever view is on screen so it reflects the new city label.
					if (beforeSearchLayout.getVisibility() == View.VISIBLE)
					{
						loadHotAddresses();
					}
					else
					{
						searchCommunity(communityEdit.getText().toString().trim());
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	private void loadHotAddresses()
	{
		DialogUtils.showLoading(mActivity);
		//先访问接口
		RequestParams params = RequestParamsFactory.getInstance().getDefault();
		params.put("city", addressText.getText().toString().trim());
		ApiClient.client.get(ApiConfig.baseUrl + "/api/design/hot-address", params, new TextHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content)
			{
				DialogUtils.dismissLoading();
				BaseBean baseBean = tool.parseBean(NBeanSearchresultLists.class, content);
				if (tool.isBeanValid(baseBean))
				{
					List<NBeanSearchresultLists> hotAddresses = baseBean.GetListBean();
					// Each load builds the adapter on the new hotAddresses; communityNames is
					// rebuilt from the new list.
					communityNames.clear();
					
					addressAdapter = new AddressAdapter(mActivity, hotAddresses);
					for (NBeanSearchresultLists community : hotAddresses)
					{
						communityNames.add(community.getAddress());
					}
					
					communityFlow.setAdapter(addressAdapter);
				}
				else
				{
					com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, baseBean.getStringMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error)
			{
				DialogUtils.dismissLoading();
			}
		});
	}
	
	private void searchCommunity(String keyword)
	{
		
		// searchKeyword is stored so that onRefresh and onLoadMore can repeat this exact query.
		listRefresher.startLoading();
		searchKeyword = keyword;
		//访问接口
		RequestParams params = RequestParamsFactory.getInstance().getDefault();
		params.put("city", addressText.getText().toString().trim());
		params.put("address", keyword);
		// onLoadMore increments searchPage before calling here; the search button and onRefresh
		// reset it to 1.
		params.put("page", searchPage);
		params.put("limit", 10);
		
		ApiClient.client.get(ApiConfig.baseUrl + "/api/design/search-address", params, new TextHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content)
			{
				listRefresher.stopLoading();
				BaseBean baseBean = tool.parseBean(NBeanSearchresultLists.class, content);
				if (tool.isBeanValid(baseBean))
				{
					List<NBeanSearchresultLists> results = baseBean.GetListBean();
					
					// A valid response with no rows leaves the current screen and searchMode
					// unchanged.
					if(results != null && results.size() != 0)
					{
						// Stops before any view is touched if the activity is already closing when
						// the response arrives.
						if (isFinishing())
							return;
						
						beforeSearchLayout.setVisibility(View.GONE);
						searchMode = 1;
						afterSearchLayout.setVisibility(View.VISIBLE);
						tipText.setVisibility(View.GONE);
						searchText.setVisibility(View.GONE);
						menuLayout.setVisibility(View.GONE);
						
						// Each successful response replaces the list contents. With limit 10, page
						// 2 shows rows 11–20 on their own.
						searchResults.clear();
						resultNumText.setVisibility(View.VISIBLE);
						searchResults.addAll(results);
						// The list shows the community rows of searchResults.
						resultList.setAdapter(new AddressAdapter(mActivity, searchResults));
					}
					else
					{
						com.umeng.socialize.facebook.controller.a.a_2.a(mActivity,"没有找到该小区");
					}
				}
				else
				{
					com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, baseBean.getStringMsg());
				}
			}
	
			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error)
			{
				// Undoes the increment made by onLoadMore, so the next attempt asks for the same
				// page. The counter never drops below 1.
				if (searchPage > 1)
					searchPage--;
				listRefresher.stopLoading();
			}
		});
	}
	
	/**
	 * Clears the shared designCases list and attaches the case adapter to resultList, replacing
	 * any community adapter there. The adapter is created only on first use and reused after that.
	 */
	final void updateDesignCaseList()
	{
		designCases.clear();
		
		if (designCaseAdapter == null)
		{
			designCaseAdapter = new CaseMatchAdapter(mActivity, designCases, false);
			resultList.setAdapter(designCaseAdapter);
		}
		else
		{
			resultList.setAdapter(designCaseAdapter);
			designCaseAdapter.notifyDataSetChanged();
		}
	}

	final void loadDesignCases(long rooms, long styleId)
	{
		// The filter menu is shown at once, before the response arrives.
		divisionView.setVisibility(View.VISIBLE);
		menuLayout.setVisibility(View.VISIBLE);
		
		listRefresher.startLoading();
		//访问接口
		RequestParams params = RequestParamsFactory.getInstance().getDefault();
		
		// Zero values are left out of the request. For example, rooms 3 with style 0 sends only
		// rooms=3.
		if (rooms != 0)
		{
			params.put("rooms", rooms);
		}
		
		if (styleId != 0)
		{
			params.put("design_style", styleId);
		}
		
		params.put("page", roomPage);
		params.put("limit", 10);
		
		ApiClient.client.get(ApiConfig.baseUrl + "/api/design/list", params, new TextHttpResponseHandler()
		{	
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content)
			{
				listRefresher.stopLoading();
				BaseBean baseBean = tool.parseBean(NBeanDesignCase.class, content);
				if (tool.isBeanValid(baseBean))
				{
					List<NBeanDesignCase> cases = baseBean.GetListBean();
					
					// A null list is treated as empty, so the screen still switches to the case
					// list and shows no rows.
					if (cases == null)
						cases = new ArrayList<NBeanDesignCase>();
					
					if (isFinishing())
						return;
					
					designCases.clear();
					tipText.setVisibility(View.GONE);
					searchText.setVisibility(View.GONE);
					divisionView.setVisibility(View.VISIBLE);
					menuLayout.setVisibility(View.VISIBLE);
					beforeSearchLayout.setVisibility(View.GONE);
					afterSearchLayout.setVisibility(View.VISIBLE);
					// Attaches the adapter with an empty list first. addAll and
					// notifyDataSetChanged below then fill it with this page only.
					updateDesignCaseList();
					
					resultNumText.setVisibility(View.VISIBLE);
					designCases.addAll(cases);
				
					if (designCaseAdapter != null)
						designCaseAdapter.notifyDataSetChanged();
					else
						designCaseAdapter = new CaseMatchAdapter(mActivity, designCases, false);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error)
			{
				// Same rollback as in searchCommunity, but for roomPage.
				if (roomPage > 1)
					roomPage--;
				listRefresher.stopLoading();
			}
		});
	}

	
	
	@Override
	public void onRefresh()
	{
		// Refresh restarts at page 1 in whichever mode is active, reusing the stored filters or
		// keyword.
		if (searchMode == 0)
		{
			roomPage = 1;
			loadDesignCases(selectedRooms, selectedStyle);
		}
		else
		{
			searchPage = 1;
			searchCommunity(searchKeyword);
		}
	}

	@Override
	public void onLoadMore()
	{
		// Page counters grow here and step back only when a load fails; the page number is never
		// checked against the server's page count.
		if (searchMode == 0)
		{
			roomPage++;
			loadDesignCases(selectedRooms, selectedStyle);
		}
		else
		{
			searchPage++;
			searchCommunity(searchKeyword);
		}
	}
	
	/**
	 * Fetches the communities of the newly chosen city and hands the list to
	 * tool.saveCommunityListToDb. Success changes nothing on screen.
	 */
	private void loadCommunitiesByCity(int cityId)
	{
		mHttpApi.requestCommunities(null, mSp.getUser().getNickname(), cityId, null, null, null, new HttpApi.CommunityQueryListener()
		{
			@Override
			public void onSuccess(List<Communities> communities)
			{
				tool.saveCommunityListToDb(communities);
			}
		
			@Override
			public void onError(String errMsg)
			{
				com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, errMsg);
			}
		});
	}
	
	/**
	 * Fills the popup grid. The options reference decides which index map and which selected value
	 * each cell uses.
	 */
	class OptionGridAdapter extends BaseAdapter
	{
		String[] options;
		
		public OptionGridAdapter(String[] options)
		{
			this.options = options;
		}
		
		@Override
		public int getCount()
		{
			
			// The count comes from the map size, not the array length: 7 of the 13 style labels
			// and 5 of the 8 room labels.
			if (options == styleOptions)
				return styleIndexMap.size();
			else
				return roomIndexMap.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Indexes the array by raw position, not through the map, so position 1 returns
			// options[1] while that cell shows options[4].
			return options[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int postion, View convertView, ViewGroup parent)
		{
			// Each call inflates a new cell; convertView is not reused.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_gridview_select_community,null);
			TextView txt = (TextView)convertView.findViewById(R.id.tv_gridview_community);
			
			if (options == styleOptions)
			{
				// The long selection is compared with the unboxed mapped index. For example,
				// selectedStyle 4 highlights cell 1.
				if (selectedStyle == styleIndexMap.get(postion))
				{
					txt.setBackgroundResource(R.drawable.text_bg_purple);
					txt.setText(options[styleIndexMap.get(postion)]);
					txt.setTextColor(getResources().getColor(R.color.home_bg_purple));
				}
				else
				{
					txt.setBackgroundResource(R.drawable.text_bg_gray_transparent);
					txt.setText(options[styleIndexMap.get(postion)]);
					txt.setTextColor(getResources().getColor(R.color.six));
				}
			}
			else if (options == roomOptions)
			{
				if (selectedRooms == roomIndexMap.get(postion))
				{
					txt.setBackgroundResource(R.drawable.text_bg_purple);
					txt.setText(options[roomIndexMap.get(postion)]);
					txt.setTextColor(getResources().getColor(R.color.home_bg_purple));
				}
				else
				{
					txt.setBackgroundResource(R.drawable.text_bg_gray_transparent);
					txt.setText(options[roomIndexMap.get(postion)]);
					txt.setTextColor(getResources().getColor(R.color.six));
				}
			}
			
			txt.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Stores the mapped index and reloads cases with both current filters.
					// roomPage is not reset here, so the request uses the page last reached.
					if (options == styleOptions)
					{
						selectedStyle = styleIndexMap.get(postion);
						loadDesignCases(selectedRooms, selectedStyle);
						styleText.setText(options[styleIndexMap.get(postion)]);
						popView.dismiss();
					}
					else if (options == roomOptions)
					{
						selectedRooms = roomIndexMap.get(postion);
						loadDesignCases(selectedRooms, selectedStyle);
						roomText.setText(options[roomIndexMap.get(postion)]);
						popView.dismiss();
					}
				}
			});

			return convertView;
		}
	};
}
