/*
 * RelativeLayout that always measures with an AT_MOST height far larger than any screen, so inside
 * a scrolling parent it takes the full height of its content rather than the height it was
 * offered.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelLayoutForScrollView extends RelativeLayout{

	private int widthSpec;
	private int heightSpec;
	
	public RelLayoutForScrollView(Context context) {
		super(context);
	}
	public RelLayoutForScrollView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	public RelLayoutForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		com.umeng.socialize.utils.i.b("重写该方法，达到使ListView适应ScrollView的效果", "调用   ->>>>>>");
        this.widthSpec = widthMeasureSpec;  
        this.heightSpec = heightMeasureSpec; 
        // Integer.MAX_VALUE >> 2 fits within the 30 size bits of a MeasureSpec, leaving the two
        // mode bits free for AT_MOST.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE  >> 2,  
                                 MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightSpec);
	}
	}
