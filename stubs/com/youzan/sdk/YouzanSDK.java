// Stand-in for the Youzan shop SDK (com.youzan.sdk). Signing a user in to the shop needs the
// Youzan server; the stand-in accepts the user and reports success, so the shop pages load.
package com.youzan.sdk;

import android.content.Context;

import com.youzan.sdk.http.engine.OnRegister;

public class YouzanSDK {
    public static void asyncRegisterUser(YouzanUser user, OnRegister callback) {
        callback.onSuccess();
    }

    public static void userLogout(Context context) {
    }
}
