// Stand-in for the app's pull-refresh helper, which its screens import as
// com.loading.helper.PullRefreshHelper (also as com.refresh.helper.PullRefreshHelper, whose
// import points here). Written from its callers: the loading states of LoadingHelper over a
// pull-to-refresh list, whose empty or error view starts a refresh when tapped.
package com.loading.helper;

import android.app.Activity;
import android.view.View;

public class PullRefreshHelper extends LoadingHelper {

	public PullRefreshHelper(Activity activity, View target) {
		super(activity, target);
	}

	/** Called when the user taps the empty or error view to refresh. */
	public void setOnRefreshClickListener(View.OnClickListener listener) {
		setOnRetryClickListener(listener);
	}
}
