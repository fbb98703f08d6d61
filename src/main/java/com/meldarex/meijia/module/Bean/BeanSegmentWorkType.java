/*
 * Pairs an id with a BeanWorkType. Beyond getters and setters, toString prints both fields one per
 * line and nests the work type's own toString.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanWorkType;

import java.io.Serializable;

public class BeanSegmentWorkType implements Serializable {
	private static final long serialVersionUID = -8224472439636533676L;
	
	private Integer id = 0;
	/**
	 * Stays null until set, and toString then prints "null".
	 */
	private BeanWorkType workType = null;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public BeanWorkType getWorkType() {
		return workType;
	}
	public void setWorkType(BeanWorkType workType) {
		this.workType = workType;
	}
	
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("BeanSegmentWorkType [\n");
		result.append("id="+id+"\n");
		result.append("workType="+workType+"\n");
		result.append("]\n");
		return result.toString();
	}

}
