// Stand-in for the Umeng Social SDK (com.umeng.socialize): an image to share (URL or resource).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
