/*
 * Links one uploaded picture file to a worker, with a creation date. Getters and setters store
 * values as given, and toString prints each field on its own line.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
  *
  * 描述：工人生活照
  *
  */
public class BeanWorkerPhoto implements Serializable {
	private static final long serialVersionUID = 4885000203312514074L;
	
	private Integer id = 0;
	private NBeanUserFile picture = null;
	/**
	 * A back-reference to the worker, whose own picture field may point here. toString prints this
	 * worker in full, so the two must not form a loop when printed.
	 */
	private BeanWorker worker = null;
	private String createdAt = "";//日期
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public NBeanUserFile getPicture() {
		return picture;
	}
	public void setPicture(NBeanUserFile picture) {
		this.picture = picture;
	}
	public BeanWorker getWorker() {
		return worker;
	}
	public void setWorker(BeanWorker worker) {
		this.worker = worker;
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
		result.append("BeanWorkerPhoto [\n");
		result.append("id="+id+"\n");
		result.append("picture="+picture+"\n");
		result.append("worker="+worker+"\n");
		result.append("createdAt="+createdAt+"\n");
		result.append("]\n");
		return result.toString();
	}

}
