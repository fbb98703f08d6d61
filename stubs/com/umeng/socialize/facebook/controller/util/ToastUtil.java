// Stand-in for the Umeng Social SDK (com.umeng.socialize): toast helper.
package com.umeng.socialize.facebook.controller.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
