/*
 * Draws a TextView as a rounded, coloured badge. The badge either stands alone or overlays a
 * target view. With a target, the target is moved into a new FrameLayout that takes its place and
 * layout params in the parent, and the badge is added on top and hidden. show, hide and toggle
 * keep their own visible flag and can play fade animations. Position and margins are applied only
 * when show() runs, because that is when layout params are rebuilt. increment and decrement treat
 * the text as an integer counter.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;

	public static final int POSITION_TOP_RIGHT = 2;

	public static final int POSITION_BOTTOM_LEFT = 3;

	public static final int POSITION_BOTTOM_RIGHT = 4;

	public static final int POSITION_CENTER = 5;

	private static final int DEFAULT_MARGIN_DP = 5;

	private static final int DEFAULT_PADDING_DP = 5;

	private static final int CORNER_RADIUS_DP = 8;

	private static final int DEFAULT_SPACING_DP = 2;

	/**
	 * Red in ARGB with a partial alpha, so the badge is slightly translucent.
	 */
	private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");

	private static final int NO_VALUE = -1;

	/**
	 * Static, yet initialize() replaces it for every new badge, so all badges share the pair
	 * created most recently.
	 */
	private static Animation FADE_IN_ANIMATION;

	private static Animation FADE_OUT_ANIMATION;

	private Context context;

	private View target;

	private int position;

	private int horizontalMargin;

	private int verticalMargin;

	private int badgeColor;

	/**
	 * Our own shown state. isShown() returns this flag, not the View hierarchy's visibility.
	 */
	private boolean visible;
	/**
	 * Built lazily on the first show() and rebuilt by setBadgeColor.
	 */
	private ShapeDrawable backgroundDrawable;

	/**
	 * Used only when the target is a TabWidget, to pick which tab view to decorate.
	 */
	private int tabIndex;

	public BadgeView(Context context) {
		// The null is cast so that overload resolution picks the (Context, AttributeSet, int)
		// constructor.
		this(context, (AttributeSet) null, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target, 0);
	}

	public BadgeView(Context context, TabWidget target, int tabIndex) {
		this(context, null, android.R.attr.textViewStyle, target, tabIndex);

	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null, 0);
	}

	/**
	 * Every constructor ends here. A null target means a standalone badge.
	 */
	public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
		super(context, attrs, defStyle);

		initialize(context, target, tabIndex);
	}

	private void initialize(Context context, View target, int tabIndex) {
		this.context = context;
		this.target = target;
		this.tabIndex = tabIndex;

		position = POSITION_TOP_RIGHT;
		
		// Converts 5 dp to pixels for the screen density. For example, density 2.0 gives 10 px.
		// Both margins start equal.
		horizontalMargin = dpToPx(DEFAULT_MARGIN_DP);
		verticalMargin = horizontalMargin;
		badgeColor = DEFAULT_BADGE_COLOR;

		setTypeface(Typeface.DEFAULT_BOLD);
		int paddingPixels = dpToPx(DEFAULT_PADDING_DP);
		// Only horizontal padding is added. The height comes from the text.
		setPadding(paddingPixels, 0, paddingPixels, 0);
		setTextColor(Color.WHITE);

		FADE_IN_ANIMATION = new AlphaAnimation(0, 1);
		FADE_IN_ANIMATION.setInterpolator(new DecelerateInterpolator());
		FADE_IN_ANIMATION.setDuration(200);

		FADE_OUT_ANIMATION = new AlphaAnimation(1, 0);
		FADE_OUT_ANIMATION.setInterpolator(new AccelerateInterpolator());
		FADE_OUT_ANIMATION.setDuration(200);

		visible = false;

		// An attached badge stays GONE until the caller shows it. A standalone badge is shown at
		// once.
		if (this.target != null) {
			wrapTarget(this.target);
		} else {
			show();
		}
	}

	/**
	 * The target's layout params and parent are captured before anything is removed, because
	 * removeView would detach them.
	 */
	private void wrapTarget(View target) {
		ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(context);

		// For a tab, the badge goes into the chosen tab's own view, which must be a ViewGroup. The
		// tab view is not moved. The container fills it instead.
		if (target instanceof TabWidget) {
			target = ((TabWidget) target).getChildTabViewAt(this.tabIndex);
			this.target = target;
			((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			this.setVisibility(View.GONE);
			container.addView(this);

		} else {

			// The target must already be attached to a ViewGroup parent, or this cast and
			// indexOfChild fail.
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);

			// Removing the target and inserting the container at the same index with the target's
			// params puts the container exactly where the target was.
			group.removeView(target);
			group.addView(container, index, layoutParams);

			container.addView(target);

			// The badge is added after the target, so it is drawn above it.
			this.setVisibility(View.GONE);
			container.addView(this);

			group.invalidate();
			
		}
	}

	public void show() {
		show(false, null);
	}

	public void show(boolean animate) {
		show(animate, FADE_IN_ANIMATION);
	}

	public void show(Animation anim) {
		show(true, anim);
	}

	public void hide() {
		hide(false, null);
	}

	public void hide(boolean animate) {
		hide(animate, FADE_OUT_ANIMATION);
	}

	public void hide(Animation anim) {
		hide(true, anim);
	}

	public void toggle() {
		toggle(false, null, null);
	}

	public void toggle(boolean animate) {
		toggle(animate, FADE_IN_ANIMATION, FADE_OUT_ANIMATION);
	}

	public void toggle(Animation animIn, Animation animOut) {
		toggle(true, animIn, animOut);
	}

	/**
	 * The cached drawable is installed only while the view has no background. A background set by
	 * the caller is kept.
	 */
	private void show(boolean animate, Animation anim) {
		if (getBackground() == null) {
			if (backgroundDrawable == null) {
				backgroundDrawable = createBackground();
			}
			setBackgroundDrawable(backgroundDrawable);
		}
		// Layout params are rebuilt on every show, which is when changes to position or margins
		// take effect.
		applyLayoutParams();

		if (animate) {
			this.startAnimation(anim);
		}
		this.setVisibility(View.VISIBLE);
		visible = true;
	}

	/**
	 * Visibility is set to GONE before the animation starts.
	 */
	private void hide(boolean animate, Animation anim) {
		this.setVisibility(View.GONE);
		if (animate) {
			this.startAnimation(anim);
		}
		visible = false;
	}

	/**
	 * Animation is used only when the matching Animation is non-null. toggle() passes nulls, so it
	 * never animates.
	 */
	private void toggle(boolean animate, Animation animIn, Animation animOut) {
		if (visible) {
			hide(animate && (animOut != null), animOut);
		} else {
			show(animate && (animIn != null), animIn);
		}
	}

	/**
	 * Text that is null, empty or not a number counts as 0. For example, text "3" with offset 2
	 * becomes "5", and text "abc" with offset 1 becomes "1". The sum follows int arithmetic, so it
	 * wraps on overflow.
	 */
	public int increment(int offset) {
		CharSequence text = getText();
		int i;
		
		if (text == null) {
			i = 0;
		} else {
			try {
				i = Integer.parseInt(text.toString());
			}
			catch (NumberFormatException e) {
				i = 0;
			}
		}
		
		i += offset;
		
		setText(String.valueOf(i));
		return i;
	}

	/**
	 * Adds the negated offset. For example, "5" with an offset of 2 gives "3", and results may go
	 * negative.
	 */
	public int decrement(int offset) {
		return increment(-offset);
	}

	/**
	 * RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
	 * values. A null inset gives a filled shape.
	 */
	private ShapeDrawable createBackground() {
		int radius = dpToPx(CORNER_RADIUS_DP);
		float[] outerRadii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		RoundRectShape r = new RoundRectShape(outerRadii, null, null);
		ShapeDrawable drawable = new ShapeDrawable(r);
		drawable.getPaint().setColor(badgeColor);
		return drawable;
		
	}

	/**
	 * Margins apply only on the edges the badge is pushed against. The centre position uses none.
	 * An unknown position leaves gravity unset and adds no margins.
	 */
	private void applyLayoutParams() {

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		switch (position) {

		case POSITION_TOP_LEFT:
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.setMargins(horizontalMargin, verticalMargin , 0, 0);
			break;

		case POSITION_TOP_RIGHT:
			layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
			layoutParams.setMargins(0, verticalMargin, horizontalMargin, 0);
			break;

		case POSITION_BOTTOM_LEFT:
			layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			layoutParams.setMargins(horizontalMargin, 0, 0, verticalMargin);
			break;

		case POSITION_BOTTOM_RIGHT:
			layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			layoutParams.setMargins(0, 0, horizontalMargin, verticalMargin);
			break;

		case POSITION_CENTER:
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.setMargins(0, 0, 0, 0);
			break;

		}

		// These are FrameLayout params, matching the container built in wrapTarget.
		setLayoutParams(layoutParams);
	}

	public View getTarget() {
		return target;
	}
	
	@Override
	public boolean isShown() {
		return visible;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Positions the badge in relation to the view it is associated with.
	 * 
	 * @param position
	 *            One of:<br>
	 *            <ul>
	 *            <li>{@link BadgeView#POSITION_TOP_LEFT}</li>
	 *            <li>{@link BadgeView#POSITION_TOP_RIGHT}</li>
	 *            <li>{@link BadgeView#POSITION_BOTTOM_LEFT}</li>
	 *            <li>{@link BadgeView#POSITION_BOTTOM_RIGHT}</li>
	 *            <li>{@link BadgeView#POSITION_CENTER}</li>
	 *            </ul>
	 */
	public void setPosition(int position) {
		// Takes effect on the next show().
		this.position = position;
	}

	public int getHorizontalMargin() {
		return horizontalMargin;
	}

	public int getVerticalMargin() {
		return verticalMargin;
	}

	/**
	 * Sets the size of the margins (in pixels) around the badge when it is
	 * positioned adjacent to the view it is associated with.
	 * 
	 * @param margin
	 *            The number of pixels to use as margin on the horizontal and
	 *            vertical edge of the badge.
	 */
	public void setBadgeMargin(int margin) {
		horizontalMargin = margin;
		verticalMargin = margin;
	}

	/**
	 * Sets the size of the margins (in pixels) around the badge when it is
	 * positioned adjacent to the view it is associated with.
	 * 
	 * @param horizontal
	 *            The number of pixels to use as margin on the horizontal edge
	 *            of the badge.
	 * @param vertical
	 *            The number of pixels to use as margin on the vertical edge of
	 *            the badge.
	 */
	public void setMargins(int horizontal, int vertical) {
		horizontalMargin = horizontal;
		verticalMargin = vertical;
	}

	public int getBadgeColor() {
		return badgeColor;
	}

	/**
	 * Set the color of the badge's background
	 * 
	 * @param color
	 *            The (ARGB) color of the badge background
	 */
	public void setBadgeColor(int color) {
		badgeColor = color;
		// The new drawable is installed only by a later show() that finds no background on the
		// view.
		backgroundDrawable = createBackground();
	}

	private int dpToPx(int dp) {
		// The cast truncates. For example, 5 dp at density 1.5 is 7.5, which becomes 7 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
}
