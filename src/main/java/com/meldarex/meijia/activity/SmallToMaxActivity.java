/*
 * Shows a set of images full screen, one per page. The caller passes an array of image URLs in
 * EXTRA_IMAGE_URLS and a start index in EXTRA_IMAGE_INDEX; ImageFragmentFactory builds each page,
 * and a text indicator shows the current page and the total. The visible page is saved on state
 * save and, on recreation, takes priority over the intent index. Resume and pause are forwarded to
 * JPushInterface.
 */
package com.meldarex.meijia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tencent.stat.StatService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.fragment.ImageFragmentFactory;
import com.meldarex.meijia.widget.HackyViewPager;

/**
 * 功能描述：查看大图
 */
public class SmallToMaxActivity extends FragmentActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private static final String KEY_STATE_POSITION = "STATE_POSITION";

    HackyViewPager imagePager;
    TextView indicatorText;
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_small_to_max);
        
        StatService.trackCustomEvent(this, "onCreate", "");
        
        // Defaults to the first image when the caller gives no index.
        currentPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        String[] imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        
        imagePager = (HackyViewPager) findViewById(R.id.pager);
        indicatorText = (TextView) findViewById(R.id.indicator);
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
        imagePager.setAdapter(adapter);

        // Update the indicator
        String text = getString(R.string.viewpager_indicator, 1, imagePager.getAdapter().getCount());
        indicatorText.setText(text);
        imagePager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // empty
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // empty
            }

            @Override
            public void onPageSelected(int position) {
                String text = getString(R.string.viewpager_indicator, position + 1, imagePager.getAdapter().getCount());
                indicatorText.setText(text);
            }
        });

        // After recreation, the saved page replaces the index from the intent.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(KEY_STATE_POSITION);
        }
        imagePager.setCurrentItem(currentPosition);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SmallToMaxActivity.this.finish();
			}
		});
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the visible page under KEY_STATE_POSITION so onCreate can restore it.
        outState.putInt(KEY_STATE_POSITION, imagePager.getCurrentItem());
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] imageUrls;

        public ImagePagerAdapter(FragmentManager fm, String[] imageUrls) {
            super(fm);
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A missing URL array gives zero pages rather than a NullPointerException.
            return imageUrls == null ? 0 : imageUrls.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds one fragment per URL. FragmentStatePagerAdapter may destroy off-screen pages
            // and rebuild them through this call.
            return ImageFragmentFactory.newInstance(imageUrls[position]);
        }

    }
    
    
	@Override
	protected void onResume()
	{
	    super.onResume();
	    JPushInterface.onResume(this);
	}

	@Override
	protected void onPause()
	{
	     super.onPause();
	     JPushInterface.onPause(this);
	}
	
}
