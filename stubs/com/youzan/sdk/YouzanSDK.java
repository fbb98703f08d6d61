// Stand-in for the Youzan shop SDK (com.youzan.sdk). Signing a user in to the shop needs the
// Youzan server, which cannot be reached: registering always reports failure.
package com.youzan.sdk;

import android.content.Context;

import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;

public class YouzanSDK {
    /** Code reported when the Youzan server cannot be reached. */
    static final int CODE_UNREACHABLE = -1;

    public static void asyncRegisterUser(YouzanUser user, OnRegister callback) {
        callback.onFailed(new QueryError(CODE_UNREACHABLE, "Youzan server not reachable"));
    }

    public static void userLogout(Context context) {
    }
}
