/*
 * Shows a pull-to-refresh list of home items, fetched page by page from ApiClient and seeded from
 * a cached first page. The activity holds the shared state: pageNo, the six filter strings,
 * homeItems and currentPosition. The nested listeners and HomeDataCallback read and change that
 * state. A pull-down sets pageNo to 1 and a pull-up increments it before each request.
 * HomeDataCallback then replaces the list for page 1 or appends later pages, and steps pageNo back
 * when a later page is empty or fails. Picking a city, opening an item's detail and liking it all
 * update one row's data in place and redraw the list.
 */
package com.meldarex.meijia.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.design.GeneralSearchActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.net.CacheHelper;
import com.meldarex.meijia.bean.JsonBeanHome;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.UserInfo;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseActivity implements View.OnClickListener,
		HomepageDetailFragmentActivity.CollectCallback {
	/**
	 * Request code for SiteActivity; onActivityResult handles only this code.
	 */
	private static final int REQUEST_SITE = 1;
	private static final int REQUEST_SEARCH = 2;
	private TextView locationView;
	 /**
	  * One-based page of the latest request; it is raised before a pull-up request and lowered
	  * again by HomeDataCallback when that page brings nothing.
	  */
	 int pageNo = 1;
	/**
	 * Filter values passed on every load; all start empty, and the shown code changes only cityId,
	 * from the city picker.
	 */
	String keyWord = "";
	String sortKey = "";
	String priceRange = "";
	String cityId = "";
	String houseType = "";
	String styleTag = "";
	PullToRefreshListView pullListView;
	HomePageAdapter adapter;
	LoadingHelper loadHelper;
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
	 * toast.
	 */
	private long lastBackPressTime;
	private UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private View.OnClickListener popClickListener = new PopClickListener(this);
	/**
	 * Screen width in pixels; each row image is this wide and two thirds as tall.
	 */
	private int imageWidth;
	List<JsonBeanHome.Data> homeItems = new ArrayList<>();
	/**
	 * Row whose image was last clicked, so onCollectChanged knows which item the detail screen
	 * changed.
	 */
	int currentPosition;
	public Handler handler= new Handler();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_homepage);
		imageWidth = DensityUtil.getScreenWidth(this);
		initViews();
		// Show cached data until the first request returns
		if (homeItems.size()==0) {
			JsonBeanHome bean = (JsonBeanHome) CacheHelper.getInstance(this).readCache(JsonBeanHome.class);
			if (bean != null && bean.getData() != null) {
				homeItems = bean.getData();
				adapter.notifyDataSetChanged();
			}
		}
		
		// Requests the current pageNo (1 here) with the current filters; its result replaces the
		// cached items shown above.
		loadHomeData(keyWord, sortKey, priceRange, styleTag, cityId, houseType);
	}

	
	private void initViews() {
		locationView = (TextView) findViewById(R.id.location);
		locationView.setOnClickListener(this);
		findViewById(R.id.img_search).setOnClickListener(this);
		pullListView = (PullToRefreshListView) findViewById(R.id.ptv_homepage);
		// BOTH enables pull-down from the start, which reloads page 1, and pull-up from the end,
		// which loads the next page.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The proxy for the end side only, so these labels change the pull-up footer and leave the
		// pull-down header as it was.
		pullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		pullListView.setOnRefreshListener(new PullToRefreshListener (this));
		ListView listView = pullListView.getRefreshableView();
		adapter = new HomePageAdapter();
		listView.setAdapter(adapter);
		// The helper wraps the list to switch between loading, empty, error and content views, and
		// its retry button reloads with the current filters.
		if (loadHelper == null) {
			loadHelper = new LoadingHelper(this, listView);
		}
		loadHelper.setOnRetryListener(popClickListener);
	}

	/**
	 * Callers pass keyWord, sortKey, priceRange, styleTag, cityId and houseType in that order, and
	 * they reach requestHomeList in the same positions after pageNo. The loading view is shown for
	 * every request, pull refreshes included.
	 */
	final void loadHomeData(String brandName, String addTime, String minPrice,
			String maxPrice, String state, String type) {
		loadHelper.show();
		ApiClient.getInstance().requestHomeList(pageNo, brandName, addTime, minPrice,
				maxPrice, state, type,new HomeDataCallback (this) );
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.img_search:
				intent.setClass(this, GeneralSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.location:
			intent.setClass(this, SiteActivity.class);
			intent.putExtra("SHOW_ALL", true);
			// The chosen city comes back in onActivityResult under REQUEST_SITE.
			startActivityForResult(intent, REQUEST_SITE);
			break;
		}
	}



	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from a share-login flow are passed to the share SDK first, whatever the request
		// code.
		UMSsoHandler ssoHandler = shareService
				.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case REQUEST_SITE:
			if (resultCode == RESULT_OK) {
				cityId = data.getStringExtra("cityID");
				String cityName = data.getStringExtra("cityName");
				locationView.setText(cityName);
				// Starts over at page 1 for the new city and empties the list, so the old city's
				// items are gone while the request runs.
				pageNo = 1;
				homeItems.clear();
				if (adapter!=null) {
					
					adapter.notifyDataSetChanged();
				}
				loadHomeData(keyWord, sortKey, priceRange, styleTag, cityId,
						houseType);
			}
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second press within 2000 ms closes the screen. For example, presses at 10000 and
			// 11500 ms finish it, while a second press at 12500 ms only shows the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				BdToastUtil.show("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// The back key is always consumed, so the default handling never closes the activity
			// on the first press.
			return true;
		} else {
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}

	@Override
	public void onCollectChanged(boolean flag) {
		if (flag) {
			homeItems.get(currentPosition).setLoved(1);
			// The love count is stored as a string and is read as 0 when it does not parse, e.g. "12"
			// becomes "13" on like and "11" on unlike.
			String str = homeItems.get(currentPosition).getLove();
			homeItems.get(currentPosition).setLove(
					String.valueOf(parseLove(str) + 1));
		} else {
			homeItems.get(currentPosition).setLoved(0);
			String str = homeItems.get(currentPosition).getLove();
			homeItems.get(currentPosition).setLove(
					String.valueOf(parseLove(str) - 1));
		}
		adapter.notifyDataSetChanged();
		
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so all of
	 * these count as 0.
	 */
	private static int parseLove(String str) {
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Draws homeItems directly, so any change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	class HomePageAdapter extends BaseAdapter {

		public int getCount() {
			return homeItems.size();
		}

		public Object getItem(int position) {
			return homeItems.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ItemHolder holder = null;
			// A new row is inflated only when there is no recycled view; a recycled row's views
			// come back from the ItemHolder stored in its tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_homepage, null);
				holder = new ItemHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.img);
				holder.collectLayout = (RelativeLayout) convertView
						.findViewById(R.id.collectLayout);
				holder.collectNumView = (TextView) convertView
						.findViewById(R.id.tv_collectNum);
				holder.praiseLayout = (RelativeLayout) convertView
						.findViewById(R.id.praiseLayout);
				holder.praiseNumView = (TextView) convertView
						.findViewById(R.id.tv_praisetNum);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			final JsonBeanHome.Data data = homeItems.get(position);
			// The image height is two thirds of the screen width; for example, 1080 px wide gives
			// 720 px high.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageWidth * 2 / 3);
			holder.imageView.setLayoutParams(params);
			ImageLoaderMgr.getInstance().display(data.getPicture(), holder.imageView);
			holder.imageView.setOnClickListener(new ImageClickListener (this, position, data));
			String collectNum = data.getCollectNum();
			if (!StringUtils.isEmpty(collectNum)) {
				holder.collectNumView.setText(collectNum);
			} 
			int isCollect = data.getCollected();
			// A value of 1 shows the pressed star and 0 the normal star; any other value leaves
			// the icon the recycled row already had.
			if (isCollect == 1) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.btn_star_h_pressed);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.collectNumView.setCompoundDrawables(drawable, null, null,
						null);
			} else if (isCollect == 0) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.btn_star_h_normal);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.collectNumView.setCompoundDrawables(drawable, null, null,
						null);
			} 
			// The collected flag is captured at bind time, so the click acts on the state the row
			// was last drawn with.
			holder.collectLayout.setOnClickListener(new FavoriteClickListener (this, isCollect, data));
			
			String praiseNum = data.getLove();
			if (!StringUtils.isEmpty(praiseNum)) {
				holder.praiseNumView.setText(praiseNum);
			} 
			int isPraise = data.getLoved();
			if (isPraise == 1) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.btn_heart_h_pressed);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				
				holder.praiseNumView.setCompoundDrawables(drawable, null, null,
						null);
			} else if (isPraise == 0) {
				Drawable drawable = getResources().getDrawable(
						R.drawable.btn_heart_h_normal);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.praiseNumView.setCompoundDrawables(drawable, null, null,
						null);
			}
			holder.praiseLayout.setOnClickListener(new LikeClickListener (this, data, holder, position));
			return convertView;
		}
	}

	/**
	 * Views of one list row, kept in the row's tag so a recycled row skips findViewById.
	 */
	class ItemHolder {
		ImageView imageView;
		TextView collectNumView;
		RelativeLayout collectLayout;
		TextView praiseNumView;
		RelativeLayout praiseLayout;
	}

	/**
	 * 加载失败后点击重试：按当前条件重新加载
	 */
	static class PopClickListener implements View.OnClickListener {
		private final HomePageFragment activity;

		PopClickListener(HomePageFragment activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadHomeData(activity.keyWord, activity.sortKey, activity.priceRange,
					activity.styleTag, activity.cityId, activity.houseType);
		}
	}

	/**
	 * 下拉从第1页重新加载，上拉加载下一页
	 */
	static class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private final HomePageFragment activity;

		PullToRefreshListener(HomePageFragment activity) {
			this.activity = activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Back to page 1, so HomeDataCallback clears the list and saves the response to the
			// cache.
			activity.pageNo = 1;
			activity.loadHomeData(activity.keyWord, activity.sortKey, activity.priceRange,
					activity.styleTag, activity.cityId, activity.houseType);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Raised before the request; HomeDataCallback lowers it again if this page is empty or
			// fails.
			activity.pageNo++;
			activity.loadHomeData(activity.keyWord, activity.sortKey, activity.priceRange,
					activity.styleTag, activity.cityId, activity.houseType);
		}
	}

	/**
	 * 点击图片：打开所在画报的效果图详情，详情中点赞的变化通过 onCollectChanged 回到这一项
	 */
	class ImageClickListener implements View.OnClickListener {
		private final HomePageAdapter adapter;
		private final int position;
		private final JsonBeanHome.Data data;

		ImageClickListener(HomePageAdapter adapter, int position, JsonBeanHome.Data data) {
			this.adapter = adapter;
			this.position = position;
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			// Recorded before the detail opens, so a later onCollectChanged updates this row.
			currentPosition = position;
			// The callback is set statically on the detail class, so this activity must register
			// itself before each open.
			HomepageDetailFragmentActivity.setCollectCallback(HomePageFragment.this);
			Intent intent = new Intent(HomePageFragment.this, HomepageDetailFragmentActivity.class);
			intent.putExtra("albumID", data.getAlbumID());
			intent.putExtra("fromHome", true);
			startActivity(intent);
		}
	}

	/**
	 * 收藏：未登录先登录，已收藏只提示，否则选择收入的画报
	 */
	class FavoriteClickListener implements View.OnClickListener {
		private final HomePageAdapter adapter;
		private final int isCollect;
		private final JsonBeanHome.Data data;

		FavoriteClickListener(HomePageAdapter adapter, int isCollect, JsonBeanHome.Data data) {
			this.adapter = adapter;
			this.isCollect = isCollect;
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			// An empty token means no login, and the login prompt is shown instead of collecting.
			if (StringUtils.isEmpty(UserInfo.getInstance().getToken())) {
				LoginHelper.getInstance(HomePageFragment.this).showLogin();
			} else if (isCollect == 1) {
				BdToastUtil.show("已收藏");
			} else {
				Intent intent = new Intent(HomePageFragment.this, IncomeHuaBaoActivity.class);
				intent.putExtra("renderingID", data.getRenderingID());
				startActivity(intent);
			}
		}
	}

	/**
	 * 效果图列表：第1页替换列表并存入缓存，之后的页接在后面；没有更多时页码退回
	 */
	static class HomeDataCallback extends BaseCallback<JsonBeanHome> {
		private final HomePageFragment activity;

		HomeDataCallback(HomePageFragment activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanHome response) {
			// Stops the pull indicator whichever way the request went.
			activity.pullListView.onRefreshComplete();
			List<JsonBeanHome.Data> data = response.getData();
			if (activity.pageNo == 1) {
				activity.homeItems.clear();
				// The whole page-1 response is cached, even an empty one, and onCreate shows it on
				// the next start.
				CacheHelper.getInstance(activity).put(response);
			}
			if (data != null && data.size() > 0) {
				activity.homeItems.addAll(data);
			} else if (activity.pageNo > 1) {
				// An empty later page lowers pageNo, so the next pull-up asks for the same page
				// again. For example, an empty page 3 sets pageNo back to 2, and the next pull-up
				// requests 3.
				activity.pageNo--;
				BdToastUtil.show("没有更多了");
			}
			activity.adapter.notifyDataSetChanged();
			// With nothing to show, the empty view replaces the list, as after an empty first
			// page.
			if (activity.homeItems.size() == 0) {
				activity.loadHelper.showEmpty();
			} else {
				activity.loadHelper.showContent();
			}
		}

		@Override
		public void onFailure(String message) {
			activity.pullListView.onRefreshComplete();
			// Lowers the failed page number so a retry requests the same page. Page 1 stays at 1.
			if (activity.pageNo > 1) {
				activity.pageNo--;
			}
			// The full error view with retry appears only when nothing is shown; otherwise the
			// list stays and the base callback handles the message.
			if (activity.homeItems.size() == 0) {
				activity.loadHelper.showError(message);
			} else {
				activity.loadHelper.showContent();
				super.onFailure(message);
			}
		}
	}

	/**
	 * 点赞：未登录先登录，已赞只提示，否则点赞成功后这一项标为已赞、赞数加一
	 */
	class LikeClickListener implements View.OnClickListener {
		private final HomePageAdapter adapter;
		private final JsonBeanHome.Data data;
		private final ItemHolder holder;
		private final int position;

		LikeClickListener(HomePageAdapter adapter, JsonBeanHome.Data data, ItemHolder holder, int position) {
			this.adapter = adapter;
			this.data = data;
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Without a token the login prompt is shown and no request is made.
			if (StringUtils.isEmpty(UserInfo.getInstance().getToken())) {
				LoginHelper.getInstance(HomePageFragment.this).showLogin();
				return;
			}
			// Reads the flag from the item itself, so a like already made here or in the detail
			// screen is not sent twice.
			if (data.getLoved() == 1) {
				BdToastUtil.show("已赞");
				return;
			}
			ApiClient.getInstance().praise(data.getRenderingID(), new BaseCallback<String>() {
				@Override
				public void onSuccess(String response) {
					// Changes the shared item object, so the new state survives row recycling and
					// shows after notifyDataSetChanged.
					data.setLoved(1);
					int count = 0;
					try {
						// A missing or non-numeric count starts from 0, so the first like shows
						// "1".
						count = Integer.parseInt(data.getLove());
					} catch (NumberFormatException e) {
						count = 0;
					}
					data.setLove(String.valueOf(count + 1));
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
}
