// Stand-in for the Baidu Map SDK (com.baidu.mapapi): SDK start-up; nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Empty here; the real call sets up the SDK before any MapView is made.
     */
    public static void initialize(Context context) {
    }
}
