package com.meldarex.meijia.constant;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Shares one AsyncHttpClient with URL encoding turned off, plus two string keys used for links and
 * case details.
 */
public class Constants {
    public static AsyncHttpClient httpClient = new AsyncHttpClient();
    public final static String LIVE_URL = "link_url";
    public final static String BROWSE_CASE_DETAIL = "browseCaseDetail";

    static {
        // Runs once when the class loads, so every user of httpClient sends URLs without the
        // client re-encoding them.
        httpClient.setURLEncodingEnabled(false);
    }
}
