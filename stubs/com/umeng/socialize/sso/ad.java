// Stand-in for the Umeng Social SDK (com.umeng.socialize): obfuscated SSO handler type "ad",
// returned by UMSocialService.b().a(requestCode).
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class ad extends UMSsoHandler {
    protected ad(int requestCode) {
        super(requestCode);
    }

    /** Adds this handler to the SDK (addToSocialSDK). */
    public void e() {
        SocializeConfig.addHandler(this);
    }
}
