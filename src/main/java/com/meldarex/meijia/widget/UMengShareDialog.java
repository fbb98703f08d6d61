/*
 * Shows a dialog of share buttons and hands each tap to a UMengUtil built from the title, content,
 * image URL and target URL given to the constructor. Each constructor picks a layout from its
 * flags and attaches the one shareListener to the buttons of that layout. With isMultiShare set,
 * no layout is inflated and callers share through shareMulti or oauth instead. A tap dismisses the
 * dialog, checks for the Weixin app on the two Weixin buttons, calls the optional statistics
 * listener and then calls oauthAndShare, while share results from UMengUtil are passed on to the
 * listener set by setInfoCompleteListener.
 */
package com.meldarex.meijia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.InstallAppUtils;
import com.meldarex.meijia.utils.UMengUtil;

public class UMengShareDialog extends Dialog {
    /**
     * Passed to the Weixin install check when share_btnWX or share_btnWXCicle is tapped.
     */
    private Activity mActivity;
    /**
     * Set only by the constructors and handed to setContentView in onCreate; it stays null when
     * isMultiShare is true.
     */
    private View view;
    private UMengUtil mUMengUtil;
    private OnShareClickStaticsListener mShareClickStaticsListener;
    /**
     * Read each time a result arrives rather than when the constructor registers its callback, so
     * it can be set at any point before a share finishes.
     */
    private getShareCompleteListener mShareCompleteListener;

    /**
     * Receives isFinish and isSuccess exactly as UMengUtil reports them; this class adds no
     * meaning of its own to the pair.
     */
    public interface getShareCompleteListener {
        void shareResult(boolean isFinish, boolean isSuccess);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is fixed by the constructor, so the flags cannot change which buttons show
        // once the dialog is built.
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    /**
     * @param activity       启动dialog的activity
     * @param context        dialog上下文
     * @param mController    友盟分享控件
     * @param title          分享标题
     * @param content        分享内容
     * @param imgUrl         分享封面
     * @param targerUrl      分享超级url
     * @param isMultiShare   是否为多平台分享
     * @param isForWeixin    是否为微信分享
     */
    public UMengShareDialog(Activity activity, Context context, UMSocialService mController, String title, String content, String imgUrl, String targerUrl, boolean isMultiShare, boolean isForWeixin) {
        super(context, R.style.MyDialog);
        this.mActivity = activity;
        // UMengUtil holds all the share data, so the dialog only decides which platform a tap goes
        // to.
        mUMengUtil = new UMengUtil(context, mController, title, content, imgUrl, targerUrl);
        if (!isMultiShare) {
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // For example, isForWeixin true inflates view_umengshare_weixin and wires only
                // share_btnWX and share_btnWXCicle, while false inflates view_umengshare2 and
                // wires all four buttons.
                if (isForWeixin) {
                    view = inflater.inflate(R.layout.view_umengshare_weixin, null);
                } else {
                    view = inflater.inflate(R.layout.view_umengshare2, null);
                }
            }
            if (!isForWeixin) {
                // shareListener is a field initializer, which runs before the constructor body, so
                // it is already assigned here.
                view.findViewById(R.id.share_btnQZone).setOnClickListener(
                        shareListener);
                view.findViewById(R.id.share_btnSina).setOnClickListener(
                        shareListener);
            }
            view.findViewById(R.id.share_btnWX).setOnClickListener(
                    shareListener);
            view.findViewById(R.id.share_btnWXCicle).setOnClickListener(
                    shareListener);
        }
        // Always registered, even in multi-share mode, so shareMulti and oauth results also reach
        // mShareCompleteListener.
        mUMengUtil.setUMShareListener(new UMengUtil.UMShareListener() {
            @Override
            public void shareResult(boolean isFinish, boolean isSuccess) {
                if (mShareCompleteListener != null) {
                    mShareCompleteListener.shareResult(isFinish, isSuccess);
                }
            }
        });
    }

