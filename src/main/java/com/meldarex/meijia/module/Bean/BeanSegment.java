/*
 * Defines one inspection segment offered for selection: its normal and selected icons, display
 * name and description, the work types it applies to, and the score descriptions used when it is
 * inspected. All members are plain fields with getters and setters, and toString dumps them line
 * by line.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 验收部位
 */
public class BeanSegment implements Serializable {

	private static final long serialVersionUID = -7100867645387875668L;
	private Integer id = 0;
	/**
	 * icon and iconActive are separate files; a view that shows selection state needs both, and
	 * either may be null until set.
	 */
	private NBeanUserFile icon = null; // 显示在选择的部位的图标
	private NBeanUserFile iconActive = null; // 被选中时显示的图标
	private String name = ""; // 显示在选择部位的名称
	/**
	 * Both lists start null rather than empty, so iterate over them only after a null check.
	 */
	private List<BeanSegmentWorkType> workType = null; // 指定该部位适用的工艺种类
	private String description = ""; // 用于显示在选择部位边上的描述信息
	private List<BeanSegmentScoreDescription> segmentScoreDescription = null; // 验收时评分的描述

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public NBeanUserFile getIcon() {
		return icon;
	}

	public void setIcon(NBeanUserFile icon) {
		this.icon = icon;
	}

	public NBeanUserFile getIconActive() {
		return iconActive;
	}

	public void setIconActive(NBeanUserFile iconActive) {
		this.iconActive = iconActive;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<BeanSegmentWorkType> getWorkType() {
		return workType;
	}

	public void setWorkType(List<BeanSegmentWorkType> workType) {
		this.workType = workType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<BeanSegmentScoreDescription> getSegmentScoreDescription() {
		return segmentScoreDescription;
	}

	public void setSegmentScoreDescription(List<BeanSegmentScoreDescription> segmentScoreDescription) {
		this.segmentScoreDescription = segmentScoreDescription;
	}

	@Override
	public String toString() {
		// Lists print through their own toString, so an unset workType appears as workType=null.
		StringBuffer result = new StringBuffer();
		result.append("BeanSegment [\n");
		result.append("id=" + id + "\n");
		result.append("icon=" + icon + "\n");
		result.append("iconActive=" + iconActive + "\n");
		result.append("name=" + name + "\n");
		result.append("workType=" + workType + "\n");
		result.append("description=" + description + "\n");
		result.append("segmentScoreDescription=" + segmentScoreDescription + "\n");
		result.append("]\n");
		return result.toString();
	}

}
