/*
 * Formats server times for lists by delegating to StringUtils, gives the current time as
 * "yyyy-MM-dd HH:mm", and parses date strings into a Calendar.
 */
package com.meldarex.meijia.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 列表中时间的显示格式
 */
public class DateUtils {

    /**
     * 时间戳(秒)或"yyyy-MM-dd HH:mm:ss"转为"yyyy-MM-dd HH:mm"
     */
    public static String formatTime(String time) {
        return StringUtils.formatTime(time);
    }

    /**
     * Same result as formatTime, since both call StringUtils.formatTime.
     */
    public static String formatDateTime(String time) {
        return StringUtils.formatTime(time);
    }

    /**
     * 转为"yyyy-MM-dd"
     */
    public static String formatDate(String time) {
        return StringUtils.formatDate(time);
    }

    /**
     * 当前时间，用作列表的刷新时间
     */
    public static String getCurrentTime() {
        // Uses the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * "yyyy-MM-dd"或"yyyy-MM-dd HH:mm:ss"格式的时间转为 Calendar，无法解析时为 null
     */
    public static Calendar toCalendar(String time) {
        Date date = null;
        try {
            // The length test picks the pattern: a string longer than 10 characters is parsed as
            // date plus time, and anything of 10 or fewer as a date only.
            if (time != null && time.length() > 10) {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            } else if (time != null) {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
            }
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        // A null input or a failed parse leaves date null, so the caller gets null instead of an
        // exception.
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
