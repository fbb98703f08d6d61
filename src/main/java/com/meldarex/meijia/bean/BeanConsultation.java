package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;
import java.util.List;

public class BeanConsultation implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private BeanMember user;
    private String content;
    private List<NBeanUserFile> pictures;
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public BeanMember getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public List<NBeanUserFile> getPictures() {
        return pictures;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
