/*
 * Holds one question raised during a supervision: who asked and what kind of user they are, the
 * linked supervision and optional step, the text, one picture, the replies with their count, and
 * the time asked. Setters store values without checks, and toString prints every field on its own
 * line.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanAnswer;

import java.io.Serializable;
import java.util.List;

public class BeanQuestion implements Serializable {

	private static final long serialVersionUID = -8498021526390577545L;
	private Integer id = 0;
	/**
	 * Typed as Object because the asker can be one of several user kinds. Callers choose what to
	 * cast to by reading userType, and a cast that does not match throws ClassCastException.
	 */
	private Object user = null; // 发出该条问题的人
	private String userType = ""; // 1.管理员<br/>2.会员<br/>3.监理
	private BeanSupervision supervision = null; // 关联的验收
	private BeanStep step = null; // 验收时选择的具体步骤（当该问题用于代替验收扣分理由时该属性不为空）
	/**
	 * Stored apart from answers; nothing here keeps it equal to answers.size().
	 */
	private Integer answerCount = 0; // 回复的数量
	private String content = ""; // 问题描述
	private NBeanUserFile pictrue = null; // 上传的照片
	private List<BeanAnswer> answers = null; // 该问题的回复
	private String createdAt = ""; // 提问的时间

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Object getUser() {
		return user;
	}

	public void setUser(Object user) {
		this.user = user;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public BeanSupervision getSupervision() {
		return supervision;
	}

	public void setSupervision(BeanSupervision supervision) {
		this.supervision = supervision;
	}

	public BeanStep getStep() {
		return step;
	}

	public void setStep(BeanStep step) {
		this.step = step;
	}

	public Integer getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(Integer answerCount) {
		this.answerCount = answerCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public NBeanUserFile getPictrue() {
		return pictrue;
	}

	public void setPictrue(NBeanUserFile pictrue) {
		this.pictrue = pictrue;
	}

	public List<BeanAnswer> getAnswers() {
		return answers;
	}

	public void setAnswers(List<BeanAnswer> answers) {
		this.answers = answers;
	}

	/**
	 * 获取createdAt
	 * 
	 * @return the createdAt
	 */
	public String getCreatedAt() {
		return createdAt;
	}

	/**
	 * 设置createdAt
	 * 
	 * @param createdAt
	 *            the createdAt to set
	 */
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public String toString() {
		// Each nested object, including user of whatever runtime type, prints through its own
		// toString, so the output size depends on those classes; null fields print as null.
		StringBuffer result = new StringBuffer();
		result.append("BeanQuestion [\n");
		result.append("id=" + id + "\n");
		result.append("user=" + user + "\n");
		result.append("userType=" + userType + "\n");
		result.append("supervision=" + supervision + "\n");
		result.append("step=" + step + "\n");
		result.append("answerCount=" + answerCount + "\n");
		result.append("content=" + content + "\n");
		result.append("pictrue=" + pictrue + "\n");
		result.append("answers=" + answers + "\n");
		result.append("createdAt=" + createdAt + "\n");
		result.append("]\n");
		return result.toString();
	}

}
