/*
 * Holds only a nested web chrome client that keeps the hosting activity and a request code; it
 * overrides no callbacks, so it behaves as a plain WebChromeClient.
 */
package com.meldarex.meijia.module.mine.v;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * 关注的设计师页。现有代码只用到它的网页 ChromeClient（MyIndividualizationFragment 设置后随即被自己的替换）。
 */
public class FollowDesignerFragment {

    /**
     * 网页 ChromeClient，记下所在页面和选择文件时用的请求码
     */
    public static class MyChromeClient extends WebChromeClient {
        private Activity mActivity;
        private int mRequestCode;

        public MyChromeClient(Activity activity, int requestCode) {
            this.mActivity = activity;
            this.mRequestCode = requestCode;
        }
    }
}
