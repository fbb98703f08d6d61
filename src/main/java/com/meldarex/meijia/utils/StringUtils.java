/*
 * Static helpers for string checks, lenient number parsing, text formatting and time display. The
 * parsers never throw on bad or null input; they return 0, null or the input unchanged instead.
 * The date helpers all go through toDate, which accepts second or millisecond timestamps and two
 * text layouts, so formatDate, formatTime and friendly_time share its rules. getCommonParams turns
 * the request map from Tool into a query string.
 */
package com.meldarex.meijia.utils;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.meldarex.meijia.module.base.MJBangApp;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串操作工具类
 */
@SuppressLint("SimpleDateFormat")
public class StringUtils {

    /**
     * The pattern is used with matches(), so the whole string must fit, and at least one dot is
     * required after the part following the @.
     */
    private final static Pattern emailer = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    private final static String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 判断字符串是否为空(null、""、"null")
     */
    public static boolean isEmpty(CharSequence input) {
        // The literal text "null" counts as empty, so a value that reads "null" is treated as
        // missing.
        if (input == null || input.length() == 0 || "null".equals(input.toString())) {
            return true;
        }
        return false;
    }

    public static boolean isNotEmpty(CharSequence input) {
        return !isEmpty(input);
    }

    /**
     * 判断字符串是否为空白(只含空格、制表符、换行符)
     */
    public static boolean isBlank(CharSequence input) {
        // Unlike isEmpty, only space, tab, CR and LF count as blank, and the text "null" is not
        // blank here.
        if (input == null || input.length() == 0) {
            return true;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 输入框的文字去掉首尾空白后是否为空
     */
    public static boolean isEmptyText(CharSequence text) {
        // trim() drops every char up to 32, so other control chars also count as blank here,
        // unlike in isBlank.
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * 判断是不是一个合法的电子邮件地址
     */
    public static boolean isEmail(String email) {
        // Only the emptiness check trims, so an address with surrounding spaces still fails the
        // match.
        if (email == null || email.trim().length() == 0)
            return false;
        return emailer.matcher(email).matches();
    }

    /**
     * 设置文字，内容为空时显示空串；suffix 不为空时追加在内容之后
     */
    public static void setText(TextView textView, String text, String suffix) {
        // isEmpty also clears the view for the text "null". A null suffix leaves the text alone,
        // while an empty suffix appends nothing.
        if (isEmpty(text)) {
            textView.setText("");
        } else if (suffix == null) {
            textView.setText(text);
        } else {
            textView.setText(text + suffix);
        }
    }

    /**
     * 字符串转整数，失败返回0
     */
    public static int toInt(Object obj) {
        if (obj == null)
            return 0;
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. "4.5", or a value beyond int
            // range, throws and gives 0, which a caller cannot tell apart from a real 0.
            return Integer.parseInt(obj.toString().trim());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 字符串转整数对象，失败返回null
     */
    public static Integer toInteger(Object obj) {
        if (obj == null)
            return null;
        try {
            // Parses the same way as toInt, but failure returns null, so callers can tell missing
            // input from 0.
            return Integer.valueOf(obj.toString().trim());
        } catch (Exception e) {
        }
        return null;
    }

    public static long toLong(String obj) {
        try {
            return Long.parseLong(obj.trim());
        } catch (Exception e) {
        }
        return 0;
    }

    public static float toFloat(String obj) {
        try {
            return Float.parseFloat(obj.trim());
        } catch (Exception e) {
        }
        return 0;
    }

    public static float parseFloat(String obj) {
        return toFloat(obj);
    }

    public static double toDouble(String obj) {
        try {
            return Double.parseDouble(obj.trim());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 半角转全角，使 TextView 中中英文混排时换行整齐
     */
    public static String ToDBC(String input) {
        if (input == null)
            return null;
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Char 12288 becomes a plain space (32).
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Chars 65281 to 65374 move down by 65248, so 65297 becomes 49. Every other char is
            // kept as it is.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 金额格式化，保留两位小数
     */
    public static String formatMoney(String money) {
        // Groups thousands and rounds to two places, so "1234.5" gives "1,234.50". Input that is
        // not a number, including null (which throws inside the try), comes back unchanged.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        try {
            return df.format(Double.parseDouble(money));
        } catch (Exception e) {
            return money;
        }
    }

    /**
     * 面积格式化，去掉小数
     */
    public static String formatAcreage(String acreage) {
        // Unparsable input becomes 0 through toFloat, so "abc" shows "0". "89.6" rounds to "90".
        return String.format("%.0f", toFloat(acreage));
    }

    /**
     * 将时间戳(秒)或"yyyy-MM-dd HH:mm:ss"格式的时间转为"yyyy-MM-dd"
     */
    public static String formatDate(String time) {
        // Input that toDate can't read is returned as it is, so a bad value is shown rather than
        // dropped.
        Date date = toDate(time);
        if (date == null)
            return time;
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 将时间戳(秒)或"yyyy-MM-dd HH:mm:ss"格式的时间转为"yyyy-MM-dd HH:mm"
     */
    public static String formatTime(String time) {
        Date date = toDate(time);
        if (date == null)
            return time;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * 当前日期时间，格式"yyyyMMddHHmmss"
     */
    public static String getDate() {
        // Uses the device's default zone; at 14:05:09 the result ends in "140509".
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 今天的日期时间，格式"yyyyMMddHHmmss"
     */
    public static String getToday() {
        return getDate();
    }

    public static String friendlyTime(String time) {
        return friendly_time(time);
    }

    /**
     * 以友好的方式显示时间(刚刚、x分钟前、x小时前、昨天、前天、x天前)
     */
    public static String friendly_time(String sdate) {
        // Unparsable input gives the fixed text "Unknown", unlike formatDate, which returns the
        // input.
        Date time = toDate(sdate);
        if (time == null) {
            return "Unknown";
        }
        String ftime = "";
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormater2 = new SimpleDateFormat("yyyy-MM-dd");

        // 判断是否是同一天
        String curDate = dateFormater2.format(cal.getTime());
        String paramDate = dateFormater2.format(time);
        // On the same calendar day in the default zone, the age is shown in whole hours, or in
        // minutes when under an hour, with a minimum of 1. A message sent 20 seconds ago reads
        // 1分钟前, and one 3.5 hours old reads 3小时前.
        if (curDate.equals(paramDate)) {
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "分钟前";
            else
                ftime = hour + "小时前";
            return ftime;
        }

        // Day numbers are counted from the epoch after adding each instant's zone offset, so days
        // is the count of local midnights between the two times. For example, 23:50 yesterday and
        // 00:10 today give 1, which shows 昨天.
        long lt = (time.getTime() + cal.getTimeZone().getOffset(time.getTime())) / 86400000;
        long ct = (cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis())) / 86400000;
        int days = (int) (ct - lt);
        if (days == 0) {
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0)
                ftime = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "分钟前";
            else
                ftime = hour + "小时前";
        } else if (days == 1) {
            ftime = "昨天";
        } else if (days == 2) {
            ftime = "前天";
        } else if (days > 2 && days <= 10) {
            ftime = days + "天前";
        } else if (days > 10) {
            // Past ten days the plain date is shown. A negative days value (a later day than
            // today) matches no branch and returns the empty string.
            ftime = dateFormater2.format(time);
        }
        return ftime;
    }

    /**
     * 网页地址后追加的公共参数(user_token、app_version、device_id)
     */
    public static String getCommonParams() {
        // Entries are joined as key=value with &, and a null value becomes an empty value. Nothing
        // is URL-encoded, and the order follows the map's iteration order.
        Map<String, String> map = Tool.getInstance().getCommonRequestMap(MJBangApp.getInstance());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    public static String getUrlParams() {
        return getCommonParams();
    }

    /**
     * 时间戳(秒或毫秒)或"yyyy-MM-dd HH:mm:ss"/"yyyy-MM-dd"格式的字符串转为日期
     */
    public static Date toDate(String time) {
        // isEmpty also rejects the text "null".
        if (isEmpty(time))
            return null;
        String s = time.trim();
        // Digit-only input is a timestamp. Up to 10 digits are read as seconds and multiplied by
        // 1000, so "1500000000" becomes 1500000000000 ms; longer inputs are read as milliseconds.
        // More than 19 digits makes parseLong throw NumberFormatException out of this method.
        if (s.matches("\\d+")) {
            long t = Long.parseLong(s);
            // 10位为秒
            return new Date(s.length() <= 10 ? t * 1000 : t);
        }
        try {
            // The full date-time layout is tried first. parse reads from the start, so a date
            // without a time fails here and falls through to the date-only layout.
            return new SimpleDateFormat(DATE_TIME).parse(s);
        } catch (ParseException e) {
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(s);
        } catch (ParseException e) {
        }
        return null;
    }
}
