/*
 * Serializable pair of strings, thumb and advice_id, read and written only through plain
 * accessors; the fields match BeanDesignerReadYzZXItem, yet each class has its own
 * serialVersionUID and neither extends the other.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanOwnerInvDetailItem implements Serializable {
	private static final long serialVersionUID = -7207930130201267225L;
	private String thumb;
	private String advice_id;

	public String getAdvice_id() {
		return advice_id;
	}

	public void setAdvice_id(String advice_id) {
		this.advice_id = advice_id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
