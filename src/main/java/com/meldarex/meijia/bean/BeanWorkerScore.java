/*
 * Holds one score given to a worker as serializable state. It links a BeanConstruction, the
 * BeanWorker and a BeanWorkerScoreDescription to an Integer score and a creation time. Fields are
 * read and written directly through getters and setters with no checks, and toString prints each
 * field on its own line.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

/**
 * 工人评分
 * 
 *
 */
public class BeanWorkerScore implements Serializable{

	private static final long serialVersionUID = -4561946647792904594L;
	private Integer id = 0;
	private BeanConstruction construction = null;
	private BeanWorker worker = null;
	private BeanWorkerScoreDescription description = null;
	/**
	 * Defaults to 0; the setter stores any Integer, and nothing here limits its range.
	 */
	private Integer score = 0;
	private String createdAt = "";

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public BeanConstruction getConstruction() {
		return construction;
	}

	public void setConstruction(BeanConstruction construction) {
		this.construction = construction;
	}

	public BeanWorker getWorker() {
		return worker;
	}

	public void setWorker(BeanWorker worker) {
		this.worker = worker;
	}

	public BeanWorkerScoreDescription getDescription() {
		return description;
	}

	public void setDescription(BeanWorkerScoreDescription description) {
		this.description = description;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public String toString() {
		// The nested construction, worker and description print through their own toString, so a
		// set worker expands to its full profile.
		return new StringBuffer().append("BeanWorkerScore [\n")
				.append("id=" + id + "\n")
				.append("construction=" + construction + "\n")
				.append("worker=" + worker + "\n")
				.append("description=" + description + "\n")
				.append("score=" + score + "\n")
				.append("createdAt=" + createdAt + "\n")
				.append("]\n").toString();
	}
	
}
