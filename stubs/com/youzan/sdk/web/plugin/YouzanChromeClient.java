// Stand-in for the Youzan shop SDK (com.youzan.sdk): the WebChromeClient for shop pages.
package com.youzan.sdk.web.plugin;

import android.webkit.WebChromeClient;

public class YouzanChromeClient extends WebChromeClient {
}
