/*
 * A RecyclerView subclass whose three constructors only pass their arguments to the parent, and
 * which declares one float field, oldY.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ConflictScrollRecyclerView extends RecyclerView {

    private float oldY;

    public ConflictScrollRecyclerView(Context context) {
        super(context);
    }
    public ConflictScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public ConflictScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
