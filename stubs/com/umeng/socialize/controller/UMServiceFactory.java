// Stand-in for the Umeng Social SDK (com.umeng.socialize): hands out one UMSocialService per
// descriptor ("com.umeng.share", "com.umeng.login").
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static UMSocialService getUMSocialService(String descriptor) {
        synchronized (SERVICES) {
            UMSocialService service = SERVICES.get(descriptor);
            if (service == null) {
                service = new UMSocialService(descriptor);
                SERVICES.put(descriptor, service);
            }
            return service;
        }
    }
}
