/*
 * A TextView that shows an online or offline label inside a thin border drawn in the same color as
 * the text. setPositive switches label, text color and border color together, and setPositiveColor
 * replaces the online color. onDraw paints four border lines, then shifts the canvas before the
 * normal text drawing.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderTextView extends TextView{

    private int mPositiveColor ;
    private int mNegtiveColor ;
    private float mBorderWidth ;
    private Paint mBorderPaint;
    private boolean mIsPositive;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        //初始化边框色 及宽度
        mPositiveColor = Color.parseColor("#ffff66");
        // Offline color; the eight-digit form puts an alpha byte before the RGB value.
        mNegtiveColor = Color.parseColor("#7f000000");
        mBorderWidth = 1;
        //设置画笔
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(mPositiveColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        //去背景,字色ffff66
        setBackgroundColor(0);
        setTextColor(mPositiveColor);
        setText("在线");
    }

    /**
     *
     * 设置在线状态的颜色
     *
     * @param positiveColor 主色
     */
    public void setPositiveColor(int positiveColor) {
        this.mPositiveColor = positiveColor;
        // Applied at once to both border paint and text, whichever state setPositive last chose.
        mBorderPaint.setColor(mPositiveColor);
        setTextColor(mPositiveColor);
        invalidate();
    }

    /**
     *
     * 切换在线/离线状态
     *
     * @param isPositive 是否在线
     */
    public void setPositive(boolean isPositive) {
        this.mIsPositive = isPositive;
        mBorderPaint.setColor(mIsPositive ? mPositiveColor : mNegtiveColor);
        setTextColor(mIsPositive ? mPositiveColor : mNegtiveColor);
        setText(mIsPositive ? "在线" : "离线");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制边框
        canvas.drawLine(0,0,getWidth()-mBorderWidth,0,mBorderPaint);//上
        canvas.drawLine(0,0,0,getHeight()-mBorderWidth,mBorderPaint);//左
        // Right and bottom lines sit one stroke width inside the edge so they are not clipped: at
        // width 100 and stroke 1 this line runs along x = 99.
        canvas.drawLine(getWidth()-mBorderWidth,0,getWidth()-mBorderWidth,getHeight()-mBorderWidth,mBorderPaint);//右
        canvas.drawLine(0,getHeight()-mBorderWidth,getWidth()-mBorderWidth,getHeight()-mBorderWidth,mBorderPaint);//下
        //为保证画笔可以画完全,需要将字体整体偏移
        canvas.translate(-mBorderWidth,-mBorderWidth);

        // The translate above affects only what is drawn after it, so the text moves up and left
        // by one stroke width while the border stays where it is.
        super.onDraw(canvas);
    }
}
