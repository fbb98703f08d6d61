// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), written
// from the app's calls: the labels of a pull indicator. b/d are the names the app calls for the
// pull and release labels.
package com.handmark.pulltorefresh.library;

/**
 * Lacks the library's refreshing-label and drawable setters.
 */
public interface ILoadingLayout {

	/** Text shown while the user pulls, before the release point. */
	void setPullLabel(CharSequence pullLabel);

	/** Text shown once releasing would start a refresh. */
	void setReleaseLabel(CharSequence releaseLabel);

	/** Same as {@link #setPullLabel(CharSequence)}. */
	void b(CharSequence pullLabel);

	/** Same as {@link #setReleaseLabel(CharSequence)}. */
	void d(CharSequence releaseLabel);
}
