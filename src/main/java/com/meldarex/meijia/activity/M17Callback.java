package com.meldarex.meijia.activity;

/**
 * 只带状态的应答(M17Container)的回调
 */
public interface M17Callback extends ApiCallback<M17Container> {
}
