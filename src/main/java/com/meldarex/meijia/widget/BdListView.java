/*
 * Extends XListView to report a vertical drag offset to a listener. On each move, the finger's
 * raw-Y change is subtracted from the offset, the result is clamped, and it is reported. On lift,
 * 0 is reported with the reset flag set. Every event is still passed to XListView afterwards, so
 * normal list scrolling continues.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 跟踪竖直拖动的偏移量（限制在 0 到 maxScroll 之间），并通知监听器
 */
public class BdListView extends XListView {

    /**
     * Holds -1 until the first ACTION_DOWN records a real position.
     */
    private float lastTouchY = -1;
    private int scrollOffset = 0;
    /**
     * Defaults to 0, which pins the offset at 0 until setMaxScroll is called.
     */
    private int maxScroll;

    public BdListView(Context context) {
        super(context);
        init(context);
    }


    public BdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BdListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    private void init(Context context) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (scrollListener != null)
                    scrollListener.onOffsetChanged(0, true);
                break;
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float tmpY = event.getRawY() - lastTouchY;
                lastTouchY = event.getRawY();
                // Example: the finger moves from y=500 to 470, so tmpY is -30 and the offset grows
                // by 30. Moving down shrinks it. The compound assignment truncates the float
                // result to an int.
                scrollOffset -= tmpY;
                if (scrollOffset < 0)
                    scrollOffset = 0;
                if (scrollOffset >= maxScroll)
                    scrollOffset = maxScroll;

                if (scrollListener != null)
                    scrollListener.onOffsetChanged(scrollOffset, false);
                break;
            }
        }
        // Runs for every action, so the list's own scrolling and XListView's behaviour are
        // unchanged.
        return super.onTouchEvent(event);
    }

    public void setMaxScroll(int maxScroll) {
        this.maxScroll = maxScroll;
    }

    public interface ScrollListener {
        public void onOffsetChanged(int offset, boolean resetDY);
    }

    public ScrollListener scrollListener;

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

}
