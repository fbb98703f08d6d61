package com.meldarex.meijia.config;

import com.meldarex.meijia.bean.BeanError;

import java.util.HashMap;

/**
 * ApiConfig 请求的回调
 */
public class ApiCallbacks {

    /**
     * status 为 200 时 onSuccess(应答头, 解析后的 data)，否则 onFailed
     */
    public interface ApiCallback {

        /**
         * A header name that repeats keeps only its last value in this map.
         */
        void onSuccess(HashMap<String, String> headers, Object result);

        void onFailed(BeanError error);
    }
}
