/*
 * Shows a full-screen swipeable gallery of pictures passed in the launching intent, opening at a
 * requested index, with a label that shows the current page out of the total. onCreate reads the
 * serialized picture list and the start index, then builds a PictureAdapter that turns each
 * picture's url into a page fragment through ImageFragmentFactory. After the activity is
 * recreated, it reopens the page that was last viewed, using the saved bundle. Push-service hooks
 * run in onResume and onPause.
 */
package com.meldarex.meijia.activity.decarationlive;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tencent.stat.StatService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.fragment.ImageFragmentFactory;
import com.meldarex.meijia.module.Bean.NBeanPicture;
import com.meldarex.meijia.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class DecorateLiveAlbumActivity extends FragmentActivity {

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	private static final String KEY_STATE_POSITION = "STATE_POSITION";

	HackyViewPager pager;
	private int currentPosition;
	TextView indicator;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_small_to_max);

		StatService.trackCustomEvent(DecorateLiveAlbumActivity.this, "onCreate", "");

		// Defaults to the first picture when the caller passes no index; a saved bundle overrides
		// this value further down.
		currentPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		ArrayList<NBeanPicture> pictures = (ArrayList<NBeanPicture>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);

		pager = (HackyViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);

		PictureAdapter pictureAdapter = new PictureAdapter(getSupportFragmentManager(), pictures);
		pager.setAdapter(pictureAdapter);
		// Page numbers are shown from one: with 5 pictures the label is formatted with 1 and 5
		// until the page changes.
		String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicator.setText(text);

		// 更新下标
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				String text = getString(R.string.viewpager_indicator, arg0 + 1, pager.getAdapter().getCount());
				indicator.setText(text);
			}
		});
		// The listener is attached before setCurrentItem, so moving to a non-zero start page fires
		// onPageSelected and relabels the indicator (index 3 becomes 4 of the total).
		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt(KEY_STATE_POSITION);
		}
		pager.setCurrentItem(currentPosition);

		View btn_back = findViewById(R.id.btnBack);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the visible page so onCreate can reopen the same picture after the activity is
		// recreated.
		outState.putInt(KEY_STATE_POSITION, pager.getCurrentItem());
	}

	private class PictureAdapter extends FragmentStatePagerAdapter {

		public List<NBeanPicture> pictures;

		public PictureAdapter(FragmentManager fm, List<NBeanPicture> pictures) {
			super(fm);
			this.pictures = pictures;
		}

		@Override
		public int getCount() {
			// A missing picture list gives zero pages instead of failing on null.
			return pictures == null ? 0 : pictures.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each page fragment receives only the url nested in the picture's pictures field;
			// FragmentStatePagerAdapter may destroy and recreate these fragments as pages move out
			// of view.
			return ImageFragmentFactory.create(pictures.get(position).pictures.url);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(DecorateLiveAlbumActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(DecorateLiveAlbumActivity.this);
	}

}
