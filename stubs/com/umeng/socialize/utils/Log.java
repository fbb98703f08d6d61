// Stand-in for the Umeng Social SDK (com.umeng.socialize): its log helper.
package com.umeng.socialize.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
