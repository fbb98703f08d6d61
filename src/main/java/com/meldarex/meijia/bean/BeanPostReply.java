package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanPostReply implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String content;
    private String createdAt;
    private Object user;
    private String userType;
    private Object reply;
    private String replyType;

    public Integer getId() {
        return id;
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

    public Object getReply() {
        return reply;
    }

    public String getReplyType() {
        return replyType;
    }
}
