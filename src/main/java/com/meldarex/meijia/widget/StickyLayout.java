/*
 * A vertical layout whose first child is a header that collapses as the user drags up and expands
 * on drag down. The header's original height is captured on the first size change.
 * onInterceptTouchEvent takes a vertical drag past the touch slop when moving up with the header
 * not collapsed, or down with the header not full and the content at its top. After that,
 * onTouchEvent changes the header height by each move's distance, clamped to 0..original.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 头部可以收起的竖直布局：第一个子控件为头部，第二个为内容。
 * 上滑先收起头部；内容在顶部时（由 OnGiveUpTouchEventListener 判断）下拉展开头部
 */
public class StickyLayout extends LinearLayout {

    private View mHeader;
    /**
     * -1 means not yet captured. It is set once, on the first size change with a header; later
     * size changes leave it alone.
     */
    private int mOriginalHeaderHeight = -1;
    private int mHeaderHeight;
    private int mTouchSlop;
    /**
     * mLastX/mLastY are the previous touch point for onTouchEvent. Because ACTION_DOWN also sets
     * them, the first handled move measures from the down point.
     */
    private float mLastX, mLastY;
    private float mLastInterceptX, mLastInterceptY;
    private OnGiveUpTouchEventListener mGiveUpTouchEventListener;
    private TouchEventListener mTouchEventListener;

    public StickyLayout(Context context) {
        super(context);
        init(context);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener l) {
        mGiveUpTouchEventListener = l;
    }

    public void setTouchEventListener(TouchEventListener l) {
        mTouchEventListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The header is the first child present at the first size change.
        if (mHeader == null && getChildCount() > 0) {
            mHeader = getChildAt(0);
        }
        if (mHeader != null && mOriginalHeaderHeight < 0) {
            mOriginalHeaderHeight = mHeader.getMeasuredHeight();
            mHeaderHeight = mOriginalHeaderHeight;
        }
    }

    /**
     * The OnGiveUpTouchEventListener takes precedence. With neither listener set this returns
     * false, so dragging down never expands the header.
     */
    private boolean contentAtTop(MotionEvent event) {
        if (mGiveUpTouchEventListener != null) {
            return mGiveUpTouchEventListener.giveUpTouchEvent(event);
        }
        return mTouchEventListener != null && mTouchEventListener.isAtTop(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastInterceptX = x;
                mLastInterceptY = y;
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mLastInterceptX, deltaY = y - mLastInterceptY;
                // Example: slop 8, dy -12, dx 3 is vertical and past the slop, and it is upward,
                // so it is intercepted while the header height is above 0.
                if (mHeader != null && Math.abs(deltaY) > mTouchSlop && Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (deltaY < 0 && mHeaderHeight > 0) {
                        // 上滑且头部未收起：收起头部
                        intercepted = true;
                    } else if (deltaY > 0 && mHeaderHeight < mOriginalHeaderHeight && contentAtTop(event)) {
                        // 下拉且内容在顶部：展开头部
                        intercepted = true;
                    }
                }
                break;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example: original 200, current 150, finger down 30 px since the last event gives
                // 180; setHeaderHeight clamps the result to 0..200.
                mHeaderHeight += (int) (y - mLastY);
                setHeaderHeight(mHeaderHeight);
                break;
        }
        mLastX = x;
        mLastY = y;
        // Returning true keeps later events of the gesture coming here.
        return true;
    }

    private void setHeaderHeight(int height) {
        // Needs mHeader set and its LayoutParams present. Writing the height fixes the header to
        // an exact size from then on.
        if (height < 0) {
            height = 0;
        } else if (height > mOriginalHeaderHeight) {
            height = mOriginalHeaderHeight;
        }
        mHeaderHeight = height;
        mHeader.getLayoutParams().height = height;
        mHeader.requestLayout();
    }

    /**
     * 内容已在顶部时返回 true，此时下拉由本布局展开头部
     */
    public interface OnGiveUpTouchEventListener {
        /**
         * Returns true when the content is at its top, so a downward drag may expand the header.
         */
        boolean giveUpTouchEvent(MotionEvent event);
    }

    /**
     * 旧页面的名字：内容是否在顶部
     */
    public interface TouchEventListener {
        /**
         * Used only when no OnGiveUpTouchEventListener is set.
         */
        boolean isAtTop(MotionEvent event);
    }
}
