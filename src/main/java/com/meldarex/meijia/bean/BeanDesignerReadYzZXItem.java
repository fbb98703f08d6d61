/*
 * Serializable pair of strings, thumb and advice_id, with plain accessors; BeanOwnerInvDetailItem
 * has the same fields, but the two classes are unrelated types and cannot be assigned to each
 * other.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanDesignerReadYzZXItem implements Serializable {
	private static final long serialVersionUID = 5816515937243329967L;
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
