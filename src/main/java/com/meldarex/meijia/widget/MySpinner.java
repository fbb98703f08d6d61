/*
 * Spinner that records the position passed to either setSelection overload and reports that value
 * from getSelectedItemPosition instead of the Spinner's own selection.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class MySpinner extends Spinner {
    /**
     * Stays -1 until setSelection is first called.
     */
    private int selectedPosition = -1;
    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
  
    @Override  
    public void setSelection(int position) {
        selectedPosition = position;  
        super.setSelection(position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        selectedPosition = position;
        super.setSelection(position, animate);
    }
  
    @Override  
    public int getSelectedItemPosition() {
        return selectedPosition;
    }
}
