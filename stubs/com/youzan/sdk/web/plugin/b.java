// Stand-in for the Youzan shop SDK (com.youzan.sdk): obfuscated web client "b" (YouzanWebClient).
package com.youzan.sdk.web.plugin;

import android.webkit.WebViewClient;

public class b extends WebViewClient {
}
