/*
 * Shows a full-screen, swipeable gallery of the image URLs passed in EXTRA_IMAGE_URLS, starting at
 * EXTRA_IMAGE_INDEX. ImagePagerAdapter builds one fragment per URL, and PageChangeListener
 * rewrites the "page of count" indicator as the user swipes. The current page is saved under
 * KEY_STATE_POSITION so that a recreated activity returns to it.
 */
package com.meldarex.meijia.activity.msg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.fragment.ImageFragmentFactory.ImageFragment;
import com.meldarex.meijia.widget.HackyViewPager;

public class SmallToMaxActivity extends FragmentActivity
{

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	private static final String KEY_STATE_POSITION = "STATE_POSITION";
	HackyViewPager pager;
	TextView indicator;
	private int currentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_small_to_max);
		findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
		currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		String[] imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
		pager.setAdapter(adapter);

		indicator = (TextView) findViewById(R.id.indicator);
		// The indicator starts at page 1. The page listener is registered before setCurrentItem,
		// so moving to a different start page can reach onPageSelected and replace this text.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicator.setText(text);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		// A saved position takes precedence over the intent's index, so after recreation the user
		// stays on the page they last viewed instead of jumping back to the one first tapped.
		if (savedInstanceState != null)
		{
			currentIndex = savedInstanceState.getInt(KEY_STATE_POSITION);
		}
		pager.setCurrentItem(currentIndex);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Stores the page actually on screen, which onCreate reads back through
		// KEY_STATE_POSITION.
		outState.putInt(KEY_STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * Because this is a FragmentStatePagerAdapter, it keeps only pages near the current one alive
	 * and saves the state of the others, which suits long image lists.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter
	{

		public String[] imageUrls;

		public ImagePagerAdapter(FragmentManager fm, String[] imageUrls)
		{
			super(fm);
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount()
		{
			// If the URL extra is missing, imageUrls is null and the pager gets zero pages instead
			// of failing on .length.
			return imageUrls == null ? 0 : imageUrls.length;
		}

		@Override
		public Fragment getItem(int position)
		{
			String url = imageUrls[position];
			return ImageFragment.newInstance(url);
		}

	}

	/**
	 * Holds the activity explicitly because it is a static nested class, and finishes it on any
	 * click.
	 */
	static class BackClickListener implements View.OnClickListener
	{
		private final SmallToMaxActivity activity;

		BackClickListener(SmallToMaxActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			activity.finish();
		}
	}

	/** Writes "page of count" into the indicator for the page now shown. */
	static class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		private final SmallToMaxActivity activity;

		PageChangeListener(SmallToMaxActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// position is zero-based, so one is added for display. For example, position 2 in a
			// five-image pager shows 3 of 5.
			CharSequence text = activity.getString(R.string.viewpager_indicator, position + 1,
					activity.pager.getAdapter().getCount());
			activity.indicator.setText(text);
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
	}
}
