/*
 * A plain serializable contact holder that ContactReader fills and SortAdapter reads; sortLetters
 * decides the grouping, and selected keeps the checkbox state across row recycling.
 */
package com.meldarex.meijia.invitation;

import java.io.Serializable;

/**
 * 通讯录联系人: 姓名、号码、头像, 按拼音排序用的分组字母和是否被选中
 */
public class SortModel implements Serializable {

	/**
	 * A fixed version id, so serialized instances stay compatible as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String num;
	private String photoUrl;
	private String sortLetters;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
