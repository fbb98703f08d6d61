/*
 * Converts dates and epoch-millisecond times to text and back, and places a moment relative to the
 * current clock: today, yesterday, this year or within about a week. Day and year checks format
 * each Date with the "yyyy-MM-dd HH:mm" pattern and split that text into the public year, month,
 * day and time fields, so results follow the device's default time zone.
 */
package com.meldarex.meijia.module.chat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateModel {
	public int year;
	public int month;
	public int day;
	public String time;

	private Date mDate;

	public static String formatTime(Date date) {
		return formatTime(date,"yyyy-MM-dd HH:mm");
	}
	 public static String formatTime(Date date,String format) {
		SimpleDateFormat sdfFormat = new SimpleDateFormat(format);
		return sdfFormat.format(date);
	}
	/**
	 * Returns null instead of throwing when the text does not match the pattern; the stack trace
	 * is only printed, so callers must check for null.
	 */
	public static Date parseTime(String date,String format){
		SimpleDateFormat sdfFormat = new SimpleDateFormat(format);
		Date result = null;
		try {
			result = sdfFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static String formatTime(long time) {
		return formatTime(time,"yyyy-MM-dd HH:mm");
	}
	public static String formatTime(long time,String format) {
		Date date = new Date(time);
		return formatTime(date,format);		
	}

	public DateModel(Date date) {
		mDate = date;
		cutData(formatTime(date));
	}

	public DateModel(String data) {
		cutData(data);
	}

	/**
	 * Expects the "yyyy-MM-dd HH:mm" shape: text before the first space is split on '-' into year,
	 * month and day, and the rest is kept as time; text without a space or with fewer than three
	 * date parts throws.
	 */
	private void cutData(String data) {
		String[] dayTime = data.split(" ");
		String[] days = dayTime[0].split("-");
		year = Integer.parseInt(days[0]);
		month = Integer.parseInt(days[1]);
		day = Integer.parseInt(days[2]);
		time = dayTime[1];
	}

	public static boolean isToday(Date newData) {
		return isToday(new Date(),newData);
	}

	public static boolean isToday(long newDate) {
		return isToday(new Date(newDate));
	}

	public static boolean isToday(Date date,Date newData) {
		DateModel dataModel = new DateModel(date);
		DateModel newDataModel = new DateModel(newData);
		if (dataModel.year == newDataModel.year
				&& dataModel.month == newDataModel.month
				&& dataModel.day == newDataModel.day) {
			return true;
		}
		return false;
	}

	public static boolean isYesToday(Date newDate) {
		Date date = getYesToday();
		return isToday(date, newDate);
	}

	public static boolean isYesToday(long newDate) {
		return isYesToday(new Date(newDate));
	}

	public static boolean isThisYear(Date newDate) {
		DateModel nowDateModel = new DateModel(new Date());
		DateModel newDateModel = new DateModel(newDate);
		if (nowDateModel.year == newDateModel.year) {
			return true;
		}
		return false;
	}

	public static boolean isThisWeek(Date newDate) {
		Date nowDate = new Date();
		long diff = nowDate.getTime() - newDate.getTime();
		diff = diff < 0 ? 0 : diff;
		// Whole days come from integer division, so a gap of 7.9 days gives 7 and passes, making
		// anything under eight days old true; a future date is clamped to zero and also returns
		// true.
		if (diff/(24*60*60*1000)<=7) {
			return true;
		}
		return false;
	}

	

	public static Date getYesToday() {
		return getNextDay(-1);
	}

	/***
	 * 
	 * @param next
	 *            下一几天
	 * @return
	 */
	public static Date getNextDay(int next) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.add(Calendar.DAY_OF_MONTH, next);
		Date date = calendar.getTime();
		return date;
	}
	/***
	 * 返回dayOfWeek
	 * 
	 * @param date
	 * @return
	 */
	public static int getDay(Date date) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_WEEK);
	}

}
