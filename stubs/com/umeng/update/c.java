// Stand-in for the Umeng Update SDK (com.umeng.update): obfuscated "c"; c(Context) is the silent
// update check (see UmengUpdateAgent).
package com.umeng.update;

import android.content.Context;

public class c {
    public static void c(Context context) {
        UmengUpdateAgent.check();
    }
}
