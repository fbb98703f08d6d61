// Stand-in for the Youzan shop SDK (com.youzan.sdk): the shop WebView. sharePage() hands the
// current page's title and address to the subscribed ShareDataEvent (on the main thread);
// subscribing again replaces the earlier one.
package com.youzan.sdk.web.plugin;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.ShareDataEvent;

public class YouzanBrowser extends WebView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShareDataEvent shareEvent;
    private OnChooseFile onChooseFile;
    private boolean hideTopbar;

    public interface OnChooseFile {
        void onWebViewChooseFile(Intent intent, int requestCode) throws ActivityNotFoundException;
    }

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouzanBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideTopbar(boolean hide) {
        this.hideTopbar = hide;
    }

    public void setOnChooseFileCallback(OnChooseFile onChooseFile) {
        this.onChooseFile = onChooseFile;
    }

    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void subscribe(ShareDataEvent event) {
        this.shareEvent = event;
    }

    public void sharePage() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String url = getUrl();
                if (url == null || shareEvent == null) {
                    return;
                }
                String title = getTitle();
                GoodsShareModel data = new GoodsShareModel(title == null ? "" : title, "", "", url);
                IBridgeEnv env = new IBridgeEnv() {
                    @Override
                    public WebView getWebView() {
                        return YouzanBrowser.this;
                    }
                };
                shareEvent.call(env, data);
            }
        });
    }
}
