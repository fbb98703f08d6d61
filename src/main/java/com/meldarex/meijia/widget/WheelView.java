/*
 * Draws a vertical picker of adapter items with the selected item on the center row between two
 * lines, and lets the user drag, fling or tap to change it. Touches feed a GestureDetector whose
 * callbacks call doScroll directly for drags, or start the Scroller for flings and taps;
 * computeScroll turns the Scroller's progress into doScroll calls. doScroll keeps scrollingOffset
 * within about half a row by moving currentItem through setCurrentItem, which notifies listeners.
 * When motion stops, justify animates the remaining offset back to zero.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动，中间一行为选中项；可循环滚动；选中项改变时通知监听器
 */
public class WheelView extends View {

	/**
	 * 选中项改变的监听器
	 */
	public interface OnWheelChangedListener {
		/**
		 * Receives the previous and new item indexes each time setCurrentItem actually changes the
		 * selection.
		 */
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	/** 可见的行数 */
	private static final int VISIBLE_ITEMS = 5;
	/** 回正动画时长 */
	private static final int JUSTIFY_DURATION = 300;

	private WheelAdapter viewAdapter;
	/**
	 * Index of the selected item, kept within 0..count-1 whenever the adapter has items.
	 */
	private int currentItem = 0;
	private boolean isCyclic = false;
	private int itemHeight;
	/** 内容相对选中位置向下的偏移（像素） */
	private int scrollingOffset;

	private Paint itemPaint;
	private Paint centerPaint;
	private Paint linePaint;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * Last Scroller Y seen by computeScroll; it is reset to 0 before each animation because every
	 * animation starts at 0.
	 */
	private int lastScrollY;
	/**
	 * True while the Scroller runs a snap-back or tap animation rather than a fling; when the
	 * Scroller finishes, computeScroll uses it to choose between zeroing the offset and starting a
	 * snap-back.
	 */
	private boolean isJustifying;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		// Default row height of 40dp, replaced in onSizeChanged once the real height is known.
		itemHeight = (int) (40 * density);
		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setTextSize(15 * scaledDensity);
		itemPaint.setColor(Color.parseColor("#999999"));
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setTextSize(17 * scaledDensity);
		centerPaint.setColor(Color.parseColor("#333333"));
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#dddddd"));
		linePaint.setStrokeWidth(density);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setViewAdapter(WheelAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Any running animation is stopped and the offset cleared, since both refer to the old
		// data; the selection is clamped to the new count (0 when empty) without notifying
		// listeners.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		invalidate();
	}

	public WheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * 选中的项
	 */
	public WheelItem getCurrentItem() {
		return viewAdapter == null ? null : viewAdapter.getItem(currentItem);
	}

	/**
	 * 选中第index项；循环模式下越界的index会折回，否则忽略
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (isCyclic) {
				// Wraps indexes that are out of range: with 12 items, -3 becomes 9 and 14 becomes
				// 2.
				while (index < 0) {
					index += count;
				}
				index %= count;
			} else {
				return;
			}
		}
		// Listeners are notified only on an actual change. The offset is reset because the new
		// item is drawn on the center row; doScroll saves the offset before calling here and works
		// from that saved value.
		if (index != currentItem) {
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * 设置文字大小（sp），选中项大一号
	 */
	public void setTextSize(float sp) {
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		itemPaint.setTextSize(sp * scaledDensity);
		// The centered row uses a text size 2sp larger than the other rows.
		centerPaint.setTextSize((sp + 2) * scaledDensity);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	/**
	 * Calls listeners in the order they were added; a listener added twice is called twice.
	 */
	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		// Asks for five rows of height plus padding; the parent's measure spec may override this.
		int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int contentHeight = h - getPaddingTop() - getPaddingBottom();
		// Each row gets a fifth of the content height, so 500px gives 100px rows. Heights under
		// five pixels keep the old value, so itemHeight never becomes 0, which doScroll divides
		// by.
		if (contentHeight >= VISIBLE_ITEMS) {
			itemHeight = contentHeight / VISIBLE_ITEMS;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
		if (count > 0) {
			// Draws three rows above and below the center, one more than fit, so rows sliding in
			// during a scroll are already painted.
			int half = VISIBLE_ITEMS / 2 + 1;
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (isCyclic) {
					// The double modulo maps any index into range: with 12 items, -1 % 12 is -1,
					// and (-1 + 12) % 12 is 11.
					index = ((index % count) + count) % count;
				} else if (index < 0 || index >= count) {
					continue;
				}
				WheelItem item = viewAdapter.getItem(index);
				String text = item == null ? "" : item.getLabel();
				float y = centerY + i * itemHeight + scrollingOffset;
				// The row within half a row of the center is drawn in the larger, darker paint.
				boolean center = Math.abs(y - centerY) < itemHeight / 2f;
				Paint paint = center ? centerPaint : itemPaint;
				Paint.FontMetrics fm = paint.getFontMetrics();
				// Shifting the baseline by half of ascent plus descent centers the glyphs
				// vertically on y.
				canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, paint);
			}
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true in every case so the view keeps receiving the rest of the gesture; when the
		// view is disabled or has no items, touches are swallowed without scrolling.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any fling or snap-back where it is, and the parent is asked not to
			// take the gesture, so a scrolling parent does not take over vertical drags.
			scroller.forceFinished(true);
			isJustifying = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		// If the detector did not handle the up or cancel event, as when a drag ends without a
		// fling, and no animation is running, the wheel snaps back to the nearest row.
		if (!gestureDetector.onTouchEvent(event)
				&& (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
			if (scroller.isFinished()) {
				justify();
			}
		}
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceY is positive when the finger moves up, so it is negated: moving up lowers
			// the offset and brings later items to the center.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollY = 0;
			isJustifying = false;
			// Flings from 0 with the negated velocity over an effectively unbounded range;
			// computeScroll negates the Scroller's delta again, so the content follows the
			// finger's direction.
			scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
			postInvalidate();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// 点击上下的行，滚动到该行
			float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
			// Counts how many rows the tap lies from the center: with 100px rows, a tap 120px
			// below gives 1, while a tap 40px away gives 0 and only snaps back.
			int rows = Math.round((e.getY() - centerY) / itemHeight);
			if (rows != 0) {
				lastScrollY = 0;
				isJustifying = true;
				// computeScroll applies this distance as a negative offset, which cancels the
				// current offset and brings the tapped row to the center; the animation is marked
				// as justifying, so its end is handled like a snap-back.
				scroller.startScroll(0, 0, 0, rows * itemHeight + scrollingOffset, JUSTIFY_DURATION);
				postInvalidate();
			} else {
				justify();
			}
			return true;
		}
	};

