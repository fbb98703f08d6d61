package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import com.meldarex.meijia.module.Bean.BeanCity;

import java.io.Serializable;
import java.util.List;

/**
 * <帖子对象>
 */
public class BeanPost implements Serializable {
    
    /**
     * Fixed serialVersionUID keeps serialized posts readable across builds.
     */
    private static final long serialVersionUID = -3794986580600481452L;
    
    /**
     * Boxed id defaulting to 0, so an unset id reads as 0 rather than null.
     */
    private Integer id = 0;
    
    /**
     * Lists default to null, not empty; check pictures, reply and likes before iterating.
     */
    private List<NBeanUserFile> pictures = null;
    
    private String content = "";
       
    private BeanMember member = null;
    
    /**
     * Holds BeanPostQuestion items despite the name "reply".
     */
    private List<BeanPostQuestion> reply = null;
    
    /**
     * Counts are stored separately from the lists and are not recomputed from their sizes.
     */
    private Integer commentCount = 0;

    private Integer likeCount = 0;
    
    private String label = "";
    
    private BeanCircle circle = null;
    
    private List<BeanLike> likes = null;
    
    /**
     * Text flag with default "", compared as a string rather than a boolean.
     */
    private String liked = "";
    
    /**
     * Object references default to null and may stay null when absent.
     */
    private BeanCity city = null;
    
    private BeanSupervision supervision = null;
    
    /**
     * Timestamp kept as an unparsed String.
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
     * Gets the reply.
     * 
     * @return the reply
     */
    public List<BeanPostQuestion> getReply() {
        return reply;
    }

    /**
     * Sets the reply.
     * 
     * @param reply
     *            the reply to set
     */
    public void setReply(List<BeanPostQuestion> reply) {
        this.reply = reply;
    }

    /**
     * Gets the comment count.
     * 
     * @return the comment count
     */
    public Integer getCommentCount() {
        return commentCount;
    }

    /**
     * Sets the comment count.
     * 
     * @param commentCount
     *            the comment count to set
     */
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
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
     * Gets the label.
     * 
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label.
     * 
     * @param label
     *            the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Gets the circle.
     * 
     * @return the circle
     */
    public BeanCircle getCircle() {
        return circle;
    }

    /**
     * Sets the circle.
     * 
     * @param circle
     *            the circle to set
     */
    public void setCircle(BeanCircle circle) {
        this.circle = circle;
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
     * Gets the city.
     * 
     * @return the city
     */
    public BeanCity getCity() {
        return city;
    }

    /**
     * Sets the city.
     * 
     * @param city
     *            the city to set
     */
    public void setCity(BeanCity city) {
        this.city = city;
    }

    /**
     * Gets the supervision.
     * 
     * @return the supervision
     */
    public BeanSupervision getSupervision() {
        return supervision;
    }

    /**
     * Sets the supervision.
     * 
     * @param supervision
     *            the supervision to set
     */
    public void setSupervision(BeanSupervision supervision) {
        this.supervision = supervision;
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
        // Multi-line dump; nested lists and beans are printed through their own toString.
        StringBuffer sb = new StringBuffer();
        
        sb.append("BeanPost [\n");
        
        sb.append("id=" + id + "\n");
        sb.append("pictures=" + pictures + "\n");
        sb.append("content=" + content + "\n");
        sb.append("member=" + member + "\n");
        sb.append("reply=" + reply + "\n");
        sb.append("commentCount=" + commentCount + "\n");
        sb.append("likeCount=" + likeCount + "\n");
        sb.append("label=" + label + "\n");
        sb.append("circle=" + circle + "\n");
        sb.append("likes=" + likes + "\n");
        sb.append("liked=" + liked + "\n");
        sb.append("city=" + city + "\n");
        sb.append("supervision=" + supervision + "\n");
        sb.append("createdAt=" + createdAt + "\n");
        
        sb.append("]\n");

        return sb.toString();
    }

    /**
     * 动态下的提问
     */
    private List<BeanPostQuestion> questions = null;

    public List<BeanPostQuestion> getQuestions() {
        return questions;
    }
}
