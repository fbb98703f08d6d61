// Stand-in for the NetEase IM SDK (com.netease.nimlib): how incoming messages are shown in the
// status bar. A tap on the notification starts notificationEntrance with the messages in the
// extra "com.netease.nim.EXTRA.NOTIFY_CONTENT" (an ArrayList of IMMessage).
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
}
