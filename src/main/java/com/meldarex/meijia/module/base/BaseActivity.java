/*
 * Base for the app's screens. onCreate registers the screen with both the application's activity
 * list and ActivityCollectorUtils, caches the application and the SharedPreferMgr singleton, then
 * sets the subclass layout and binds views; onDestroy reverses both registrations and sets
 * isDestroy. Subclasses must call initView and initData themselves. WeiXinShare builds a WeChat
 * webpage share on a background thread and sends it through the shared MJBangApp.iwxapi, which
 * must already be set up by the application.
 */
package com.meldarex.meijia.module.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.utils.ActivityCollectorUtils;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 页面基类：加载getLayoutId()的布局并绑定视图，持有应用实例与SharedPreferMgr。
 * initView和initData由子类在onCreate中自行调用，基类不调用。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Always this same instance; subclasses can use it as the Activity from inside anonymous
     * listeners.
     */
    public BaseActivity mMJBActivity;
    public MJBangApp mMJBangApp;
    public SharedPreferMgr mSharedPreferMgr;
    /**
     * 页面销毁后为true，晚到的回调据此不再操作页面
     */
    public boolean isDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMJBActivity = this;
        mMJBangApp = (MJBangApp) getApplication();
        // The screen goes into two separate registries; onDestroy removes it from both, so the two
        // calls must stay paired.
        mMJBangApp.addActivity(this);
        // The login screen takes itself off this list again right after super.onCreate.
        ActivityCollectorUtils.addActivity(this);
        mSharedPreferMgr = SharedPreferMgr.getInstance();
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the content view.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public BaseActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void ShowToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭页面，带左滑退出动画
     */
    public void goBack() {
        finish();
        // This must come right after finish() so that the custom animation replaces the default
        // exit transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so callbacks that check it afterwards skip touching the
        // finished screen.
        isDestroy = true;
        ActivityCollectorUtils.removeActivity(this);
        mMJBangApp.removeActivity(this);
    }

    /**
     * 分享给微信好友
     */
    public static final int WEIXINSHARE = 0;
    /**
     * 分享到微信朋友圈
     */
    public static final int WEIXINCIRCLE = 1;

    /**
     * 把网页分享到微信（type 为 WEIXINSHARE 或 WEIXINCIRCLE）；缩略图取 imgUrl，没有或取不到时用应用图标。
     * 分享结果回到 WXEntryActivity
     */
    public void WeiXinShare(final Context context, final int type, final String title,
                            final String description, final String imgUrl, final String url) {
        // A null iwxapi, meaning the application has not yet registered with WeChat, is treated
        // the same as WeChat not being installed.
        if (MJBangApp.iwxapi == null || !MJBangApp.iwxapi.isWXAppInstalled()) {
            Toast.makeText(context, "您尚未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The background thread keeps only the application context, so loading the image does not
        // hold on to the calling screen.
        final Context appContext = context.getApplicationContext();
        // Glide's get() blocks until the image is loaded, so the whole share is built off the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = null;
                if (imgUrl != null && imgUrl.length() > 0) {
                    try {
                        // Requests a 150×150 bitmap. Any load failure, including an interrupt or
                        // timeout, falls through to the app icon below.
                        thumb = Glide.with(appContext).load(imgUrl).asBitmap().into(150, 150).get();
                    } catch (Exception e) {
                        thumb = null;
                    }
                }
                if (thumb == null) {
                    thumb = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.icon_logo);
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                // decodeResource can still return null, in which case the message is sent without
                // thumbnail data.
                if (thumb != null) {
                    // Rescaled to exactly 150×150 even when the icon fallback has another size,
                    // then JPEG-encoded at quality 85 to keep thumbData small.
                    Bitmap scaled = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    msg.thumbData = out.toByteArray();
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The timestamp makes each request's transaction id distinct, for example
                // "webpage" followed by the current milliseconds.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                // Only WEIXINCIRCLE goes to Moments; WEIXINSHARE and any other value go to a chat
                // session.
                req.scene = type == WEIXINCIRCLE ? SendMessageToWX.Req.WXSceneTimeline
                        : SendMessageToWX.Req.WXSceneSession;
                MJBangApp.iwxapi.sendReq(req);
            }
        }).start();
    }
}
