/*
 * Shows three guide pages in a ViewPager with a row of dot indicators, and the third page carries
 * register and login buttons. The page views are inflated once in initViews and kept in pages; the
 * adapter adds and removes those same views, and the number of dots follows pages.size(). A page
 * selection repaints the dots, and the back key finishes the activity only on a second press
 * within two seconds. When the activity is destroyed, the AppManager singleton is initialised with
 * the app info and then disabled.
 */
package com.meldarex.meijia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.AppManager;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;
	private LinearLayout indicatorLayout;
	private ImageView indicatorImages[];
	private AppManager locationManager;
	
	/**
	 * Starts at 0, so the first back press always yields a gap over two seconds and shows the
	 * prompt.
	 */
	private long lastBackTime;
	
	private List<View> pages = new ArrayList<View>();
	private Handler handler = new DelayHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		initViews();
	}

	private void initLocation() {
		
		locationManager = AppManager.getInstance();
		locationManager.init(this);
		locationManager.setAppInfo(AppInfoUtils.getAppInfo(this));
		locationManager.setEnabled(false);
	}
	
	@SuppressLint("ResourceAsColor")
	private void initViews() {

		viewPager = (ViewPager) findViewById(R.id.pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.index_product_images_indicator);
		
		LayoutInflater inflater = getLayoutInflater();
		// The pages are inflated without a parent; the adapter attaches them to the pager when
		// needed.
		View view1 = inflater.inflate(R.layout.pager_guide_item_1, null);
		View view2 = inflater.inflate(R.layout.pager_guide_item_2, null);
		View view3 = inflater.inflate(R.layout.pager_guide_item_3, null);
		
		// Only the last page has buttons, and both are routed to onClick.
		view3.findViewById(R.id.btn_register).setOnClickListener(this);
		view3.findViewById(R.id.btn_login).setOnClickListener(this);
		
		pages.add(view1);
		pages.add(view2);
		pages.add(view3);
		
		pagerAdapter = new GuidePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		initIndicators();
	}

	private void initIndicators() {
		
		// One indicator per page; the row is hidden when there is at most one page.
		indicatorImages = new ImageView[pages.size()];
		if (pages.size() <= 1) {
			indicatorLayout.setVisibility(View.GONE);
		}
		
		for (int i = 0; i < indicatorImages.length; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not dp.
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			
			imageView.setLayoutParams(layoutParams);
			
			indicatorImages[i] = imageView;
			
			// The first dot starts highlighted, matching the pager's initial page 0.
			if (i == 0) {
				indicatorImages[i].setBackgroundResource(R.drawable.icon_now);
			} else {
				indicatorImages[i].setBackgroundResource(R.drawable.icon_next);
			}
			
			indicatorLayout.addView(imageView);
		}
	}
	
	public class GuidePagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is its own key object, so identity comparison is enough.
			return view == object;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the view kept in pages and returns that same view, so isViewFromObject can
			// match them.
			viewPager.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			// The view stays in pages after removal, so the same instance is added again when the
			// page comes back.
			viewPager.removeView(pages.get(position));
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		selectIndicator(position);
	}
	
	private void selectIndicator(int pos) {
		// Resets every dot and highlights only pos, so exactly one dot is current.
		for (int i = 0; i < indicatorImages.length; i++) {
			
			if (i == pos) {
				indicatorImages[i].setBackgroundResource(R.drawable.icon_now);
			} else {
				indicatorImages[i].setBackgroundResource(R.drawable.icon_next);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy.
		initLocation();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			
			// For example, with the last press at 10000 ms, a press at 11500 ms is within 2000 ms
			// and finishes the activity, while a press at 13000 ms shows the prompt again and
			// becomes the new lastBackTime.
			if (System.currentTimeMillis() - lastBackTime > 2 * 1000) {
				BdToastUtil.show("再按一次退出程序");
				lastBackTime = currentTime;
			} else {
				finish();
			}
			// The back key is always consumed here, so the default back handling never runs.
			result = true;

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// The target class is chosen by button id, and the intent is started after the switch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_register:
			intent.setClass(this, RegisteredActivity.class);
			break;
		case R.id.btn_login:
			intent.setClass(this, LoginActivity.class);
			break;
		default:
			break;
		}
		startActivity(intent);
	}


	/**
	 * 本页的延时消息处理(绑定在主线程)
	 */
	static class DelayHandler extends Handler {
		/**
		 * The default Handler constructor binds this handler to the looper of the thread that
		 * builds the activity.
		 */
		private final GuideActivity activity;

		DelayHandler(GuideActivity activity) {
			this.activity = activity;
		}
	}
}
