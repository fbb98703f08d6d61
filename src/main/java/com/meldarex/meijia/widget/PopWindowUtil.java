/*
 * Wraps one PopupWindow around a view supplied by the caller and offers ways to size, style and
 * show it, either at the bottom of a parent window or centred above an anchor view. The window is
 * focusable and gets a background drawable at construction. backgroundAlpha dims the activity's
 * own window separately, and the dismiss listener only logs, so the caller must restore that
 * alpha.
 */
package com.meldarex.meijia.widget;

import android.app.Activity;
import com.meldarex.meijia.utils.ScreenUtil;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopWindowUtil {
    private View mPopView;
    private PopupWindow mPopupWindow;
    private Activity mActivity;

    public PopWindowUtil(Activity activity, View popView, int width, int height) {
        mPopView = popView;
        mActivity = activity;
        mPopupWindow = new PopupWindow(mPopView, width, height);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                Log.d("SharePopWindow", "Dismiss");
            }
        });
    }

    /**
     * Same setup as the other constructor, but the window is full width and as tall as its
     * content.
     */
    public PopWindowUtil(Activity activity, View popView) {
        mPopView = popView;
        mActivity = activity;
        mPopupWindow = new PopupWindow(mPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                Log.d("SharePopWindow", "Dismiss");
            }
        });
    }

    public void setPopView(View popView) {
        mPopView = popView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void setSize(int width, int height) {
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);
    }

    /**
     * Shows the popup at the bottom of the window that holds the given view, with no offset; the
     * id overload first looks the view up in the activity.
     */
    public void setParentView(View view) {
        setBottom(view);
    }

    public void setParentView(@IdRes int IdInt) {
        setParentView(mActivity.findViewById(IdInt));

    }

    private void setBottom(View view) {
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Centres a popup assumed to be 126dp wide over the anchor and puts it 35dp above the anchor's
     * top. At density 2, an anchor at x=100 that measures 300 px gives width 252 px and x = 100 +
     * (300 - 252) / 2 = 124, and an anchor top at 500 gives y = 430. The anchor must already be
     * measured.
     */
    public void setTop(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int width = ScreenUtil.dip2px(mActivity, 126);
        int measure = view.getMeasuredWidth();
        int x = location[0] + (measure - width) / 2;
        int y = (int) (location[1] - ScreenUtil.dip2px(mActivity, 35));
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    public void setAnim(@StyleRes int pStyle) {
        mPopupWindow.setAnimationStyle(pStyle);
    }

    public void setBackgroundColor(@ColorInt int colorInt) {
        ColorDrawable colorDrawable = new ColorDrawable(colorInt);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB"; a string it cannot parse throws, gets
     * logged, and leaves the background unchanged.
     */
    public void setBackgroundColor(String color) {
        try {
            int colorInt = Color.parseColor(color);
            setBackgroundColor(colorInt);
        } catch (Exception e) {
            Log.e("ColorParseError", e.getMessage());
        }
    }

    /**
     * Applies to the whole activity window, for example 0.5 to dim it while the popup is open and
     * 1.0 to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public void setDismiss() {
        mPopupWindow.dismiss();
    }
}
