package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.BeanGoodsPackage;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable value object for one order comment; every field starts non-null except the object
 * and list references, which stay null until set.
 */
public class BeanOrderComment implements Serializable {
    
    /**
     * Fixed serialVersionUID so serialized instances stay readable after the class changes; change
     * it only to break compatibility on purpose.
     */
    private static final long serialVersionUID = 8088362232146134883L;

    /**
     * Boxed Integer defaulting to 0, so an unset id reads as 0, not null; a setter can still store
     * null.
     */
    private Integer id = 0;
    
    /**
     * Object references default to null, so callers must null-check member, order and goodsPackage
     * before use.
     */
    private BeanMember member = null;
    
    private BeanOrder order = null;
    
    private BeanGoodsPackage goodsPackage = null;
    
    /**
     * Overall score; the per-area scores below are stored separately and nothing here keeps them
     * in step with it.
     */
    private Integer score = 0;
    
    /**
     * Each per-area score defaults to 0, so 0 cannot be told apart from a score that was never
     * sent.
     */
    private Integer cupboardScore = 0;
    
    private Integer sanitaryScore = 0;
    
    private Integer wallScore = 0;
    
    private Integer groundScore = 0;
    
    private Integer hydropowerScore = 0;
    
    private Integer serviceScore = 0;
    
    private Integer supervisorScore = 0;
    
    private Integer skillScore = 0;
    
    private Integer efficiencyScore = 0;
    
    private String content = "";
    
    /**
     * Lists default to null rather than empty, so iterating pictures, answers or likes needs a
     * null check.
     */
    private List<NBeanUserFile> pictures = null;
    
    /**
     * The count is held on its own and is not derived from the answers list, so the two can
     * disagree.
     */
    private Integer answerCount = 0;
    
    private Integer likeCount = 0;

    private List<BeanOrderCommentAnswer> answers = null;

    /**
     * Kept as a String with default "", not a boolean; compare it as text.
     */
    private String liked = "";
    
    private List<BeanLike> likes = null;

    /**
     * Held as a raw String; no date parsing or format check happens here.
     */
    private String createdAt = "";

    /**
     * Gets the id.
     * 
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Sets the id.
     * 
     * @param id
     *            the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Gets the member.
     * 
     * @return the member
     */
    public BeanMember getMember() {
        return member;
    }

    /**
     * Sets the member.
     * 
     * @param member
     *            the member to set
     */
    public void setMember(BeanMember member) {
        this.member = member;
    }

    /**
     * Gets the order.
     * 
     * @return the order
     */
    public BeanOrder getOrder() {
        return order;
    }

    /**
     * Sets the order.
     * 
     * @param order
     *            the order to set
     */
    public void setOrder(BeanOrder order) {
        this.order = order;
    }

    /**
     * Gets the goods package.
     * 
     * @return the goods package
     */
    public BeanGoodsPackage getGoodsPackage() {
        return goodsPackage;
    }

    /**
     * Sets the goods package.
     * 
     * @param goodsPackage
     *            the goods package to set
     */
    public void setGoodsPackage(BeanGoodsPackage goodsPackage) {
        this.goodsPackage = goodsPackage;
    }

    /**
     * Gets the score.
     * 
     * @return the score
     */
    public Integer getScore() {
        return score;
    }

    /**
     * Sets the score.
     * 
     * @param score
     *            the score to set
     */
    public void setScore(Integer score) {
        this.score = score;
    }

    /**
     * Gets the cupboard score.
     * 
     * @return the cupboard score
     */
    public Integer getCupboardScore() {
        return cupboardScore;
    }

    /**
     * Sets the cupboard score.
     * 
     * @param cupboardScore
     *            the cupboard score to set
     */
    public void setCupboardScore(Integer cupboardScore) {
        this.cupboardScore = cupboardScore;
    }

    /**
     * Gets the sanitary score.
     * 
     * @return the sanitary score
     */
    public Integer getSanitaryScore() {
        return sanitaryScore;
    }

    /**
     * Sets the sanitary score.
     * 
     * @param sanitaryScore
     *            the sanitary score to set
     */
    public void setSanitaryScore(Integer sanitaryScore) {
        this.sanitaryScore = sanitaryScore;
    }

    /**
     * Gets the wall score.
     * 
     * @return the wall score
     */
    public Integer getWallScore() {
        return wallScore;
    }

    /**
     * Sets the wall score.
     * 
     * @param wallScore
     *            the wall score to set
     */
    public void setWallScore(Integer wallScore) {
        this.wallScore = wallScore;
    }

    /**
     * Gets the ground score.
     * 
     * @return the ground score
     */
    public Integer getGroundScore() {
        return groundScore;
    }

    /**
     * Sets the ground score.
     * 
     * @param groundScore
     *            the ground score to set
     */
    public void setGroundScore(Integer groundScore) {
        this.groundScore = groundScore;
    }

    /**
     * Gets the hydropower score.
     * 
     * @return the hydropower score
     */
    public Integer getHydropowerScore() {
        return hydropowerScore;
    }

    /**
     * Sets the hydropower score.
     * 
     * @param hydropowerScore
     *            the hydropower score to set
     */
    public void setHydropowerScore(Integer hydropowerScore) {
        this.hydropowerScore = hydropowerScore;
    }

