/*
 * A generic response wrapper (status, message, data) plus a static table that maps a few status
 * codes to user messages.
 */
package com.meldarex.meijia.bean;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public class BeanBase {
    /**
     * Positive codes follow HTTP statuses; the negative ones, -1 for network failure and -2 for
     * JSON parse failure, are local.
     */
    public static final int ERROR_CODE_SUCCESS = 200;

    public static final int ERROR_CODE_BAD_REQUEST = 400;
    
    public static final int ERROR_CODE_UNAUTHORIZED = 401;
    
    public static final int ERROR_CODE_PAYMENT_REQUIRED = 402;
    
    public static final int ERROR_CODE_FORBIDDEN = 403;
    
    public static final int ERROR_CODE_GONE = 410;
    
    public static final int ERROR_CODE_JSON_PARSE = -2;
    
    public static final int ERROR_CODE_NETWORK = -1;

    /**
     * Holds only three entries: 200 maps to an empty string, -1 to the network text and -2 to the
     * parse text.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, String> mapMessage = new HashMap<Integer, String>();

    static {
        mapMessage.put(ERROR_CODE_SUCCESS, "");
        mapMessage.put(ERROR_CODE_NETWORK, "网络请求失败");
        mapMessage.put(ERROR_CODE_JSON_PARSE, "数据解析失败");
    }

    /**
     * Any code not in the table, the 400 to 410 codes and null included, returns "未知错误";
     * getErrorMessage(401), for example, gives that text, while getErrorMessage(200) gives "".
     */
    public static String getErrorMessage(Integer status) {
        if (mapMessage.containsKey(status)) {
            return mapMessage.get(status);
        }
        return "未知错误";
    }

    /**
     * An unfilled instance reads as a network failure, with status -1 and the matching message.
     */
    private Integer status = -1;
    /**
     * Static fields are set up before any instance, so the table already holds the network text
     * here.
     */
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
