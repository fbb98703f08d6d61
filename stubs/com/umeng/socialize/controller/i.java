// Stand-in for the Umeng Social SDK (com.umeng.socialize): obfuscated factory "i"
// (UMServiceFactory).
package com.umeng.socialize.controller;

public class i {
    public static UMSocialService a(String descriptor) {
        return UMServiceFactory.getUMSocialService(descriptor);
    }
}
