/*
 * Stores one user-entered construction method entry: an id, a site picture file, the national
 * standard it refers to, its text, a questioned flag and an edit time. Unchecked accessor pairs
 * read and write the fields, and toString prints them one per line.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 关于施工的国家工法（我有工法与无工法）
 */
public class BeanMyStandard implements Serializable {
	
	private static final long serialVersionUID = -4814968776045008026L;

	/** 
	 * id
	 */
	private Integer id				                    = 0;
    /** 
     * 工地图片
     */
    private NBeanUserFile standardPicture		        = null;
    /** 
     * 国标标准
     */
    private BeanNationalStandard nationalStandard		= null;
    /** 
     * 工法内容
     */
    private String content                              = "";
    /**
     * 是否质疑：是，否
     */
    private String qustioned				            = "";
    /**
     * 编辑时间：10:10
     */
    private String updatedAt                            = "";
	/** ---------------- set/get 方法  ------------------- */

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public NBeanUserFile getStandardPicture() {
		return standardPicture;
	}

	public void setStandardPicture(NBeanUserFile standardPicture) {
		this.standardPicture = standardPicture;
	}

	public BeanNationalStandard getNationalStandard() {
		// Null until set; the standard object has its own myStandard field, so the two classes can
		// point at each other.
		return nationalStandard;
	}

	public void setNationalStandard(BeanNationalStandard nationalStandard) {
		this.nationalStandard = nationalStandard;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getQustioned() {
		// Kept as free text rather than a boolean; whatever the setter receives is returned
		// unchanged.
		return qustioned;
	}

	public void setQustioned(String qustioned) {
		this.qustioned = qustioned;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}
	
	/** ---------------- toString 方法  ------------------- */

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("BeanMyStandard [\n");
		result.append("id=" + id + "\n");
		result.append("standardPicture=" + standardPicture + "\n");
		// The standard's full multi-line toString text is embedded inside this one, so the output
		// nests.
		result.append("nationalStandard=" + nationalStandard + "\n");
		result.append("content=" + content + "\n");
		result.append("qustioned=" + qustioned + "\n");
		result.append("updatedAt=" + updatedAt + "\n");
		result.append("]\n");
		
		return result.toString();
	}
	
}
