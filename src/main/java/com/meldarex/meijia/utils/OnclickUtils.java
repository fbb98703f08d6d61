/*
 * Rejects calls to checkTime that come within the configured interval of the previous call.
 */
package com.meldarex.meijia.utils;

/**
 * Onclick点击工具类，防止短时间多次点击
 *
 */
public class OnclickUtils {
    private long onclickTime = 0;
    private long nowTime = 0;
    private long intervalTime = 0;

    public OnclickUtils(long timeMsg) {
        this.intervalTime = timeMsg;
        // A value of 0 falls back to 300 ms.
        if (intervalTime == 0) {
            intervalTime = 300;
        }
    }

    /**
     * 判断是否超过时间间隔
     * intervalTime = 0,为默认300毫秒
     *
     * @return true-可以点击
     * false-时间太短
     */
    public boolean checkTime() {
        // The previous time is updated even on rejected calls. With 300 ms, calls at 1000 and 1200
        // give 200, which is rejected. On the first call the previous time is 0, so it always
        // passes.
        onclickTime = nowTime;
        nowTime = System.currentTimeMillis();
        if (nowTime - onclickTime > intervalTime) {
            return true;
        }
        return false;
    }
}
