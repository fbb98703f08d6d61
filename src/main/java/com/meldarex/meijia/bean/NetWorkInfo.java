/*
 * Serializable holder of a public int status, a message string and a data string.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class NetWorkInfo implements Serializable {
	
	
	private static final long serialVersionUID = 1L;

	public int status;
	
	public String message;
	
	public String data;
	
	

}
