/*
 * Holds one answer in a comment thread: id, text, creation time, an author and the object it
 * replies to, each of the two objects paired with a type string. BeanPostReply declares the same
 * field set.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanOrderCommentAnswer implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String content;
    private String createdAt;
    /**
     * Typed as Object, so any value fits; userType is stored beside it but nothing here checks
     * that the two agree, and the value must be serializable for this answer to serialize.
     */
    private Object user;
    private String userType;
    /**
     * Also Object; replyType is kept separately and is not validated against it.
     */
    private Object reply;
    private String replyType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Object getReply() {
        return reply;
    }

    public void setReply(Object reply) {
        this.reply = reply;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }
}
