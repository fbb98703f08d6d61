/*
 * Shows a dialog with a message and two animated views: the view with id mouse spins and pulses
 * while the view with id cat only pulses. The message comes from the arguments, or a default text
 * if none is given. onCreateDialog builds the dialog and all animations once and keeps them in
 * mDialog, and onDismiss clears that field so the next showing rebuilds everything. Animations are
 * attached to the views in onResume and reset and detached in onPause, so each resume starts them
 * from the beginning.
 */
package com.meldarex.meijia.module.home.v;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.meldarex.meijia.R;

public class ReservationView extends DialogFragment {

    /**
     * Argument key read in setArguments; its value must be a String and replaces the default
     * message text.
     */
    public static final String KEY_MESSAGE = "message";

    /**
     * Holds the built dialog between onCreateDialog calls; null means the next call builds a new
     * one.
     */
    Dialog mDialog;
    View mouse;
    View cat;

    private TextView txtMessage;

    ScaleAnimation animation_suofang;
    Animation animation_xuanzhuan;
    private ScaleAnimation animation_suofang2;
    private AnimationSet as_mouse;
    private AnimationSet as_cat;
    private String message = "设计师预约中...";

    /**
     * The message is read here rather than in onCreateDialog, so arguments must be set before the
     * dialog is first built, since the text is applied only while building it.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        message = args.getString(KEY_MESSAGE, "设计师预约中...");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reuses the cached dialog, so a repeat call returns the same dialog with the same
        // animations instead of inflating the layout again.
        if (mDialog == null) {
            mDialog = new Dialog(getActivity(), R.style.reservation_dialog);
            mDialog.setContentView(R.layout.dialog_reservation);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.getWindow().setGravity(Gravity.CENTER);

            // The child views are looked up through the window's decor view, which contains the
            // layout just set by setContentView.
            View view = mDialog.getWindow().getDecorView();
            mouse = view.findViewById(R.id.mouse);
            cat = view.findViewById(R.id.cat);
            txtMessage = (TextView) view.findViewById(R.id.txt_message);
            txtMessage.setText(message);

            // This later call overrides the earlier true, so touching outside the dialog does not
            // cancel it.
            mDialog.setCanceledOnTouchOutside(false);

            //旋转动画
            animation_xuanzhuan = new RotateAnimation
                    (360, 0,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f,
                            RotateAnimation.RELATIVE_TO_SELF,
                            0.5f);
            // Goes from 360 to 0 degrees around the view's centre, so one counter-clockwise turn
            // per 1000 ms, repeating without end at constant speed.
            animation_xuanzhuan.setRepeatCount(Animation.INFINITE);
            animation_xuanzhuan.setDuration(1000);
            LinearInterpolator lin = new LinearInterpolator();
            animation_xuanzhuan.setInterpolator(lin);

            // 缩放动画
            animation_suofang = new ScaleAnimation(0.5f, 1.f, 0.5f, 1.f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            animation_suofang.setDuration(1000);
            animation_suofang.setRepeatCount(Animation.INFINITE); // 设置重复次数 INFINITE
            // 为无限循环
            animation_suofang.setRepeatMode(Animation.REVERSE); // 设置反向

            // A second, separate scale instance for the cat view, so each view's set owns its own
            // animation object; like the first, it grows from half to full size over 1000 ms, then
            // reverses.
            animation_suofang2 = new ScaleAnimation(0.5f, 1.f, 0.5f, 1.f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    .5f);
            animation_suofang2.setDuration(1000);
            animation_suofang2.setRepeatCount(Animation.INFINITE);// 设置重复次数 INFINITE
            // 为无限循环
            animation_suofang2.setRepeatMode(Animation.REVERSE); // 设置反向

            // The mouse set plays the spin and the pulse at the same time.
            as_mouse = new AnimationSet(true);
            as_mouse.addAnimation(animation_xuanzhuan);
            as_mouse.addAnimation(animation_suofang);
            as_cat = new AnimationSet(true);
            as_cat.addAnimation(animation_suofang2);

        }
        return mDialog;
    }

    /**
     * Attached on every resume because onPause clears them from the views.
     */
    @Override
    public void onResume() {
        super.onResume();
        mouse.setAnimation(as_mouse);
        cat.setAnimation(as_cat);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the sets makes them start from their first frame when onResume attaches them
        // again.
        as_mouse.reset();
        as_cat.reset();
        mouse.clearAnimation();
        cat.clearAnimation();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the cached dialog forces onCreateDialog to build a new dialog and new
        // animations next time.
        mDialog = null;
        System.gc();
    }
}
