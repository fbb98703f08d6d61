/*
 * Builds one share message from a title, content, link and picture, then posts it to a single
 * platform through the Umeng share service, without showing a share panel. Every share path ends
 * in share. That method first reports the platform to the optional statistics listener and then
 * posts. The post result is shown as a toast and passed to the optional result listener. shareFrom
 * adds a setup step, and when a DismissListener is set it hands control back to the page instead
 * of sharing. The activity field is the context for toasts and images, and shareTo and shareFrom
 * can replace it.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.widget.Toast;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * 不带分享面板的友盟分享：由页面自己的按钮直接分享到微信好友/朋友圈
 */
public class ShareHelper {

    /** 普通分享 */
    public static final int TYPE_DEFAULT = 0;
    /** 邀请好友的分享 */
    public static final int SHARE_TYPE_INVITE = 1;

    /**
     * 分享结果回调
     */
    public interface ShareResultListener {
        void onShareResult(SHARE_MEDIA platform, boolean success);
    }

    /**
     * shareFrom 完成分享前的准备(注册微信 handler)后回调，页面在回调里决定最终分享到哪个平台
     */
    public interface DismissListener {
        void dismissCallBack();
    }

    private Activity activity;
    private UMSocialService shareService;
    private String title;// 分享标题
    private String content;// 分享内容
    private String imageUrl;// 分享图片，为空时用应用logo
    private String url;// 分享链接
    private boolean isMultiShare;
    /**
     * Only SHARE_TYPE_INVITE changes behaviour: it forces the bundled logo as the picture.
     */
    private int shareType = TYPE_DEFAULT;
    private ShareDialog.ShareListener shareListener;
    private ShareResultListener resultListener;
    private DismissListener dismissListener;
    /**
     * True only while dismissCallBack runs, so a shareFrom call made from inside that callback
     * shares directly instead of calling back again.
     */
    private boolean inDismissCallBack;

    public ShareHelper(Activity activity, UMSocialService shareService, String title, String content,
                       String imageUrl, String url, boolean isMultiShare) {
        this.activity = activity;
        this.shareService = shareService;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
        this.isMultiShare = isMultiShare;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /** 点击分享时的回调(用于统计) */
    public void setShareListener(ShareDialog.ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setResultListener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Sets the same field as setResultListener; whichever is called later wins.
     */
    public void setShareResultListener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void share(SHARE_MEDIA platform) {
        notifyShareListener(platform);
        post(platform);
    }

    public void shareTo(SHARE_MEDIA platform) {
        share(platform);
    }

    public void shareTo(Activity activity, SHARE_MEDIA platform) {
        // Replacing the stored activity also changes the context used for later toasts and images.
        this.activity = activity;
        share(platform);
    }

    /**
     * 以 activity 注册微信分享 handler 后分享；设置了 DismissListener 时改由其回调决定分享平台
     */
    public void shareFrom(Activity activity, SHARE_MEDIA platform) {
        this.activity = activity;
        new com.umeng.socialize.weixin.a.a_2(activity, activity.getString(R.string.WX_APPID),
                activity.getString(R.string.WX_APPSECRET)).e();
        // With a DismissListener the page decides what happens next, and this call does not share;
        // the finally block clears the flag even if the callback throws.
        if (dismissListener != null && !inDismissCallBack) {
            inDismissCallBack = true;
            try {
                dismissListener.dismissCallBack();
            } finally {
                inDismissCallBack = false;
            }
        } else {
            share(platform);
        }
    }

    private void notifyShareListener(SHARE_MEDIA platform) {
        if (shareListener == null) {
            return;
        }
        // Only the four platforms below reach the statistics listener; any other platform is
        // shared without a statistics call.
        switch (platform) {
            case WEIXIN:
                shareListener.onWeChatShare();
                break;
            case WEIXIN_CIRCLE:
                shareListener.onWeChatCircleShare();
                break;
            case QZONE:
                shareListener.onQzoneShare();
                break;
            case SINA:
                shareListener.onSinaShare();
                break;
            default:
                break;
        }
    }

    private void setShareContent() {
        // The text is the title, content and link joined by line breaks, skipping empty parts:
        // title "A", content "B" and link "U" give "A\nB\nU", while content "B" alone gives "B".
        String text = StringUtils.isEmpty(title) ? "" : title + "\n";
        if (!StringUtils.isEmpty(content)) {
            text += content;
        }
        if (!StringUtils.isEmpty(url)) {
            text += "\n" + url;
        }
        shareService.setShareContent(text);
        // The remote picture is used only for a non-invite share with a non-empty imageUrl;
        // otherwise the share_logo resource is sent.
        if (StringUtils.isEmpty(imageUrl) || shareType == SHARE_TYPE_INVITE) {
            shareService.setShareMedia(new UMImage(activity, R.mipmap.share_logo));
        } else {
            shareService.setShareMedia(new UMImage(activity, imageUrl));
        }
    }

    private void post(SHARE_MEDIA platform) {
        setShareContent();
        shareService.postShare(activity, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                Toast.makeText(activity, "分享中", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA p, int eCode, SocializeEntity entity) {
                // Only error code 200 counts as success; any other code shows the failure toast
                // and reports false.
                boolean success = eCode == 200;
                Toast.makeText(activity, success ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
                if (resultListener != null) {
                    resultListener.onShareResult(p, success);
                }
            }
        });
    }
}
