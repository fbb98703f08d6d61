/*
 * Records one relation between a worker and an admin, with a type, a mark, a work type and a
 * creation date, all through plain getters and setters. toString prints each field on its own line
 * and nests the admin and work type text.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanWorkType;

import com.meldarex.meijia.bean.BeanAdmin;

import java.io.Serializable;

/**
  *
  * 描述：工人关系
  *
  */
public class BeanWorkerRelation implements Serializable {
	private static final long serialVersionUID = 547475014608538203L;
	
	private Integer id = 0;
	/**
	 * Both type and mark are free strings, and their allowed values are not checked here.
	 */
	private String type = "";
	private String mark = "";
	/**
	 * Null until set; an unset admin or work type prints as "null" in toString.
	 */
	private BeanAdmin admin = null;
	private BeanWorkType workType = null;
	private String createdAt = "";//日期
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public BeanAdmin getAdmin() {
		return admin;
	}
	public void setAdmin(BeanAdmin admin) {
		this.admin = admin;
	}
	public BeanWorkType getWorkType() {
		return workType;
	}
	public void setWorkType(BeanWorkType workType) {
		this.workType = workType;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("BeanWorkerRelation [\n");
		result.append("id="+id+"\n");
		result.append("type="+type+"\n");
		result.append("mark="+mark+"\n");
		result.append("admin="+admin+"\n");
		result.append("workType="+workType+"\n");
		result.append("createdAt="+createdAt+"\n");
		result.append("]\n");
		return result.toString();
	}
}
