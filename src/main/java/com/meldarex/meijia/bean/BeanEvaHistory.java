/*
 * Serializable holder pairing a date-time string with a list of BeanEvaRecord entries; both fields
 * start null, and getEvaRecords returns the stored list itself, so callers share it.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanEvaHistory implements Serializable{
	private static final long serialVersionUID = -6319202430078909532L;
	private String dateTime;
	private List<BeanEvaRecord> evaRecords;
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public List<BeanEvaRecord> getEvaRecords() {
		return evaRecords;
	}
	public void setEvaRecords(List<BeanEvaRecord> evaRecords) {
		this.evaRecords = evaRecords;
	}
	
}
