/*
 * Holds prompt strings shared by older screens as constants; the private constructor prevents
 * instances.
 */
package com.meldarex.meijia.activity;

/**
 * 旧版页面共用的提示文字
 */
public class StaticString {

    /** 网络请求失败 */
    public static final String BAD_NETWORK = "网络异常，请检查网络后重试";

    private StaticString() {
    }
}
