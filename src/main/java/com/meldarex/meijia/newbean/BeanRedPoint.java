/*
 * Holds a single public string flag for a red-dot marker, null until something assigns it.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class BeanRedPoint extends BaseBean<BeanRedPoint> implements Serializable{

	private static final long serialVersionUID = 1L;
	public String sjfa; // 是否显示‘寻找设计师’红点 1为显示
}
