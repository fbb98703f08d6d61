// Stand-in for the Umeng Social SDK (com.umeng.socialize): obfuscated QQ SSO handler "u_2"
// (UMQQSsoHandler), built with the QQ app id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class u_2 extends ad {
    private final String appId;
    private final String appKey;

    public u_2(Activity activity, String appId, String appKey) {
        super(5658);
        this.appId = appId;
        this.appKey = appKey;
    }
}
