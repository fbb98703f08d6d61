/*
 * Draws a status label as text inside a thin rectangular outline, reading 在线 (online) or 离线
 * (offline). The outline and the text always share one color, either the chosen online color or a
 * fixed offline color. setColor and setOnline both update the paint and the text color and then
 * invalidate, and onDraw paints the four edges before TextView draws the text.
 */
package com.meldarex.meijia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderTextView extends TextView {

    private Paint paint;
    private int textColor;
    private boolean online;
    private int offlineColor;

    /**
     * Used both as the stroke width and as the inset of the right and bottom edges. For example, a
     * view 100 px wide gets its right edge at x = 99.
     */
    private float borderWidth;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        init(context, attrs);
    }
    
    private void init(Context context, AttributeSet attrs) {
    	textColor = Color.parseColor("#ffff66");
    	offlineColor = Color.parseColor("#7f000000");
    	borderWidth = 1;
    	
    	paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	paint.setColor(textColor);
    	paint.setStrokeWidth(borderWidth);
    	
    	setBackgroundColor(Color.TRANSPARENT);
    	setTextColor(textColor);
    	setText("在线");
    }
    
    /**
     * Applies the new color at once even while offline. The next setOnline call chooses between
     * this color and the offline color again.
     */
    public void setColor(int color) {
    	textColor = color;
    	paint.setColor(textColor);
    	setTextColor(textColor);
    	invalidate();
    }
    
    public void setOnline(boolean mOnline) {
    	online = mOnline;
    	paint.setColor(online ? textColor : offlineColor);
    	setTextColor(online ? textColor : offlineColor);
    	setText(online ? "在线" : "离线");
    	invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	
    	canvas.drawLine(0, 0, getWidth() - borderWidth, 0, paint);
    	canvas.drawLine(0, 0, 0, getHeight() - borderWidth, paint);
    	canvas.drawLine(getWidth() - borderWidth, 0, getWidth() - borderWidth, getHeight() - borderWidth, paint);
    	canvas.drawLine(0, getHeight() - borderWidth, getWidth() - borderWidth, getHeight() - borderWidth, paint);
    	
    	// Runs after the outline is drawn, so only the text drawn by super is shifted up and left
    	// by borderWidth.
    	canvas.translate(-borderWidth, -borderWidth);
    	
        super.onDraw(canvas);
    }
}
