// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), written
// from the app's calls: a LinearLayout hosting a refreshable view, with a pull/release/refresh
// state machine driven by touch.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Pull distance is the finger distance divided by this. */
	static final float FRICTION = 2.0f;

	/** Which ends of the view may be pulled. */
	public enum Mode {
		/**
		 * The library's Mode also has MANUAL_REFRESH_ONLY, which this stub lacks.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** Called when a refresh starts, from either end. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Called when a refresh starts, with the end it was pulled from. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	private T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;

	private Mode mode = Mode.PULL_FROM_START;
	/** The end being pulled or refreshing: PULL_FROM_START or PULL_FROM_END. */
	private Mode currentMode = Mode.PULL_FROM_START;
	private State state = State.RESET;

	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	private final int touchSlop;
	private float initialX, initialY, lastX, lastY;
	private boolean beingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	/**
	 * Unlike the library, which reads ptrMode and related attributes, this stub reads no
	 * attributes for the mode or the indicators.
	 */
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context, true);
		footerLayout = new LoadingLayout(context, false);
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		addLoadingLayouts(refreshableView, headerLayout, footerLayout);
	}

	/** Builds the view that gets pulled. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its very start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** True when the view shows its very end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	/**
	 * Places the indicators. By default they sit above and below the refreshable view in this
	 * layout; subclasses may put them inside it.
	 */
	protected void addLoadingLayouts(T view, View header, View footer) {
		super.addView(header, 0, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		super.addView(footer, -1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			if (state != State.REFRESHING) {
				setState(State.RESET);
			}
		}
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/** The labels of the start indicator, the end indicator, or both. */
	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		// Adds the requested indicators whatever the mode, while the library leaves out an end
		// that its current mode does not show.
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart) {
			proxy.add(headerLayout);
		}
		if (includeEnd) {
			proxy.add(footerLayout);
		}
		return proxy;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	/** Starts a refresh from code, as if the start (or else the end) had been pulled. */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			currentMode = mode.permitsPullFromEnd() && !mode.permitsPullFromStart()
					? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
			setState(State.REFRESHING);
		}
	}

	/** Ends the refresh in progress and hides the indicator. */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			// Hides the indicator at once, while the library scrolls it away with an animation.
			setState(State.RESET);
		}
	}

	private LoadingLayout currentLayout() {
		return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
	}

	final void setState(State newState) {
		state = newState;
		switch (newState) {
			case RESET:
				headerLayout.reset();
				footerLayout.reset();
				break;
			case PULL_TO_REFRESH:
				currentLayout().pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				currentLayout().releaseToRefresh();
				break;
			case REFRESHING:
				LoadingLayout layout = currentLayout();
				layout.setVisibleHeight(layout.getContentHeight());
				layout.refreshing();
				callRefreshListener();
				break;
		}
	}

	private void callRefreshListener() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (currentMode == Mode.PULL_FROM_END) {
				onRefreshListener2.onPullUpToRefresh(this);
			} else {
				onRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			beingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && beingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				initialX = lastX = event.getX();
				initialY = lastY = event.getY();
				beingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - lastY;
				float dx = event.getX() - lastX;
				if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
					if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
						beingDragged = true;
						currentMode = Mode.PULL_FROM_START;
					} else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
						beingDragged = true;
						currentMode = Mode.PULL_FROM_END;
					}
					if (beingDragged) {
						initialY = lastY = event.getY();
						lastX = event.getX();
					}
				}
				break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPullStart() || isReadyForPullEnd()) {
					initialX = lastX = event.getX();
					initialY = lastY = event.getY();
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (beingDragged) {
					lastY = event.getY();
					lastX = event.getX();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (beingDragged) {
					beingDragged = false;
					if (state == State.RELEASE_TO_REFRESH) {
						setState(State.REFRESHING);
					} else {
						// A pull released short of the threshold snaps back at once, while the
						// library animates the return.
						setState(State.RESET);
					}
					return true;
				}
				break;
		}
		return false;
	}

	/** Follows the finger: grows the indicator and switches between pull and release labels. */
	private void pullEvent() {
		float moved = currentMode == Mode.PULL_FROM_END ? initialY - lastY : lastY - initialY;
		int distance = Math.round(Math.max(moved, 0) / FRICTION);
		LoadingLayout layout = currentLayout();
		layout.setVisibleHeight(distance);
		onPullDistanceChanged(distance);
		if (distance < layout.getContentHeight()) {
			if (state != State.PULL_TO_REFRESH) {
				setState(State.PULL_TO_REFRESH);
			}
		} else if (state == State.PULL_TO_REFRESH) {
			setState(State.RELEASE_TO_REFRESH);
		}
	}

	/** Lets a subclass keep the growing indicator in sight. */
	protected void onPullDistanceChanged(int distance) {
	}

	final boolean isPullingFromEnd() {
		return currentMode == Mode.PULL_FROM_END;
	}
}
