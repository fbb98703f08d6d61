/*
 * Counts down whole seconds on a Handler the caller supplies. The tick Runnable reschedules itself
 * every second and reports the remaining time to the listener until it reaches zero. start must
 * come first, since setTimes only restarts a stopped count once a handler is set.
 */
package com.meldarex.meijia.util;

import android.os.Handler;

/**
 * 倒计时：每秒减一秒，把剩余的 {时, 分, 秒, 剩余的5分钟数} 交给 onRefresh，减到零时 onCompleted。
 * 时间数组的格式与 ThreadUtils.getCountDown 相同，为 null 时不计时
 */
public class CountDownHelper {

	public interface CountDownListener {
		void onRefresh(long[] times);

		void onCompleted();
	}

	private static final long INTERVAL = 1000;

	private final CountDownListener listener;
	/** 剩余秒数 */
	private long remainSeconds;
	private boolean counting;
	private Handler handler;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			remainSeconds--;
			// onCompleted fires on the tick that reaches zero, and no onRefresh is sent for zero.
			if (remainSeconds <= 0) {
				counting = false;
				listener.onCompleted();
			} else {
				listener.onRefresh(ThreadUtils.toCountDown(remainSeconds));
				handler.postDelayed(this, INTERVAL);
			}
		}
	};

	public CountDownHelper(long[] times, CountDownListener listener) {
		this.listener = listener;
		setRemain(times);
	}

	/**
	 * 在 handler 所在的线程上开始计时
	 */
	public void start(Handler handler) {
		this.handler = handler;
		resume();
	}

	/**
	 * 换成新的剩余时间；已停止的计时重新开始
	 */
	public void setTimes(long[] times) {
		setRemain(times);
		if (handler != null && !counting) {
			resume();
		}
	}

	private void setRemain(long[] times) {
		// For example, {1, 2, 3, ...} gives 3723 seconds. Only the first three entries are read.
		remainSeconds = times == null ? 0 : times[0] * 3600 + times[1] * 60 + times[2];
	}

	private void resume() {
		if (remainSeconds <= 0) {
			return;
		}
		counting = true;
		listener.onRefresh(ThreadUtils.toCountDown(remainSeconds));
		// Removing any queued tick first keeps a single tick chain, so repeated start calls don't
		// speed up the count.
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, INTERVAL);
	}
}