	/**
	 * 滚动delta像素（正数向下，显示前面的项），越过半行时改变选中项
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			scrollingOffset = 0;
			return;
		}
		scrollingOffset += delta;
		// The offset splits into whole rows passed and a remainder; a remainder beyond half a row
		// counts as one more row in the direction of its sign.
		int itemsToScroll = scrollingOffset / itemHeight;
		int pos = currentItem - itemsToScroll;
		int fixPos = scrollingOffset % itemHeight;
		if (Math.abs(fixPos) <= itemHeight / 2) {
			fixPos = 0;
		}
		// Example with 100px rows, currentItem 5 and an offset of 160 in non-cyclic mode:
		// itemsToScroll is 1 and pos is 4; the remainder of 60 exceeds 50, so pos becomes 3 and
		// itemsToScroll 2, and the offset ends at 160 - 200 = -40.
		if (isCyclic) {
			if (fixPos > 0) {
				pos--;
				itemsToScroll++;
			} else if (fixPos < 0) {
				pos++;
				itemsToScroll--;
			}
			while (pos < 0) {
				pos += count;
			}
			pos %= count;
		} else {
			// At the ends, the selection is pinned to the first or last item and only the rows
			// actually moved are subtracted. The offset therefore keeps growing past the end, and
			// computeScroll uses that growth to stop a fling.
			if (pos < 0) {
				itemsToScroll = currentItem;
				pos = 0;
			} else if (pos >= count) {
				itemsToScroll = currentItem - count + 1;
				pos = count - 1;
			} else if (pos > 0 && fixPos > 0) {
				pos--;
				itemsToScroll++;
			} else if (pos < count - 1 && fixPos < 0) {
				pos++;
				itemsToScroll--;
			}
		}
		// setCurrentItem zeroes scrollingOffset, so the value is saved first and the leftover
		// offset is computed from the saved value afterwards.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - itemsToScroll * itemHeight;
		invalidate();
	}

	/**
	 * 把偏移回正到选中项
	 */
	private void justify() {
		// A snap-back starts only when there is an offset. The Scroller runs from 0 to
		// scrollingOffset, and computeScroll subtracts each step, bringing the offset to 0 over
		// JUSTIFY_DURATION.
		if (scrollingOffset == 0) {
			return;
		}
		lastScrollY = 0;
		isJustifying = true;
		scroller.startScroll(0, 0, 0, scrollingOffset, JUSTIFY_DURATION);
		postInvalidate();
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		int currY = scroller.getCurrY();
		// Only the change since the last frame is applied, negated, because doScroll takes
		// relative pixel deltas.
		int dy = currY - lastScrollY;
		lastScrollY = currY;
		if (dy != 0) {
			doScroll(-dy);
		}
		// 非循环模式下滚出两端时停止惯性滚动
		if (!isJustifying && !isCyclic && Math.abs(scrollingOffset) > itemHeight) {
			scroller.forceFinished(true);
		}
		if (!scroller.isFinished()) {
			postInvalidate();
			return;
		}
		// When a snap-back or tap animation ends, any rounding leftover is cleared; when a fling
		// ends, a snap-back starts instead.
		if (isJustifying) {
			isJustifying = false;
			scrollingOffset = 0;
			invalidate();
		} else {
			justify();
		}
	}
}
