/*
 * A recording dialog that shows an elapsed-time counter and a looping recording animation while
 * audio is captured. The constructor binds the layout, takes the animation from an image's
 * background, and hands the time and layout views to TimeUtils, which drives the counter. Callers
 * use startAudio to reset the display and start timer and animation, endAudio to stop both, and
 * getTime to read the count. TimeUtils calls back when the maximum time is reached, which is
 * passed to the caller's OnOverTimeListener, and when it asks for a background change, which turns
 * the panel yellow.
 */
package com.meldarex.meijia.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class AudioDialog extends Dialog {
    @Bind(R.id.txt_audio_tip)
    TextView txtAudioTip;
    @Bind(R.id.txt_audio_time)
    TextView txtAudioTime;
    @Bind(R.id.txt_end_time)
    TextView txtEndTime;
    @Bind(R.id.img_record)
    ImageView imgRecord;
    @Bind(R.id.img_record_anim)
    ImageView imgRecordAnim;
    @Bind(R.id.ll_record)
    RelativeLayout llRecord;
    @Bind(R.id.rl_audio)
    RelativeLayout rlAudio;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvSubTitle)
    TextView tvSubTitle;
    @Bind(R.id.tv_dialogCancel)
    TextView tvDialogCancel;
    @Bind(R.id.tv_dialogConfirm)
    TextView tvDialogConfirm;
    private AnimationDrawable mAnimationDrawable;
    private TimeUtils mTimeUtils;

    public AudioDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        // Inflated with no parent so the fields can be bound before setContentView attaches the
        // view to the dialog.
        View view = getLayoutInflater().inflate(R.layout.dialog_audio, null);
        ButterKnife.bind(this, view);
        imgRecordAnim.setBackgroundResource(R.drawable.anim_audio_recording);
        // The cast holds only if anim_audio_recording is an animation-list drawable; any other
        // drawable throws ClassCastException here.
        mAnimationDrawable = (AnimationDrawable) imgRecordAnim.getBackground();
        mTimeUtils = new TimeUtils(txtAudioTime, txtEndTime, llRecord, rlAudio);
        mTimeUtils.setOnMaxTimeListener(new TimeUtils.OnMaxTimeListener() {
            @Override
            public void onMaxTime() {
                // Not null-checked, so setOnOverTimeListener must be called before the timer can
                // reach its maximum.
                mOnOverTimeListener.onOverTime();
            }

            @Override
            public void shouldChangeBg() {
                setAudioBackGround(R.drawable.shape_bg_dialog_yellow);
            }
        });
        setContentView(view);
    }

    public interface OnOverTimeListener {
        void onOverTime();
    }

    private OnOverTimeListener mOnOverTimeListener;

    public void setOnOverTimeListener(OnOverTimeListener onOverTimeListener) {
        this.mOnOverTimeListener = onOverTimeListener;
    }

    public void startAudio() {
        // Resets the counter text and layout visibility before the timer begins counting.
        txtAudioTime.setText("00 : 00");
        txtEndTime.setVisibility(View.GONE);
        llRecord.setVisibility(View.VISIBLE);
        mTimeUtils.runTimer();
        mAnimationDrawable.start();
    }

    public void setAudioBackGround(@DrawableRes int resId) {
        rlAudio.setBackgroundResource(resId);
    }

    public void endAudio() {
        mTimeUtils.stopTimer();
        mAnimationDrawable.stop();
    }

    public int getTime() {
        return mTimeUtils.getTime();
    }

    public void setAudioTip(String message) {
        txtAudioTip.setText(message);
    }

    public void setAudioTime(String message) {
        // The message is used as seconds with minutes fixed at zero, so "07" displays as "00 :
        // 07".
        txtAudioTime.setText("00 : " + message);
    }
}
