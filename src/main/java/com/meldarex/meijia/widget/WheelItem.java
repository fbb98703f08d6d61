/*
 * An immutable pair of a display label and a string value; toString returns the label, so a
 * printed item shows its text.
 */
package com.meldarex.meijia.widget;

/**
 * 滚轮选择器的一项：显示的文字和对应的取值
 */
public class WheelItem {

	private String label;
	private String value;

	public WheelItem(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return label;
	}
}
