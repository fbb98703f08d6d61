package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanPostQuestion implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer answerCount;
    private String content;
    private String createdAt;
    private Object user;
    private String userType;
    private List<BeanPostReply> answers;
    private Object reply;

    public Integer getId() {
        return id;
    }

    public Integer getAnswerCount() {
        return answerCount;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Object getUser() {
        return user;
    }

    public String getUserType() {
        return userType;
    }

    public List<BeanPostReply> getAnswers() {
        return answers;
    }
}
