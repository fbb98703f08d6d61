/*
 * Holds one calendar day: a day number, whether it is the current day, a check flag and a date
 * string, set through the accessors or the four-argument constructor.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

/**
 * @Description 日期的对象
 * 
 *
 */
public class XBeanDateObject implements Serializable{


	private static final long serialVersionUID = -1862978380412981829L;
	/**
	 * No defaults: with the no-argument constructor, the Integer and String fields start as null
	 * and isCurrentDay starts as false.
	 */
	private Integer dayNumber;
	private boolean isCurrentDay;
	private Integer isCheck;
	private String dateStr;

	/**
	 * The accessors are named isCurrentDay and setCurrentDay, so bean introspection sees the
	 * property as currentDay.
	 */
	public boolean isCurrentDay() {
		return isCurrentDay;
	}

	public void setCurrentDay(boolean isCurrentDay) {
		this.isCurrentDay = isCurrentDay;
	}

	public Integer getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(Integer isCheck) {
		this.isCheck = isCheck;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public Integer getDayNumber() {
		return dayNumber;
	}

	public void setDayNumber(Integer dayNumber) {
		this.dayNumber = dayNumber;
	}

	public XBeanDateObject() {
		super();
	}

	public XBeanDateObject(Integer dayNumber, boolean isCurrentDay,
			Integer isCheck, String dateStr) {
		super();
		this.dayNumber = dayNumber;
		this.isCurrentDay = isCurrentDay;
		this.isCheck = isCheck;
		this.dateStr = dateStr;
	}

	
}
