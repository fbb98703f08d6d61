/*
 * Callback taking a what code, an argument and an object, with two predefined codes.
 */
package com.meldarex.meijia.utils;

public interface UpdateListener {
	
	public static final int CASE_QUESTION=3;
	
	public static final int CASE_UPDATE=4;
	
	void updateData(Integer what, Integer arg1, Object obj);
	
}
