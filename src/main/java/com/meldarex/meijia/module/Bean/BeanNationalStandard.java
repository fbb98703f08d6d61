/*
 * Describes one national construction standard: id, title, method text, a text template, a
 * template picture, and the user's own linked entry if there is one. Text fields start empty and
 * the two object links start as null. Accessors store and return values unchanged, and toString
 * lists every field on its own line.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 关于施工的国家标准（国家标准对象）
 */
public class BeanNationalStandard implements Serializable {
	
	private static final long serialVersionUID = 2048790960264052708L;

	/** 
	 * id
	 */
	private Integer id				                    = 0;
	/** 
	 * 标题
	 */
	private String title				                = "";
    /** 
     * 工法内容
     */
    private String content                              = "";
    /**
     * 工法内容模板
     */
    private String contentTemplate				        = "";
    /** 
     * 模板图片
     */
    private NBeanUserFile standardPicture		        = null;
    /** 
     * 已录入的我有工法（我的工法对象）
     */
    private BeanMyStandard myStandard		            = null;

	/** ---------------- set/get 方法  ------------------- */

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentTemplate() {
		// The template is a separate field from content; setting one never changes the other.
		return contentTemplate;
	}

	public void setContentTemplate(String contentTemplate) {
		this.contentTemplate = contentTemplate;
	}

	public NBeanUserFile getStandardPicture() {
		return standardPicture;
	}

	public void setStandardPicture(NBeanUserFile standardPicture) {
		this.standardPicture = standardPicture;
	}

	public BeanMyStandard getMyStandard() {
		// Null means no entry is linked; the linked entry has its own nationalStandard field, so
		// callers can move between the two objects in either direction.
		return myStandard;
	}

	public void setMyStandard(BeanMyStandard myStandard) {
		this.myStandard = myStandard;
	}

	/** ---------------- toString 方法  ------------------- */
	
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("BeanNationalStandard [\n");
		result.append("id=" + id + "\n");
		result.append("title=" + title + "\n");
		result.append("content=" + content + "\n");
		result.append("contentTemplate=" + contentTemplate + "\n");
		result.append("standardPicture=" + standardPicture + "\n");
		// The nested entry's multi-line toString output is embedded here in full.
		result.append("myStandard=" + myStandard + "\n");
		result.append("]\n");
		
		return result.toString();
	}
	
}
