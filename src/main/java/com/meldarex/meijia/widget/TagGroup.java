/*
 * Builds a flow of rounded, outlined text labels: setTags discards the current children and adds
 * one TextView per string, and the FlowLayout parent arranges them.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 标签组：按流式布局排列的一组圆角文字标签
 */
public class TagGroup extends FlowLayout {

	public TagGroup(Context context) {
		super(context);
	}

	public TagGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 用给定的文字重新生成标签
	 */
	public void setTags(List<String> tags) {
		// Old tags are cleared first, so each call replaces the tags rather than appending; an
		// empty list leaves the group empty.
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		// Sizes are in dp scaled by density; at density 2, horizontal padding is 20px and vertical
		// padding and margins are 8px.
		int padH = (int) (10 * density), padV = (int) (4 * density), margin = (int) (4 * density);
		for (String tag : tags) {
			TextView tagView = new TextView(getContext());
			tagView.setText(tag);
			tagView.setTextSize(13);
			tagView.setTextColor(Color.parseColor("#666666"));
			tagView.setPadding(padH, padV, padH, padV);
			GradientDrawable bg = new GradientDrawable();
			bg.setCornerRadius(12 * density);
			bg.setStroke((int) density, Color.parseColor("#cccccc"));
			tagView.setBackgroundDrawable(bg);
			MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, margin, margin, margin);
			addView(tagView, lp);
		}
	}
}
