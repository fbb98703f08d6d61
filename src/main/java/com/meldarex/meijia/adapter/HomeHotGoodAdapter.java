/*
 * Shows home-page banners as pages of a ViewPager and sends each tap to the right screen. The
 * constructor takes a preallocated ImageView per page, the banner list and the pager itself.
 * instantiateItem pairs the view and banner at the same index, loads the banner picture into the
 * view, adds the view to the pager and attaches a click handler. The handler logs analytics events
 * and then chooses a target from the banner's url, out_link and type fields.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.constant.Constant;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBeanAppBanner;
import com.meldarex.meijia.module.Bean.NBeanWalletInfo;
import com.meldarex.meijia.module.home.v.DecorationLiveActivity;
import com.meldarex.meijia.module.home.v.ExternalWebActivity;
import com.meldarex.meijia.module.mine.v.PrivilegeWebActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;

import java.util.ArrayList;
import java.util.List;

//热门商品
public class HomeHotGoodAdapter extends PagerAdapter {

	private Context context;
	private ViewPager hotgoodsPager;
	/**
	 * One reusable view per page, indexed by page position; its length decides the page count.
	 */
	private ImageView goodsImageViews[];
	/**
	 * Read at the same index as goodsImageViews, so it must hold at least as many entries as there
	 * are views.
	 */
	private List<NBeanAppBanner> goodsImageUrls = new ArrayList<NBeanAppBanner>();
	private GlideLoaderImgUtil glideLoaderImgUtil;

	/**
	 * Keeps the caller's array and list without copying them, so later changes to either show up
	 * in the pager.
	 */
	public HomeHotGoodAdapter(Context context, ImageView[] goodsImageViews, ViewPager hotgoodsPager, List<NBeanAppBanner> goodsImageUrls){
		this.context = context;
		this.goodsImageViews = goodsImageViews;
		this.hotgoodsPager = hotgoodsPager;
		this.goodsImageUrls = goodsImageUrls;
		glideLoaderImgUtil = new GlideLoaderImgUtil(context);
	}

	@Override
	public int getCount() {
		return goodsImageViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Views are added to and removed from hotgoodsPager itself rather than the container
		// argument, so both calls act on the same parent.
		View v = (View) object;
		if(null != v){
			hotgoodsPager.removeView(v);
		}
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// Fetched outside the listener and captured as final, so a tap uses the banner that was
		// bound when the page was created.
		final NBeanAppBanner base = goodsImageUrls.get(position);
		glideLoaderImgUtil.displayForBanner(base.picture.url, goodsImageViews[position]);
		// The view is created once and passed in, so removing it in destroyItem is what lets it be
		// added again when the page comes back.
		hotgoodsPager.addView(goodsImageViews[position]);
		goodsImageViews[position].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String baseUrl = base.url;
				String out_link = base.out_link;

				// A general banner-click event fires on every tap; a per-slot event follows only
				// for the first five positions, indexed into Constant.BTN_BANNER_ACCURATE.
				MobclickAgent.onEvent(context,"bannerClick");
				if(position<5){
					MobclickAgent.onEvent(context, Constant.BTN_BANNER_ACCURATE[position]);

				}

				// Banners whose url carries the live-show scheme open the live screen and skip the
				// out_link check completely.
				if(baseUrl.contains("decorapp://decor-app.example/live-show")){
					// The order id is everything after the last '='; for a url ending in
					// "order_id=123" that gives "123", and with no '=' lastIndexOf returns -1, so
					// the whole url is used.
					String order_id = baseUrl.substring(baseUrl.lastIndexOf("=") + 1);
					Intent intent = new Intent(context, DecorationLiveActivity.class);
					intent.putExtra("order_id", order_id);
					context.startActivity(intent);

				}else {
					// out_link is compared as an exact "No" or "Yes"; any other value, or a "No"
					// banner whose type is neither "global" nor "pay", does nothing when tapped.
					if(out_link.equals("No")){

						if (base.type.equals("global")) {
							//局内H5
							Intent intent = new Intent(context,WebCommonActivity.class);
							intent.putExtra("gettitle", base.title);
							intent.putExtra("TAG", "other");
							intent.putExtra("getsubtitle", base.share_content);
							// The current user's token and is_app=1 are added to the page url as
							// query parameters.
							intent.putExtra("getUrl", base.url + "?user_token=" + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token() + "&is_app=1");
							// The share extras are set only when share_btn is exactly "Yes".
							if(base.share_btn.equals("Yes")){
								intent.putExtra("isshare",true);
								intent.putExtra("showShare",true);
							}
							context.startActivity(intent);
						} else if (base.type.equals("pay")) {
							MobclickAgent.onEvent(context, base.alias + "BtnAdvertiseBannerClick");
							Intent intent = new Intent(context, PrivilegeWebActivity.class);
							// The pay screen takes an NBeanWalletInfo rather than the banner, so
							// the share fields are copied across, and base.url is used both as the
							// page url and as the share url.
							NBeanWalletInfo act_info = new NBeanWalletInfo();
							act_info.share_content = base.share_content;
							act_info.share_picture = base.share_pic;
							act_info.share_title = base.share_title;
							act_info.share_url = base.url;
							act_info.url = base.url;
							act_info.share_btn = base.share_btn;
							intent.putExtra("act_info", act_info);
							context.startActivity(intent);
						}
					}else if(out_link.equals("Yes")){
						//外链
						MobclickAgent.onEvent(context, base.alias + "BtnAdvertiseBannerClick");
						Intent intent = new Intent(context,ExternalWebActivity.class);
						// External links hand the whole banner object to ExternalWebActivity under
						// its BANNER_DATA key.
						intent.putExtra(ExternalWebActivity.BANNER_DATA,base);
						context.startActivity(intent);
					}
				}

			}
		});
		// The view that was added is returned as the page key, which is what isViewFromObject's
		// identity check compares against.
		return goodsImageViews[position];
	}
	

}
