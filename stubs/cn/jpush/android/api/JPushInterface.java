// Stand-in for the JPush SDK (cn.jpush.android). There is no push server: the registration id is
// empty unless the system property "jpush.registrationId" is set (e.g. by a test), and no push
// message arrives. The ACTION_/EXTRA_ names are those the real SDK broadcasts.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    public static String getRegistrationID(Context context) {
        return System.getProperty("jpush.registrationId", "");
    }

    /** Set by stopPush, cleared by resumePush. */
    private static boolean stopped;

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /**
     * Only a flag here; the real SDK also stops its push service, and no message arrives in either
     * state.
     */
    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
