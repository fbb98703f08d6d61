/*
 * Stores one score given under a supervision against a score description, together with the
 * numeric score and the time it was given. It is a plain holder with accessors and a
 * line-per-field toString.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 监理的评分（步骤评分不指定部位）
 */
public class BeanSegmentScore implements Serializable {
	private static final long serialVersionUID = 3204182196227556386L;
	private Integer id = 0;
	private BeanSupervision supervision = null; // 对应的验收
	private BeanSegmentScoreDescription description = null; // 对应的评分
	/**
	 * Starts at 0, so an unscored record and a real score of 0 look the same; the setter also
	 * accepts null.
	 */
	private Integer score = 0; // 分数
	private String createdAt = ""; // 评分时间

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public BeanSupervision getSupervision() {
		return supervision;
	}

	public void setSupervision(BeanSupervision supervision) {
		this.supervision = supervision;
	}

	public BeanSegmentScoreDescription getDescription() {
		return description;
	}

	public void setDescription(BeanSegmentScoreDescription description) {
		this.description = description;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public String toString() {
		// supervision and description print through their own toString, so their full contents
		// appear nested in this output.
		StringBuffer result = new StringBuffer();
		result.append("BeanSegmentScore [\n");
		result.append("id=" + id + "\n");
		result.append("supervision=" + supervision + "\n");
		result.append("description=" + description + "\n");
		result.append("score=" + score + "\n");
		result.append("createdAt=" + createdAt + "\n");
		result.append("]\n");
		return result.toString();
	}

}
