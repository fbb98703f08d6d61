/*
 * Converts list timestamps between strings and dates by delegating to StringUtils. formatDateTime
 * feeds the date's epoch milliseconds back in as a string, and a null date gives an empty string.
 */
package com.meldarex.meijia.utils;

import java.util.Date;

/**
 * 列表中的时间：解析与友好显示
 */
public class TimeFormatUtils {

    /**
     * 时间戳(秒/毫秒)或"yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd"转为 Date，无法解析时为 null
     */
    public static Date getDate(String time) {
        return StringUtils.toDate(time);
    }

    /**
     * 刚刚、x分钟前、x小时前、昨天、前天、x天前 或日期
     */
    public static String formatDateTime(Date date) {
        if (date == null) {
            return "";
        }
        return StringUtils.friendly_time(String.valueOf(date.getTime()));
    }
}
