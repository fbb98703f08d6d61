// Stand-in for the NetEase IM SDK (com.netease.nimlib): entry point handing out the services.
// All services share the in-memory IM state of com.netease.nimlib.NimCore. init keeps the options
// (status-bar notifications) and logs the given saved account in, as the SDK does at start.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();

    static {
        SERVICES.put(AuthService.class, new AuthService());
        SERVICES.put(MsgService.class, new MsgService());
        SERVICES.put(MsgServiceObserve.class, new MsgServiceObserve());
        SERVICES.put(TeamService.class, new TeamService());
        SERVICES.put(TeamServiceObserver.class, new TeamServiceObserver());
        SERVICES.put(UserService.class, new UserService());
    }

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCore.init(context, options);
        if (info != null) {
            NimCore.login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        // A class that is not listed above gives null here. The SDK hands out an instance for each
        // of its service interfaces.
        return (T) SERVICES.get(clazz);
    }

    public static StatusCode getStatus() {
        return NimCore.status();
    }
}
