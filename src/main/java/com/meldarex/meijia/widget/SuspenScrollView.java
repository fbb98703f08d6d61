/*
 * Reports a fade value from 0 to 1 to a listener on every scroll change, computed from the
 * vertical offset. The two offsets come from the view's styled attributes, are doubled, and fall
 * back to defaults when zero.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meldarex.meijia.R;

public class SuspenScrollView extends ScrollView {
    private int dpPxBase = 2;
    private OnScrollChanged onScrollChanged;
    private int scrollY;
    private int startY;

    public SuspenScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuspenScrollView,
                defStyle, 0);
        int n = array.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = array.getIndex(i);
            // Index 0 fills scrollY and index 1 fills startY; each value read is multiplied by
            // dpPxBase.
            switch (attr) {
                case 0:

                    scrollY = (int) array.getDimension(attr, 180);
                    scrollY *= dpPxBase;
                    break;
                case 1:
                    startY = (int) array.getDimension(attr, 4);
                    startY *= dpPxBase;
                    break;
            }
        }

        array.recycle();
    }

    public void setOnScrollChanged(OnScrollChanged l) {
        this.onScrollChanged = l;
    }

    public SuspenScrollView(Context context) {
        this(context, null);
    }

    public SuspenScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // These defaults, 360 and 10, apply when an attribute was absent or zero.
        if (scrollY == 0) {
            scrollY = 180 * dpPxBase;
        }
        if (startY == 0) {
            startY = 10;
        }
        // The value is 0 up to startY, 1 beyond scrollY, and t / scrollY in between: with scrollY
        // 360 and startY 10, t = 180 gives 0.5.
        float a = t > startY ? (t > scrollY ? 1 : (t / (scrollY * 1f))) : 0;
        // The listener is called without a null check, so setOnScrollChanged must run before the
        // view scrolls.
        onScrollChanged.onAlpha(a);
    }

    ;

    public interface OnScrollChanged {
        void onAlpha(float alpha);
    }

}
