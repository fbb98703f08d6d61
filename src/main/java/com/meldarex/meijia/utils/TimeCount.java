/*
 * A CountDownTimer that writes the remaining whole seconds, followed by a message, into a TextView
 * on each tick and "0" plus the message when it finishes.
 */
package com.meldarex.meijia.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时显示控件
 */
public class TimeCount extends CountDownTimer {
    private TextView tv_get_yanzheng;
    private Context context;
    private String mMsg = null;

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv_get_yanzheng, Context context, String msg) {
        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        this.tv_get_yanzheng = tv_get_yanzheng;
        this.context = context;
        mMsg = msg;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        tv_get_yanzheng.setText("0 " + mMsg);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        // Integer division truncates, so 59500 ms remaining shows "59".
        tv_get_yanzheng.setText(millisUntilFinished / 1000 + " " + mMsg);
    }
}
