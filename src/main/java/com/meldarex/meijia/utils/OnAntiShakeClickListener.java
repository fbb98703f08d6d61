/*
 * Debounces clicks: subclasses implement onAntiShakeClick, and each click disables the view for
 * 100 ms. A Handler then re-enables the view, holding it only weakly so the delayed message does
 * not keep a discarded view alive.
 */
package com.meldarex.meijia.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class OnAntiShakeClickListener implements View.OnClickListener {
    private static final int ANTI_SHAKE_TIME = 100;

    @Override
    public void onClick(View v) {
        // The handler runs first, and only after it returns is the view disabled.
        onAntiShakeClick(v);
        v.setEnabled(false);
        // The Handler binds to the calling thread's looper, which for click callbacks is the main
        // thread.
        new AntiShakeHandler(v).sendEmptyMessageDelayed(0, ANTI_SHAKE_TIME);
    }

    public abstract void onAntiShakeClick(View v);

    private static class AntiShakeHandler extends Handler {
        WeakReference<View> mWeakReference;

        AntiShakeHandler(View clickView) {
            mWeakReference = new WeakReference<>(clickView);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            View view = mWeakReference.get();
            if (view != null) {
                view.setEnabled(true);
            }
        }
    }
}
