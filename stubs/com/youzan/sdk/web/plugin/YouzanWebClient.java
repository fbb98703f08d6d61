// Stand-in for the Youzan shop SDK (com.youzan.sdk): the WebViewClient for shop pages.
package com.youzan.sdk.web.plugin;

import android.webkit.WebViewClient;

public class YouzanWebClient extends WebViewClient {
}
