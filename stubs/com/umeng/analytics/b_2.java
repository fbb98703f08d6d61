// Stand-in for the Umeng Analytics SDK (com.umeng.analytics): obfuscated twin "b_2" of
// MobclickAgent; its calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class b_2 {
    public static void a(Context context) {
    }

    public static void b(String page) {
    }

    public static void b(Context context, String eventId) {
    }
}
