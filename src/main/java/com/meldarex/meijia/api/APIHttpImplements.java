/*
 * Two-method callback contract; implementers cast the success object to the type they expect.
 */
package com.meldarex.meijia.api;

/**
 * 接口请求回调：onSuccess 收到解析后的应答对象(由请求方法决定其类型)，onFailure 收到异常和应答正文
 */
public interface APIHttpImplements {

    void onSuccess(Object obj);

    void onFailure(Throwable error, String content);
}
