// Stand-in for HListView (it.sephiroth.android.library.widget), written from the app's calls:
// a horizontal list that lays out its adapter's items left to right, scrolls by touch and
// reports item clicks. setHeaderDividersEnabled / setFooterDividersEnabled switch the divider
// before the first and after the last item.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * Unlike the library's list, it has no header or footer views, selection, choice modes or long
 * clicks.
 */
public class HListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged();
		}

		@Override
		public void onInvalidated() {
			dataChanged();
		}
	};

	/** Measured width of each item, filled as items are laid out. */
	private final ArrayList<Integer> itemWidths = new ArrayList<Integer>();
	/** Views that scrolled out, by view type, for reuse. */
	private final SparseArray<ArrayList<View>> scrap = new SparseArray<ArrayList<View>>();

	private int firstPosition;
	private int scrollOffset;
	private Drawable divider;
	private int dividerWidth;
	private boolean dividerBeforeFirst;
	private boolean dividerAfterLast;

	private final OverScroller scroller;
	private final GestureDetector gestureDetector;

	public HListView(Context context) {
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.divider, android.R.attr.dividerHeight });
		divider = a.getDrawable(0);
		dividerWidth = a.getDimensionPixelSize(1, divider != null ? Math.max(divider.getIntrinsicWidth(), 1) : 0);
		a.recycle();
		setWillNotDraw(false);
		scroller = new OverScroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				getParent().requestDisallowInterceptTouchEvent(true);
				scrollByPixels(Math.round(dx));
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				scroller.fling(scrollOffset, 0, Math.round(-vx), 0, 0, Integer.MAX_VALUE, 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Clicks any item under the tap without asking adapter.isEnabled, while the
					// library's list leaves disabled items unclicked.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						int position = firstPosition + i;
						playSoundEffect(android.view.SoundEffectConstants.CLICK);
						performItemClick(child, position, adapter.getItemId(position));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrollOffset = 0;
		dataChanged();
	}

	/** Sets whether the divider is drawn before the first item. */
	public void setHeaderDividersEnabled(boolean enabled) {
		// Here the flag adds a divider before the first item and starts false, while in the
		// library, as in ListView, it governs the dividers next to header views.
		dividerBeforeFirst = enabled;
		invalidate();
	}

	/** Sets whether the divider is drawn after the last item. */
	public void setFooterDividersEnabled(boolean enabled) {
		// In the library this flag governs the dividers next to footer views, while here it adds a
		// divider after the last item.
		dividerAfterLast = enabled;
		invalidate();
	}

	@Override
	public View getSelectedView() {
		// Always null here, while the library returns the child that shows the selected item.
		return null;
	}

	@Override
	public void setSelection(int position) {
		// Only scrolls, using the widths measured so far, and marks no item selected, unlike the
		// library.
		int x = 0;
		for (int i = 0; i < position && i < itemWidths.size(); i++) {
			x += itemWidths.get(i) + dividerWidth;
		}
		scrollOffset = x;
		requestLayout();
	}

	private void dataChanged() {
		itemWidths.clear();
		removeAllViewsInLayout();
		scrap.clear();
		firstPosition = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY || widthMode != MeasureSpec.EXACTLY) {
			// Size from the first item when the layout leaves it open.
			int itemW = 0, itemH = 0;
			if (adapter != null && adapter.getCount() > 0) {
				View child = obtainView(0);
				measureItem(child, heightMeasureSpec);
				itemW = child.getMeasuredWidth();
				itemH = child.getMeasuredHeight();
				recycle(0, child);
			}
			if (heightMode != MeasureSpec.EXACTLY) {
				int h = itemH + getPaddingTop() + getPaddingBottom();
				height = heightMode == MeasureSpec.AT_MOST ? Math.min(h, height) : h;
			}
			if (widthMode == MeasureSpec.UNSPECIFIED) {
				width = itemW * (adapter != null ? adapter.getCount() : 0) + getPaddingLeft() + getPaddingRight();
			}
		}
		setMeasuredDimension(width, height);
	}

	private void measureItem(View child, int heightMeasureSpec) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			child.setLayoutParams(lp);
		}
		int childWidthSpec = lp.width > 0
				? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
				getPaddingTop() + getPaddingBottom(), lp.height);
		child.measure(childWidthSpec, childHeightSpec);
	}

	private View obtainView(int position) {
		int type = adapter.getItemViewType(position);
		View convert = null;
		if (type >= 0) {
			ArrayList<View> list = scrap.get(type);
			if (list != null && !list.isEmpty()) {
				convert = list.remove(list.size() - 1);
			}
		}
		return adapter.getView(position, convert, this);
	}

	private void recycle(int position, View view) {
		int type = adapter.getItemViewType(position);
		if (type < 0) {
			return;
		}
		ArrayList<View> list = scrap.get(type);
		if (list == null) {
			list = new ArrayList<View>();
			scrap.put(type, list);
		}
		list.add(view);
	}

	private int itemStart(int position) {
		int x = dividerBeforeFirst ? dividerWidth : 0;
		for (int i = 0; i < position; i++) {
			x += itemWidths.get(i) + dividerWidth;
		}
		return x;
	}

	/** Measures the items not measured yet, so the full content width is known. */
	private void ensureItemWidths(int heightSpec) {
		int count = adapter.getCount();
		for (int position = itemWidths.size(); position < count; position++) {
			View child = obtainView(position);
			measureItem(child, heightSpec);
			itemWidths.add(child.getMeasuredWidth());
			recycle(position, child);
		}
	}

	private int contentWidth() {
		int count = adapter.getCount();
		int x = itemStart(count);
		if (count > 0) {
			x -= dividerWidth;
		}
		return x + (dividerAfterLast ? dividerWidth : 0);
	}

	private void scrollByPixels(int dx) {
		scrollOffset += dx;
		requestLayout();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
			requestLayout();
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Give back the views in use, then place the ones now in sight.
		for (int i = 0; i < getChildCount(); i++) {
			recycle(firstPosition + i, getChildAt(i));
		}
		removeAllViewsInLayout();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int count = adapter.getCount();
		int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);

		ensureItemWidths(heightSpec);
		int maxOffset = Math.max(contentWidth() - visibleWidth, 0);
		if (scrollOffset > maxOffset) {
			scrollOffset = maxOffset;
			scroller.forceFinished(true);
		}
		if (scrollOffset < 0) {
			scrollOffset = 0;
		}

		int x = dividerBeforeFirst ? dividerWidth : 0;
		boolean first = true;
		for (int position = 0; position < count; position++) {
			int width = itemWidths.get(position);
			int childLeft = x - scrollOffset;
			if (childLeft + width > 0 && childLeft < visibleWidth) {
				View child = obtainView(position);
				measureItem(child, heightSpec);
				if (first) {
					firstPosition = position;
					first = false;
				}
				addViewInLayout(child, -1, child.getLayoutParams(), true);
				int l = getPaddingLeft() + childLeft;
				int t = getPaddingTop();
				child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
			} else if (!first) {
				break;
			}
			x += width + dividerWidth;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (divider == null || dividerWidth <= 0 || getChildCount() == 0) {
			return;
		}
		int top = getPaddingTop();
		int bottom = getHeight() - getPaddingBottom();
		int count = adapter.getCount();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int position = firstPosition + i;
			if (position > 0 || dividerBeforeFirst) {
				divider.setBounds(child.getLeft() - dividerWidth, top, child.getLeft(), bottom);
				divider.draw(canvas);
			}
			if (position == count - 1 && dividerAfterLast) {
				divider.setBounds(child.getRight(), top, child.getRight() + dividerWidth, bottom);
				divider.draw(canvas);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Take the gesture once it turns into a horizontal drag; taps stay with the child.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			gestureDetector.onTouchEvent(ev);
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragStarted;
	}

	private boolean dragStarted;
	private float downX;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			dragStarted = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			dragStarted = true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
