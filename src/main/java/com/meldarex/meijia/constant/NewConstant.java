package com.meldarex.meijia.constant;

import com.loopj.android.http.AsyncHttpClient;

public class NewConstant {
    /**
     * A second shared AsyncHttpClient, separate from Constants.httpClient, left with default
     * settings.
     */
    public static AsyncHttpClient httpClient = new AsyncHttpClient();
}
