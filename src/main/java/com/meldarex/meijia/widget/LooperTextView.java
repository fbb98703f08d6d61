/*
 * Runs a vertical ticker of two tip rows, each an icon chosen by keyword followed by a line of
 * text. setTipList stores the list, builds both rows and starts the first swap. After that, the
 * end callback of anim_in starts the next swap, so the loop keeps itself going. In each swap one
 * row slides up out of view while the other slides up from below, and the parity of curTipIndex
 * decides which row plays which part. Row texts are set only when the rows are built, so the loop
 * alternates between the first two tips until updateData rewrites them.
 */
package com.meldarex.meijia.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;

import java.util.ArrayList;
import java.util.List;

public class LooperTextView extends FrameLayout {
    private static final String DEFAULT_TEXT_COLOR = "#2F4F4F"; // 默认字体颜色
    private static final int DEFAULT_TEXT_SIZE = 16; // 默认字体大小
    private static final int ANIM_DURATION = 1000; // 动画时长，默认1s
    private static final int ANIM_DELAYED_MILLIONS = 3000; // 循环间隔，默认3s

    private LinearLayout ll_tip_out; // 消息提示控件1
    private LinearLayout ll_tip_in; // 消息提示控件2
    /**
     * Counts swaps rather than indexing tipList; only its parity is read, and even means
     * ll_tip_out leaves while ll_tip_in enters.
     */
    private int curTipIndex = 0; // 当前需要显示的消息索引
    private List<String> tipList; // 消息提示集合
    /**
     * Hold the icon and text views in build order, so index 0 belongs to ll_tip_out and index 1 to
     * ll_tip_in; updateData writes through them.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();

    private long lastTimeMillis; // 从(1970-1-1 GMT)至last Animation的毫秒数
    private Animation anim_out; // 动画1
    private Animation anim_in; // 动画2

    private Drawable newDrawable;
    private Drawable nextDrawable;

    private boolean isLoadOk;

    public LooperTextView(Context context) {
        super(context);
        initAnimation();
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public LooperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation();
    }

    /**
     * tipList must hold at least two entries, because newTextView reads positions 0 and 1.
     * ll_tip_in is added first, so ll_tip_out draws over it until bringChildToFront changes the
     * order.
     */
    private void initTipFrame() {
        removeAllViews();
        imageViews.clear();
        textViews.clear();
        ll_tip_out = newTextView(0);
        ll_tip_in = newTextView(1);
        addView(ll_tip_in);
        addView(ll_tip_out);
    }

