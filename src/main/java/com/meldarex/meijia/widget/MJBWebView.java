/*
 * A WebView subclass that adds no behaviour; each constructor passes straight to WebView, so all
 * configuration happens after construction.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 应用内页面用的 WebView（设置由 WebViewUtil.initWebView 统一完成）
 */
public class MJBWebView extends WebView {

    public MJBWebView(Context context) {
        super(context);
    }

    public MJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
