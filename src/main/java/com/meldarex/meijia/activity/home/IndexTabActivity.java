package com.meldarex.meijia.activity.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.alibaba.fastjson.JSON;
import com.loading.helper.LoadingHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.SiteActivity;
import com.meldarex.meijia.adapter.LiveShowAdapter;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.db.CityDBHelper;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.BDLocationMgr;
import com.meldarex.meijia.newbean.NBeanDecarationLive;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.ScreenUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.view.IndexHeaderView;
import com.meldarex.meijia.widget.XListView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/*
 * 首页
 */
public class IndexTabActivity extends BaseActivity implements View.OnClickListener,EMEventListener,XListView.OnRefreshLoadListener{
	private static final int MAX_ALPHA = 255;
    IndexHeaderView headerLayout;
    XListView listView;
    LiveShowAdapter adapter;
	LoadingHelper refreshHelper;
	 private TextView locationText;
	 private int unusedCounter;
	 private long lastBackPressTime;
	 ImageView couponsImage;
	 ObjectAnimator couponsShowAnimator;
	 ObjectAnimator couponsHideAnimator;
	 int headerOffset;
	 private ImageView unreadDot;
	 private Calendar calendar;
	 private int currentHour;
	
    List<NBeanDecarationLive> liveList=new ArrayList<NBeanDecarationLive>();
    int pageNumber = 1;
    private boolean isFirstLoad = true;
    boolean hasPendingRequest = false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_tab);
        setupViews();
        loadLiveShows();
        checkCityChange();	
        checkLocation();
        com.umeng.update.c.c(this);	
	}
    
    private void checkCityChange(){
    	if(StringUtils.isEmpty(userManager.getCityName())){ 		
    		startLocation();
    	}
    }
    
    private void startLocation(){
    	BDLocationMgr locationUtil = new BDLocationMgr(getApplicationContext());
		locationUtil.start();
		locationUtil.setCustomLocationListener(new CityLocationListener(this));
    }
    
    final void loadCityInfo(int cityId) {
		requestManager.updateUserInfo(null, userManager.getUser().getNickname(), Integer.valueOf(cityId), null, null, null, new CityInfoResponseHandler(this));
	}
   
    @Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "homePageBrowse");
		unreadDot = (ImageView) findViewById(R.id.iv_red);
		if(!NetworkUtils.isNetworkAvailable(this)){
			BdToastUtil.show("请检查网络");
		}else{
			if(!userManager.isLogin()){
				couponsImage.setVisibility(View.GONE);
			}
			if (headerLayout != null && headerLayout.needRefresh) {
				headerLayout.refresh();
			}  
			 updateLocationText();
		}
	}

    private void setupViews() {
        View phone2 = findViewById(R.id.img_phone);
        phone2.setOnClickListener(this);
        locationText = (TextView) findViewById(R.id.location);
        locationText.setOnClickListener(this);
        headerLayout = new IndexHeaderView(this);
        listView=(XListView)findViewById(R.id.index_listView);
        refreshHelper = new LoadingHelper(this, listView);
        refreshHelper.setOnRetryClickListener(new IndexRefreshListener(this));
        listView.addHeaderView(headerLayout.getView());
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setOnRefreshLoadListener(this);
        adapter = new LiveShowAdapter(context,liveList);
        couponsImage = (ImageView) findViewById(R.id.img_coupons);
        couponsImage.setOnClickListener(this);
        listView.setAdapter(adapter);
        couponsShowAnimator = ObjectAnimator.ofFloat(couponsImage, "translationX", 0, ScreenUtil.dip2px(context, 61.0F));
        couponsShowAnimator.setDuration(400);
        couponsHideAnimator = ObjectAnimator.ofFloat(couponsImage, "translationX", ScreenUtil.dip2px(context, 61.0F),0);
        couponsHideAnimator.setDuration(400);
        listView.setOnScrollListener(new IndexScrollListener(this));
        EMChatManager.getInstance().registerEventListener(this, 
				new EMNotifierEvent.Event[]{
				EMNotifierEvent.Event.EventNewMessage, 
				EMNotifierEvent.Event.EventOfflineMessage
				});
        headerLayout.setOnLoadListener(new HeaderLoadListener(this));
    }
    
    /**
     * 获取直播
     */
    final void loadLiveShows() {
		refreshHelper.showLoading();
		RequestParams params = RequestParamsFactory.getInstance().getDefaultParams();
        params.put("page", pageNumber);
        params.put("limit", 10);
        params.put("mark", 2);
        ApiClient.client.get(ApiConfig.API_HOST+"/api/live-shows/new-list", params, new LiveShowResponseHandler(this));
	}
    
	private void checkLocation (){
		locationManager.locationChecked=true;
		if(!locationManager.getLocationCity().equals("全国")){
			if(userManager.isLogin() && ( StringUtils.isEmpty(userManager.getCityName()) || !locationManager.getLocationCity().equals(userManager.getCityName()))){
				showLocationDialog();
			} else {
				updateLocationText();
			}
		}
		
	}
	private void showLocationDialog() {		
		SwitchCityCancelListener onCancelClick = new SwitchCityCancelListener(this);
		SwitchCityConfirmListener onConfirmClick = new SwitchCityConfirmListener(this);
	 DialogUtils.showConfirmDialog(this, "系统定位您现在在" + locationManager.getLocationCity() +",是否切换到" + locationManager.getLocationCity() + "?",onConfirmClick, onCancelClick);
	}

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.img_phone:
                MobclickAgent.onEvent(this, "phone");
                DialogUtils.showPhoneDialog(context, "", getResources().getString(R.string.SERVICE_PHONE));
                break;
            case R.id.img_coupons:
            	MobclickAgent.onEvent(context, "mainRightCouponsClick");
            	Intent intent = new Intent();
            	intent.setClass(context, CouponsWebActivity.class);
            	
            	intent.putExtra(CouponsWebActivity.EXTRA_WEB_URL,
            			ApiConfig.WEB_HOST +"/h5/share?" + StringUtils.getUrlParams());
            	
            	startActivityForResult(intent, REQUEST_COUPONS);
            	break;
             case R.id.location:
            	MobclickAgent.onEvent(this, "position");
         		Intent intent1 = new Intent();
         		intent1.setClass(context, SiteActivity.class);
         		intent1.putExtra("SHOW_ALL", false);
         		startActivityForResult(intent1, REQUEST_SITE);
            	break;
        }
    }
    
   public static final int REQUEST_COUPONS = 3;
   private static final int REQUEST_SITE=5;
    
   @Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_COUPONS:
				if (resultCode == REQUEST_COUPONS) {
					couponsImage.setVisibility(View.GONE);
				}
				break;
			case REQUEST_SITE:
				String id = data.getStringExtra("cityID");
				String name = data.getStringExtra("cityName");
				if(!StringUtils.isEmpty(id)){
					userManager.setCityId(Integer.valueOf(id));
					userManager.setCityName(name);
					updateLocationText();
					loadCityInfo(Integer.valueOf(id));
				}
				break;
			}
			
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().unregisterEventListener(this);
	}
	@Override
	public void onLoadMore() {
		pageNumber++;
		loadLiveShows();
		
	}
	@Override
	public void onRefresh() {
		pageNumber = 1;
		loadLiveShows();
		if(headerLayout != null) {
			headerLayout.loadData();
		}
		
	}
	
	 final void updateLocationText(){
		 if(StringUtils.isEmpty(userManager.getCityName())){
			 locationText.setText("厦门");
			 userManager.setCityId(1);
			 userManager.setCityName("厦门");
		 }else{
			 locationText.setText(userManager.getCityName()); 
		 }		 
	 }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean result = true;
		 switch(keyCode) {
		 case KeyEvent.KEYCODE_BACK:
			 if (headerLayout.popupWindow != null && headerLayout.popupWindow.isShowing()) {
				 headerLayout.popupWindow.dismiss();
			 } else if(headerLayout.popupDialog != null && headerLayout.popupDialog.isShowing()){
				 headerLayout.popupDialog.dismiss();
			 }else {
				 if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					 BdToastUtil.show("再按一次退出程序");
					 lastBackPressTime = System.currentTimeMillis();
				 } else {
					 finish();
				 }
			 }
			 break;

		 default:
			 result = super.onKeyDown(keyCode, event); 
			 break;
		 }
		 return result;
	 }

	@Override
	public void onEvent(EMNotifierEvent event) {
		if (event.getData() instanceof List) {
			for (Object item : (List<?>) event.getData()) {
				onMessage((EMMessage) item);
			}
		} else {
			onMessage((EMMessage) event.getData());
		}
	}

	private void onMessage(EMMessage message) {
		if(message.getFrom().equals("mjbang")){
			int unreadMessageCount = EMChatManager.getInstance().getUnreadMsgsCount();
			if(unreadMessageCount == 0){
				if (unreadDot != null) {
					unreadDot.setVisibility(View.GONE);
				}
			}else{
				if (unreadDot != null) {
					
					long currentTime = System.currentTimeMillis();   
					TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
					calendar = Calendar.getInstance();     
			        calendar.setTimeInMillis(currentTime);
					currentHour = calendar.get(Calendar.HOUR_OF_DAY);
					if(currentHour >= 15 && currentHour < 17){
						unreadDot.setVisibility(View.VISIBLE);
					}else{
						unreadDot.setVisibility(View.GONE);
					}
					
				}
			}
		}
	}

	/**
	 * 定位到城市后：保存为当前城市并刷新左上角城市，已登录时同步到服务器
	 */
	static class CityLocationListener implements BDLocationMgr.CustomLocationListener {
		private final IndexTabActivity activity;

		CityLocationListener(IndexTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void getLocation(String city) {
			if (city.equals("定位失败") || city.equals("全国")) {
				return;
			}
			int cityId = new CityDBHelper(activity).getCityId(city);
			activity.userManager.setCityId(cityId);
			activity.userManager.setCityName(city);
			activity.updateLocationText();
			if (activity.userManager.isLogin()) {
				activity.loadCityInfo(cityId);
			}
		}
	}

	/**
	 * 加载失败后点击重试
	 */
	static class IndexRefreshListener implements View.OnClickListener {
		private final IndexTabActivity activity;

		IndexRefreshListener(IndexTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadLiveShows();
		}
	}

	/**
	 * 列表滚动时右侧的领券图标移出屏幕边，停下后移回
	 */
	static class IndexScrollListener implements AbsListView.OnScrollListener {
		private final IndexTabActivity activity;
		private boolean couponsMovedOut;

		IndexScrollListener(IndexTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				if (couponsMovedOut) {
					couponsMovedOut = false;
					activity.couponsHideAnimator.start();
				}
			} else if (!couponsMovedOut) {
				couponsMovedOut = true;
				activity.couponsShowAnimator.start();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}

	/**
	 * 直播列表：第1页替换，之后的页追加；满10条时可继续加载
	 */
	static class LiveShowResponseHandler extends JsonHttpResponseHandler {
		private final IndexTabActivity activity;

		LiveShowResponseHandler(IndexTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			if (response.optInt("status") != 200) {
				BdToastUtil.show(response.optString("message"));
				return;
			}
			JSONArray data = response.optJSONArray("data");
			List<NBeanDecarationLive> page = data == null ? new ArrayList<NBeanDecarationLive>()
					: JSON.parseArray(data.toString(), NBeanDecarationLive.class);
			if (activity.pageNumber == 1) {
				activity.liveList.clear();
			}
			activity.liveList.addAll(page);
			activity.isFirstLoad = false;
			activity.adapter.notifyDataSetChanged();
			activity.listView.setPullLoadEnable(page.size() >= 10);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}

	/**
	 * 切换到定位城市
	 */
	static class SwitchCityConfirmListener implements View.OnClickListener {
		private final IndexTabActivity activity;

		SwitchCityConfirmListener(IndexTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String city = activity.locationManager.getLocationCity();
			int cityId = new CityDBHelper(activity).getCityId(city);
			activity.userManager.setCityId(cityId);
			activity.userManager.setCityName(city);
			activity.updateLocationText();
			activity.loadCityInfo(cityId);
		}
	}

	/**
	 * 不切换：保留原来的城市
	 */
	static class SwitchCityCancelListener implements View.OnClickListener {
		private final IndexTabActivity activity;

		SwitchCityCancelListener(IndexTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.updateLocationText();
		}
	}

	/**
	 * 头部加载完：结束下拉刷新
	 */
	static class HeaderLoadListener implements IndexHeaderView.OnLoadListener {
		private final IndexTabActivity activity;

		HeaderLoadListener(IndexTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLoadFinished() {
			activity.listView.stopRefresh();
		}
	}

	/**
	 * 城市已同步到服务器：按新城市重新加载头部
	 */
	static class CityInfoResponseHandler implements ApiCallbacks.ApiCallback {
		private final IndexTabActivity activity;

		CityInfoResponseHandler(IndexTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			activity.headerLayout.loadData();
		}

		@Override
		public void onFailed(BeanError error) {
		}
	}
}
