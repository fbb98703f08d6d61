/*
 * Two no-argument callbacks, one for success and one for failure.
 */
package com.meldarex.meijia.interfaces;

/**
 * 用户反馈提交后的监听
 */
public interface ResponseListener {
    public void commitSucess();

    public void commitFail();
}
