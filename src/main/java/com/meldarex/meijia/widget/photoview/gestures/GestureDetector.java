/*
 * Turns raw MotionEvents into drag, fling and scale callbacks on a registered OnGestureListener.
 */
package com.meldarex.meijia.widget.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener onGestureListener);

}
