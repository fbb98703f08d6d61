// Stand-in for the Umeng Analytics SDK (com.umeng.analytics): analytics calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    /** Obfuscated onPause(Context). */
    public static void a(Context context) {
    }

    /** Obfuscated onPageEnd(String). */
    public static void b(String page) {
    }
}
