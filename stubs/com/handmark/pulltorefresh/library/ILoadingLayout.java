// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), written
// from the app's calls: the labels of a pull indicator.
package com.handmark.pulltorefresh.library;

/**
 * The library's interface also sets the refreshing label, loading drawable, last-updated label and
 * typeface.
 */
public interface ILoadingLayout {

	/** Text shown while the user pulls, before the release point. */
	void setPullLabel(CharSequence pullLabel);

	/** Text shown once releasing would start a refresh. */
	void setReleaseLabel(CharSequence releaseLabel);
}
