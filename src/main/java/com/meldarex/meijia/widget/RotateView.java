/*
 * Draws its image rotated by an angle set through setOrientation; when animation is on, the angle
 * moves toward the target the shorter way round at a fixed 270 degrees per second. setOrientation
 * records the start angle, start time, direction and end time. onDraw reads these values, steps
 * the current angle, and invalidates itself each frame until the end time passes, then snaps to
 * the target.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * 可按设备方向旋转内容的 ImageView，转动时按最短方向以固定角速度动画过去
 */
public class RotateView extends ImageView implements Rotatable {

    // 每秒转动的角度
    private static final int ANIMATION_SPEED = 270;

    /**
     * mCurrentDegree is the angle drawn now; mStartDegree and mTargetDegree bound the running
     * animation. All three are kept in 0..359.
     */
    private int mCurrentDegree = 0;
    private int mStartDegree = 0;
    private int mTargetDegree = 0;
    private boolean mClockwise = false;
    private boolean mEnableAnimation = true;
    private long mAnimationStartTime = 0;
    private long mAnimationEndTime = 0;

    public RotateView(Context context) {
        super(context);
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int degree, boolean animation) {
        mEnableAnimation = animation;
        // Normalizes any input to 0..359, e.g. -90 % 360 = -90, plus 360 gives 270; 450 gives 90.
        // An unchanged target returns early, so a running animation keeps going undisturbed.
        degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
        if (degree == mTargetDegree) return;

        mTargetDegree = degree;
        if (mEnableAnimation) {
            mStartDegree = mCurrentDegree;
            mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();

            // Example: current 350, target 10 gives diff -340, then 20, so clockwise over
            // 20*1000/270 = 74 ms. Current 10, target 350 gives 340, then -20, so
            // counter-clockwise, also 74 ms.
            int diff = mTargetDegree - mCurrentDegree;
            diff = diff >= 0 ? diff : 360 + diff; // 转成 0..359
            // 转成 -180..180，按最短方向转
            diff = diff > 180 ? diff - 360 : diff;

            mClockwise = diff >= 0;
            mAnimationEndTime = mAnimationStartTime + Math.abs(diff) * 1000 / ANIMATION_SPEED;
        } else {
            mCurrentDegree = mTargetDegree;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) return;

        // The animation runs from the stored start angle and time, not from the last frame, so
        // skipped frames do not slow the turn.
        if (mCurrentDegree != mTargetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < mAnimationEndTime) {
                int deltaTime = (int) (time - mAnimationStartTime);
                // Example: start 350, clockwise, 74 ms elapsed gives 350 + 270*74/1000 = 350 + 19
                // = 369, which normalizes to 9. Once the end time passes, the next frame snaps to
                // 10.
                int degree = mStartDegree + ANIMATION_SPEED * (mClockwise ? deltaTime : -deltaTime) / 1000;
                degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
                mCurrentDegree = degree;
                invalidate();
            } else {
                mCurrentDegree = mTargetDegree;
            }
        }

        // Saving and restoring keeps the rotation off everything drawn after this view. The
        // negated angle turns the content against the set angle, about the view centre.
        int saveCount = canvas.save();
        canvas.rotate(-mCurrentDegree, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
