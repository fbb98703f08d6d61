/*
 * A single-method callback with one untyped argument; callers cast param themselves.
 */
package com.meldarex.meijia.listener;

/**
 * 无返回值、带一个参数的回调
 */
public interface VoidCallbackWith1Param {
    void callback(Object param);
}
