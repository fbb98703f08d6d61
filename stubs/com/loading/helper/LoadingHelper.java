// Stand-in for the app's loading-state helper, which its screens import as
// com.loading.helper.LoadingHelper (also under com.common.loading, com.common.widget,
// com.widget.loading, com.loading.view and com.loadstate.helper.LoadStateHelper; those imports
// point here). Written from its callers: shows a loading, empty, hint or error view in place of a
// target view (usually a list), a retry click on the state view, and a footer row on lists.
package com.loading.helper;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingHelper {

	static final int STATE_CONTENT = 0;
	static final int STATE_LOADING = 1;
	static final int STATE_EMPTY = 2;
	static final int STATE_ERROR = 3;
	static final int STATE_HINT = 4;

	static final int FOOTER_NONE = 0;
	static final int FOOTER_LOADING = 1;
	static final int FOOTER_MORE = 2;
	static final int FOOTER_NO_MORE = 3;
	static final int FOOTER_FAILED = 4;

	protected final Activity activity;
	protected final View target;

	/** The view put over the target's place for the non-content states. */
	private FrameLayout stateView;
	private ProgressBar stateProgress;
	private ImageView stateImage;
	private TextView stateText;
	/** A caller's own empty view, shown instead of the built-in one. */
	private View customEmptyView;
	private boolean attached;
	private int state = STATE_CONTENT;

	private String emptyText = "暂无数据";
	private String errorText = "加载失败，点击重试";

	/** Footer row of a list target. */
	private LinearLayout footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	private boolean footerAdded;
	private int footerState = FOOTER_NONE;

	private View.OnClickListener retryListener;
	private View.OnClickListener loadMoreListener;

	/** The adapter being watched to end a loading state when its data arrives. */
	private Adapter watchedAdapter;
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			onDataArrived();
		}

		@Override
		public void onInvalidated() {
			onDataArrived();
		}
	};
	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
			new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// A new adapter set on the list counts as data arriving.
					if (isWaiting() && currentAdapter() != watchedAdapter) {
						onDataArrived();
					}
				}
			};

	public LoadingHelper(Activity activity, View target) {
		this.activity = activity;
		this.target = target;
	}

	// ---------------------------------------------------------------- states

	/**
	 * Shows that data is being loaded. A list already showing rows keeps them and shows a loading
	 * footer row; otherwise the loading view takes the target's place. Either ends by itself when
	 * the list's data changes or a new adapter is set.
	 */
	public void showLoading() {
		if (target instanceof ListView && itemCount() > 0) {
			setState(STATE_CONTENT);
			setFooterState(FOOTER_LOADING);
		} else {
			setState(STATE_LOADING);
		}
		watchData();
	}

	/** Same as {@link #showLoading()}. */
	public void startLoading() {
		showLoading();
	}

	/** Same as {@link #showLoading()}. */
	public void show() {
		showLoading();
	}

	/** Ends the loading state and shows the target. */
	public void hideLoading() {
		showContent();
	}

	/** Shows the target itself. */
	public void showContent() {
		if (footerState == FOOTER_LOADING) {
			setFooterState(loadMoreListener != null && itemCount() > 0 ? FOOTER_MORE : FOOTER_NONE);
		}
		setState(STATE_CONTENT);
	}

	/** Hides an error or hint view, showing the target again. */
	public void hideFailView() {
		if (state == STATE_ERROR || state == STATE_HINT || state == STATE_EMPTY) {
			setState(STATE_CONTENT);
		}
		if (footerState == FOOTER_FAILED) {
			setFooterState(FOOTER_NONE);
		}
	}

	/** Shows the error view with the default text; tapping it retries. */
	public void showError() {
		showError(null);
	}

	/** Shows the error view with a message; tapping it retries. */
	public void showError(String message) {
		stateMessage = message != null ? message : errorText;
		stateImageRes = 0;
		setState(STATE_ERROR);
	}

	/** Shows a message with a picture in the target's place; tapping it retries. */
	public void showHint(String message, int imageRes) {
		stateMessage = message;
		stateImageRes = imageRes;
		setState(STATE_HINT);
	}

	/** Shows the empty view (the caller's own one if set). */
	public void showEmptyView() {
		stateMessage = emptyText;
		stateImageRes = 0;
		setState(STATE_EMPTY);
	}

	/** Same as {@link #showEmptyView()}. */
	public void showEmpty() {
		showEmptyView();
	}

	/** Uses the caller's view as the empty view. */
	public void setEmptyView(View emptyView) {
		customEmptyView = emptyView;
		if (state == STATE_EMPTY) {
			applyState();
		}
	}

	/** Text of the built-in empty view. */
	public void setEmptyText(String text) {
		emptyText = text;
		if (state == STATE_EMPTY) {
			stateMessage = text;
			applyState();
		}
	}

	// ---------------------------------------------------------------- listeners

	/** Called when the user taps the error, empty or hint view. */
	public void setOnRetryClickListener(View.OnClickListener listener) {
		retryListener = listener;
	}

	/** Same as {@link #setOnRetryClickListener(View.OnClickListener)}. */
	public void setOnRetryListener(View.OnClickListener listener) {
		setOnRetryClickListener(listener);
	}

	/** Same as {@link #setOnRetryClickListener(View.OnClickListener)}. */
	public void setRetryListener(View.OnClickListener listener) {
		setOnRetryClickListener(listener);
	}

	/** Same as {@link #setOnRetryClickListener(View.OnClickListener)}. */
	public void setRetryClickListener(View.OnClickListener listener) {
		setOnRetryClickListener(listener);
	}

	/** Same as {@link #setOnRetryClickListener(View.OnClickListener)}. */
	public void setOnReloadClickListener(View.OnClickListener listener) {
		setOnRetryClickListener(listener);
	}

	/** Same as {@link #setOnRetryClickListener(View.OnClickListener)}. */
	public void setOnReloadListener(View.OnClickListener listener) {
		setOnRetryClickListener(listener);
	}

	/** Same as {@link #setOnRetryClickListener(View.OnClickListener)}: clicks on the state view. */
	public void setOnClickListener(View.OnClickListener listener) {
		setOnRetryClickListener(listener);
	}

	/** Same as {@link #setOnRetryClickListener(View.OnClickListener)}: clicks on the state view. */
	public void setClickListener(View.OnClickListener listener) {
		setOnRetryClickListener(listener);
	}

	/**
	 * Adds a "load more" footer row to the list target, shown while the list has rows; tapping
	 * it calls the listener.
	 */
	public void setOnLoadMoreListener(View.OnClickListener listener) {
		loadMoreListener = listener;
		if (footerState == FOOTER_NONE && itemCount() > 0) {
			setFooterState(FOOTER_MORE);
		}
		watchData();
	}

	/** Called when the state view is tapped; subclasses may handle it their own way. */
	protected void onRetryClick(View v) {
		if (retryListener != null) {
			retryListener.onClick(v);
		}
	}

	/** Called when the footer row is tapped. */
	protected void onFooterClick(View v) {
		if (footerState == FOOTER_MORE || footerState == FOOTER_FAILED) {
			if (loadMoreListener != null) {
				setFooterState(FOOTER_LOADING);
				loadMoreListener.onClick(v);
			}
		}
	}

	// ---------------------------------------------------------------- data watching

	/** Rows of the target's adapter, not counting header and footer rows. */
	protected int itemCount() {
		Adapter adapter = currentAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			Adapter wrapped = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			return wrapped == null ? 0 : wrapped.getCount();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	private Adapter currentAdapter() {
		if (target instanceof AdapterView) {
			return ((AdapterView<?>) target).getAdapter();
		}
		return null;
	}

	private boolean isWaiting() {
		return state == STATE_LOADING || footerState == FOOTER_LOADING || loadMoreListener != null;
	}

	private void watchData() {
		Adapter adapter = currentAdapter();
		if (adapter != watchedAdapter) {
			if (watchedAdapter != null) {
				watchedAdapter.unregisterDataSetObserver(dataObserver);
			}
			watchedAdapter = adapter;
			if (adapter != null) {
				adapter.registerDataSetObserver(dataObserver);
			}
		}
		ViewTreeObserver vto = target.getViewTreeObserver();
		vto.removeOnGlobalLayoutListener(layoutListener);
		vto.addOnGlobalLayoutListener(layoutListener);
	}

	/** The list's data changed: a loading state ends and the footer follows the rows. */
	private void onDataArrived() {
		watchData();
		if (state == STATE_LOADING) {
			setState(STATE_CONTENT);
		}
		if (footerState == FOOTER_LOADING) {
			setFooterState(FOOTER_NONE);
		}
		if (loadMoreListener != null && footerState == FOOTER_NONE && itemCount() > 0) {
			setFooterState(FOOTER_MORE);
		}
	}

	// ---------------------------------------------------------------- state view

	private String stateMessage;
	private int stateImageRes;

	int getState() {
		return state;
	}

	void setState(int newState) {
		state = newState;
		applyState();
	}

	private void applyState() {
		if (state == STATE_CONTENT) {
			if (attached) {
				stateView.setVisibility(View.GONE);
				if (customEmptyView != null) {
					customEmptyView.setVisibility(View.GONE);
				}
				target.setVisibility(View.VISIBLE);
			}
			return;
		}
		attachStateView();
		if (state == STATE_EMPTY && customEmptyView != null) {
			stateView.setVisibility(View.GONE);
			hideTarget();
			customEmptyView.setVisibility(View.VISIBLE);
			return;
		}
		if (customEmptyView != null) {
			customEmptyView.setVisibility(View.GONE);
		}
		stateProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (state == STATE_LOADING) {
			stateText.setText("正在加载...");
			stateImage.setVisibility(View.GONE);
		} else {
			stateText.setText(stateMessage != null ? stateMessage
					: (state == STATE_EMPTY ? emptyText : ""));
			if (stateImageRes != 0) {
				stateImage.setImageResource(stateImageRes);
				stateImage.setVisibility(View.VISIBLE);
			} else {
				stateImage.setVisibility(View.GONE);
			}
		}
		stateText.setVisibility(stateText.getText().length() > 0 ? View.VISIBLE : View.GONE);
		stateView.setClickable(state != STATE_LOADING);
		hideTarget();
		stateView.setVisibility(View.VISIBLE);
	}

	/**
	 * In layouts where siblings overlap (frame, relative) the target stays laid out, hidden, so
	 * views placed relative to it keep their place; elsewhere it gives its room to the state view.
	 */
	private void hideTarget() {
		ViewGroup parent = (ViewGroup) stateView.getParent();
		if (parent instanceof FrameLayout || parent instanceof RelativeLayout) {
			target.setVisibility(View.INVISIBLE);
		} else {
			target.setVisibility(View.GONE);
		}
	}

	/** Builds the state view and puts it beside the target with the target's layout params. */
	private void attachStateView() {
		if (attached) {
			return;
		}
		float density = activity.getResources().getDisplayMetrics().density;
		stateView = new FrameLayout(activity);
		stateView.setVisibility(View.GONE);
		stateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (state != STATE_LOADING) {
					onRetryClick(v);
				}
			}
		});
		LinearLayout box = new LinearLayout(activity);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER_HORIZONTAL);
		stateProgress = new ProgressBar(activity);
		box.addView(stateProgress, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		stateImage = new ImageView(activity);
		box.addView(stateImage, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		stateText = new TextView(activity);
		stateText.setTextColor(Color.GRAY);
		stateText.setTextSize(14);
		stateText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tp.topMargin = (int) (10 * density);
		box.addView(stateText, tp);
		stateView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent != null) {
			int index = parent.indexOfChild(target);
			parent.addView(stateView, index + 1, copyParams(target.getLayoutParams()));
			if (customEmptyView != null && customEmptyView.getParent() == null) {
				parent.addView(customEmptyView, index + 2, copyParams(target.getLayoutParams()));
			}
		}
		attached = true;
	}

	private static ViewGroup.LayoutParams copyParams(ViewGroup.LayoutParams lp) {
		if (lp instanceof RelativeLayout.LayoutParams) {
			return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp);
		} else if (lp instanceof LinearLayout.LayoutParams) {
			return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) lp);
		} else if (lp instanceof FrameLayout.LayoutParams) {
			return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) lp);
		} else if (lp instanceof ViewGroup.MarginLayoutParams) {
			return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) lp);
		} else if (lp != null) {
			return new ViewGroup.LayoutParams(lp);
		}
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	// ---------------------------------------------------------------- footer row

	int getFooterState() {
		return footerState;
	}

	/** Shows the footer row of a list target in one of its states, or removes it. */
	void setFooterState(int newState) {
		footerState = newState;
		if (!(target instanceof ListView)) {
			return;
		}
		ListView list = (ListView) target;
		if (newState == FOOTER_NONE) {
			if (footerAdded) {
				list.removeFooterView(footerView);
				footerAdded = false;
			}
			return;
		}
		if (footerView == null) {
			float density = activity.getResources().getDisplayMetrics().density;
			footerView = new LinearLayout(activity);
			footerView.setOrientation(LinearLayout.HORIZONTAL);
			footerView.setGravity(Gravity.CENTER);
			footerView.setMinimumHeight((int) (48 * density));
			footerProgress = new ProgressBar(activity, null, android.R.attr.progressBarStyleSmall);
			LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			pp.rightMargin = (int) (8 * density);
			footerView.addView(footerProgress, pp);
			footerText = new TextView(activity);
			footerText.setTextColor(Color.GRAY);
			footerText.setTextSize(14);
			footerView.addView(footerText);
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFooterClick(v);
				}
			});
		}
		footerProgress.setVisibility(newState == FOOTER_LOADING ? View.VISIBLE : View.GONE);
		footerText.setText(footerLabel(newState));
		if (!footerAdded) {
			list.addFooterView(footerView, null, false);
			footerAdded = true;
		}
	}

	/** Text of the footer row in a state. */
	protected String footerLabel(int footerState) {
		switch (footerState) {
			case FOOTER_LOADING:
				return "正在加载...";
			case FOOTER_MORE:
				return "点击加载更多";
			case FOOTER_NO_MORE:
				return "没有更多了";
			default:
				return "加载失败，点击重试";
		}
	}
}
