/*
 * View helpers: status bar height taken from the window's visible frame, and alpha set on the
 * backgrounds or drawables of several views at once.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

public class ExtendUtils {
    public static int getStatusBarHeight(Activity context) {
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame starts just below the status bar, so its top edge equals the bar
        // height.
        return frame.top;
    }

    /**
     * 将view设置为透明度  范围为[0,255]
     *
     * @param alpha
     * @param views
     */
    public static void setViewAlpha(int alpha, View... views) {
        for (View view : views) {
            if (view != null) {
                // Each non-null view must have a background drawable; null entries are skipped.
                view.getBackground().setAlpha(alpha);
            }
        }
    }

    public static void setImageAlpha(int alpha, ImageView... images) {
        for (ImageView imageView : images) {
            if (imageView != null) {
                imageView.getDrawable().setAlpha(alpha);
            }
        }
    }

}
