/*
 * Raw-text callback; implementers parse the result string themselves.
 */
package com.meldarex.meijia.b;

/**
 * 接口请求回调：onSuccess 收到未解析的应答正文(JSON 字符串)，onFailure 收到异常和应答正文
 */
public interface ApiCallback {

    void onSuccess(String result);

    void onFailure(Throwable error, String content);
}
