/*
 * Scatters up to ten keyword labels across a FrameLayout and animates them in, while the previous
 * labels animate out. show() accepts at most one call per animation duration: it marks a layout as
 * pending, starts exit animations on the current children, then calls layoutKeywords().
 * layoutKeywords() only runs once the view's size is known, and onGlobalLayout() retries it when
 * the size changes, so a show() made before the first layout still takes effect. Each keyword gets
 * its own column slot and row slot; placeViews() then pulls each label toward the center row
 * unless a closer overlapping label on the same side is in the way. A label's geometry travels as
 * an int[4] tag holding left x, y, text width and distance from the center row.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class KeywordsView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Label colors are picked with random.nextInt(4), so this array must keep at least four
     * entries.
     */
    private int[] colors = {0xFFFFFF00, 0xFF000000, 0xFFFF0000, 0xFF0000FF};

    public static final int ANIM_NONE = 0;
    public static final int ANIM_FADE_SCALE = 1;
    public static final int ANIM_SCALE_DOWN = 2;
    public static final int ANIM_FADE_OUT = 3;

    public static final int MODE_IN = 1;
    public static final int MODE_OUT = 2;

    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_UP = 3;
    public static final int DIRECTION_DOWN = 4;

    public static final long DEFAULT_DURATION = 800;

    /**
     * addKeyword refuses keywords past this count, and the Vector is created with this capacity.
     */
    public static final int MAX_KEYWORDS = 10;
    public static final int KEYWORD_LIMIT_EXTRA = 20;
    public static final int TEXT_SIZE = 16;

    /**
     * These animations are static and reassigned by every instance's init(), so all KeywordsView
     * instances share the most recently created objects.
     */
    private static Interpolator interpolator;

    private static AlphaAnimation fadeInAnimation;
    private static AlphaAnimation fadeOutAnimation;
    private static ScaleAnimation scaleDownAnimation;
    private static ScaleAnimation scaleUpAnimation;
    private static ScaleAnimation scaleInAnimation;
    private static ScaleAnimation scaleOutAnimation;

    /**
     * Size recorded by the last onGlobalLayout(); it stays zero until the first layout, and
     * layoutKeywords() does nothing while it is zero.
     */
    private int layoutWidth, layoutHeight;
    /**
     * Time of the last layout that ran; show() is ignored until more than duration ms have passed
     * since then.
     */
    private long lastLayoutTime;
    private long duration;
    /**
     * Set by show() and cleared by layoutKeywords(), so a layout requested before the size is
     * known runs on the next size change.
     */
    private boolean pending;

    /**
     * Animation codes that show() sets and createAnimation() reads, for entering labels and for
     * leaving labels.
     */
    private int inMode;
    private int outMode;

    /**
     * Stored by the overridden setOnClickListener and attached to each label, not to this layout.
     */
    private View.OnClickListener clickListener;
    private Random random;
    private Vector<String> keywords;

    public KeywordsView(Context context) {
        super(context);
        init();
    }

    public KeywordsView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public KeywordsView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    private void init() {
        lastLayoutTime = 0;
        duration = DEFAULT_DURATION;

        random = new Random();
        keywords = new Vector<String>(MAX_KEYWORDS);
        // Needed so that layoutKeywords() can run once width and height are known.
        getViewTreeObserver().addOnGlobalLayoutListener(this);

        interpolator = AnimationUtils.loadInterpolator(getContext(),
        android.R.anim.decelerate_interpolator);
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        scaleDownAnimation = new ScaleAnimation(2, 1, 2, 1);
        scaleUpAnimation = new ScaleAnimation(1, 2, 1, 2);
        scaleInAnimation = new ScaleAnimation(0, 1, 0, 1);
        scaleOutAnimation = new ScaleAnimation(1, 0, 1, 0);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Keywords stay in the list across show() calls until clearKeywords() empties it.
     */
    public boolean addKeyword(String keyword) {
        if(keywords.size() < MAX_KEYWORDS) {
            return keywords.add(keyword);
        }
        return false;
    }

    /**
     * MODE_IN makes new labels fade in from double scale while old ones shrink into the center.
     * Under MODE_OUT, old labels fade out while growing outward, and createAnimation() has no
     * branch for ANIM_FADE_OUT, so new labels get a set with no child animations. Any other mode
     * keeps the previous codes. Returns true only if a new layout ran.
     */
    public boolean show(int mode) {
        if(System.currentTimeMillis() - lastLayoutTime > duration) {
            pending = true;

            if(mode == MODE_IN) {
                inMode = ANIM_FADE_SCALE;
                outMode = DIRECTION_DOWN;
            }
            else if(mode == MODE_OUT) {
                inMode = ANIM_FADE_OUT;
                outMode = ANIM_SCALE_DOWN;
            }
            // Exit animations must start before layoutKeywords() adds new children, because
            // animateOutChildren() animates every child it finds.
            animateOutChildren();
            return layoutKeywords();
        }
        return false;
    }

    private void animateOutChildren() {
        // Walks backwards because removeView() shifts later indices down; children already GONE,
        // whose exit animation has started, are removed at once.
        for(int i = getChildCount() - 1; i >= 0; i--) {
            final TextView child = (TextView)getChildAt(i);
            if(child.getVisibility() != GONE) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)child.getLayoutParams();
                // Three-element coords holding left, top and width; the exit animations read only
                // these.
                int[] coords = new int[]{params.leftMargin, params.topMargin, child.getWidth()};
                AnimationSet animationSet = createAnimation(coords, layoutWidth >> 1, layoutHeight >> 1, outMode);

                child.startAnimation(animationSet);
                animationSet.setFillBefore(true);

                // The listener hides the label when the exit animation starts and removes it when
                // the animation ends.
                animationSet.setAnimationListener(new ChildAnimationListener(this, child));
            }
            else {
                removeView(child);
            }
        }
    }

    /**
     * Returns false and changes nothing when the size is unknown, there are no keywords, or no
     * show() is pending.
     */
    private boolean layoutKeywords() {
        if(layoutWidth > 0 && layoutHeight > 0 && keywords != null && keywords.size() > 0 && pending) {
            pending = false;
            lastLayoutTime = System.currentTimeMillis();

            final int centerX = layoutWidth >> 1, centerY = layoutHeight >> 1;
            final int count = keywords.size();
            // Example: width 1000, height 800 and 5 keywords give hStep 200 and vStep 160, so the
            // x slots are 0, 200, 400, 600, 800 and the y slots 40, 200, 360, 520, 680, each row
            // offset by a quarter step.
            final int hStep = layoutWidth / count, vStep = layoutHeight / count;
            final LinkedList<Integer> xPosList = new LinkedList<Integer>();
            final LinkedList<Integer> yPosList = new LinkedList<Integer>();

            for(int i = 0; i < count; i++) {
                xPosList.add(Integer.valueOf(i * hStep));
                yPosList.add(Integer.valueOf(i * vStep + (vStep >> 2)));
            }

            TextView view;
            int[] coords;
            String keyword;
            int textLength, colorIndex, color;

            LinkedList<TextView> topList = new LinkedList<TextView>();
            LinkedList<TextView> bottomList = new LinkedList<TextView>();

            for(int i = 0; i < count; i++) {
                keyword = keywords.get(i);
                colorIndex = random.nextInt(4);
                color = colors[colorIndex];
                // Each pick removes one x slot and one y slot, and there are exactly count of
                // each, so every label gets its own column and row.
                coords = pickPosition(random, xPosList, yPosList, hStep);

                view = new TextView(getContext());
                view.setOnClickListener(clickListener);
                view.setText(keyword);
                view.setTextColor(color);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
                view.setShadowLayer(2, 2, 2, 0xFF696969);
                view.setGravity(Gravity.CENTER);
                view.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                view.setSingleLine(true);
                view.setEms(10);

                // The width is measured from the text paint because the TextView has not been laid
                // out yet.
                textLength = (int)Math.ceil(view.getPaint().measureText(keyword));

                coords[2] = textLength;
                // Keeps labels off the edges. Example with hStep 200 in a view 1000 wide: x 800
                // with width 150 would end at 950, past 900, so x becomes 650 plus 0 to 99; a
                // label in the first column (x 0) moves to somewhere between 66 and 199.
                if(coords[0] + textLength > layoutWidth - (hStep >> 1)) {
                    coords[0] = layoutWidth - textLength - hStep + random.nextInt(hStep >> 1);
                }
                else if(coords[0] == 0){
                    coords[0] = Math.max(random.nextInt(hStep), hStep / 3);
                }

                // coords[3] is the vertical distance to the center, the key that sortByDistance
                // orders by.
                coords[3] = Math.abs(coords[1] - centerY);
                view.setTag(coords);

                // Labels on the center row itself go into the top list.
                if(coords[1] > centerY) {
                    bottomList.add(view);
                }
                else {
                    topList.add(view);
                }
            }

            // Top labels use vStep as their minimum gap and bottom labels use hStep.
            placeViews(topList, centerX, centerY, vStep);
            placeViews(bottomList, centerX, centerY, hStep);

            return true;
        }
        return false;
    }

    /**
     * Places labels nearest the center first. For each label it finds the nearest already-placed
     * label on the same side whose span overlaps it horizontally. The vertical gap to that label,
     * or to the center if there is none, minus margin, is how far the label may move inward.
     */
    private void placeViews(LinkedList<TextView> list, int centerX, int centerY, int margin) {
        int size = list.size();
        int[] coords, tmp;
        TextView view;
        sortByDistance(list, size);

        for(int i = 0; i < size; i++) {
            view = list.get(i);
            coords = (int[])view.getTag();

            int ydiff = coords[1] - centerY, needOffset, offset;//difference in y axis to center
            int left = coords[0], right = left + coords[2], absDiff = Math.abs(ydiff);//left_x & right_x
            // without an overlapping neighbour on the same side, the whole distance to the center counts
            needOffset = absDiff;
            for(int j = i - 1; j >= 0; j--) {
                tmp = (int[])list.get(j).getTag();

                int tmpLeft = tmp[0], tmpRight = tmpLeft + tmp[2];
                // The product is positive only when both labels lie on the same side, so labels
                // exactly on the center row never match.
                if((tmp[1] - centerY) * ydiff > 0 && overlaps(tmpLeft, tmpRight, left, right)) {
                    needOffset = Math.abs(coords[1] - tmp[1]);

                    // A gap within margin leaves the label where it is, since needOffset ends as
                    // 0.
                    if(needOffset <= margin) {
                        needOffset = absDiff > 0 ? 0 : absDiff;
                    }
                    break;
                }
            }

            if(needOffset > margin) {
                // Moves toward the center by between half the excess and the whole excess minus
                // one, in the direction set by the sign of ydiff. Example: needOffset 400 and
                // margin 160 give an excess of 240 and an offset of 120 to 239. ydiff is non-zero
                // here because a label on the center row always gets needOffset 0.
                offset = (Math.max(random.nextInt(needOffset - margin), (needOffset - margin) >> 1)) * ydiff / Math.abs(ydiff);
                coords[1] = coords[1] - offset;
                coords[3] = Math.abs(coords[1] - centerY);

                // Keeps the already-placed prefix ordered by the new distances, for the overlap
                // search of later labels.
                sortByDistance(list, i + 1);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT|Gravity.TOP;
            // The final position is the adjusted coords shifted by fixed pixel amounts, and the
            // width is set to 60 px per trimmed character instead of WRAP_CONTENT.
            params.leftMargin = coords[0]-15;
            params.topMargin = coords[1]-55;
            String showWord = view.getText().toString();
            params.width = showWord.trim().length() * 60;
            addView(view, params);

            view.startAnimation(createAnimation(coords, centerX, centerY, inMode));
        }
    }

    /**
     * Builds one of four effects chosen by direction; any other value gives a set with only the
     * duration and fill settings. In the two scale modes the label travels twice the offset of its
     * center from the layout center. Example: left 550 and width 100 put the center at 600; with
     * halfWidth 500 the x travel is 200.
     */
    private AnimationSet createAnimation(int[] coords, int halfWidth, int halfHeight, int direction) {
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(interpolator);

        if(direction == ANIM_FADE_SCALE) {
            animationSet.addAnimation(fadeInAnimation);
            animationSet.addAnimation(scaleDownAnimation);
            animationSet.addAnimation(new TranslateAnimation(((coords[0] + (coords[2] >> 1) - halfWidth) << 1), 0,
            ((coords[1] - halfHeight) << 1), 0));
        }
        else if(direction == ANIM_SCALE_DOWN) {
            animationSet.addAnimation(fadeOutAnimation);
            animationSet.addAnimation(scaleUpAnimation);
            animationSet.addAnimation(new TranslateAnimation(0, ((coords[0] + (coords[2] >> 1) - halfWidth) << 1),
                    0, ((coords[1] - halfHeight) << 1)));
        }
        else if(direction == DIRECTION_DOWN) {
            animationSet.addAnimation(fadeOutAnimation);
            animationSet.addAnimation(scaleOutAnimation);
            // Moves the label's top-left corner onto the center point while shrinking it to
            // nothing.
            animationSet.addAnimation(new TranslateAnimation(0, halfWidth - coords[0], 0, halfHeight - coords[1]));
        }
        else if(direction == DIRECTION_UP) {
            animationSet.addAnimation(fadeInAnimation);
            animationSet.addAnimation(scaleInAnimation);
            animationSet.addAnimation(new TranslateAnimation(halfWidth - coords[0], 0, halfHeight - coords[1], 0));
        }
        animationSet.setDuration(duration);
        // Applies the starting transformation before the animation begins, so a label never shows
        // at its final state first.
        animationSet.setFillBefore(true);
        return animationSet;
    }

    /**
     * Exchange sort of the first end entries, ascending by coords[3]; entries past end are left
     * alone.
     */
    private void sortByDistance(LinkedList<TextView> list, int end) {
        for(int i = 0; i < end; i++) {
            for(int j = i + 1; j < end; j++) {
                if(((int[])list.get(j).getTag())[3] < ((int[])list.get(i).getTag())[3]) {
                    TextView t = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, t);
                }
            }
        }
    }

    /**
     * Treats the spans as closed intervals, so spans that only touch at an endpoint count as
     * overlapping.
     */
    private boolean overlaps(int tmpLeft, int tmpRight, int left, int right) {
        return (left >= tmpLeft && left <= tmpRight) ||
                (right >= tmpLeft && right <= tmpRight) ||
                (tmpLeft >= left && tmpLeft <= right) ||
                (tmpRight >= left && tmpRight <= right);
    }

    /**
     * Removes the chosen slots so that no two calls in one layout return the same x or y. Both
     * lists must be non-empty, or nextInt throws.
     */
    private int[] pickPosition(Random random, LinkedList<Integer> xPosList, LinkedList<Integer> yPosList, int hStep) {
        int index = random.nextInt(xPosList.size());
        int[] coords = new int[4];

        coords[0] = xPosList.remove(index).intValue();
        index = random.nextInt(yPosList.size());
        coords[1] = yPosList.remove(index).intValue();

        return coords;
    }

    @Override
    public void onGlobalLayout() {
        int tmpLayoutWidth = getWidth(), tmpLayoutHeight = getHeight();
        if(this.layoutWidth != tmpLayoutWidth || this.layoutHeight != tmpLayoutHeight) {
            this.layoutWidth = tmpLayoutWidth;
            this.layoutHeight = tmpLayoutHeight;

            layoutKeywords();
        }
    }

    /**
     * Returns the live Vector; additions made through it skip the MAX_KEYWORDS check.
     */
    public Vector<String> getKeywords() {
        return keywords;
    }

    public void clearKeywords() {
        keywords.clear();
    }

    /**
     * Removes every label at once, with no exit animation.
     */
    public void clearViews() {
        removeAllViews();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * 退场动画：开始时让关键字不可点击并隐藏，结束后移除
     */
    static class ChildAnimationListener implements android.view.animation.Animation.AnimationListener {
        private KeywordsView layout;
        private TextView child;

        ChildAnimationListener(KeywordsView layout, TextView child) {
            this.layout = layout;
            this.child = child;
        }

        @Override
        public void onAnimationStart(android.view.animation.Animation animation) {
            // Hiding the label at the start makes it untappable, and marking it GONE lets a later
            // animateOutChildren() remove it directly.
            child.setOnClickListener(null);
            child.setClickable(false);
            child.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationEnd(android.view.animation.Animation animation) {
            layout.removeView(child);
        }

        @Override
        public void onAnimationRepeat(android.view.animation.Animation animation) {
        }
    }

}
