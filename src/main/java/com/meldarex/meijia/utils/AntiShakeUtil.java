/*
 * Wraps click listeners so a view ignores repeated taps. The wrapper disables the view, forwards
 * the click, and posts a delayed message to a handler that enables the view again. The view's
 * enabled state is the only debounce flag, so anything else that disables the view also blocks
 * these clicks.
 */
package com.meldarex.meijia.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

public class AntiShakeUtil {

    /**
     * Created inside onClick on the UI thread, so it posts to that thread's looper; the view is
     * held weakly so a pending message does not keep a discarded view alive.
     */
    private static class AntiShakeHandler extends Handler {
        WeakReference<View> mWeakReference;

        public AntiShakeHandler(View clickView) {
            mWeakReference = new WeakReference<>(clickView);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Any message re-enables the view once normal dispatch finishes; if the view has
            // already been collected nothing happens.
            super.dispatchMessage(msg);
            View view = mWeakReference.get();
            if (view != null) {
                view.setEnabled(true);
            }
        }
    }

    /**
     * 防抖动时长
     */
    private static final int ANTI_SHAKE_TIME = 500;

    /**
     * 设置防抖点击的点击事件
     *
     * @param clickView        点击的View
     * @param onClickListener OnClickListener
     */
    public static void setOnClickListener(View clickView, View.OnClickListener onClickListener) {
        // Each click disables the view for 500 ms, so clicks within that window are dropped.
        final View.OnClickListener listener = onClickListener;
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled view means a click inside the window; it is dropped and the listener
                // is not called.
                if (v.isEnabled()) {
                    v.setEnabled(false);
                    new AntiShakeHandler(v).sendEmptyMessageDelayed(0, ANTI_SHAKE_TIME);
                    // A null listener still gets the debounce, so the view is disabled for the
                    // window and nothing else runs.
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        });
    }

    /**
     * 设置防抖点击的点击事件
     *
     * @param onClick 点击事件
     * @param views   需要加防抖的可点击的views
     */
    public static void setOnClickListener(View.OnClickListener onClick, View... views) {
        // Each view gets its own wrapper around the shared listener, so the debounce window is
        // kept per view, not across the group.
        for (int i = 0; i < views.length; i++) {
            setOnClickListener(views[i], onClick);
        }
    }
}
