// Stand-in for the Umeng Social SDK (com.umeng.socialize): obfuscated WeChat handler "a_2"
// (UMWXHandler), built with the WeChat app id and secret.
package com.umeng.socialize.weixin.a;

import android.app.Activity;

import com.umeng.socialize.sso.ad;

public class a_2 extends ad {
    private final String appId;
    private final String appSecret;

    public a_2(Activity activity, String appId, String appSecret) {
        super(10086);
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
