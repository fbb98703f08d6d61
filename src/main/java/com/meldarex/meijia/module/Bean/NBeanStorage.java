/*
 * Gives a stored file's format and pixel size.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanStorage implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String format;
	/**
	 * width and height are boxed Integers, so they can be null, and unboxing a null getter result
	 * into an int throws NullPointerException.
	 */
	public Integer width;
	public Integer height;

	public Integer getWidth() {
		return width;
	}

	public Integer getHeight() {
		return height;
	}
}
