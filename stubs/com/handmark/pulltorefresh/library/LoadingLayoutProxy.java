// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), written
// from the app's calls: hands label changes on to the chosen header/footer indicators.
package com.handmark.pulltorefresh.library;

import java.util.ArrayList;
import java.util.List;

class LoadingLayoutProxy implements ILoadingLayout {

	private final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

	/**
	 * Unlike the library's proxy, this one adds a null layout instead of skipping it.
	 */
	void add(LoadingLayout layout) {
		layouts.add(layout);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		for (LoadingLayout layout : layouts) {
			layout.setPullLabel(pullLabel);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		for (LoadingLayout layout : layouts) {
			layout.setReleaseLabel(releaseLabel);
		}
	}
}
