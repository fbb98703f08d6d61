// Stand-in for the Umeng Social SDK (com.umeng.socialize): obfuscated log helper "i".
package com.umeng.socialize.utils;

public class i {
    public static void b(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
