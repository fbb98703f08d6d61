/*
 * Full-screen pager over inspiration pictures passed in the intent, opened at a given index. Each
 * page is a fragment from ImageFragmentFactory that loads the picture's URL with the screen width
 * appended. On each page change the "n of total" label spins with a 3D rotation: forward when the
 * new index is not lower than currentPosition, backward otherwise. PageAnimationListener writes
 * the new one-based number when the spin starts. JPush gets this activity's resume and pause
 * calls.
 */
package com.meldarex.meijia.activity.inspiration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.meldarex.meijia.R;
import com.meldarex.meijia.fragment.ImageFragmentFactory;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanInspirationPicture;
import com.meldarex.meijia.util.Rotate3dAnimation;
import com.meldarex.meijia.widget.HackyViewPager;

import java.util.ArrayList;

public class InspirationImageActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	// Intent传递数据所用的键
	public static final String EXTRA_PICTURES = "NbeanInspirationPicList";
	/**
	 * The value is a zero-based index into the pictures list; the label shows it plus one.
	 */
	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_SUPERVISOR_ID = "supervisor_id";

	private ImagePagerAdapter pagerAdapter;
	private int position;
	/**
	 * The index of the last selected page; onPageSelected compares against it to pick the spin
	 * direction and then updates it.
	 */
	private int currentPosition = 0;
	TextView detailCountView;
	private TextView totalCountView;
	private HackyViewPager viewPager;
	private ArrayList<NBeanInspirationPicture> pictures = new ArrayList<NBeanInspirationPicture>();

	private int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspiration_image);

		// 获取上一个页面所传递过来的数据的intent
		Intent iData = this.getIntent();

		// Unchecked cast: the extra must be a serializable ArrayList of NBeanInspirationPicture.
		pictures = (ArrayList<NBeanInspirationPicture>) iData
				.getSerializableExtra(EXTRA_PICTURES);
		// Falls back to -1 when the extra is missing.
		position = iData.getIntExtra(EXTRA_POSITION, -1);

		RequestParamsFactory f = RequestParamsFactory.getInstance();
		f.register(this);
		screenWidth = f.getScreenWidth();

		initViews();
	}

	// 控制选中的图片显示区域的的初始化
	private void initViews() {
		detailCountView = (TextView) findViewById(R.id.tvDetailCount);
		totalCountView = (TextView) findViewById(R.id.tvTotalCount);

		// 设置返回键
		this.findViewById(R.id.btnBack).setOnClickListener(this);

		viewPager = (HackyViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(),
				pictures);
		viewPager.setAdapter(pagerAdapter);
		// Registers this activity as the page change listener, so onPageSelected below is called on each
		// page switch.
		viewPager.setOnPageChangeListener(this);
		//选中的item
		viewPager.setCurrentItem(position);

		// One-based for display: index 2 shows "3".
		detailCountView.setText("" + (position + 1));
		totalCountView.setText("      of   " + pictures.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// 切换页面时旋转显示当前页码
	@Override
	public void onPageSelected(int position) {
		animateCount(detailCountView, position);
		totalCountView.setText("      of   " + pictures.size());
		currentPosition = position;
	}

	private void animateCount(View view, int position) {
		Rotate3dAnimation animation;

		// A move from page 2 to page 3 spins 0 to 360 degrees; a move back to page 1 spins 0 to
		// -360. An equal index counts as forward.
		if (position >= currentPosition) {
			animation = new Rotate3dAnimation(0, 360, view.getWidth() / 2.0f,
					view.getHeight() / 2.0f, 310.0f, true);
		} else {
			animation = new Rotate3dAnimation(0, -360, view.getWidth() / 2.0f,
					view.getHeight() / 2.0f, 310.0f, true);

		}

		// The spin runs 600 ms, speeding up over its course because of the AccelerateInterpolator.
		animation.setDuration(600);
		// Keeps the last frame after the animation ends; a full turn ends where it began, so the
		// label rests upright.
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateInterpolator());
		// The listener holds this page's index, so the number changes only when the spin begins.
		animation.setAnimationListener(new PageAnimationListener(this, position));
		view.startAnimation(animation);
	}
	
	/********** 设置返回键对应的行为 **********/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// 返回消除本Actiivity
		case R.id.btnBack:
			finish();
			break;
			
		}
	}
	 // 照片滚动
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * The list the pager reads; it is the activity's list object, passed in through the
		 * constructor.
		 */
		public ArrayList<NBeanInspirationPicture> pictures;

		public ImagePagerAdapter(FragmentManager fm,
				ArrayList<NBeanInspirationPicture> pictures) {
			super(fm);
			this.pictures = pictures;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages.
			return pictures == null ? 0 : pictures.size();
		}

		/**
		 * The screen width is joined to the URL as one more query parameter using '&'; with a
		 * width of 1080 the fragment gets the URL followed by "&width=1080".
		 */
		@Override
		public Fragment getItem(int position) {
			//获取缩略特的路径
			String url = pictures.get(position).picture.url;
			//传递相关路径
			return ImageFragmentFactory.newInstance(url+"&width="+screenWidth);
		}

	}
	
	 // 页面生命周期
	@Override
	protected void onResume() {
		super.onResume();
		// JPush's onResume here is paired with its onPause in onPause below.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	


	/** Puts the new page number (one-based) on the label as it starts to spin. */
	static class PageAnimationListener implements Animation.AnimationListener {
		private final InspirationImageActivity activity;
		private final int position;

		PageAnimationListener(InspirationImageActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			activity.detailCountView.setText("" + (position + 1));
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
