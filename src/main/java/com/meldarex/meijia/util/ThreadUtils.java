/*
 * Runs work on a shared cached thread pool and builds countdown arrays from date strings or second
 * counts. toCountDown gives the array format that CountDownHelper reads.
 */
package com.meldarex.meijia.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程工具：任务交给共用的线程池执行
 */
public class ThreadUtils {

    /**
     * A cached pool creates a thread when none is idle and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * 活动进行中时，从现在到结束时间的倒计时 {时, 分, 秒, 剩余的5分钟数(一天为288)}；
     * 活动未开始、已结束或时间无法解析时返回 null
     *
     * @param endTime   结束时间，格式 yyyy-MM-dd HH:mm:ss
     * @param startTime 开始时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static long[] getCountDown(String endTime, String startTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long end;
        long start;
        try {
            // A null or malformed string makes parse throw, and the catch turns that into null.
            end = format.parse(endTime).getTime();
            start = format.parse(startTime).getTime();
        } catch (Exception e) {
            return null;
        }
        long now = System.currentTimeMillis();
        // A time before start, or at or after end, means the event isn't running.
        if (now < start || now >= end) {
            return null;
        }
        return toCountDown((end - now) / 1000);
    }

    /**
     * 剩余秒数换成 {时, 分, 秒, 剩余的5分钟数}
     */
    static long[] toCountDown(long seconds) {
        // For example, 3725 seconds gives {1, 2, 5, 12}; the last entry counts whole 5-minute
        // blocks.
        return new long[]{seconds / 3600, seconds % 3600 / 60, seconds % 60, seconds / 300};
    }
}
