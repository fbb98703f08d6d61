/*
 * A vertical LinearLayout that draws a thin gray rectangle around its own bounds after its
 * children are drawn, so the border sits on top of them.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 带边框的竖直布局（标题和内容放在一个细线框里）
 */
public class TitleBorderLayout extends LinearLayout {

    private Paint mBorderPaint;

    public TitleBorderLayout(Context context) {
        super(context);
        init();
    }

    public TitleBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.parseColor("#dddddd"));
        // The stroke is one dp wide in pixels.
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The stroke is centered on the rectangle's edge, so insetting by half its width keeps the
        // whole line inside the view; with a 3px stroke the rectangle spans 1.5 to width minus
        // 1.5.
        float half = mBorderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
    }
}
