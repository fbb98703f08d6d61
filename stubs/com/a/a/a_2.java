// Stand-in for an obfuscated loading-state helper name (com.a.a.a_2) that old list screens build
// over their list: it is the app's loading helper (com.loading.helper.LoadingHelper, see there),
// with the retry listener set by c(listener) and the loading view shown by w().
package com.a.a;

import android.app.Activity;
import android.view.View;

import com.loading.helper.LoadingHelper;

public class a_2 extends LoadingHelper {

	public a_2(Activity activity, View target) {
		super(activity, target);
	}

	/** The listener asked to load again when the user taps the error view. */
	public void c(View.OnClickListener listener) {
		setOnRetryClickListener(listener);
	}

	/** Shows that data is being loaded. */
	public void w() {
		showLoading();
	}
}
