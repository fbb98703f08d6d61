// Stand-in for the Umeng Analytics SDK (com.umeng.analytics): obfuscated twin "b" of
// MobclickAgent; b(Context, String) is onEvent and does nothing.
package com.umeng.analytics;

import android.content.Context;

public class b {
    public static void b(Context context, String eventId) {
    }
}
