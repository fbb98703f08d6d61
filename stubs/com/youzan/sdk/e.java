// Stand-in for the Youzan shop SDK (com.youzan.sdk): obfuscated bridge "e" binding the shop to a
// WebView. e.a(Activity, WebView) starts a builder; its a(WebViewClient) / a(WebChromeClient)
// install the clients on the WebView and a() builds the bridge. On the bridge: a(boolean) sets
// whether the shop top bar shows, a(YouzanCallback) registers the app callback, a(int, Intent)
// takes an activity result (none is requested: false) and b() goes back in the page history.
package com.youzan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class e {
    private final Activity activity;
    private final WebView webView;
    private boolean showTopbar;
    private YouzanCallback callback;

    private e(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public static Builder a(Activity activity, WebView webView) {
        return new Builder(activity, webView);
    }

    public void a(boolean showTopbar) {
        this.showTopbar = showTopbar;
    }

    public void a(YouzanCallback callback) {
        this.callback = callback;
    }

    public boolean a(int requestCode, Intent data) {
        return false;
    }

    public boolean b() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class Builder {
        private final Activity activity;
        private final WebView webView;

        Builder(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        public Builder a(WebViewClient client) {
            webView.setWebViewClient(client);
            return this;
        }

        public Builder a(WebChromeClient client) {
            webView.setWebChromeClient(client);
            return this;
        }

        public e a() {
            return new e(activity, webView);
        }
    }
}
