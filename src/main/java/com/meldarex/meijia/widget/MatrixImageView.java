/*
 * Shows one image scaled through three matrices. baseMatrix fits the drawable, centered, inside
 * the view; suppMatrix holds the user's zoom and pan on top of it; drawMatrix is their product and
 * is sent to setImageMatrix. Touch events feed a ScaleGestureDetector and a GestureDetector, whose
 * callbacks edit suppMatrix and call applyMatrix, which re-centers the image or clamps it to the
 * view edges. onTouchEvent also tells an OnMovingListener when the image starts or stops taking
 * drags, so a surrounding pager can leave them alone.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片预览：双指缩放、双击放大/还原、放大后拖动；单击通知预览页切换顶部栏
 */
public class MatrixImageView extends ImageView {

	/** 单击图片时的回调 */
	public interface OnPreviewCloseListener {
		void toggleHeaderBar();
	}

	/** 放大后拖动图片时通知外层（ViewPager）不要拦截滑动 */
	public interface OnMovingListener {
		void startDrag();

		void stopDrag();
	}

	/**
	 * Zoom is kept between 1 and 4 times the fitted size, measured on suppMatrix alone.
	 */
	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private Matrix baseMatrix = new Matrix(); // 图片适应控件时的矩阵
	private Matrix suppMatrix = new Matrix(); // 用户缩放、拖动
	private Matrix drawMatrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private OnPreviewCloseListener previewCloseListener;
	private OnMovingListener movingListener;
	private boolean dragging;

	public MatrixImageView(Context context) {
		super(context);
		init(context);
	}

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is clamped so the resulting scale stays within [1, MAX_SCALE]. At
				// scale 3 with a factor of 2, the factor becomes 4/3 and the scale lands on 4.
				float scale = getScale();
				float factor = detector.getScaleFactor();
				if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				} else if (scale * factor < 1f) {
					factor = 1f / scale;
				}
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (previewCloseListener != null) {
					previewCloseListener.toggleHeaderBar();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// A zoomed image goes back to the fitted view; otherwise it doubles around the
				// tapped point.
				if (getScale() > 1f) {
					suppMatrix.reset();
				} else {
					suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				applyMatrix();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Panning applies only while zoomed. The distances are negated because
				// GestureDetector reports the previous position minus the current one.
				if (getScale() > 1f) {
					suppMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}
		});
	}

	public void setOnPreviewCloseListener(OnPreviewCloseListener listener) {
		this.previewCloseListener = listener;
	}

	public void setOnMovingListener(OnMovingListener listener) {
		this.movingListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (suppMatrix == null) {
			// 父类构造期间字段尚未初始化，布局时 setFrame 会再计算矩阵
			return;
		}
		// A new drawable drops any zoom and is fitted again.
		suppMatrix.reset();
		updateBaseMatrix();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		// The fit depends on the view's width and height, so it is recomputed only when the frame
		// really changed.
		if (changed) {
			updateBaseMatrix();
		}
		return changed;
	}

	/** 图片居中并完整显示在控件内 */
	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		baseMatrix.reset();
		// Without a drawable, a laid-out size or a positive intrinsic size, baseMatrix stays the
		// identity.
		if (d != null && getWidth() > 0 && getHeight() > 0
				&& d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, getWidth(), getHeight());
			// CENTER keeps the aspect ratio. A 400x200 image in a 200x300 view is scaled by 0.5 to
			// 200x100 and sits 100 pixels from the top.
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private float getScale() {
		// Only the x scale is read. Every scale applied here is uniform and translations do not
		// change it, so this value is the zoom factor.
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** 应用矩阵，并限制图片不离开控件边缘 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d != null) {
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float dx = 0, dy = 0;
			// Each axis is handled alike. An image narrower than the view is centered; otherwise
			// any gap at either edge is closed. For a 300-wide view and an image mapped from left
			// 20 to right 620, dx is -20.
			if (rect.width() <= getWidth()) {
				dx = (getWidth() - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < getWidth()) {
				dx = getWidth() - rect.right;
			}
			if (rect.height() <= getHeight()) {
				dy = (getHeight() - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < getHeight()) {
				dy = getHeight() - rect.bottom;
			}
			// The correction is folded into suppMatrix so later gestures start from the clamped
			// position, and drawMatrix is rebuilt to include it.
			suppMatrix.postTranslate(dx, dy);
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
		} else {
			drawMatrix.set(baseMatrix);
		}
		setImageMatrix(drawMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event, with the scale detector first.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
				|| action == MotionEvent.ACTION_MOVE) {
			// 放大或多指时由图片处理滑动
			boolean drag = getScale() > 1f || event.getPointerCount() > 1;
			// The listener is called only when the drag state flips, so a long move sends one
			// startDrag rather than one per event.
			if (drag != dragging && movingListener != null) {
				if (drag) {
					movingListener.startDrag();
				} else {
					movingListener.stopDrag();
				}
			}
			dragging = drag;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Lifting the finger, or a cancel, always ends a drag that was started.
			if (dragging && movingListener != null) {
				movingListener.stopDrag();
			}
			dragging = false;
		}
		// Always consuming the event keeps the rest of the gesture coming to this view.
		return true;
	}
}
