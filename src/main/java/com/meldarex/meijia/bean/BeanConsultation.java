/*
 * Serializable holder of one consultation post: a nullable id, the BeanMember who wrote it, the
 * text, attached NBeanUserFile pictures and a creation time string.
 */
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

    public void setId(Integer id) {
        this.id = id;
    }

    public BeanMember getUser() {
        return user;
    }

    public void setUser(BeanMember user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<NBeanUserFile> getPictures() {
        return pictures;
    }

    public void setPictures(List<NBeanUserFile> pictures) {
        this.pictures = pictures;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
