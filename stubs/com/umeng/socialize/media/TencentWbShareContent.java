// Stand-in for the Umeng Social SDK (com.umeng.socialize): share content for Tencent Weibo.
package com.umeng.socialize.media;

/**
 * The values set here are only stored and never read, while the SDK puts them into a Tencent Weibo
 * share.
 */
public class TencentWbShareContent implements UMediaObject {
    private String shareContent;
    private UMImage shareImage;
    private String targetUrl;
    private String title;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
