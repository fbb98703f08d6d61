/*
 * Serializable record holding an id, an NBeanUserFile picture, a BeanNationalStandard reference,
 * and content, qustioned and updatedAt strings. Its toString lists each field and embeds the two
 * nested objects' own output.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.BeanNationalStandard;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;

public class BeanMyStandard implements Serializable {
	private static final long serialVersionUID = -4814968776045008026L;
	private Integer id = 0;
    /**
     * The two object references start null and the strings start empty, so a fresh instance prints
     * null for standardPicture and nationalStandard and blank values for the rest.
     */
    private NBeanUserFile standardPicture = null;
    private BeanNationalStandard	nationalStandard = null;
    private String content = "";
    private String qustioned = "";
    private String updatedAt = "";
    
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
	@Override
	public String toString() {
		// Each append concatenates the label and the value first, so a null nested object yields
		// the literal null rather than an exception.
		final StringBuffer out = new StringBuffer("BeanMyStandard [\n");
		out.append("id=" + id + "\n");
		out.append("standardPicture=" + standardPicture + "\n");
		out.append("nationalStandard=" + nationalStandard + "\n");
		out.append("content=" + content + "\n");
		out.append("qustioned=" + qustioned + "\n");
		out.append("updatedAt=" + updatedAt + "\n");
		out.append("]\n");
		return out.toString();
	}
    
}
