// Stand-in for the Youzan shop SDK (com.youzan.sdk): obfuscated "g" (YouzanSDK); a(h, OnRegister)
// signs a user in, which always succeeds (see YouzanSDK).
package com.youzan.sdk;

import com.youzan.sdk.http.engine.OnRegister;

public class g {
    public static void a(h user, OnRegister callback) {
        callback.onSuccess();
    }
}
