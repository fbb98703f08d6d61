/*
 * Lays out up to four cards from an Adapter. Each new card is added beneath the others, so adapter
 * item 0 ends up on top with a FlingCardListener attached. Dragging moves and tilts the top card;
 * releasing past a quarter of the width animates it off. onCardExited then asks the
 * OnFlingListener to drop item 0. The adapter's change notice reaches the DataSetObserver, which
 * requests a layout, and onLayout rebuilds the stack.
 */
package com.meldarex.meijia.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 卡片堆叠视图：最上面的卡片可左右拖动甩出，甩出后通知移除数据；后面的卡片依次露出
 */
public class SwipeFlingAdapterView extends BaseFlingAdapterView {

	/** 卡片甩出的回调 */
	public interface OnFlingListener {
		/** 甩出后移除适配器中的第一项 */
		void removeFirstObjectInAdapter();

		void onLeftCardExit(Object dataObject);

		void onRightCardExit(Object dataObject);

		/** 剩余卡片不多时通知加载 */
		void onAdapterAboutToEmpty(int itemsInAdapter);
	}

	/** 拖动卡片的回调 */
	public interface OnSwipeListener {
		/** 拖动进度：-1（左）到 1（右） */
		void onScroll(float scrollProgressPercent);
	}

	private static final int MAX_VISIBLE = 4;
	private static final int MIN_ADAPTER_STACK = 6;
	private static final float ROTATION_DEGREES = 15f;

	private Adapter adapter;
	/**
	 * Adapter position of the last card added. Since each card goes in at child index 0, it is
	 * also the child index of the top card, e.g. with 4 cards it is 3, and getChildAt(3) shows
	 * item 0.
	 */
	private int lastObjectInStack = 0;
	private OnFlingListener flingListener;
	private OnSwipeListener swipeListener;
	private boolean inLayout = false;
	private View activeCard = null;
	private FlingCardListener flingCardListener;

	/**
	 * Any data change or invalidation relays out the stack.
	 */
	private DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public SwipeFlingAdapterView(Context context) {
		super(context);
	}

	public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View getSelectedView() {
		return activeCard;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Unregistering stops the old adapter's changes from relaying out this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		requestLayout();
	}

	public void setFlingListener(OnFlingListener flingListener) {
		this.flingListener = flingListener;
	}

	public void setSwipeListener(OnSwipeListener swipeListener) {
		this.swipeListener = swipeListener;
	}

	/**
	 * 最上面卡片的拖动控制（可用代码甩出卡片）
	 */
	public FlingCardListener getTopCardListener() {
		if (flingCardListener == null) {
			// Throws until a layout has attached a top card, and again after the adapter empties.
			throw new NullPointerException("没有卡片");
		}
		return flingCardListener;
	}

