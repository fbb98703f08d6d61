package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanConsultation implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String user;
    private String content;
    private List<String> pictures;
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
