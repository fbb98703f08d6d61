/*
 * Counts elapsed seconds up to a 60-second cap and shows each tick on the given views. runTimer
 * starts a Timer whose background task increments time every second and posts a message. The
 * Handler then updates the views and calls OnMaxTimeListener, which must be set before the last
 * ten seconds. stopTimer needs a prior runTimer, since it cancels the timer that call created.
 */
package com.meldarex.meijia.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时工具类
 */
public class TimeUtils {
	private Timer timer;
	private final int MAX_TIME = 60;
	/**
	 * Seconds since runTimer. The timer thread writes it; the Handler and getTime read it.
	 */
	private int time = 0;
	
	private TextView mTxtTime;
	private TextView mTxtEndTime;
	private RelativeLayout mLlRecord;
	private RelativeLayout mRlAudio;
	
	public TimeUtils(TextView txtTime, TextView txtEndTime, RelativeLayout llRecord, RelativeLayout rlAudio){
		this(txtTime);
		mTxtEndTime = txtEndTime;
		mLlRecord = llRecord;
		mRlAudio = rlAudio;
	}
	
	public TimeUtils(TextView txtTime) {
		mTxtTime = txtTime;
	}

	private OnMaxTimeListener mOnMaxTimeListener;
	public void setOnMaxTimeListener(OnMaxTimeListener onMaxTimeListener) {
		mOnMaxTimeListener = onMaxTimeListener;
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The check runs after the increment, so the cancel and onMaxTime come on the tick
				// where time reaches 61. That is one second after the countdown shows 0.
				if (time > MAX_TIME) {
					timer.cancel();
					mOnMaxTimeListener.onMaxTime();
					
					return;
				}
				String strTime = "";
				if (time < 10) {
					// The one-view form leaves these fields null, so only the time text changes.
					if (mTxtEndTime != null) {
						mTxtEndTime.setVisibility(View.GONE);
						mLlRecord.setVisibility(View.VISIBLE);
					}
					// Pads single digits, e.g. 7 becomes "00 : 07".
					strTime = "00 : 0" + time;
					mTxtTime.setText(strTime);
				} else if(time < 51){
					if (mTxtEndTime != null) {
						mTxtEndTime.setVisibility(View.GONE);
						mLlRecord.setVisibility(View.VISIBLE);
					}
					strTime = "00 : " + time;
					mTxtTime.setText(strTime);
				}else{
					// For time 51 through 60 this counts down from 9 to 0, and shouldChangeBg is
					// called on each of those ticks.
					int endTime = 60 -time;
					if (mTxtEndTime != null) {
						mTxtEndTime.setVisibility(View.VISIBLE);
						mLlRecord.setVisibility(View.GONE);
						mTxtEndTime.setText(String.valueOf(endTime));
					}
					mTxtTime.setText("时间还剩");
					mOnMaxTimeListener.shouldChangeBg();
				}
				break;
			}
		}
	};
	
	public void runTimer() {
		time = 0;
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				++time;
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			};
		};
		timer.schedule(task, 1000, 1000);
	}
	
	public int getTime() {
		return time;
	}
	
	public void stopTimer() {
		timer.cancel();
	}

	public interface OnMaxTimeListener {
		void onMaxTime();
		void shouldChangeBg();
	}
}
