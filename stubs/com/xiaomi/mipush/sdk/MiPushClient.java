// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk). There is no push server: the
// registration id is null unless the system property "mipush.regId" is set (e.g. by a test);
// pause/resume and the alias are kept in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static boolean paused;
    private static String alias;

    public static String getRegId(Context context) {
        return System.getProperty("mipush.regId");
    }

    public static synchronized void pausePush(Context context, String category) {
        paused = true;
    }

    public static synchronized void resumePush(Context context, String category) {
        paused = false;
    }

    public static synchronized void setAlias(Context context, String newAlias, String category) {
        alias = newAlias;
    }

    public static synchronized void unregisterPush(Context context) {
        alias = null;
    }
}