    /**
     * Gets the service score.
     * 
     * @return the service score
     */
    public Integer getServiceScore() {
        return serviceScore;
    }

    /**
     * Sets the service score.
     * 
     * @param serviceScore
     *            the service score to set
     */
    public void setServiceScore(Integer serviceScore) {
        this.serviceScore = serviceScore;
    }

    /**
     * Gets the supervisor score.
     * 
     * @return the supervisor score
     */
    public Integer getSupervisorScore() {
        return supervisorScore;
    }

    /**
     * Sets the supervisor score.
     * 
     * @param supervisorScore
     *            the supervisor score to set
     */
    public void setSupervisorScore(Integer supervisorScore) {
        this.supervisorScore = supervisorScore;
    }

    /**
     * Gets the skill score.
     * 
     * @return the skill score
     */
    public Integer getSkillScore() {
        return skillScore;
    }

    /**
     * Sets the skill score.
     * 
     * @param skillScore
     *            the skill score to set
     */
    public void setSkillScore(Integer skillScore) {
        this.skillScore = skillScore;
    }

    /**
     * Gets the efficiency score.
     * 
     * @return the efficiency score
     */
    public Integer getEfficiencyScore() {
        return efficiencyScore;
    }

    /**
     * Sets the efficiency score.
     * 
     * @param efficiencyScore
     *            the efficiency score to set
     */
    public void setEfficiencyScore(Integer efficiencyScore) {
        this.efficiencyScore = efficiencyScore;
    }

    /**
     * Gets the content.
     * 
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the content.
     * 
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Gets the pictures.
     * 
     * @return the pictures
     */
    public List<NBeanUserFile> getPictures() {
        return pictures;
    }

    /**
     * Sets the pictures.
     * 
     * @param pictures
     *            the pictures to set
     */
    public void setPictures(List<NBeanUserFile> pictures) {
        this.pictures = pictures;
    }

    /**
     * Gets the answer count.
     * 
     * @return the answer count
     */
    public Integer getAnswerCount() {
        return answerCount;
    }

    /**
     * Sets the answer count.
     * 
     * @param answerCount
     *            the answer count to set
     */
    public void setAnswerCount(Integer answerCount) {
        this.answerCount = answerCount;
    }

    /**
     * Gets the like count.
     * 
     * @return the like count
     */
    public Integer getLikeCount() {
        return likeCount;
    }

    /**
     * Sets the like count.
     * 
     * @param likeCount
     *            the like count to set
     */
    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Gets the answers.
     * 
     * @return the answers
     */
    public List<BeanOrderCommentAnswer> getAnswers() {
        return answers;
    }

    /**
     * Sets the answers.
     * 
     * @param answers
     *            the answers to set
     */
    public void setAnswers(List<BeanOrderCommentAnswer> answers) {
        this.answers = answers;
    }

    /**
     * Gets the liked.
     * 
     * @return the liked
     */
    public String getLiked() {
        return liked;
    }

    /**
     * Sets the liked.
     * 
     * @param liked
     *            the liked to set
     */
    public void setLiked(String liked) {
        this.liked = liked;
    }

    /**
     * Gets the likes.
     * 
     * @return the likes
     */
    public List<BeanLike> getLikes() {
        return likes;
    }

    /**
     * Sets the likes.
     * 
     * @param likes
     *            the likes to set
     */
    public void setLikes(List<BeanLike> likes) {
        this.likes = likes;
    }

    /**
     * Gets the created at.
     * 
     * @return the created at
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Sets the created at.
     * 
     * @param createdAt
     *            the created at to set
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {        
        // Multi-line dump for logging; a null field prints as "null" through string concatenation.
        StringBuffer sb = new StringBuffer();
        
        sb.append("BeanOrderComment [\n");
        
        sb.append("id=" + id + "\n");
        // Nested beans are printed through their own toString, so the output can span many lines.
        sb.append("member=" + member + "\n");
        sb.append("order=" + order + "\n");
        sb.append("goodsPackage=" + goodsPackage + "\n");
        sb.append("score=" + score + "\n");
        sb.append("cupboardScore=" + cupboardScore + "\n");
        sb.append("sanitaryScore=" + sanitaryScore + "\n");
        sb.append("wallScore=" + wallScore + "\n");
        sb.append("groundScore=" + groundScore + "\n");
        sb.append("hydropowerScore=" + hydropowerScore + "\n");
        sb.append("serviceScore=" + serviceScore + "\n");
        sb.append("supervisorScore=" + supervisorScore + "\n");
        sb.append("skillScore=" + skillScore + "\n");
        sb.append("efficiencyScore=" + efficiencyScore + "\n");
        sb.append("content=" + content + "\n");
        sb.append("pictures=" + pictures + "\n");
        sb.append("answerCount=" + answerCount + "\n");
        sb.append("likeCount=" + likeCount + "\n");
        sb.append("answers=" + answers + "\n");
        sb.append("liked=" + liked + "\n");
        sb.append("likes=" + likes + "\n");
        sb.append("createdAt=" + createdAt + "\n");
        
        sb.append("]\n");

        return sb.toString();
    }

}
