/*
 * Date and time helpers: formatting the current time, formatting millisecond and second
 * timestamps, turning Chinese month-day-hour-minute text into a dash form, parsing "yyyy-MM-dd" or
 * "yyyy-MM-dd HH:mm:ss" strings, and computing a day difference. Most helpers build a new
 * SimpleDateFormat on each call, while getNowTime reuses one shared static Time.
 */
package com.meldarex.meijia.utils;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * This one shared instance is reset to now on every getNowTime call.
     */
    private static Time sTime;
    /**
     * These are strftime-style patterns for android.text.format.Time.format, not SimpleDateFormat
     * patterns.
     */
    public static String FORMAT_1 = "%Y%m%d_%H%M%S";
    public static String FORMAT_2 = "%Y-%m-%d %H:%M:%S";
    public static String FORMAT_3 = "%m-%d %H:%M:%S";

    public static String getNowTime(String format) {
        if (null == sTime) {
            sTime = new Time();
        }
        sTime.setToNow();
        String nowTime = sTime.format(format);
        return nowTime;
    }

    /**
     * 将毫秒数格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String longToString(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    public static String getTimeRes(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        } else {
            Calendar calendar = Calendar.getInstance();
            int m = calendar.get(Calendar.MONTH) + 1;//获取当前月份
            boolean isT = false;
            // Text containing "1月" read during December is taken as next year.
            if (time.contains("1月") && m == 12) {//出现跨年的情况
                isT = true;
            }
            // For example, "3月5日8点20分" becomes "3-5 8:20", and the current year is then prefixed.
            String s = time.replace("月", "-").replaceAll("日", "").replaceAll("点", ":").replace("分", "");
            if (!isT) {
                s = calendar.get(Calendar.YEAR) + "-" + s;
            } else {
                s = (calendar.get(Calendar.YEAR) + 1) + "-" + s;
            }
            return s;
        }
    }

    public static String getFileName() {//yyyy-MM-dd
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date(System.currentTimeMillis()));
        return date;
    }

    public static String getDateEN() {//yyyy-MM-dd HH:mm:ss
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date1 = format1.format(new Date(System.currentTimeMillis()));
        return date1;
    }

    /**
     * 格式化时间戳 yyyy-MM-dd E
     */
    public static String formatTimeStampDate(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E");
        // Timestamps are in seconds and multiplied by 1000. An empty input gives "".
        return StringUtils.isEmpty(timestamp) ? "" : sdf.format(new Date(StringUtils.toLong(timestamp) * 1000));
    }

    /**
     * 格式化时间戳 yyyy-MM-dd
     */
    public static String formatTimeStampNor(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return StringUtils.isEmpty(timestamp) ? "" : sdf.format(new Date(StringUtils.toLong(timestamp) * 1000));
    }

    /**
     * 格式化时间戳 yyyy-MM-dd HH:mm:ss
     */
    public static String formatTimeStamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (StringUtils.isEmpty(timestamp)) {
            return "";
        }
        String date_s = sdf.format(new Date(StringUtils.toLong(timestamp) * 1000));
        // The absolute string is passed to StringUtils.friendly_time for the final display form.
        return StringUtils.friendly_time(date_s);
    }

    /**
     * 将指定的日期字符串转换为Date对象
     *
     * @param date 日期字符串
     * @return 成功转换后的Date对象，失败则为null
     */
    public static Date dateFormaterParse(String date) {
        Date d = null;
        try {
            if (!TextUtils.isEmpty(date)) {
                // The pattern is chosen by length alone. Lengths other than 10 or 19, and parse
                // failures, return null.
                if (date.length() == 10) {
                    SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                    d = dateFormater.parse(date);
                } else if (date.length() == 19) {
                    SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    d = dateFormater.parse(date);
                }
            }
        } catch (ParseException e) {

        }
        return d;
    }

    /**
     * 计算两个日期差的天数
     */
    public static int getDateDifference(String date1, String date2) {
        if (StringUtils.isEmpty(date1) || StringUtils.isEmpty(date2)) {
            return 0;
        }
        // Both strings must have length 10 or 19, since a null Date would fail on getTime.
        Date d1 = dateFormaterParse(date1);
        Date d2 = dateFormaterParse(date2);
        // This gives d2 minus d1 in whole days, truncated toward zero, so a 36-hour gap gives 1
        // and a negative gap gives a negative count.
        long l = (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24);
        int days = (int) l;
        return days;
    }

    public static String getChineseMonthStr(int month) {
        String monthStr = "";
        // Only 1 to 12 map to a name, and any other value returns "".
        switch (month) {
            case 1:
                monthStr = "一月";
                break;
            case 2:
                monthStr = "二月";
                break;
            case 3:
                monthStr = "三月";
                break;
            case 4:
                monthStr = "四月";
                break;
            case 5:
                monthStr = "五月";
                break;
            case 6:
                monthStr = "六月";
                break;
            case 7:
                monthStr = "七月";
                break;
            case 8:
                monthStr = "八月";
                break;
            case 9:
                monthStr = "九月";
                break;
            case 10:
                monthStr = "十月";
                break;
            case 11:
                monthStr = "十一月";
                break;
            case 12:
                monthStr = "十二月";
                break;
        }
        return monthStr;
    }
}
