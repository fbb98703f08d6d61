/*
 * Pages through a list of national-standard entries passed in the intent, with an "n of total"
 * counter above the pager. The intent supplies the list, the starting index, the supervisor id, a
 * step and a show flag, and initViews hands all of them to ComparisonPagerAdapter. On each page
 * change the page-number view spins one full turn, forward or backward depending on direction.
 * FlipAnimationListener writes the new one-based number when the spin ends. The share button opens
 * a share dialog, and the back button closes the screen.
 */
package com.meldarex.meijia.activity.order.supervisor;

import com.meldarex.meijia.module.Bean.BeanNationalStandard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.ComparisonPagerAdapter;
import com.meldarex.meijia.bean.BeanStep;
import com.meldarex.meijia.utils.LocationHolder;
import com.meldarex.meijia.util.Rotate3dAnimation;
import com.meldarex.meijia.widget.ShareDialog;

import java.util.ArrayList;

public class ComparisonSandardsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private ViewPager viewPager;
	private ComparisonPagerAdapter adapter;

	private TextView totalCountView;
	TextView pageNumberView;
	private int position;
	private int supervisorId;
	private BeanStep beanStep;
	/**
	 * Index of the last selected page, used only to pick the spin direction. It starts at 0 and is
	 * not set from the starting position.
	 */
	private int currentPosition = 0;
	public static final String EXTRA_IS_SHOW = "isshow";
	private boolean isShow;
	
	
	private UMSocialService shareService = com.umeng.socialize.controller.i.a("com.umeng.share");
	
	
	public static final String EXTRA_BEAN_STEP = "key_beanstep";
	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_SUPERVISOR_ID = "supervisor_id";
	public static final String EXTRA_STANDARD_LIST = "BeanNationalStandardList";
	private ArrayList<BeanNationalStandard> standards = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comparison_nationalstandards);
		Intent intent = getIntent();

		// Read from the extra as it is; initViews calls size() on it, so callers must send
		// EXTRA_STANDARD_LIST.
		standards = (ArrayList<BeanNationalStandard>) intent.getSerializableExtra(EXTRA_STANDARD_LIST);
		// Zero-based index of the entry to open first; the user sees it as position + 1.
		position = intent.getIntExtra(EXTRA_POSITION, -1);
		supervisorId = intent.getIntExtra(EXTRA_SUPERVISOR_ID, -1);
		beanStep = (BeanStep) intent.getSerializableExtra(EXTRA_BEAN_STEP);
		isShow = intent.getBooleanExtra(EXTRA_IS_SHOW, true);
		initViews();
	}

	private void initViews() {

		pageNumberView = (TextView) findViewById(R.id.tvDetailCount);
		totalCountView = (TextView) findViewById(R.id.tvTotalCount);
		findViewById(R.id.rightFirstLayout).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		adapter = new ComparisonPagerAdapter(getSupportFragmentManager(), standards, supervisorId, beanStep, isShow);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// The counter is set directly here as one-based text, e.g. index 2 shows "3", next to the
		// list size.
		viewPager.setCurrentItem(position);
		pageNumberView.setText(position + 1 + "");
		totalCountView.setText("of  " + standards.size());

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// The number is not written here: the old number spins, and FlipAnimationListener writes
		// the new one when the animation ends.
		flipPageNumber(pageNumberView, position);
		totalCountView.setText("of  " + standards.size());
		this.currentPosition = position;
	}

	private void flipPageNumber(View v, int position) {
		Rotate3dAnimation rAnim;
		// An equal or higher index spins from 0 to 360 degrees and a lower one from 0 to -360,
		// around the view's center. Moving from page 4 to page 2 therefore turns the other way.
		if (position >= currentPosition) {
			rAnim = new Rotate3dAnimation(0, 360, v.getWidth() / 2.0f, v.getHeight() / 2.0f, 310.0f, true);
		} else {
			rAnim = new Rotate3dAnimation(0, -360, v.getWidth() / 2.0f, v.getHeight() / 2.0f, 310.0f, true);
		}

		// Runs for 600 ms and speeds up as it goes; fillAfter keeps the last frame, which after a
		// full turn matches the start.
		rAnim.setDuration(600);
		rAnim.setFillAfter(true);
		rAnim.setInterpolator(new AccelerateInterpolator());
		rAnim.setAnimationListener(new FlipAnimationListener(this, position));
		v.startAnimation(rAnim);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
 			break;
		case R.id.rightFirstLayout:
			// Title and content come from the shared LocationHolder instance, and the link is the
			// app's download-URL string resource.
			new ShareDialog(ComparisonSandardsActivity.this,shareService,LocationHolder.getInstance().shareTitle,LocationHolder.getInstance().shareContent,
					null,getResources().getString(R.string.APP_LOADURL), false, false).show();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		com.umeng.socialize.sso.ad ssoHandler = shareService.b().a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 页码翻转动画结束后显示新的页码(从1开始)
	 */
	static class FlipAnimationListener implements android.view.animation.Animation.AnimationListener {
		private final ComparisonSandardsActivity activity;
		private final int position;

		FlipAnimationListener(ComparisonSandardsActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onAnimationStart(android.view.animation.Animation animation) {
		}

		@Override
		public void onAnimationEnd(android.view.animation.Animation animation) {
			activity.pageNumberView.setText(position + 1 + "");
		}

		@Override
		public void onAnimationRepeat(android.view.animation.Animation animation) {
		}
	}
}
