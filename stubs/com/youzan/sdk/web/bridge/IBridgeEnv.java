// Stand-in for the Youzan shop SDK (com.youzan.sdk): the page environment an event comes from.
package com.youzan.sdk.web.bridge;

import android.webkit.WebView;

public interface IBridgeEnv {
    WebView getWebView();
}
