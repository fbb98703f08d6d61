/*
 * Receives decoded touch gestures: drag deltas, fling start point with velocity, and scaling
 * around a focal point.
 */
package com.meldarex.meijia.widget.photoview.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
