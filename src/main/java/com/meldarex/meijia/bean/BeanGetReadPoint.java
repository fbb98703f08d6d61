/*
 * Serializable carrier of five text values, each read and replaced through its own getter and
 * setter, with a toString that lists every value on its own line.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanGetReadPoint implements Serializable {
	private static final long serialVersionUID = -7163979435225103674L;
	/**
	 * Every value starts as an empty string rather than null, so a fresh instance prints blank
	 * entries; a setter can still store null, which toString then shows as the text null.
	 */
	private String messagePoint = "";
    private String orderPoint = "";
    private String severOrderPoint = "";
    private String suggestionPoint = "";
    private String severConsultationPoint = "";
    
	public String getMessagePoint() {
		return messagePoint;
	}
	public void setMessagePoint(String messagePoint) {
		this.messagePoint = messagePoint;
	}
	public String getOrderPoint() {
		return orderPoint;
	}
	public void setOrderPoint(String orderPoint) {
		this.orderPoint = orderPoint;
	}
	public String getSeverOrderPoint() {
		return severOrderPoint;
	}
	public void setSeverOrderPoint(String severOrderPoint) {
		this.severOrderPoint = severOrderPoint;
	}
	public String getSuggestionPoint() {
		return suggestionPoint;
	}
	public void setSuggestionPoint(String suggestionPoint) {
		this.suggestionPoint = suggestionPoint;
	}
	public String getSeverConsultationPoint() {
		return severConsultationPoint;
	}
	public void setSeverConsultationPoint(String severConsultationPoint) {
		this.severConsultationPoint = severConsultationPoint;
	}
	@Override
	public String toString() {
		// Builds a bracketed block that begins with the class name, then has one name=value line
		// per field in declaration order, then a closing bracket; string concatenation turns a
		// null field into the word null instead of throwing.
		final StringBuffer out = new StringBuffer("BeanGetReadPoint [\n");
		out.append("messagePoint=" + messagePoint + "\n");
		out.append("orderPoint=" + orderPoint + "\n");
		out.append("severOrderPoint=" + severOrderPoint + "\n");
		out.append("suggestionPoint=" + suggestionPoint + "\n");
		out.append("severConsultationPoint=" + severConsultationPoint + "\n");
		out.append("]\n");
		return out.toString();
	}
    
    
}
