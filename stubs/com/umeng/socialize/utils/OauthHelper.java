// Stand-in for the Umeng Social SDK (com.umeng.socialize): authorisation state. The stand-in
// never authorises a platform, so none is authenticated.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return false;
    }
}
