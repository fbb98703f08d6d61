// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), written
// from the app's calls: a pull-to-refresh wrapper around a ListView. The indicators are the
// list's header and footer rows, so item positions in the list's listeners start at 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// The XML id belongs to this wrapper, not to the inner list.
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected void addLoadingLayouts(ListView listView, View header, View footer) {
		FrameLayout headerFrame = new FrameLayout(getContext());
		headerFrame.addView(header, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		listView.addHeaderView(headerFrame, null, false);

		FrameLayout footerFrame = new FrameLayout(getContext());
		footerFrame.addView(footer, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		listView.addFooterView(footerFrame, null, false);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
			return true;
		}
		int last = listView.getCount() - 1;
		if (listView.getLastVisiblePosition() < last) {
			return false;
		}
		View lastChild = listView.getChildAt(listView.getChildCount() - 1);
		return lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

	@Override
	protected void onPullDistanceChanged(int distance) {
		if (isPullingFromEnd()) {
			// The footer grows below the last row; keep the list scrolled to its end.
			ListView listView = getRefreshableView();
			listView.setSelection(listView.getCount() - 1);
		}
	}
}
