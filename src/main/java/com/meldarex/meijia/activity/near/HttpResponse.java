/*
 * Pairs a parsed body with a Result holding the HTTP status and a user-facing message. On failure,
 * callers use handleError, which logs status, message and body under a tag and toasts only a
 * non-empty message.
 */
package com.meldarex.meijia.activity.near;

import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.LogUtil;

/**
 * 附近页接口的一次应答：body 为解析后的正文(请求失败时为空的正文对象)，result 为请求结果
 */
public class HttpResponse<T> {

    public T body;
    public Result result;

    public HttpResponse(T body, Result result) {
        this.body = body;
        this.result = result;
    }

    /**
     * 请求结果：HTTP 状态码和出错时给用户的提示
     */
    public static class Result {

        public int statusCode;
        public String message;

        public Result(int statusCode, String message) {
            this.statusCode = statusCode;
            this.message = message;
        }

        /**
         * 请求未成功：记录 tag(区分是哪个页面、哪组筛选条件的请求)并提示 message
         */
        public void handleError(Object body, String tag) {
            // String concatenation turns a null body or message into the text "null" in the log.
            LogUtil.error(HttpResponse.class, tag + ": statusCode=" + statusCode + ", message=" + message + ", body=" + body);
            // A null or empty message is only logged, with no toast.
            if (message != null && message.length() > 0) {
                BdToastUtil.show(message);
            }
        }
    }
}
