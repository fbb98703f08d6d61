/*
 * A two-part vertical panel in which ViewDragHelper drags only the content view, and dragTop
 * records that view's top edge. Each layout pass puts the bottom of the top view at dragTop, so
 * the top view slides with the content. Positions are clamped between the collapsed height and the
 * expanded height, which is the top view's measured height. A release settles to one end. The
 * position is reported to the PanelListener as an offset from 0 to 1 and as a PanelState. When
 * fully collapsed, move events are forwarded to the content view so it can scroll itself. Only the
 * state is saved across restarts.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meldarex.meijia.R;

/**
 * 可拖动收缩的布局
 */
public class DragTopLayout extends FrameLayout {
	
	//拖动事件回调助手
	ViewDragHelper dragHelper;
	
	//布局高度
	int parentHeight;
	
	//拖动布局高度
	int dragTop;
	
	//获取展开时高度
	int expandedHeight;
	
	//获取缩小时高度
	int collapsedHeight;
	
	//顶部布局
	View topView;
	
	//滚动布局
	View dragContentView;
	/**
	 * Computed as (top - collapsedHeight) / (expandedHeight - collapsedHeight). With collapsed
	 * 100, expanded 500 and top 300, it is 0.5. It goes above 1 only when overlayEnabled lets the
	 * content pass the expanded height.
	 */
	private float slideOffset;

	//用于判断是否已经移到指定位置的标识
	private boolean anchorNotified;

	//面板监听
	private PanelListener panelListener;

	/**
	 * When false, onInterceptTouchEvent never intercepts, so drags that start on a child do not
	 * move the panel.
	 */
	private boolean draggable = true;
	//定位到锚点的位置
	private float anchorThreshold = 1.5f;

	/**
	 * When true, dragging has no upper bound in clampViewPositionVertical, and the content can be
	 * pulled below the expanded height.
	 */
	boolean overlayEnabled = true;

	/**
	 * -1 means the id is unset. Both ids are read only in onFinishInflate, so setting them after
	 * inflation does not change the views.
	 */
	private int topViewId = -1;
	private int dragContentViewId = -1;
	boolean allowTopDrag = true;

	/**
	 * These three flags together track forwarding of one gesture to the content view, and
	 * resetTouchState clears all of them.
	 */
	private boolean downDispatched = false;  //标识是否已经向滚动布局分发了按下事件
	private boolean forwardingTouch = false; //标识是否已经触发移动动作
	/**
	 * Float.MAX_VALUE means no forwarded gesture is active, because no y coordinate is larger, so
	 * the check in onTouchEvent cannot end forwarding early.
	 */
	private float touchStartY = Float.MAX_VALUE; //手指触碰开始位置

	/**
	 * Starts as EXPANDED until the attributes or a restored state say otherwise.
	 */
	private PanelState panelState = PanelState.EXPANDED;

	/**
	 * The int values are what SavedState stores. fromInt maps any number other than 0 or 2 to
	 * EXPANDED.
	 */
	public enum PanelState {
		COLLAPSED(0),  //完全收缩
		EXPANDED(1), //完全展开
		SLIDING(2);  //其他位置

		private int asInt;

		PanelState(int as) {
			this.asInt = as;
		}

		static PanelState fromInt(int i) {
			switch (i) {
			case 0:
				return COLLAPSED;
			case 2:
				return SLIDING;
			default:
				return EXPANDED;
			}
		}

		public int toInt() {
			return asInt;
		}
	}

	/**
	 * This is a field initializer, so it runs before the constructor body, and readAttributes can
	 * pass it to ViewDragHelper.create.
	 */
	private ViewDragHelper.Callback dragCallback = new PanelDragCallback(this);


	public DragTopLayout(Context context) {
		this(context, null);
	}
	public DragTopLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public DragTopLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		//创建拖动回调助手
		dragHelper = ViewDragHelper.create(this, 1f, dragCallback);

