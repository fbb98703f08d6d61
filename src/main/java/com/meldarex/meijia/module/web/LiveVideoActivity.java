/*
 * Shows a full-screen live video page in a WebView, loading the address passed as the "url" intent
 * extra. onCreate runs initData before initView, so the address and MyHandler exist before the
 * page loads and the touch listener is set. The chrome client copies the page title into the
 * toolbar and drives the progress bar. Touching the page brings a hidden toolbar back, and
 * MyHandler hides it again four seconds later. The WebView follows the activity's resume, pause
 * and destroy, and the back button walks the WebView history before closing the activity.
 */
package com.meldarex.meijia.module.web;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.NetWorkUtils;

import java.lang.ref.WeakReference;

public class LiveVideoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.wv_live_video)
    WebView wvLiveVideo;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Page address read from the "url" extra in initData; it is null when the extra is absent.
     */
    private String mUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video;
    }

    /**
     * 加载布局
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //不显示系统的标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before any content view is set, which is why the
        // no-title and fullscreen requests come before this call.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initData must run first: initView loads mUrl, and its touch listener posts to myHandler,
        // and both are set there.
        initData();
        initView();
    }

    @Override
    protected void initView() {
        WebSettings settings = wvLiveVideo.getSettings();
        settings.setJavaScriptEnabled(true); //للعرض الصحيح للصفحات
        settings.setLoadWithOverviewMode(true);
        // On Wi-Fi every load goes to the network; on any other connection, and with no connection
        // at all, cached copies are preferred.
        if (NetWorkUtils.isWifi(this)) {//如果是wifi就禁用缓存方式
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            if (!NetWorkUtils.hasNet(this)) {   // 判断是否有网
                //没有网络就使用本地缓存：
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            } else
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
//        清除网页访问留下的缓存
//        由于内核缓存是全局的因此这个方法不仅仅针对webView而是针对整个应用程序
        if (NetWorkUtils.hasNet(this)) {
            // Runs only when a network is reachable, so an offline user keeps the cache that the
            // mode above falls back on.
            wvLiveVideo.clearCache(true);
        }


        wvLiveVideo.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // If the title carries neither suffix, newTitle stays empty and the toolbar title
                // is cleared; the dashed form is tested first so "Show-" plus the suffix yields
                // "Show" rather than "Show-".
                String newTitle = "";
                if (title.contains("-水滴直播")) {
                    newTitle = title.replace("-水滴直播", "");
                } else if (title.contains("水滴直播")) {
                    newTitle = title.replace("水滴直播", "");
                }
                txtTitle.setText(newTitle);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is made visible on every progress event and hidden only at 100, so a
                // later load brings it back.
                pbLoading.setVisibility(View.VISIBLE);
                if (newProgress == 100) {
                    pbLoading.setVisibility(View.GONE);
                } else {
                    pbLoading.setProgress(newProgress);
                }
            }
        });
        wvLiveVideo.loadUrl(mUrl);
        wvLiveVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //进入视频直播页面，导航栏自动消失
                if (toolbar.getVisibility() == View.GONE) {
                    toolbar.setVisibility(View.VISIBLE);
                    // Message 0 reaches MyHandler after 4000 ms and hides the toolbar; touches
                    // while the toolbar is visible post nothing more.
                    myHandler.sendEmptyMessageDelayed(0,4000);
                }
                // Returning false leaves the touch to the WebView, so the page itself still
                // responds.
                return false;
            }
        });

        imgBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mUrl = getIntent().getStringExtra("url");
        myHandler = new MyHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        wvLiveVideo.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        wvLiveVideo.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wvLiveVideo.destroy();
    }

    @Override
    public void onClick(View v) {
        // Back steps through the page history first; only when there is no history does it close
        // the activity with the slide animation.
        switch (v.getId()) {
            case R.id.img_back:
//            webview返回
                if (wvLiveVideo.canGoBack()) {
                    wvLiveVideo.goBack();
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending delayed message does not keep a finished activity
     * reachable; once it is collected, messages do nothing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;

        public MyHandler(LiveVideoActivity liveVideoActivity) {
            liveVideoActivityWeakReference = new WeakReference<>(liveVideoActivity);

        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Every message, whatever its what value, hides the toolbar if it is still showing.
            LiveVideoActivity liveVideoActivity = liveVideoActivityWeakReference.get();
            if (liveVideoActivity != null) {
                if (liveVideoActivity.toolbar.getVisibility() == View.VISIBLE) {
                    liveVideoActivity.toolbar.setVisibility(View.GONE);
                }
            }
        }
    }

    private MyHandler myHandler;
}