    /**
     * @param activity       启动dialog的activity
     * @param context        dialog上下文
     * @param mController    友盟分享控件
     * @param title          分享标题
     * @param content        分享内容
     * @param imgUrl         分享封面
     * @param targerUrl      分享超级url
     * @param isMultiShare   是否为多平台分享
     * @param isForWeixin    是否为微信分享
     * @param onlyPYQ        是否仅有朋友圈
     */
    public UMengShareDialog(BaseActivity activity, Context context, UMSocialService mController, String title, String content, String imgUrl, String targerUrl, boolean isMultiShare, boolean isForWeixin, boolean onlyPYQ) {
        // Differs from the other constructor only in the onlyPYQ flag and in requiring a
        // BaseActivity.
        super(context, R.style.MyDialog);
        this.mActivity = activity;
        mUMengUtil = new UMengUtil(context, mController, title, content, imgUrl, targerUrl);
        if (!isMultiShare) {
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (isForWeixin) {
                    // Example: isForWeixin true with onlyPYQ true inflates
                    // view_umengshare_onlypyq, and only share_btnWXCicle gets the listener;
                    // onlyPYQ has no effect on the layout when isForWeixin is false.
                    if (onlyPYQ) {
                        view = inflater.inflate(R.layout.view_umengshare_onlypyq, null);
                    } else {
                        view = inflater.inflate(R.layout.view_umengshare_weixin, null);
                    }
                } else {
                    view = inflater.inflate(R.layout.view_umengshare2, null);
                }
            }
            if (!isForWeixin) {
                view.findViewById(R.id.share_btnQZone).setOnClickListener(
                        shareListener);
                view.findViewById(R.id.share_btnSina).setOnClickListener(
                        shareListener);
            }
            // onlyPYQ is checked outside the isForWeixin branch, so isForWeixin false with onlyPYQ
            // true inflates view_umengshare2 but wires QZone, Sina and WXCicle, leaving
            // share_btnWX without this listener.
            if (onlyPYQ) {
                view.findViewById(R.id.share_btnWXCicle).setOnClickListener(
                        shareListener);
            } else {
                view.findViewById(R.id.share_btnWX).setOnClickListener(
                        shareListener);
                view.findViewById(R.id.share_btnWXCicle).setOnClickListener(
                        shareListener);
            }
        }
        mUMengUtil.setUMShareListener(new UMengUtil.UMShareListener() {
            @Override
            public void shareResult(boolean isFinish, boolean isSuccess) {
                if (mShareCompleteListener != null) {
                    mShareCompleteListener.shareResult(isFinish, isSuccess);
                }
            }
        });
    }

    /**
     * @param WX     是否分享到微信
     * @param QZone  是否分享到QQ空间
     * @param Sina   是否分享到新浪微博
     */
    public void shareMulti(boolean WX, boolean QZone, boolean Sina) {
        // Passes the three flags straight to UMengUtil and uses neither the dialog view nor the
        // install check.
        mUMengUtil.shareMulti(WX, QZone, Sina);
    }

    /**
     * One listener serves every button and picks the SHARE_MEDIA target from the id of the tapped
     * view.
     */
    public View.OnClickListener shareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismissal happens before any check, so the dialog closes even when the Weixin app is
            // missing and no share starts.
            dismiss();
            switch (v.getId()) {
                case R.id.share_btnQZone:
                    // The statistics callback runs before oauthAndShare, so it counts taps rather
                    // than completed shares.
                    if (mShareClickStaticsListener != null) {
                        mShareClickStaticsListener.shareQZoneStatic();
                    }
                    mUMengUtil.oauthAndShare(SHARE_MEDIA.QZONE);
                    break;
                case R.id.share_btnWXCicle:
                    // When the check fails, a toast is shown and the return skips both the
                    // statistics callback and the share.
                    if (!InstallAppUtils.getInstance().isWXAppInstalled(
                            mActivity)) {
                        BdToastUtil.show("你还没有安装微信");
                        return;
                    }
                    if (mShareClickStaticsListener != null) {
                        mShareClickStaticsListener.shareWXCicleStatic();
                    }
                    mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.share_btnWX:
                    if (!InstallAppUtils.getInstance().isWXAppInstalled(
                            mActivity)) {
                        BdToastUtil.show("你还没有安装微信");
                        return;
                    }
                    if (mShareClickStaticsListener != null) {
                        mShareClickStaticsListener.shareWXStatic();
                    }
                    mUMengUtil.oauthAndShare(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.share_btnSina:
                    if (mShareClickStaticsListener != null) {
                        mShareClickStaticsListener.shareSinaStatic();
                    }
                    mUMengUtil.oauthAndShare(SHARE_MEDIA.SINA);
                    break;
            }
        }
    };

    public void oauth(SHARE_MEDIA mSHARE_MEDIA) {
        // Delegates straight to UMengUtil.oauth without the install check or any statistics
        // callback.
        mUMengUtil.oauth(mSHARE_MEDIA);
    }

    /**
     * 添加友盟分享统计监听器
     */
    public void setOnShareClickStaticsListener(OnShareClickStaticsListener mShareClickStaticsListener) {
        // May be null; every use in shareListener checks for null first.
        this.mShareClickStaticsListener = mShareClickStaticsListener;
    }

    /**
     * 添加友盟分享监听结果监听器
     */
    public void setInfoCompleteListener(getShareCompleteListener mShareCompleteListener) {
        this.mShareCompleteListener = mShareCompleteListener;
    }

    /**
     * 分享点击统计监听器
     */
    public interface OnShareClickStaticsListener {
        void shareQZoneStatic();

        void shareWXStatic();

        void shareWXCicleStatic();

        void shareSinaStatic();
    }
}
