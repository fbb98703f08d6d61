/*
 * Payment page reply whose status starts at the network failure code, so an instance that nobody
 * fills in reports a failed request. A static table maps some codes to message text.
 */
package com.meldarex.meijia.module.Bean;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面返回的数据类型
 */
public class PayInfoReturn implements Serializable {

    /**
     * 操作成功
     */
    public static final int ERROR_CODE_SUCCESS = 200;
    /**
     * 进入联系页面，跳转--未登录
     */
    public static final int ERROR_CODE_UNAUTHORIZED = 401;
    /**
     * 订单分成已设置---不能支付
     */
    public static final int ERROR_CODE_PAYMENT_REQUIRED = 402;
    /**
     * 服务不在服务城市内---不能支付
     */
    public static final int ERROR_CODE_FORBIDDEN = 403;
    /**
     * 该定金已被付过
     */
    public static final int ERROR_CODE_GONE = 410;
    /**
     * 请求遇到错误，被写在头部提示信息中
     */
    public static final int ERROR_CODE_BAD_REQUEST = 400;

    /**
     * 网络失败
     */
    public static final int ERROR_CODE_NETWORK = -1;
    /**
     * json解析失败
     */
    public static final int ERROR_CODE_JSON_PARSE = -2;

    /**
     * Suppresses the lint hint to use a SparseArray for Integer keys.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, String> mapMessage = new HashMap<Integer, String>();

    static {
        // Only the success, network and JSON codes get entries, so any other code, including 400
        // to 410, gets the unknown message from getErrorMessage.
        mapMessage.put(ERROR_CODE_SUCCESS, "");
        mapMessage.put(ERROR_CODE_NETWORK, "网络请求失败");
        mapMessage.put(ERROR_CODE_JSON_PARSE, "数据解析失败");
    }

    private Integer status = ERROR_CODE_NETWORK;
    /**
     * Static initializers run before any instance exists, so this lookup already finds the network
     * failure text.
     */
    private String message = mapMessage.get(ERROR_CODE_NETWORK);

    /**
     * Null until setData is called.
     */
    private BeanPayInfo data = null;


    /**
     * Example: getErrorMessage(-2) returns the parse failure text and getErrorMessage(403) returns
     * "未知错误"; a null code is not a key, so it also gets "未知错误".
     */
    public static String getErrorMessage(Integer errorCode) {
        if (mapMessage.containsKey(errorCode)) {
            return mapMessage.get(errorCode);
        }
        return "未知错误";
    }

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

    public BeanPayInfo getData() {
        return data;
    }

    public void setData(BeanPayInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BeanBase [status=" + status + ", message=" + message + ", data=" + data + "]";
    }
}
