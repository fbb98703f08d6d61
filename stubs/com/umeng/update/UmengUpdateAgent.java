// Stand-in for the Umeng Update SDK (com.umeng.update), obfuscated names: a = setUpdateListener,
// b = forceUpdate, c = setUpdateOnlyWifi. No newer version than the running one is published, so
// a check reports "no update" (status 1) to the listener.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    static final int STATUS_NO_UPDATE = 1;
    static UmengUpdateListener listener;
    static boolean onlyWifi = true;

    public static void a(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void b(Context context) {
        check();
    }

    /**
     * Stored but never read, so checks here ignore Wi-Fi, unlike the Umeng agent.
     */
    public static void c(boolean updateOnlyWifi) {
        onlyWifi = updateOnlyWifi;
    }

    static void check() {
        if (listener != null) {
            listener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }
}
