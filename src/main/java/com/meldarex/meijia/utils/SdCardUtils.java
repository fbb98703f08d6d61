/*
 * Two aliases that both return Tools.hasSdcard, adding no check of their own.
 */
package com.meldarex.meijia.utils;

/**
 * SD 卡是否可用
 */
public class SdCardUtils {

    public static boolean hasSdCard() {
        return Tools.hasSdcard();
    }

    public static boolean isAvailable() {
        return Tools.hasSdcard();
    }
}
