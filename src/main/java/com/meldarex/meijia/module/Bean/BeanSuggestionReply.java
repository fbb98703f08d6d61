/*
 * Records one reply to a suggestion: the suggestion it answers, the admin who wrote it, its text
 * and a creation date kept as a string. Getters and setters store values as given, and toString
 * prints each field on its own line.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanAdmin;

import java.io.Serializable;

public class BeanSuggestionReply implements Serializable {
	private static final long serialVersionUID = -2785601352510439054L;
	
	private Integer id = 0;
	private BeanSuggestion suggestion = null;
	private BeanAdmin user = null;
	private String content = "";
	/**
	 * A plain string that is never parsed here; it stays empty until set.
	 */
	private String createdAt = "";//日期
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public BeanSuggestion getSuggestion() {
		return suggestion;
	}
	public void setSuggestion(BeanSuggestion suggestion) {
		this.suggestion = suggestion;
	}
	public BeanAdmin getUser() {
		return user;
	}
	public void setUser(BeanAdmin user) {
		this.user = user;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("BeanSuggestionReply [\n");
		result.append("id="+id+"\n");
		// Prints the whole linked suggestion and admin through their own toString, so the output
		// grows with those objects.
		result.append("suggestion="+suggestion+"\n");
		result.append("user="+user+"\n");
		result.append("content="+content+"\n");
		result.append("createdAt="+createdAt+"\n");
		result.append("]\n");
		return result.toString();
	}

}
