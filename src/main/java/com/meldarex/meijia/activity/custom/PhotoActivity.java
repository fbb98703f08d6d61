/*
 * Previews the photos held in the static PhotoDataHolder as full-screen pages in a ViewPager, over
 * a dimmed background. onCreate copies the holder's bitmaps and paths into this screen's own
 * lists, so deletions act only on the copies. The page listener keeps selectedIndex on the visible
 * page. Delete removes that entry from the bitmaps, paths and page views and refreshes the
 * adapter; confirm writes the copies back to the holder, and exit drops them. Deleting the only
 * remaining photo instead clears the holder at once and closes.
 */
package com.meldarex.meijia.activity.custom;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.widget.PhotoDataHolder;
import com.meldarex.meijia.widget.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片传递
 */
public class PhotoActivity extends BaseActivity {
	int pageCount;
	/**
	 * Starts from the holder's selectedIndex, not from the "ID" extra that picks the first page,
	 * and follows the pager only once a page change is reported.
	 */
	public int selectedIndex; // 当前选择的页数
	RelativeLayout rootLayout; // 根布局
	ViewPager viewPager; // 展示photo的viewpager
	PhotoPagerAdapter pagerAdapter; // viewpager的适配器
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>(); // 传递过来的bitmap
	public List<String> photoPaths = new ArrayList<String>(); // 传递过来的photo的路径
	public List<String> photoNames = new ArrayList<String>();
	public List<PhotoItem> photoItems = new ArrayList<PhotoItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// An alpha of 0x70 over black gives a see-through dark backdrop.
		rootLayout.setBackgroundColor(0x70000000);
		// The holder's lists are copied element by element, so exit leaves the holder exactly as
		// it was.
		for (int i = 0; i < PhotoDataHolder.bitmaps.size(); i++) {
			bitmaps.add(PhotoDataHolder.bitmaps.get(i));
		}
		for (int i = 0; i < PhotoDataHolder.photoPaths.size(); i++) {
			photoPaths.add(PhotoDataHolder.photoPaths.get(i));
		}
		selectedIndex = PhotoDataHolder.selectedIndex;
		((Button) findViewById(R.id.photo_bt_exit))
				.setOnClickListener(new ExitClickListener(this));
		((Button) findViewById(R.id.photo_bt_del))
				.setOnClickListener(new DeleteClickListener(this));
		((Button) findViewById(R.id.photo_bt_enter))
				.setOnClickListener(new EnterClickListener(this));
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.addOnPageChangeListener(pageChangeListener);
		// One page per bitmap; paths are not used to build pages, so that list can be shorter than
		// the bitmaps.
		for (int i = 0; i < bitmaps.size(); i++) {
			addPhotoView(bitmaps.get(i));
		}
		// photoViews stays null when there are no bitmaps, and the adapter then reports zero
		// pages.
		pagerAdapter = new PhotoPagerAdapter(photoViews);
		viewPager.setAdapter(pagerAdapter);
		// The first page shown comes from the "ID" extra, defaulting to 0.
		int pos = getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(pos);
	}

	/**
	 * 新建photoview
	 */
	private void addPhotoView(Bitmap photoBm) {
		// The list is created on the first call because the field starts as null.
		if (photoViews == null) {
			photoViews = new ArrayList<View>();
		}
		ImageView bmpImageView = new ImageView(this);
		bmpImageView.setBackgroundColor(Color.BLACK);
		bmpImageView.setImageBitmap(photoBm);
		bmpImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		photoViews.add(bmpImageView);
	}

	/**
	 * Page views sit in the same order as bitmaps, so one index addresses both lists.
	 */
	ArrayList<View> photoViews = null;

	class PhotoPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;
		private int count;

		public PhotoPagerAdapter(ArrayList<View> views) {
			this.views = views;
			// count is cached, so after the list changes setViews must refresh it before
			// notifyDataSetChanged.
			count = views == null ? 0 : views.size();
		}

		public void setViews(ArrayList<View> views) {
			this.views = views;
			count = views == null ? 0 : views.size();
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every page be recreated on notifyDataSetChanged, which the
			// delete path needs after removing a view.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position % count));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Adding a view that already has a parent throws; the exception is swallowed, and the
			// same view is still returned as the page key.
			try {
				((ViewPager) container).addView(views.get(position % count), 0);

			} catch (Exception e) {
			}
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key is its view, so an identity comparison is enough.
			return view == object;
		}
	}
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(
			this);

	/** Leaves the preview without applying any deletion. */
	static class ExitClickListener implements View.OnClickListener {
		private final PhotoActivity activity;

		ExitClickListener(PhotoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * Removes the shown photo from this screen's lists; removing the last one empties the shared
	 * holder at once and closes the screen.
	 */
	static class DeleteClickListener implements View.OnClickListener {
		private final PhotoActivity activity;

		DeleteClickListener(PhotoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// With one page or none left, delete empties the shared holder and resets loadedCount
			// instead of editing the copies.
			if (activity.photoViews == null || activity.photoViews.size() <= 1) {
				PhotoDataHolder.bitmaps.clear();
				PhotoDataHolder.photoPaths.clear();
				PhotoDataHolder.loadedCount = 0;
				activity.finish();
				return;
			}
			int index = activity.selectedIndex;
			// Paths can be fewer than bitmaps, so a path is removed only when that index exists;
			// e.g. 3 bitmaps, 2 paths and index 2 removes only the bitmap.
			activity.bitmaps.remove(index);
			if (index < activity.photoPaths.size()) {
				activity.photoPaths.remove(index);
			}
			// The pager's children are cleared so the refreshed adapter adds the remaining views
			// back.
			activity.viewPager.removeAllViews();
			activity.photoViews.remove(index);
			// Deleting the last page steps the index back one; e.g. 3 pages at index 2 become 2
			// pages at index 1.
			if (activity.selectedIndex >= activity.photoViews.size()) {
				activity.selectedIndex = activity.photoViews.size() - 1;
			}
			// setViews refreshes the cached count before the change is announced.
			activity.pagerAdapter.setViews(activity.photoViews);
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}

	/** Confirms: the shared holder takes this screen's (possibly shortened) lists. */
	static class EnterClickListener implements View.OnClickListener {
		private final PhotoActivity activity;

		EnterClickListener(PhotoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			PhotoDataHolder.bitmaps.clear();
			PhotoDataHolder.bitmaps.addAll(activity.bitmaps);
			PhotoDataHolder.photoPaths.clear();
			PhotoDataHolder.photoPaths.addAll(activity.photoPaths);
			// loadedCount becomes the number of bitmaps kept, e.g. 4 after deleting one of 5.
			PhotoDataHolder.loadedCount = activity.bitmaps.size();
			activity.finish();
		}
	}

	/** Keeps selectedIndex on the page shown, so delete removes that photo. */
	static class PageChangeListener implements ViewPager.OnPageChangeListener {
		private final PhotoActivity activity;

		PageChangeListener(PhotoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Only the selected page is tracked; scroll progress is ignored.
			activity.selectedIndex = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
