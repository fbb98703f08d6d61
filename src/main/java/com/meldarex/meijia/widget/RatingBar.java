/*
 * A horizontal row of star images that acts as a rating control. buildStars recreates one
 * clickable image per star, setStar clamps and stores the rating, and showStars turns each image
 * on or off; a click sets the rating and notifies the listener only while rating is enabled.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级评分条：一排星星，点击第 n 颗即评为 n 星
 */
public class RatingBar extends LinearLayout {

	private int starCount = 5;
	private int star = 0;
	// 是否可以点击评分
	private boolean mClickable = true;
	private OnRatingChangeListener onRatingChangeListener;

	public RatingBar(Context context) {
		super(context);
		init();
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		buildStars();
	}

	private void buildStars() {
		removeAllViews();
		// Each star is a square 24 dp on a side.
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < starCount; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// A copy of the loop index is captured so each star's click sets its own rating; the
			// third star sets 3.
			final int index = i;
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is read at click time, so enabling or disabling takes effect
					// without a rebuild.
					if (mClickable) {
						setStar(index + 1);
						if (onRatingChangeListener != null) {
							onRatingChangeListener.onRatingChange(star);
						}
					}
				}
			});
			addView(imageView, new LayoutParams(size, size));
		}
		showStars();
	}

	private void showStars() {
		// Images whose index is below star are shown lit, so a rating of 3 lights indexes 0 to 2.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i < star
					? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
		}
	}

	/**
	 * 设置星星总数
	 */
	public void setStarCount(int starCount) {
		this.starCount = starCount;
		// Rebuilding throws away the old images and draws the new ones with the current rating.
		buildStars();
	}

	/**
	 * 设置选中的星数
	 */
	public void setStar(int star) {
		// Out-of-range values are clamped: 7 with five stars becomes 5, and -1 becomes 0.
		if (star > starCount) {
			star = starCount;
		}
		if (star < 0) {
			star = 0;
		}
		this.star = star;
		showStars();
	}

	/**
	 * Both setters write the same flag.
	 */
	public void setmClickable(boolean clickable) {
		this.mClickable = clickable;
	}

	public void setRatable(boolean ratable) {
		this.mClickable = ratable;
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		this.onRatingChangeListener = listener;
	}

	public interface OnRatingChangeListener {
		void onRatingChange(int RatingCount);
	}
}
