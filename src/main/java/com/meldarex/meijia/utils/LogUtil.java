package com.meldarex.meijia.utils;

import com.orhanobut.logger.Logger;

/**
 * 日志工具类
 */
public class LogUtil {

    /**
     * 输出error类型log
     * <p>
     *
     * @param tag 日志类
     * @param msg 日志内容
     */
    public static void error(Class<?> tag, String msg) {
        // The message goes first and the tag is passed as an extra argument, matching Logger's
        // (message, args) signature.
        final String TAG = tag.getSimpleName();
        Logger.e(msg, TAG);
    }

    /**
     * @param tag 日志类
     * @param msg 日志内容
     */
    public static void info(Class<?> tag, String msg) {
        final String TAG = tag.getSimpleName();
        Logger.i(msg, TAG);
    }

    /**
     * @param tag 日志类
     * @param msg 日志内容
     */
    public static void debug(Class<?> tag, String msg) {
        final String TAG = tag.getSimpleName();
        Logger.d(msg, TAG);
    }

    /**
     * @param tag 日志类
     * @param msg 日志内容
     */
    public static void warn(Class<?> tag, String msg) {
        final String TAG = tag.getSimpleName();
        Logger.w(msg, TAG);
    }

    /**
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void d(String tag, String msg) {
        Logger.d(msg, tag);
    }

}
