/*
 * Subclasses RadioButton without adding behaviour; each constructor forwards its arguments
 * unchanged to the matching RadioButton constructor.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class NotifyRadioButton extends RadioButton {

    public NotifyRadioButton(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from layout XML, with attrs holding the attributes declared
     * there.
     */
    public NotifyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