	@Override
	public void requestLayout() {
		// Adding and removing views inside onLayout would otherwise schedule another layout pass
		// each time.
		if (!inLayout) {
			super.requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		inLayout = true;
		final int adapterCount = adapter.getCount();
		if (adapterCount == 0) {
			removeAllViewsInLayout();
			activeCard = null;
			flingCardListener = null;
		} else {
			View topCard = getChildAt(lastObjectInStack);
			// If the card being dragged is still on top, only the cards below it (child indices
			// 0..lastObjectInStack-1) are removed and rebuilt from position 1.
			if (activeCard != null && topCard != null && topCard == activeCard) {
				// 正在拖动的卡片保留，只重建下面的卡片
				removeViewsInLayout(0, lastObjectInStack);
				layoutChildren(1, adapterCount);
			} else {
				removeAllViewsInLayout();
				layoutChildren(0, adapterCount);
				setTopView();
			}
		}
		inLayout = false;
		// Runs on every layout while the count is 6 or fewer, including 0, so the listener can be
		// called repeatedly.
		if (adapterCount <= MIN_ADAPTER_STACK && flingListener != null) {
			flingListener.onAdapterAboutToEmpty(adapterCount);
		}
	}

	private void layoutChildren(int startingIndex, int adapterCount) {
		// Example: 10 items adds positions 0..3; 2 items adds 0..1. No convertView is passed, so
		// each layout builds new views.
		while (startingIndex < Math.min(adapterCount, MAX_VISIBLE)) {
			View newUnderChild = adapter.getView(startingIndex, null, this);
			if (newUnderChild.getVisibility() != GONE) {
				makeAndAddView(newUnderChild);
				lastObjectInStack = startingIndex;
			}
			startingIndex++;
		}
	}

	private void makeAndAddView(View child) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
		if (lp == null) {
			lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		// Index 0 places the new card beneath the existing ones.
		addViewInLayout(child, 0, lp, true);
		int childWidthSpec = getChildMeasureSpec(getWidthMeasureSpec(),
				getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
		int childHeightSpec = getChildMeasureSpec(getHeightMeasureSpec(),
				getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
		child.measure(childWidthSpec, childHeightSpec);
		// 卡片水平、竖直居中
		int w = child.getMeasuredWidth();
		int h = child.getMeasuredHeight();
		// Centres within the padding, shifted by margins, e.g. width 1080, no padding, card 900
		// gives left 90.
		int childLeft = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - w) / 2
				+ lp.leftMargin - lp.rightMargin;
		int childTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2
				+ lp.topMargin - lp.bottomMargin;
		child.layout(childLeft, childTop, childLeft + w, childTop + h);
	}

	private void setTopView() {
		if (getChildCount() > 0) {
			activeCard = getChildAt(lastObjectInStack);
			if (activeCard != null) {
				// The data object is adapter item 0, the item shown on the top card.
				flingCardListener = new FlingCardListener(activeCard, adapter.getItem(0));
				activeCard.setOnTouchListener(flingCardListener);
			}
		}
	}

	/**
	 * Clearing activeCard first makes the next layout take the full-rebuild branch and attach a
	 * listener to the new top card. Removal is requested before the left or right callback.
	 */
	final void onCardExited(boolean left, Object dataObject) {
		activeCard = null;
		if (flingListener != null) {
			flingListener.removeFirstObjectInAdapter();
			if (left) {
				flingListener.onLeftCardExit(dataObject);
			} else {
				flingListener.onRightCardExit(dataObject);
			}
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Returns FrameLayout params so inflated cards satisfy makeAndAddView's cast.
		return new FrameLayout.LayoutParams(getContext(), attrs);
	}

	/**
	 * 最上面卡片的拖动：拖过宽度的1/4松手即甩出，否则回位
	 */
	public class FlingCardListener implements OnTouchListener {
		private final View frame;
		private final Object dataObject;
		/**
		 * objectX/objectY are the card's position when the listener was made: the home for
		 * snap-back and the origin for drag offsets.
		 */
		private final float objectX;
		private final float objectY;
		private float downX;
		private float downY;
		private boolean exiting;

		FlingCardListener(View frame, Object dataObject) {
			this.frame = frame;
			this.dataObject = dataObject;
			this.objectX = frame.getX();
			this.objectY = frame.getY();
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Ignores touches while the exit animation runs.
			if (exiting) {
				return true;
			}
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are used because the card itself moves; view-relative
				// coordinates would shift under the finger.
				downX = event.getRawX();
				downY = event.getRawY();
				// Keeps the parent from taking over the gesture mid-drag.
				view.getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - downX;
				float dy = event.getRawY() - downY;
				frame.setX(objectX + dx);
				frame.setY(objectY + dy);
				// Example: width 1000, dx 250 gives 15*2*250/1000 = 7.5 degrees.
				frame.setRotation(ROTATION_DEGREES * 2f * dx / getWidth());
				notifyScroll();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				float moved = frame.getX() - objectX;
				// Example: width 1000 exits beyond -250 or +250 px of horizontal travel.
				if (moved < -getWidth() / 4f) {
					exit(true);
				} else if (moved > getWidth() / 4f) {
					exit(false);
				} else {
					// Snaps home in 200 ms. Clearing the listener keeps no exit callback on this
					// animation, and the swipe listener is reset to 0.
					frame.animate().x(objectX).y(objectY).rotation(0).setDuration(200).setListener(null).start();
					if (swipeListener != null) {
						swipeListener.onScroll(0);
					}
				}
				break;
			default:
				break;
			}
			return true;
		}

		private void notifyScroll() {
			if (swipeListener != null && getWidth() > 0) {
				// Example: 125 px moved on width 1000 gives 125/250 = 0.5, clamped to -1..1.
				float progress = (frame.getX() - objectX) / (getWidth() / 4f);
				swipeListener.onScroll(Math.max(-1f, Math.min(1f, progress)));
			}
		}

		private void exit(final boolean left) {
			exiting = true;
			// Left sends the card past the left edge by its own width plus the view width; right
			// sends it to twice the view width.
			float targetX = left ? -frame.getWidth() - getWidth() : getWidth() * 2f;
			frame.animate().x(targetX).rotation(left ? -ROTATION_DEGREES : ROTATION_DEGREES)
					.setDuration(300).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							onCardExited(left, dataObject);
						}
					}).start();
		}

		/** 看过这张：卡片向左甩出，露出下一张 */
		public void selectLast() {
			// Programmatic left exit, skipped if an exit is already running.
			if (!exiting) {
				exit(true);
			}
		}
	}
}
