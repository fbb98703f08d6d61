// Stand-in for the Umeng Social SDK (com.umeng.socialize): obfuscated toast helper "a.a_2".
package com.umeng.socialize.facebook.controller.a;

import android.content.Context;
import android.widget.Toast;

public class a_2 {
    public static void a(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
