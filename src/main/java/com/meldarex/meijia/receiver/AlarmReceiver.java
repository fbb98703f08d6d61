/*
 * Broadcast receiver that takes every broadcast delivered to it and does no work on it; it holds
 * no state.
 */
package com.meldarex.meijia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 闹钟定时服务接收者
 */
public class AlarmReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
      }
}
