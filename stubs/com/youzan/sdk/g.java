// Stand-in for the Youzan shop SDK (com.youzan.sdk): obfuscated "g" (YouzanSDK); a(h, OnRegister)
// signs a user in, which always fails (see YouzanSDK).
package com.youzan.sdk;

import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;

public class g {
    public static void a(h user, OnRegister callback) {
        callback.onFailed(new QueryError(YouzanSDK.CODE_UNREACHABLE, "Youzan server not reachable"));
    }
}
