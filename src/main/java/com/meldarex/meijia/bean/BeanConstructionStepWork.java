/*
 * A serializable record tying a construction, a worker and a step, with a status string; the
 * references start null, the id 0 and the status empty.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanConstructionStepWork implements Serializable {
	private static final long serialVersionUID = -1031434500379919988L;

	private Integer id = 0;

	private BeanConstruction construction = null;

	private BeanWorker user = null;

	private BeanStep step = null;

	private String status = "";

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

	public BeanWorker getUser() {
		return user;
	}

	public void setUser(BeanWorker user) {
		this.user = user;
	}

	public BeanStep getStep() {
		return step;
	}

	public void setStep(BeanStep step) {
		this.step = step;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Each nested bean is printed through its own toString.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("BeanConstructionStepWork [\n").append("id=" + id + "\n")
				.append("construction=" + construction + "\n")
				.append("user=" + user + "\n").append("step=" + step + "\n")
				.append("status=" + status + "\n").append("]\n");
		return sb.toString();
	}
}
