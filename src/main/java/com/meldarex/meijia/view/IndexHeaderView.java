/*
 * Builds the home list header in code and fills it from two independent GET requests started
 * together. One request returns the banner list for the pager; the other returns the current
 * activity, shown as a full-screen popup. A banner and the popup both open ExternalWebActivity
 * with an NBeanAppBanner. Only the banner request reports back: its handler sets needRefresh on
 * failure and always calls onLoadFinished, while the popup request never does. refresh clears
 * needRefresh and reloads both parts.
 */
package com.meldarex.meijia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.activity.home.ExternalWebActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.module.Bean.BeanHotActivity;
import com.meldarex.meijia.newbean.NBeanAppBanner;
import com.meldarex.meijia.utils.ScreenUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 首页列表的头部：当前城市的轮播图（点击打开活动网页），以及当前活动的弹窗（点击打开活动网页）
 */
public class IndexHeaderView {

	/** 头部加载结束（成功或失败）时回调 */
	public interface OnLoadListener {
		void onLoadFinished();
	}

	/** 上次加载失败时为 true，页面回到前台时重新加载 */
	public boolean needRefresh;
	/** 当前活动的弹窗，没有活动时为 null */
	public PopupWindow popupWindow;
	/** 弹出的对话框，没有时为 null */
	public Dialog popupDialog;

	private final Activity activity;
	private final LinearLayout view;
	private final ViewPager bannerPager;
	/**
	 * Backing list for BannerAdapter; each successful banner response replaces it as a whole.
	 */
	private final List<NBeanAppBanner> banners = new ArrayList<NBeanAppBanner>();
	private OnLoadListener loadListener;

	public IndexHeaderView(Activity activity) {
		this.activity = activity;
		view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.VERTICAL);
		bannerPager = new ViewPager(activity);
		bannerPager.setAdapter(new BannerAdapter());
		view.addView(bannerPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ScreenUtil.dip2px(activity, 180)));
		// Loading begins at construction, so creating the header is enough to start both requests.
		loadData();
	}

	public View getView() {
		return view;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	/** 重新加载头部 */
	public void refresh() {
		needRefresh = false;
		loadData();
	}

	/** 加载轮播图与活动弹窗 */
	public void loadData() {
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/global/function-list", params, new BannerHandler());
		ApiClient.httpClient.get(ApiConfig.API_HOST + "/api/activity-coupon/activity-pop", params, new PopupHandler());
	}

	/**
	 * Called only from BannerHandler, on both success and failure, so a listener learns when the
	 * banner part has settled.
	 */
	final void notifyLoaded() {
		if (loadListener != null) {
			loadListener.onLoadFinished();
		}
	}

	final void openWeb(NBeanAppBanner banner) {
		Intent intent = new Intent(activity, ExternalWebActivity.class);
		intent.putExtra(ExternalWebActivity.EXTRA_BANNER_DATA, banner);
		activity.startActivity(intent);
	}

	final void showPopup(final BeanHotActivity hotActivity) {
		// A popup still showing from an earlier load is closed before the new one replaces the
		// field.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		ImageView image = new ImageView(activity);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoaderMgr.getInstance().displayImage(
				hotActivity.getPopup_pic() == null ? null : hotActivity.getPopup_pic().getUrl(), image);
		// Full-screen and not focusable, with a semi-transparent black background drawable;
		// outside touches are allowed to dismiss it.
		popupWindow = new PopupWindow(image, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
		popupWindow.setOutsideTouchable(true);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "indexActivityPopup");
				popupWindow.dismiss();
				// The popup's activity is copied into an NBeanAppBanner so it opens through the
				// same path as a banner, with alias indexActivityPopup marking where it came from.
				NBeanAppBanner banner = new NBeanAppBanner();
				banner.title = hotActivity.getTitle();
				banner.url = hotActivity.getUrl();
				banner.share_title = hotActivity.getShare_title();
				banner.share_content = hotActivity.getShare_content();
				banner.share_pic = hotActivity.getShare_pic() == null ? null : hotActivity.getShare_pic().getUrl();
				banner.alias = "indexActivityPopup";
				openWeb(banner);
			}
		});
		// Showing is posted to the header view's message queue, so it runs after the current work,
		// and it is skipped if the activity is finishing by then, so nothing appears over a page
		// that is closing.
		view.post(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
			}
		});
	}

	/** 轮播图：每张一页，点击打开该轮播图的网页 */
	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return banners.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a new ImageView with the banner picture, or a null URL when the banner
			// has no picture; clicking it opens that banner's web page.
			final NBeanAppBanner banner = banners.get(position);
			ImageView image = new ImageView(activity);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoaderMgr.getInstance().displayImage(banner.picture == null ? null : banner.picture.url, image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openWeb(banner);
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged,
		 * which is how new banner data replaces pages already shown.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	private class BannerHandler extends JsonHttpResponseHandler {

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			JSONObject data = response.optJSONObject("data");
			JSONArray list = data == null ? null : data.optJSONArray("banner");
			// Any status other than 200 keeps the old banners and marks the header for reload.
			if (response.optInt("status") != 200) {
				needRefresh = true;
			} else {
				// On 200 the list is cleared even when data or banner is missing, and the empty
				// list then hides the pager.
				banners.clear();
				if (list != null) {
					banners.addAll(JSON.parseArray(list.toString(), NBeanAppBanner.class));
				}
				bannerPager.getAdapter().notifyDataSetChanged();
				bannerPager.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
			}
			notifyLoaded();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			needRefresh = true;
			notifyLoaded();
		}
	}

	/** 有当前活动时弹出活动图片；没有活动（id 为 0）时不弹 */
	private class PopupHandler extends JsonHttpResponseHandler {

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			JSONObject data = response.optJSONObject("data");
			// A non-200 status or missing data shows nothing and, unlike the banner request, does
			// not set needRefresh.
			if (response.optInt("status") != 200 || data == null) {
				return;
			}
			BeanHotActivity hotActivity = JSON.parseObject(data.toString(), BeanHotActivity.class);
			if (hotActivity != null && hotActivity.getId() != 0) {
				showPopup(hotActivity);
			}
		}
	}
}
