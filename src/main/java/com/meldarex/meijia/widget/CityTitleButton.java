/*
 * A Button for the city title that shortens long names. The plain setText(CharSequence) of
 * TextView also ends in this override, so every text set is checked.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

/**
 * 标题栏城市选择按钮
 */
public class CityTitleButton extends Button {

    private boolean isShortLimit = false;//默认中文三个字

    public CityTitleButton(Context context) {
        super(context);
    }

    public CityTitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityTitleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 选择城当切换城市，计算长度问题，当长度过长时显示省略号
     * @param text
     * @param type
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if(text != null && !"".equals(text)){
            int limit = 3;
            if(isShortLimit){
                limit = 2;
            }
            // Cuts only above limit + 1: with limit 3 a four-character name stays whole, while
            // "ABCDE" becomes "ABC...". Null or empty text passes unchanged.
            if(text.length() > limit+1){
                text = text.subSequence(0, limit) + "...";
            }
        }
        super.setText(text, type);
    }
}
