// Stand-in for the NetEase IM SDK (com.netease.nimlib): the options given to NIMClient.init; only
// the status-bar notification setting is used.
package com.netease.nimlib.sdk;

public class SDKOptions {
    /** Incoming messages are shown in the status bar when set. */
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
