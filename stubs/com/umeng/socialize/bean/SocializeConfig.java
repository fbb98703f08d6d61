// Stand-in for the Umeng Social SDK (com.umeng.socialize): the shared config holding the SSO
// handlers that were added with e() (addToSocialSDK), looked up by request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.ad;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
    private static final Map<Integer, ad> HANDLERS = new HashMap<Integer, ad>();
    private boolean showToast = true;

    public static void addHandler(ad handler) {
        synchronized (HANDLERS) {
            HANDLERS.put(handler.getRequestCode(), handler);
        }
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return a(requestCode);
    }

    public ad a(int requestCode) {
        synchronized (HANDLERS) {
            return HANDLERS.get(requestCode);
        }
    }

    public void closeToast() {
        showToast = false;
    }
}
