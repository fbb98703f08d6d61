// Stand-in for the app's list-paging helper, which its screens import as
// com.loading.helper.ListLoadHelper (also under com.listload.helper, com.listview.helper,
// com.load.helper, com.loadhelper.core, com.listhelper.core, com.ui.helper, com.common.loading
// and com.common.loader.PageLoadHelper; those imports point here). Written from its callers: the
// loading states of LoadingHelper plus paging of a list: the page and total of the last load,
// whether more pages remain, a footer row for "loading more" / "no more", and loading the next
// page when the list is scrolled to its end.
package com.loading.helper;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.List;

public class ListLoadHelper extends LoadingHelper {

	/** Asked for data when the user retries; showProgress is true for a full reload. */
	public interface onLoadListener {
		void loadData(boolean showProgress);
	}

	/** Asked for a page of data: on retry (the page that failed) and when more is needed. */
	public interface OnHttpRequestListener {
		void onRequest(int page, int limit);
	}

	private int page = 1;
	private int limit = 10;
	private boolean hasMore = true;
	private boolean requesting;

	private onLoadListener loadListener;
	private OnHttpRequestListener httpRequestListener;
	private AbsListView.OnScrollListener userScrollListener;
	private View.OnClickListener headClickListener;
	private boolean scrollListening;

	public ListLoadHelper(Activity activity, View target) {
		super(activity, target);
	}

	/**
	 * Puts the helper's scroll listener on the list (only when paging or the caller's scroll
	 * listener needs it, so a listener set by the screen otherwise stays).
	 */
	private void listenToScrolling() {
		if (scrollListening || !(target instanceof AbsListView)) {
			return;
		}
		scrollListening = true;
		((AbsListView) target).setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (userScrollListener != null) {
					userScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (userScrollListener != null) {
					userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
							totalItemCount);
				}
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					onReachedEnd();
				}
			}
		});
	}

	/** Back to the first page, nothing known about further pages, no state view or footer. */
	public void reset() {
		page = 1;
		hasMore = true;
		requesting = false;
		setFooterState(FOOTER_NONE);
		setState(STATE_CONTENT);
	}

	/** Same as {@link #showContent()}: the request is over. */
	public void stopLoading() {
		requesting = false;
		showContent();
	}

	/**
	 * Takes the outcome of loading a page: a failed first page shows the error view, a failed
	 * later page a retry footer; an empty first page shows the empty view; otherwise the list,
	 * with a footer telling whether more pages remain (from total when given, else from a full
	 * page).
	 */
	public void onLoadFinished(boolean success, int page, int limit, List<?> data, Integer total) {
		requesting = false;
		this.page = page;
		this.limit = limit;
		if (!success) {
			if (page <= 1) {
				showError();
			} else {
				showContent();
				setFooterState(FOOTER_FAILED);
			}
			return;
		}
		int size = data == null ? 0 : data.size();
		if (total != null && total > 0) {
			hasMore = page * limit < total;
		} else {
			hasMore = size >= limit;
		}
		if (page <= 1 && size == 0) {
			setFooterState(FOOTER_NONE);
			showEmpty();
			return;
		}
		showContent();
		setFooterState(hasMore ? FOOTER_MORE : FOOTER_NO_MORE);
	}

	/** Shows "no more" in the footer; no further page is requested. */
	public void showNoMore() {
		hasMore = false;
		setFooterState(FOOTER_NO_MORE);
	}

	/** Removes the footer row. */
	public void hideFooter() {
		setFooterState(FOOTER_NONE);
	}

	/** Called when the "no more" footer is tapped (e.g. to go back to the top). */
	public void setOnHeadClickListener(View.OnClickListener listener) {
		headClickListener = listener;
	}

	public void setOnLoadListener(onLoadListener listener) {
		loadListener = listener;
	}

	/** A retry listener given as a click listener. */
	public void setOnLoadListener(View.OnClickListener listener) {
		setOnRetryClickListener(listener);
	}

	/** Same as {@link #setOnLoadListener(onLoadListener)}. */
	public void setLoadCallback(onLoadListener callback) {
		setOnLoadListener(callback);
	}

	/** Same as {@link #setOnRetryClickListener(View.OnClickListener)}. */
	public void setOnRefreshListener(View.OnClickListener listener) {
		setOnRetryClickListener(listener);
	}

	public void setOnHttpRequestListener(OnHttpRequestListener listener) {
		httpRequestListener = listener;
		listenToScrolling();
	}

	/** Scroll events of the list, passed on after the helper's own end-of-list check. */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		userScrollListener = listener;
		listenToScrolling();
	}

	/** Item clicks of the list. */
	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		if (target instanceof AdapterView) {
			((AdapterView<?>) target).setOnItemClickListener(listener);
		}
	}

	@Override
	protected void onRetryClick(View v) {
		if (loadListener != null) {
			setState(STATE_LOADING);
			loadListener.loadData(true);
		} else if (httpRequestListener != null) {
			setState(STATE_LOADING);
			requesting = true;
			httpRequestListener.onRequest(page, limit);
		} else {
			super.onRetryClick(v);
		}
	}

	@Override
	protected void onFooterClick(View v) {
		int footer = getFooterState();
		if (footer == FOOTER_NO_MORE) {
			if (headClickListener != null) {
				headClickListener.onClick(v);
			}
		} else if ((footer == FOOTER_MORE || footer == FOOTER_FAILED) && httpRequestListener != null) {
			requestNextPage(footer == FOOTER_FAILED);
		} else {
			super.onFooterClick(v);
		}
	}

	@Override
	protected String footerLabel(int footerState) {
		if (footerState == FOOTER_NO_MORE && headClickListener != null) {
			return "没有更多了，点击回到顶部";
		}
		return super.footerLabel(footerState);
	}

	/** The list shows its last row: ask for the next page when one remains. */
	private void onReachedEnd() {
		if (httpRequestListener != null && hasMore && !requesting
				&& getFooterState() == FOOTER_MORE && getState() == STATE_CONTENT) {
			requestNextPage(false);
		}
	}

	private void requestNextPage(boolean samePage) {
		requesting = true;
		setFooterState(FOOTER_LOADING);
		httpRequestListener.onRequest(samePage ? page : page + 1, limit);
	}
}
