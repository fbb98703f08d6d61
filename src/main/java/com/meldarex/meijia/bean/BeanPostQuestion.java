package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanPostQuestion implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String answerCount;
    private String content;
    private String createdAt;
    private BeanMember user;
    private String userType;
    private List<BeanPostReply> answers;

    public Integer getId() {
        return id;
    }

    public String getAnswerCount() {
        return answerCount;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public BeanMember getUser() {
        return user;
    }

    public String getUserType() {
        return userType;
    }

    public List<BeanPostReply> getAnswers() {
        return answers;
    }
}
