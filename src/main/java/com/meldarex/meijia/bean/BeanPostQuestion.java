/*
 * Holds one posted question with its author, text, creation time, answer count and a list of
 * BeanPostReply answers. answerCount is stored apart from answers, so nothing here keeps the two
 * in step; a count of 5 beside an empty list is possible.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanPostQuestion implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer answerCount;
    private String content;
    private String createdAt;
    /**
     * Object-typed author; userType sits beside it without any check that they match.
     */
    private Object user;
    private String userType;
    /**
     * Stored by reference and null until set, so callers check it before iterating.
     */
    private List<BeanPostReply> answers;
    private Object reply;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public List<BeanPostReply> getAnswers() {
        return answers;
    }

    public void setAnswers(List<BeanPostReply> answers) {
        this.answers = answers;
    }

    public void setReply(Object reply) {
        this.reply = reply;
    }

}
