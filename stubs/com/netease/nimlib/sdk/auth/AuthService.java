// Stand-in for the NetEase IM SDK (com.netease.nimlib): login/logout. The account and token are
// issued by the app's own server, which the stand-in cannot ask, so any non-empty pair logs in;
// an empty account or token fails with code 302 (wrong credentials).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return NimCore.login(info);
    }

    public void logout() {
        NimCore.logout();
    }
}
