/*
 * Holds a single callback interface for passing one rotation reading.
 */
package com.meldarex.meijia.widget;

/**
 * 传感器读数
 */
public class MySersor {

	/**
	 * 传感器读数回调：x为x轴读数（10对应90度）
	 */
	public interface MySensorLisenter {
		void doRotate(float x);
	}
}