		// The numbers 0 to 5 below are positions in the DragTopLayout styleable, so they depend on
		// the order of attributes in its declaration. setCollapsedHeight is called before any
		// child exists, so its content resize is skipped.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DragTopLayout);
		setCollapsedHeight(typedArray.getDimensionPixelSize(0, collapsedHeight));
		overlayEnabled = typedArray.getBoolean(1, overlayEnabled);
		dragContentViewId = typedArray.getResourceId(4, -1);
		topViewId = typedArray.getResourceId(3, -1);
		setInitialState(typedArray.getBoolean(2, true));
		allowTopDrag = typedArray.getBoolean(5, true);
		typedArray.recycle();
	}

	private void setInitialState(boolean expanded) {
		if (expanded) {
			panelState = PanelState.EXPANDED;
		} else {
			panelState = PanelState.COLLAPSED;
		}

	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Without explicit ids, the first child becomes the top view and the second the content.
		// Further children are laid out by FrameLayout but never dragged.
		if (getChildCount() < 2) {
			throw new RuntimeException("Content view must contains two child views at least.");
		}
		if (topViewId != -1 && dragContentViewId == -1) {
			throw new IllegalArgumentException(
					"You have set \"dtlTopView\" but not \"dtlDragContentView\". Both are required!");
		}
		if (dragContentViewId != -1 && topViewId == -1) {
			throw new IllegalArgumentException(
					"You have set \"dtlDragContentView\" but not \"dtlTopView\". Both are required!");
		}
		if (dragContentViewId != -1 && topViewId != -1) {
			findChildViews(this);
		} else {
			topView = getChildAt(0);
			dragContentView = getChildAt(1);
		}
	}

	/**
	 * Find the content views by their ids.
	 * @param root The root view which contains two content views
	 * @throws IllegalArgumentException If any of the content views could not be found.
	 */
	private void findChildViews(View root) {
		topView = root.findViewById(topViewId);
		dragContentView = root.findViewById(dragContentViewId);

		if (topView == null) {
			throw new IllegalArgumentException("\"dtlTopView\" with id = \"@id/"
					+ getResources().getResourceEntryName(topViewId) + "\" has NOT been found. " +
					"Is a child with that id in this " + getClass().getSimpleName() + "?");
		}

		if (dragContentView == null) {
			throw new IllegalArgumentException("\"dtlDragContentView\" with id = \"@id/"
					+ getResources().getResourceEntryName(dragContentViewId) + "\" has NOT been found. " +
					"Is a child with that id in this " + getClass().getSimpleName() + "?");
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		parentHeight = getHeight();

		// dragTop is captured before onTopHeightChanged may change it. The content is laid out at
		// the old position, and the runnable posted for an expanded panel then slides it to the
		// new one.
		final int oldDragTop = dragTop;
		onTopHeightChanged();
		updateContentHeight();

		// The top view ends at dragTop and keeps its full height above it. With expanded 500 and
		// dragTop 300, it spans from -200 to 300.
		topView.layout(l, Math.min(topView.getPaddingTop(), dragTop - expandedHeight), r, dragTop);
		dragContentView.layout(l, oldDragTop, r, oldDragTop + dragContentView.getHeight());
	}

	/**
	 * Called when height of top view has been changed after layout.
	 */
	private void onTopHeightChanged() {
		// On the first layout expandedHeight is still 0, so this branch runs and applies the
		// initial or restored state once the real height is known.
		final int newTopHeight = topView.getHeight();

		if (expandedHeight != newTopHeight) {
			if (panelState == PanelState.EXPANDED) {
				dragTop = newTopHeight; // keep open
				postTopPosition(newTopHeight);
			} else if (panelState == PanelState.COLLAPSED) {
				dragTop = collapsedHeight;
			}
			expandedHeight = newTopHeight;
		}
	}

	private void updateContentHeight() {
		// The content is sized to the parent height minus collapsedHeight, so when collapsed it
		// fills the rest of the parent. This is skipped until the content has been laid out with a
		// nonzero height.
		if (dragContentView != null && dragContentView.getHeight() != 0) {
			final ViewGroup.LayoutParams dragLp = dragContentView.getLayoutParams();
			dragLp.height = getHeight() - collapsedHeight;
			dragContentView.setLayoutParams(dragLp);
		}
	}

	private void postTopPosition(final int top) {
		// The new Handler is bound to the calling thread's looper, which is the UI thread during
		// onLayout. The slide starts after the current layout pass finishes.
		new Handler().post(new PanelSettleRunnable(this, top));
	}

	/**
	 * Change panelState according to dragTop
	 */
	final void updatePanelState() {
		// Collapsed and sliding are decided from dragTop, and expanded is compared with topView's
		// current height. The listener is told on every call, even when the state has not changed.
		if (dragTop <= getPaddingTop() + collapsedHeight) {
			panelState = PanelState.COLLAPSED;
		} else if (dragTop >= topView.getHeight()) {
			panelState = PanelState.EXPANDED;
		} else {
			panelState = PanelState.SLIDING;
		}

		if (panelListener != null) {
			panelListener.onStateChanged(panelState);
		}
	}

	private void moveTopTo(boolean smoothSlide, int top) {
		dragTop = top;

		// A smooth move hands the slide to ViewDragHelper, and computeScroll advances it frame by
		// frame. Otherwise requestLayout makes onLayout put the content at dragTop directly.
		if (smoothSlide) {
			dragHelper.smoothSlideViewTo(dragContentView, getPaddingLeft(), dragTop);
			postInvalidate();
		} else {
			requestLayout();
		}
	}

	private void updateSlideOffset(float newTop) {
		slideOffset = ((newTop - collapsedHeight) / (expandedHeight - collapsedHeight));

		// Any movement of the content ends forwarding, so the next move goes to the drag helper
		// again.
		if (forwardingTouch) {
			resetTouchState();
		}

		if (panelListener != null) {
			panelListener.onSlide(slideOffset);
			// onAnchored fires once, until resetAnchorNotified or setAnchorNotified(false) clears
			// the flag. With the default of 1.5, collapsed 100 and expanded 500, the top must pass
			// 700.
			if (slideOffset > anchorThreshold && !anchorNotified) {
				anchorNotified = true;
				panelListener.onAnchored();
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.savedPanelState = panelState.toInt();
		return ss;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			// Foreign state is dropped, and super receives the empty state instead.
			super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
			return;
		}

		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		panelState = PanelState.fromInt(ss.savedPanelState);

		// The saved state is applied without animation. If the content is not laid out yet, expand
		// or collapse only records it, and the first layout applies it.
		if (panelState == PanelState.COLLAPSED) {
			collapse(false);
		} else {
			expand(false);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame advances the settle animation and posts another frame until the helper
		// reports that it is finished.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// A NullPointerException from the helper is printed and treated as not intercepting.
			return draggable && dragHelper.shouldInterceptTouchEvent(ev);
		} catch (NullPointerException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = MotionEventCompat.getActionMasked(ev);
		if (!forwardingTouch) {
			try {
				dragHelper.processTouchEvent(ev);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A slide offset of exactly 0 means the content is at collapsedHeight. Move events are
		// then sent to the content view instead of dragging. The first one is rewritten as
		// ACTION_DOWN, so the content sees a gesture that starts here.
		if (action == MotionEvent.ACTION_MOVE) {
			if (slideOffset == 0) {
				forwardingTouch = true;

				if (!downDispatched) {
					touchStartY = ev.getY();
					ev.setAction(MotionEvent.ACTION_DOWN);
					downDispatched = true;
				}

				dragContentView.dispatchTouchEvent(ev);
			}
		}

		// If the finger goes below the point where forwarding began, forwarding stops and the
		// helper resumes, so pulling down drags the panel open.
		if (forwardingTouch && touchStartY < ev.getY()) {
			resetTouchState();
		}

		// The end of every gesture also reaches the content, so a forwarded gesture is closed
		// there as well.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			resetTouchState();
			dragContentView.dispatchTouchEvent(ev);
		}

		// The event is always consumed, so this view keeps receiving the rest of the gesture.
		return true;
	}

	private void resetTouchState() {
		downDispatched = false;
		forwardingTouch = false;
		touchStartY = Float.MAX_VALUE;
	}

	public PanelState getPanelState() {
		return panelState;
	}

	/**
	 * Expand the panel to reveal the top panel
	 *
	 * @param smoothSlide - whether to animated while expanding
	 */
	public void expand(boolean smoothSlide) {
		// A height of 0 means the content has not been laid out. Only the state is recorded and
		// the listener gets offset 1, and onTopHeightChanged applies the real position later.
		if (dragContentView.getHeight() == 0) {
			// only mark as expanded
			panelState = PanelState.EXPANDED;
			if (panelListener != null) {
				panelListener.onSlide(1);
			}
		} else {
			moveTopTo(smoothSlide, expandedHeight);
		}
	}

	/**
	 * Collapse the panel to hide the top panel
	 *
	 * @param smoothSlide - whether to animated while collapsing
	 */
	public void collapse(boolean smoothSlide) {
		if (dragContentView.getHeight() == 0) {
			panelState = PanelState.COLLAPSED;
			if (panelListener != null) {
				panelListener.onSlide(0);
			}
		} else {
			// The collapsed target includes the top padding, just as the drag clamp does.
			moveTopTo(smoothSlide, getPaddingTop() + collapsedHeight);
		}
	}

	public void setTopHeight(int newHeight) {
		// Only the layout params change here. The next onLayout sees the new height in
		// onTopHeightChanged and moves the panel to match.
		ViewGroup.LayoutParams lp = topView.getLayoutParams();
		lp.height = newHeight;
		topView.setLayoutParams(lp);
	}

	public void toggle() {
		// This still animates. The false argument only leaves the draggable flag alone.
		toggleExpanded(false);
	}

	/**
	 * Expands or collapses the panel with animation.
	 *
	 * @param smoothSlide whether to enable dragging after expanding and disable it after collapsing
	 */
	public void toggleExpanded(boolean smoothSlide) {
		// A panel in the SLIDING state is left as it is.
		switch (panelState) {
		case COLLAPSED:
			expand(true);
			if (smoothSlide) {
				setDraggable(true);
			}
			break;
		case EXPANDED:
			collapse(true);
			if (smoothSlide) {
				setDraggable(false);
			}
			break;
		case SLIDING:
		default:
			return;
		}
	}

	/**
	 * Set whether to allow dragging of the panel.
	 *
	 *
	 * @param draggable - If set to false the panel will not respond to touch
	 *                  input
	 * @return This layout for chaining
	 */
	public DragTopLayout setDraggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public DragTopLayout setPanelListener(PanelListener panelListener) {
		this.panelListener = panelListener;
		return this;
	}

	public DragTopLayout setAnchorThreshold(float anchorThreshold) {
		this.anchorThreshold = anchorThreshold;
		return this;
	}

	public DragTopLayout setOverlayEnabled(boolean overlayEnabled) {
		this.overlayEnabled = overlayEnabled;
		return this;
	}

	public DragTopLayout setDragContentViewId(int dragContentViewId) {
		this.dragContentViewId = dragContentViewId;
		return this;
	}

	public DragTopLayout setTopViewId(int topViewId) {
		this.topViewId = topViewId;
		return this;
	}

	public boolean isOverlayEnabled() {
		return overlayEnabled;
	}

	public boolean isAnchorNotified() {
		return anchorNotified;
	}

	public void setAnchorNotified(boolean anchorNotified) {
		this.anchorNotified = anchorNotified;
	}

	public void resetAnchorNotified() {
		this.anchorNotified = false;
	}

	public DragTopLayout setCollapsedHeight(int newHeight) {
		// The content is resized now if it is already laid out, but the panel is not moved. The
		// new height is used from the next drag, layout or expand or collapse call.
		collapsedHeight = newHeight;
		updateContentHeight();
		return this;
	}

	public int getCollapsedHeight() {
		return collapsedHeight;
	}

	public interface PanelListener {
		/**
		 * Called when a sliding panel's position changes.
		 *
		 *
		 * @param slideOffset
		 *            - 0.0 when collapsed, 1.0 when expanded.
		 */
		void onSlide(float slideOffset);

		/**
		 * Called when a sliding panel has reached an anchoring point.
		 */
		void onAnchored();

		/**
		 * Called when a sliding panel's state changes.
		 *
		 * @param newState
		 *            - collapsed, expanded or sliding
		 */
		void onStateChanged(PanelState newState);
	}

	public static class SimplePanelListener implements PanelListener {
		@Override
		public void onSlide(float slideOffset) {}

		@Override
		@Deprecated
		public void onAnchored() {}

		@Override
		public void onStateChanged(PanelState newState) {}
	}

	private static class SavedState extends BaseSavedState {
		int savedPanelState;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			savedPanelState = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// The panel state is written after the superclass state, and the Parcel constructor
			// reads it in the same order.
			super.writeToParcel(out, flags);
			out.writeInt(savedPanelState);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

	}

	/**
	 * 拖动回调：只拖动内容布局（允许时拖顶部布局也转为拖内容布局），位置限制在收缩和展开高度之间，
	 * 松手后按速度和位置停到展开或收缩
	 */
	private static class PanelDragCallback extends ViewDragHelper.Callback {
		private DragTopLayout layout;

		PanelDragCallback(DragTopLayout layout) {
			this.layout = layout;
		}

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// A touch on the top view is redirected by capturing the content view explicitly. It
			// returns false so the helper does not also capture the top view.
			if (child == layout.topView && layout.allowTopDrag) {
				layout.dragHelper.captureChildView(layout.dragContentView, pointerId);
				return false;
			}
			return child == layout.dragContentView;
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			super.onViewPositionChanged(changedView, left, top, dx, dy);
			// dragTop is updated before requestLayout, so the next onLayout moves the top view
			// along with the content.
			layout.dragTop = top;
			layout.requestLayout();
			layout.updateSlideOffset(top);
			layout.updatePanelState();
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			// A range above zero lets the helper recognise vertical drags.
			return layout.parentHeight;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			if (layout.overlayEnabled) {
				// 可拖过展开高度
				return Math.max(top, layout.getPaddingTop() + layout.collapsedHeight);
			} else {
				return Math.min(layout.expandedHeight, Math.max(top, layout.getPaddingTop() + layout.collapsedHeight));
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			super.onViewReleased(releasedChild, xvel, yvel);
			int top;
			// Any downward velocity, or a position past the expanded height, settles to expanded.
			// Otherwise the panel collapses. For example, a slow release at 300 with expanded 500
			// goes to 100.
			if (yvel > 0 || layout.dragTop > layout.expandedHeight) {
				top = layout.expandedHeight + layout.getPaddingTop();
			} else {
				top = layout.getPaddingTop() + layout.collapsedHeight;
			}
			layout.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
			layout.postInvalidate();
		}
	}

	/**
	 * 布局完成后把内容布局平滑移动到指定位置
	 */
	private static class PanelSettleRunnable implements Runnable {
		private DragTopLayout layout;
		private int top;

		PanelSettleRunnable(DragTopLayout layout, int top) {
			this.layout = layout;
			this.top = top;
		}

		@Override
		public void run() {
			// This is the same settle path as a smooth moveTopTo. computeScroll drives the
			// animation after the invalidate.
			layout.dragHelper.smoothSlideViewTo(layout.dragContentView, layout.getPaddingLeft(), top);
			layout.postInvalidate();
		}
	}

}
