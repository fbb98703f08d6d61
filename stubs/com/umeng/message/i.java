// Stand-in for the Umeng Push SDK (com.umeng.message): obfuscated push agent "i" (PushAgent).
// a(Context) = getInstance, a(b_2) = enable, c() = isEnabled, r() = isRegistered,
// s() = getRegistrationId. There is no push server: registration yields a device token only when
// one is set in the system property "umeng.push.deviceToken" (e.g. by a test).
package com.umeng.message;

import android.content.Context;

public class i {
    private static i instance;
    private boolean enabled;
    private String deviceToken;

    public static synchronized i a(Context context) {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }

    public void a(b_2 callback) {
        enabled = true;
        String token = System.getProperty("umeng.push.deviceToken");
        if (token != null && token.length() > 0) {
            deviceToken = token;
            if (callback != null) {
                callback.a(token);
            }
        }
    }

    public boolean c() {
        return enabled;
    }

    public boolean r() {
        return deviceToken != null;
    }

    public String s() {
        return deviceToken;
    }
}
