/*
 * Wraps a list of JsonBeanCommentData on top of the JsonBeanBase fields; setData stores the given
 * list itself, not a copy, and data is null until then.
 */
package com.meldarex.meijia.bean;

import java.util.List;

public class JsonBeanComment extends JsonBeanBase {
	private static final long serialVersionUID = 8631177023083942800L;

	private List<JsonBeanCommentData> data;

	public List<JsonBeanCommentData> getData() {
		return data;
	}

	public void setData(List<JsonBeanCommentData> data) {
		this.data = data;
	}

}
