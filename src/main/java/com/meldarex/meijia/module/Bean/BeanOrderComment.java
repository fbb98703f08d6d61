/*
 * Carries one customer's comment on a package within an order: who wrote it, the order and package
 * it refers to, an overall score with nine per-area scores, the text and pictures, reply and like
 * totals with sample lists, and a creation time string. It is a plain mutable holder, filled and
 * read only through getters and setters that do not validate anything. Scalars start at 0 or empty
 * text, while the member, order, package and all three lists start null, and toString dumps every
 * field for logging.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanOrderCommentAnswer;

import com.meldarex.meijia.bean.BeanLike;

import com.meldarex.meijia.bean.BeanMember;

import java.io.Serializable;
import java.util.List;

/**
 * 客户对订单中的某个套餐发表的评论
 */
public class BeanOrderComment implements Serializable {
	/**
	 * Fixed serialization version; changing it makes previously serialized comments fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 8088362232146134883L;
	/**
	 * These are initial values only. Every setter accepts null, so after mapping any Integer or
	 * String here may still be null, and unboxing it into an int would throw a
	 * NullPointerException.
	 */
	private Integer id = 0;
	private BeanMember member = null; // 评论者
	private BeanOrder order = null; // 对应的订单
	private BeanGoodsPackage goodsPackage = null; // 对应的套餐
	/**
	 * The overall score is stored on its own and is never derived from the nine area scores below.
	 * A caller that changes an area score must update this field itself if the two should agree.
	 */
	private Integer score = 0; // 评分
	private Integer cupboardScore = 0; // 橱柜评分
	private Integer sanitaryScore = 0; // 卫浴评分
	private Integer wallScore = 0; // 墙地评分
	private Integer groundScore = 0; // 地板评分
	private Integer hydropowerScore = 0; // 水电评分
	private Integer serviceScore = 0; // 服务评分
	private Integer supervisorScore = 0; // 监理评分
	private Integer skillScore = 0; // 工艺评分
	private Integer efficiencyScore = 0; // 工效评分
	private String content = ""; // 内容
	private List<NBeanUserFile> pictures = null; // 图片
	/**
	 * Set independently of the answers list, which this class never sizes or trims; the count and
	 * answers.size() can differ, and nothing here reconciles them.
	 */
	private Integer answerCount = 0; // 回复数量
	/**
	 * Likewise kept apart from the likes list; adding a BeanLike to that list does not change this
	 * count.
	 */
	private Integer likeCount = 0; // 点赞数量
	private List<BeanOrderCommentAnswer> answers = null; // 先取5条最新的回复和5条最早的回复
	/**
	 * Held as text rather than a boolean and starts empty, so callers compare string values.
	 */
	private String liked = ""; // 当前登录会员是否赞过
	private List<BeanLike> likes = null; // 用于显示（比如左右两屏的那种特殊效果）
	private String createdAt = ""; // 评论的时间

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public BeanMember getMember() {
		return member;
	}

	public void setMember(BeanMember member) {
		this.member = member;
	}

	public BeanOrder getOrder() {
		return order;
	}

	public void setOrder(BeanOrder order) {
		this.order = order;
	}

	public BeanGoodsPackage getGoodsPackage() {
		return goodsPackage;
	}

	public void setGoodsPackage(BeanGoodsPackage goodsPackage) {
		this.goodsPackage = goodsPackage;
	}

	public Integer getScore() {
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Integer getCupboardScore() {
		return cupboardScore;
	}

	public void setCupboardScore(Integer cupboardScore) {
		this.cupboardScore = cupboardScore;
	}

	public Integer getSanitaryScore() {
		return sanitaryScore;
	}

	public void setSanitaryScore(Integer sanitaryScore) {
		this.sanitaryScore = sanitaryScore;
	}

	public Integer getWallScore() {
		return wallScore;
	}

	public void setWallScore(Integer wallScore) {
		this.wallScore = wallScore;
	}

	public Integer getGroundScore() {
		return groundScore;
	}

	public void setGroundScore(Integer groundScore) {
		this.groundScore = groundScore;
	}

	public Integer getHydropowerScore() {
		return hydropowerScore;
	}

	public void setHydropowerScore(Integer hydropowerScore) {
		this.hydropowerScore = hydropowerScore;
	}

	public Integer getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(Integer serviceScore) {
		this.serviceScore = serviceScore;
	}

	public Integer getSupervisorScore() {
		return supervisorScore;
	}

	public void setSupervisorScore(Integer supervisorScore) {
		this.supervisorScore = supervisorScore;
	}

	public Integer getSkillScore() {
		return skillScore;
	}

	public void setSkillScore(Integer skillScore) {
		this.skillScore = skillScore;
	}

	public Integer getEfficiencyScore() {
		return efficiencyScore;
	}

	public void setEfficiencyScore(Integer efficiencyScore) {
		this.efficiencyScore = efficiencyScore;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<NBeanUserFile> getPictures() {
		return pictures;
	}

	public void setPictures(List<NBeanUserFile> pictures) {
		this.pictures = pictures;
	}

	public Integer getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(Integer answerCount) {
		this.answerCount = answerCount;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public List<BeanOrderCommentAnswer> getAnswers() {
		return answers;
	}

	public void setAnswers(List<BeanOrderCommentAnswer> answers) {
		this.answers = answers;
	}

	public String getLiked() {
		return liked;
	}

	public void setLiked(String liked) {
		this.liked = liked;
	}

	public List<BeanLike> getLikes() {
		return likes;
	}

	public void setLikes(List<BeanLike> likes) {
		this.likes = likes;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public String toString() {
		// Builds one line per field between a header and a closing bracket. Nested beans and lists
		// print through their own toString, and null references print as the word null, so a fresh
		// instance shows id=0 and member=null.
		StringBuffer result = new StringBuffer();
		result.append("BeanOrderComment [\n");
		result.append("id=" + id + "\n");
		result.append("member=" + member + "\n");
		result.append("order=" + order + "\n");
		result.append("goodsPackage=" + goodsPackage + "\n");
		result.append("score=" + score + "\n");
		result.append("cupboardScore=" + cupboardScore + "\n");
		result.append("sanitaryScore=" + sanitaryScore + "\n");
		result.append("wallScore=" + wallScore + "\n");
		result.append("groundScore=" + groundScore + "\n");
		result.append("hydropowerScore=" + hydropowerScore + "\n");
		result.append("serviceScore=" + serviceScore + "\n");
		result.append("supervisorScore=" + supervisorScore + "\n");
		result.append("skillScore=" + skillScore + "\n");
		result.append("efficiencyScore=" + efficiencyScore + "\n");
		result.append("content=" + content + "\n");
		result.append("pictures=" + pictures + "\n");
		result.append("answerCount=" + answerCount + "\n");
		result.append("likeCount=" + likeCount + "\n");
		result.append("answers=" + answers + "\n");
		result.append("liked=" + liked + "\n");
		result.append("likes=" + likes + "\n");
		result.append("createdAt=" + createdAt + "\n");
		result.append("]\n");
		return result.toString();
	}

}
