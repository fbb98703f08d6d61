package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanAnswer implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String content;
    private String createdAt;
    private String userType;
    private Object user;
    private String replyType;
    private Object reply;

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUserType() {
        return userType;
    }

    public Object getUser() {
        return user;
    }

    public String getReplyType() {
        return replyType;
    }

    public Object getReply() {
        return reply;
    }
}
