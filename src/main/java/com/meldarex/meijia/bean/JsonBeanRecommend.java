/*
 * Wraps a list of JsonBeanRecommendData on top of the JsonBeanBase fields; the list is stored by
 * reference and is null until setData runs.
 */
package com.meldarex.meijia.bean;

import java.util.List;

public class JsonBeanRecommend extends JsonBeanBase {

	private static final long serialVersionUID = 4033549771128857426L;

	private List<JsonBeanRecommendData> data;

	public List<JsonBeanRecommendData> getData() {
		return data;
	}

	public void setData(List<JsonBeanRecommendData> data) {
		this.data = data;
	}

}
