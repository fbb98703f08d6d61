/*
 * Serializable pairing of an id and a BeanMyCheckItem with a check string, defaulting to 0, null
 * and empty respectively, with a toString that prints each on its own line.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanMyCheckState implements Serializable {
	private static final long serialVersionUID = 3016520218721495255L;
	private Integer id = 0;
    private BeanMyCheckItem item = null;
    private String check = "";
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public BeanMyCheckItem getItem() {
		return item;
	}
	public void setItem(BeanMyCheckItem item) {
		this.item = item;
	}
	public String getCheck() {
		return check;
	}
	public void setCheck(String check) {
		this.check = check;
	}
	@Override
	public String toString() {
		// The item line embeds BeanMyCheckItem's own toString, or null when no item is set.
		final StringBuffer out = new StringBuffer("BeanMyCheckState [\n");
		out.append("id=" + id + "\n");
		out.append("item=" + item + "\n");
		out.append("check=" + check + "\n");
		out.append("]\n");
		return out.toString();
	}
    
    
}
