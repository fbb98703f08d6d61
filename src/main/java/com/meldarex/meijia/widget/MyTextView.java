/*
 * A TextView whose letter spacing can be set in pixels.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可设置字间距的 TextView
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置字间距（像素）
     */
    public void setSpacing(float spacing) {
        // setLetterSpacing takes ems, so the pixels are divided by the text size: 4 px at 16 px
        // text gives 0.25.
        setLetterSpacing(spacing / getTextSize());
    }
}
