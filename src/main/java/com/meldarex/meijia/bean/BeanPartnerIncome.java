/*
 * Holds a partner's comment and consultation counters and point totals as a serializable value
 * object. Every field is read or written only through its own getter and setter.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanPartnerIncome implements Serializable{

	private static final long serialVersionUID = 8282578044595006548L;

	/**
	 * The long fields start at 0, while comment_point_count, the only String field, starts as
	 * null.
	 */
	private long comment_count;
	
	private long comment_good_count;
	
	private String comment_point_count;
	
	private long comment_points;
	
	private long consultative_count;
	
	private long consultative_points;
	
	private long points;
	
	/**
	 * total_points is stored on its own. Nothing here adds comment_points, consultative_points or
	 * points into it, so it changes only through setTotal_points.
	 */
	private long total_points;
	 
	public long getComment_count() {
		return comment_count;
	}

	public void setComment_count(long comment_count) {
		this.comment_count = comment_count;
	}

	public long getComment_good_count() {
		return comment_good_count;
	}

	public void setComment_good_count(long comment_good_count) {
		this.comment_good_count = comment_good_count;
	}

	public String getComment_point_count() {
		return comment_point_count;
	}

	public void setComment_point_count(String comment_point_count) {
		this.comment_point_count = comment_point_count;
	}

	public long getComment_points() {
		return comment_points;
	}

	public void setComment_points(long comment_points) {
		this.comment_points = comment_points;
	}

	public long getConsultative_count() {
		return consultative_count;
	}

	public void setConsultative_count(long consultative_count) {
		this.consultative_count = consultative_count;
	}

	public long getConsultative_points() {
		return consultative_points;
	}

	public void setConsultative_points(long consultative_points) {
		this.consultative_points = consultative_points;
	}

	public long getPoints() {
		return points;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public long getTotal_points() {
		return total_points;
	}

	public void setTotal_points(long total_points) {
		this.total_points = total_points;
	}

}
