// Stand-in for the Youzan shop SDK (com.youzan.sdk): obfuscated chrome client "a_2"
// (YouzanChromeClient).
package com.youzan.sdk.web.plugin;

import android.webkit.WebChromeClient;

public class a_2 extends WebChromeClient {
}
