/*
 * Draws a two-state sliding switch entirely from bitmaps rendered off inflated layouts: a bottom
 * frame with title and subtitle, a thumb layout with the same texts and an icon, and a mask.
 * init() builds these through refreshViews() and derives the drag limits from their widths.
 * onTouchEvent turns horizontal drags into offset; onDraw uses offset and checked to place a slice
 * of the thumb over the frame, scale the thumb text and pick the icon, then clips the result with
 * the mask. Releasing past half the travel, a tap through onClick, or setChecked flips checked and
 * notifies stateListener.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;

public class SwitchButton_s extends View implements View.OnClickListener {

	private Bitmap thumbBitmap;
	private Bitmap maskBitmap;
	private Bitmap bottomBitmap;
	private float touchX = 0;
	private boolean checked = false;
	private float downX = 0;
	/**
	 * Set only in init from the bitmap widths at that time. Example: frame 400, thumb 300 and icon
	 * 100 wide give leftEdge 100, rightEdge 700 and maxOffset 300.
	 */
	private int maxOffset;
	private Rect bottomBounds = null;
	private Rect thumbBounds = null;
	private Rect thumbSrcRect;
	private Rect thumbDstRect;
	/**
	 * Horizontal drag distance in pixels, kept within ±maxOffset and 0 at rest.
	 */
	private int offset = 0;
	private Paint paint = null;
	private OnStateChangeListener stateListener = null;
	/**
	 * Set when a move goes the disallowed direction, so that release is consumed without a click.
	 */
	private boolean dragged = false;
	private int leftEdge = 0;
	private int rightEdge = 0;

	LayoutInflater inflater;

	Bitmap bitmapBuffer1, bitmapBuffer2, bitmapBuffer3;
	/**
	 * Static and overwritten by every constructor; init() takes its inflater from it. The
	 * three-argument constructor sets it before init(), and the other constructors reach that one
	 * first.
	 */
	private static Context appContext;

	private float scale;

	private View thumbView;
	private TextView thumbTitleView;
	private TextView thumbContentView;
	private ImageView thumbImage;
	
	/**底层数据文字*/
	private float titleSize = 16;
	private float contentSize = 12;
	
	/** 我是业主 */
	private String titleText = "我是业主";
	private String contentText = "找设计师，找装修团队";
	private int normalIconRes = R.drawable.icon_owner_normal;
	private int pressedIconRes = R.drawable.icon_owner_pressed;

	public interface OnStateChangeListener {
		void onStateChanged(SwitchButton_s view, boolean state);
	}

	public SwitchButton_s(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		SwitchButton_s.appContext = context;
	}

	public SwitchButton_s(Context context) {
		this(context, null);
		SwitchButton_s.appContext = context;
	}

	public SwitchButton_s(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		SwitchButton_s.appContext = context;
		init();
	}
	
	/**设置显示内容，包括：标题，副标题，常态图标，按压态图标*/
	public void setContent(String title,String subtitle,int normalIcon,int pressedIcon){
		titleText = title;
		contentText = subtitle;
		normalIconRes = normalIcon;
		pressedIconRes = pressedIcon;
		refreshViews();
	}
	
	/**设置标题*/
	public void setTitle(String title){
		titleText = title;
		refreshViews();
	}
	
	/**设置副标题*/
	public void setSubtitle(String subtitle){
		contentText = subtitle;
		refreshViews();
	}
	
	/**设置常态图标*/
	public void setNormalIcon(int normalIcon){
		normalIconRes = normalIcon;
		refreshViews();
	}
	
	/**设置按压态图标*/
	public void setPressedIcon(int pressedIcon){
		pressedIconRes = pressedIcon;
		refreshViews();
	}

	/**
	 * Re-inflates both layouts on every call. The thumb bitmap is rendered before its texts are
	 * set, and onDraw renders it again on every frame.
	 */
	private void refreshViews(){
		View frameView = inflater.inflate(R.layout.view_switch_frame, null);
		TextView frameTitle = (TextView)frameView.findViewById(R.id.tv_bottomTitle);
		TextView frameSubtitle = (TextView)frameView.findViewById(R.id.tv_bottomContent);
		frameTitle.setText(titleText);
		frameSubtitle.setText(contentText);
		
		thumbView = inflater.inflate(R.layout.view_switch_thum, null);
		thumbBitmap = createBitmap(thumbView);
		
		thumbTitleView = (TextView)thumbView.findViewById(R.id.tv_thumbTitle);
		thumbContentView = (TextView)thumbView.findViewById(R.id.tv_thumbContent);
		thumbImage = (ImageView)thumbView.findViewById(R.id.img_thumb);
		thumbTitleView.setText(titleText);
		thumbContentView.setText(contentText);
		maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask);
		bottomBitmap = createBitmap(frameView);
	}
	
	public void init() {

		// The inflater has to exist before refreshViews(), and the bitmaps that builds have to
		// exist before the edge arithmetic below.
		inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		refreshViews();

		
		setOnClickListener(this);

		this.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning onTouchEvent's result means that, when the result is true, the
				// framework does not call onTouchEvent a second time for the same event.
				boolean result = v.onTouchEvent(event);

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					dragged = false;
					break;

				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					break;
				}

				return result;
			}
		});

		leftEdge = bottomBitmap.getWidth() - thumbBitmap.getWidth();
		// Uses the icon width from the layout pass that createBitmap ran on the thumb view.
		rightEdge = bottomBitmap.getWidth() * 2 - thumbImage.getWidth();
		maxOffset = rightEdge - bottomBitmap.getWidth();

		bottomBounds = new Rect(0, 0, bottomBitmap.getWidth(), bottomBitmap.getHeight());
		thumbBounds = new Rect();
		thumbSrcRect = new Rect();
		thumbDstRect = new Rect();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(255);
		// DST_IN keeps the pixels already drawn only where the mask is opaque, weighted by the
		// mask's alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is fixed to the frame bitmap, whatever the parent offers.
		setMeasuredDimension(bottomBitmap.getWidth(), bottomBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 根据offset的值来确定ThumbDrawable的位置
		if (offset > 0 || offset == 0 && !checked) {
			if (thumbBounds != null)
				thumbBounds.set(maxOffset - offset, 0, rightEdge - offset, bottomBitmap.getHeight());
		} else if (offset < 0 || offset == 0 && checked) {
			if (thumbBounds != null)
				thumbBounds.set(-offset, 0, bottomBitmap.getWidth() - offset, bottomBitmap.getHeight());
		}

		// A separate layer makes the DST_IN mask clip only the frame and thumb, not what lies
		// beneath this view.
		int saveCount = canvas.saveLayer(new RectF(bottomBounds), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);

		canvas.drawBitmap(bottomBitmap, 0, 0, null);

		thumbSrcRect.set(thumbBounds.left - leftEdge, thumbBounds.top, bottomBitmap.getWidth(), thumbBounds.bottom);
		thumbDstRect.set(0, thumbBounds.top, bottomBitmap.getWidth() - thumbBounds.left, thumbBounds.bottom);
		scale = 1;
		// scale follows the drag from 0 to 1: 0 when unchecked at rest, 1 when checked at rest.
		// Example with a thumb 300 wide and an icon 100 wide: the divisor is 250, so a drag of
		// +125 gives 0.5 and a title size of 8.
		if (offset > 0) {
			scale = (float) offset / (thumbBitmap.getWidth() - thumbImage.getWidth() / 2);
			thumbImage.setImageResource(pressedIconRes);
		} else if (-offset > 0) {
			scale = (float) (offset) / (thumbBitmap.getWidth() - thumbImage.getWidth() / 2) + 1;
			thumbImage.setImageResource(pressedIconRes);
		} else if(!checked) {
			scale = 0;
			thumbImage.setImageResource(normalIconRes);
		} else {
			scale = 1;
			thumbImage.setImageResource(pressedIconRes);
		}
		
		// 重绘字体
		thumbTitleView.setTextSize(scale * titleSize);
		thumbContentView.setTextSize(scale * contentSize);
		
		// New text sizes reach the screen only once the thumb layout is rendered into a bitmap
		// again.
		thumbBitmap = createBitmap(thumbView);
		
		
		
		thumbBitmap = createBitmap(thumbView);
		
		canvas.drawBitmap(thumbBitmap, thumbSrcRect, thumbDstRect, null);

		canvas.drawBitmap(maskBitmap, 0, 0, paint);

		canvas.restoreToCount(saveCount);
	}

	private void vibrate3() {
		Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// ACTION_DOWN also falls through to the super call below, which starts View's own
			// press and click tracking.
			downX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			offset = (int) (touchX - downX);
			// An unchecked switch accepts only rightward drags and a checked one only leftward
			// drags; a drag the other way is pinned at 0.
			if (checked && offset > 0 || !checked && offset < 0) {
				offset = 0;
				dragged = true;
			}
			if (Math.abs(offset) > maxOffset) {
				offset = offset > 0 ? maxOffset : -maxOffset;

			}

			invalidate();
			return flag;
		case MotionEvent.ACTION_UP:
			// On release, under half the travel snaps back and over half flips checked. Exactly
			// half, or no movement, goes to View's own handling, which is where a tap reaches
			// onClick. Example with maxOffset 300: |offset| 100 snaps back and 200 toggles.
			if (Math.abs(offset) > 0 && Math.abs(offset) < maxOffset / 2) {
				offset = 0;
				invalidate();
				return flag;

			} else if (Math.abs(offset) > maxOffset / 2 && Math.abs(offset) <= maxOffset) {
				offset = offset > 0 ? maxOffset : -maxOffset;
				checked = !checked;
				if (stateListener != null)
					stateListener.onStateChanged(this, checked);

				invalidate();

				// invalidate() only schedules a redraw, so that frame is drawn with offset 0 and
				// the new checked value.
				offset = 0;
				return flag;

			} else if (offset == 0 && dragged) {
				offset = 0;
				dragged = false;
				return flag;

			} else {
				return super.onTouchEvent(event);
			}
		default:
			Log.e("mDeltX", "mDeltX:" + offset);
			break;
		}

		invalidate();

		flag = super.onTouchEvent(event);
		return flag;
	}

	public void setStateListener(OnStateChangeListener stateListener) {
		this.stateListener = stateListener;
	}

	@Override
	public void onClick(View v) {
		// A tap flips the state in one step, with no drag involved.
		offset = checked ? maxOffset : -maxOffset;
		checked = !checked;

		if (stateListener != null)
			stateListener.onStateChanged(this, checked);

		invalidate();

		offset = 0;
	}

	/**
	 * Notifies the listener on every call, even when the value is unchanged.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (stateListener != null)
			stateListener.onStateChanged(this, this.checked);

		invalidate();

		offset = 0;
	}

	/**
	 * Renders a detached view into a new ARGB_8888 bitmap at its measured size, or returns null
	 * for a null view.
	 */
	public static Bitmap createBitmap(View view) {
		if (view == null)
			return null;
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		int measuredWidth = view.getWidth();
		int measuredHeight = view.getHeight();
		// Passes the current width and height as raw MeasureSpecs. Any size below 2^30 has zero
		// mode bits, which means UNSPECIFIED, so the view measures to its content, starting from 0
		// before its first layout.
		view.measure(measuredWidth, measuredHeight);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Adding 0.5 before truncating rounds positive results to the nearest pixel; at density 1.5,
	 * 11 dp gives 17.
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public int pxToDp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// At density 1.5, 25 px is about 16.67 dp, and adding 0.5 before truncating gives 17.
		return (int) (px / scale + 0.5f);
	}

}
