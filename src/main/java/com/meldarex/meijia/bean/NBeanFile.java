/*
 * Serializable file record that adds only a public id string to BaseBean, parameterized with
 * itself.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanFile extends BaseBean<NBeanFile> implements Serializable{
	
	
	private static final long serialVersionUID = 1L;

	public String id;

	
}
