/*
 * Common response envelope holding a status code, a message and an untyped data payload. A static
 * lookup turns a few status codes into text for the user, and unknown codes get a fallback text.
 */
package com.meldarex.meijia.module.Bean;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public class BeanBase {
    public static final int ERROR_CODE_SUCCESS = 200;
    public static final int ERROR_CODE_JSON_PARSE = -2;
    public static final int ERROR_CODE_NETWORK = -1;
    public static final int ERROR_CODE_BAD_REQUEST = 400;
    public static final int ERROR_CODE_UNAUTHORIZED = 401;
    public static final int ERROR_CODE_PAYMENT_REQUIRED = 402;
    public static final int ERROR_CODE_FORBIDDEN = 403;
    public static final int ERROR_CODE_GONE = 410;

    /**
     * Suppresses the lint hint to replace this Integer-keyed HashMap with a SparseArray.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, String> mapMessage = new HashMap<Integer, String>();
    static {
        mapMessage.put(ERROR_CODE_SUCCESS, "");
        mapMessage.put(ERROR_CODE_NETWORK, "网络请求失败");
        mapMessage.put(ERROR_CODE_JSON_PARSE, "数据解析失败");
    }

    /**
     * 获取异常信息描述
     */
    public static String getErrorMessage(Integer errorCode) {
        // Only the success, network and parse codes are mapped, so the 400 to 410 constants fall
        // through. For example, getErrorMessage(401) returns the unknown-error text, and so does
        // null, because the map has no null key.
        if (mapMessage.containsKey(errorCode)) {
            return mapMessage.get(errorCode);
        } else {
            return "未知错误";
        }
    }

    /**
     * status and message start as the network-failure pair, so a response that is never filled in
     * reads as a failed request until the setters overwrite them.
     */
    private Integer status = ERROR_CODE_NETWORK;


    private String message = mapMessage.get(ERROR_CODE_NETWORK);
    private Object data = null;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BeanBase [status=" + status + ", message=" + message
                + ", data=" + data + "]";
    }
}
