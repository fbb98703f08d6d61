/*
 * Carries no fields of its own beyond what BaseBean provides.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanEmpty extends BaseBean<NBeanEmpty> implements Serializable {
	private static final long serialVersionUID = 1L;
	
}