    /**
     * Keywords are tested in a fixed order and the first one the tip contains wins, so a tip
     * containing two keywords gets the icon of the earlier test. A null list, a position past the
     * end, or no match falls back to the door icon.
     */
    private void setDrawable(ImageView imageView, int position) {
        if (tipList == null || position > tipList.size() - 1) {
            imageView.setImageResource(R.mipmap.icon_door);
            return;
        }
        if (tipList.get(position).contains("水电")) {
            imageView.setImageResource(R.mipmap.icon_water_electricity);
        } else if (tipList.get(position).contains("泥水")) {
            imageView.setImageResource(R.mipmap.icon_mud);
        } else if (tipList.get(position).contains("油漆")) {
            imageView.setImageResource(R.mipmap.icon_paint);
        } else if (tipList.get(position).contains("木门")) {
            imageView.setImageResource(R.mipmap.icon_door);
        } else if (tipList.get(position).contains("橱柜")) {
            imageView.setImageResource(R.mipmap.icon_ambry);
        } else if (tipList.get(position).contains("卫浴")) {
            imageView.setImageResource(R.mipmap.icon_bathroom);
        } else if (tipList.get(position).contains("木板")) {
            imageView.setImageResource(R.mipmap.icon_floor);
        } else if (tipList.get(position).contains("支付尾款")) {
            imageView.setImageResource(R.mipmap.icon_card);
        } else if (tipList.get(position).contains("吊顶")) {
            imageView.setImageResource(R.mipmap.icon_ceiling);
        } else if (tipList.get(position).contains("台板厨电")) {
            imageView.setImageResource(R.mipmap.icon_kitchen);
        } else if (tipList.get(position).contains("设定工期")) {
            imageView.setImageResource(R.mipmap.icon_menology);
        } else {
            imageView.setImageResource(R.mipmap.icon_door);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private LinearLayout newTextView(int position) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(lp);
        LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ImageView iv_img = new ImageView(getContext());
        iv_params.rightMargin = 5;
        if (position == 0) {
            iv_img.setImageDrawable(newDrawable);
        } else {
            iv_img.setImageDrawable(nextDrawable);
        }
        iv_img.setLayoutParams(iv_params);
        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView tv_content = new TextView(getContext());
        tv_content.setText(tipList.get(position));
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        tv_content.setTextColor(getResources().getColor(R.color.color_000));
        tv_content.setLayoutParams(tv_params);
        // initTipFrame clears these lists before building the rows, so updateData indexes 0 and 1
        // point at the rows on screen.
        imageViews.add(iv_img);
        textViews.add(tv_content);
        // Runs after the drawable set above, so the icon chosen by keyword replaces it.
        setDrawable(iv_img, position);
        linearLayout.addView(iv_img);
        linearLayout.addView(tv_content);
        return linearLayout;
    }

    /**
     * The two animations are built once and shared by both rows; the end callback of anim_in goes
     * through the time check to schedule the next swap.
     */
    private void initAnimation() {
        anim_out = newAnimation(0.0f, -1.0f); // 消息1的移动动画，从 (0, 0) - (0, -1)
        anim_in = newAnimation(1.0f, 0.0f); // 消息2的移动动画，从(0, 1) - (0, 0)
        anim_in.setAnimationListener(new AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                updateTipAndPlayAnimationWithCheck();
            }
        });
    }

    /**
     * Offsets are fractions of the row's own height, so -1.0 moves it one full row up. Each swap
     * waits 3000 ms from its start offset and then slides for 1000 ms, about 4 seconds per cycle.
     */
    private Animation newAnimation(float fromYValue, float toYValue) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, // fromX
                Animation.RELATIVE_TO_SELF, 0.0f, // toX
                Animation.RELATIVE_TO_SELF, fromYValue, // fromY
                Animation.RELATIVE_TO_SELF, toYValue); // toY
        anim.setDuration(ANIM_DURATION); // 动画时长
        anim.setStartOffset(ANIM_DELAYED_MILLIONS); // 延迟时间
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    /**
     * A swap starts only if at least 1000 ms have passed since the last checked start. An end
     * callback that arrives sooner, say after 400 ms, is dropped, and no further swap starts until
     * setTipList is called again.
     */
    private void updateTipAndPlayAnimationWithCheck() {
        if (System.currentTimeMillis() - lastTimeMillis >= ANIM_DURATION) {
            lastTimeMillis = System.currentTimeMillis();
            updateTipAndPlayAnimation();
        }
    }

    /**
     * The same two Animation objects are restarted on swapped targets. At index 0 ll_tip_out
     * slides away and ll_tip_in comes in; at index 1 the roles reverse.
     */
    private void updateTipAndPlayAnimation() {
        if (curTipIndex % 2 != 0) {
            // tv_tip_in完全显示在父布局的上层
            ll_tip_in.startAnimation(anim_out);
            ll_tip_out.startAnimation(anim_in);
            bringChildToFront(ll_tip_in);
        } else {
            // tv_tip_out完全显示在父布局的上层
            ll_tip_out.startAnimation(anim_out);
            ll_tip_in.startAnimation(anim_in);
            bringChildToFront(ll_tip_out);
        }
        // 开始下一个动画
        curTipIndex++;
    }

    /**
     * Rebuilds the rows and resets the index to 0, then starts the first swap directly, without
     * the time check.
     */
    public void setTipList(List<String> tipList) {
        isLoadOk = true;
        this.tipList = tipList;
        initTipFrame();
        curTipIndex = 0;
        updateTipAndPlayAnimation();
    }

    public boolean isLoadOk() {
        return isLoadOk;
    }

    /**
     * Rewrites the existing rows in place without rebuilding or restarting anything. data must be
     * non-null, and before setTipList the row lists are empty, so nothing is written.
     */
    public void updateData(List<String> data) {
        this.tipList = data;
        // Only as many entries as there are rows in imageViews and textViews are shown; with the
        // usual two rows, entries past the second are not written to any row.
        for (int index = 0; index < Math.min(data.size(), imageViews.size()); index++) {
            setDrawable(imageViews.get(index), index);
            textViews.get(index).setText(data.get(index));
        }
    }
}
