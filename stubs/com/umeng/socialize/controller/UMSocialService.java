// Stand-in for the Umeng Social SDK (com.umeng.socialize): the share/sign-in controller.
// No third-party platform can be reached, so every share reports a non-200 (cancelled) code,
// every sign-in is cancelled and user-info requests complete with no data.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
    /** Umeng's status code for a share the user did not complete. */
    private static final int ST_CODE_ERROR_CANCEL = 40000;
    /** Umeng's status code for a request that got no answer. */
    private static final int ST_CODE_ERROR = -102;

    private final String descriptor;
    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMediaObject shareMedia;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
        this.entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public SocializeConfig b() {
        return config;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareMedia(UMediaObject shareMedia) {
        this.shareMedia = shareMedia;
    }

    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, ST_CODE_ERROR_CANCEL, entity);
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, ST_CODE_ERROR_CANCEL, entity);
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform);
    }

    /** Sign-in (obfuscated name of the login call). */
    public void a(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        doOauthVerify(context, platform, listener);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(ST_CODE_ERROR, null);
    }

    /** User info (obfuscated name of getPlatformInfo). */
    public void b(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        getPlatformInfo(context, platform, listener);
    }
}
