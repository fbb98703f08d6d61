/*
 * Records the wall-clock time, in milliseconds, of the latest voice-code request in a static
 * field.
 */
package com.meldarex.meijia.util;

/**
 * 语音验证码的请求记录：记下最近一次请求语音验证码的时间
 */
public class VoiceCodeHelper {

    private static long lastRequestTime;

    private VoiceCodeHelper() {
    }

    /**
     * 已请求语音验证码
     */
    public static void onVoiceCodeRequested() {
        lastRequestTime = System.currentTimeMillis();
    }
}
