// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), written
// from the app's calls: the header/footer indicator of a pull-to-refresh view, built in code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A strip whose visible height follows the pull distance. Its content (spinner and label) has a
 * fixed height and sticks to the edge facing the list, so a short strip shows part of it.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {

	/**
	 * Shows only a spinner and one label, while the library's indicator also has a pull image that
	 * turns as the user pulls and a last-updated line.
	 */
	private final LinearLayout content;
	private final ProgressBar progress;
	private final TextView label;
	private final int contentHeight;

	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;
	/** Which label is on screen: true while the release label is shown. */
	private boolean releaseShown;
	private boolean refreshingShown;

	LoadingLayout(Context context, boolean atStart) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		contentHeight = (int) (60 * density + 0.5f);

		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);

		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(GONE);
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pp.rightMargin = (int) (8 * density + 0.5f);
		content.addView(progress, pp);

		label = new TextView(context);
		label.setTextColor(Color.GRAY);
		label.setTextSize(14);
		content.addView(label, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				contentHeight, atStart ? Gravity.BOTTOM : Gravity.TOP));

		if (atStart) {
			// These labels are fixed strings here, while the library takes its default labels from
			// string resources.
			pullLabel = "下拉刷新";
			releaseLabel = "放开以刷新";
		} else {
			pullLabel = "上拉加载";
			releaseLabel = "放开以加载";
		}
		refreshingLabel = "正在载入...";
		reset();
	}

	int getContentHeight() {
		return contentHeight;
	}

	/** Sets how much of the strip is shown, in pixels. */
	void setVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp == null) {
			lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		}
		if (lp.height != height) {
			lp.height = height;
			setLayoutParams(lp);
		}
	}

	void pullToRefresh() {
		releaseShown = false;
		refreshingShown = false;
		progress.setVisibility(GONE);
		label.setText(pullLabel);
	}

	void releaseToRefresh() {
		releaseShown = true;
		refreshingShown = false;
		progress.setVisibility(GONE);
		label.setText(releaseLabel);
	}

	void refreshing() {
		releaseShown = false;
		refreshingShown = true;
		progress.setVisibility(VISIBLE);
		label.setText(refreshingLabel);
	}

	void reset() {
		releaseShown = false;
		refreshingShown = false;
		progress.setVisibility(GONE);
		label.setText(pullLabel);
		setVisibleHeight(0);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
		if (!releaseShown && !refreshingShown) {
			label.setText(pullLabel);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
		if (releaseShown) {
			label.setText(releaseLabel);
		}
	}
}
