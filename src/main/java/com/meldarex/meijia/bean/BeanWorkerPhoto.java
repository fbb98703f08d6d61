/*
 * Holds one worker photo record as serializable state: an id, the stored file as an NBeanUserFile,
 * the owning BeanWorker and a creation time, each reached through a plain getter and setter.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;

/**
 * 工人照片
 * 
 *
 */
public class BeanWorkerPhoto implements Serializable{

	private static final long serialVersionUID = 4885000203312514074L;
	private Integer id = 0;
	private NBeanUserFile picture = null;
	/**
	 * Back-reference to a BeanWorker, whose picture field is of this type; toString below prints
	 * this worker in full.
	 */
	private BeanWorker worker = null;
	private String createdAt = "";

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
		return new StringBuffer().append("BeanWorkerPhoto [\n")
				.append("id=" + id + "\n")
				.append("picture=" + picture + "\n")
				.append("worker=" + worker + "\n")
				.append("createdAt=" + createdAt + "\n")
				.append("]\n").toString();
	}
	
}
