/*
 * Shows local album images full-screen, one zoomable MatrixImageView per page, and keeps the pager
 * from taking over touches while an image is being dragged. Each page made by the inner adapter
 * registers the pager itself as that image's moving listener, so startDrag and stopDrag flip a
 * flag that onInterceptTouchEvent checks before letting ViewPager intercept. Pages load their
 * picture through the shared ImageLoader with options built once in init. The close listener set
 * on the pager is handed to each page as it is created.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.meijia.activity.user.AlbumManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

/**
 * 本地相册大图预览的ViewPager：每页一张可缩放的图片，图片被拖动时不切换页
 */
public class AlbumViewPager extends ViewPager implements MatrixImageView.OnMovingListener {

	/**
	 * Set by startDrag and cleared by stopDrag, both called by the page images; while true, the
	 * pager leaves every touch event to the child.
	 */
	private boolean childIsBeingDragged = false;
	private MatrixImageView.OnPreviewCloseListener previewCloseListener;
	/**
	 * Caches in memory but not on disk and honours EXIF orientation; built once in init and reused
	 * by every page.
	 */
	private DisplayImageOptions localOptions;

	public AlbumViewPager(Context context) {
		super(context);
		init();
	}

	public AlbumViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		localOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false)
				.considerExifParams(true).build();
	}

	/**
	 * Only pages instantiated after this call get the listener, because instantiateItem reads the
	 * field when it creates a page.
	 */
	public void setOnPreviewCloseListener(MatrixImageView.OnPreviewCloseListener listener) {
		this.previewCloseListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false keeps the gesture with the image, so panning a zoomed picture does not
		// swipe to another page.
		if (childIsBeingDragged) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// 多指缩放时ViewPager可能取不到触点
			return false;
		}
	}

	@Override
	public void startDrag() {
		childIsBeingDragged = true;
	}

	@Override
	public void stopDrag() {
		childIsBeingDragged = false;
	}

	/**
	 * 本地图片的大图适配器
	 */
	public class PhotoPagerAdapter extends PagerAdapter {
		private List<AlbumManager.AlbumImage> images;

		public PhotoPagerAdapter(List<AlbumManager.AlbumImage> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			MatrixImageView imageView = new MatrixImageView(getContext());
			imageView.setOnMovingListener(AlbumViewPager.this);
			imageView.setOnPreviewCloseListener(previewCloseListener);
			container.addView(imageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			ImageLoader.getInstance().displayImage(images.get(position).getPath(),
					new ImageViewAware(imageView), localOptions);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
