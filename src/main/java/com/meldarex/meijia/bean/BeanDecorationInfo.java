/*
 * Serializable holder of an info string and a list of NBeanCover pictures.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanCover;

import java.io.Serializable;
import java.util.List;

public class BeanDecorationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String info;
    private List<NBeanCover> picture;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Hands out the stored list reference, so callers share it with this bean.
     */
    public List<NBeanCover> getPicture() {
        return picture;
    }

    public void setPicture(List<NBeanCover> picture) {
        this.picture = picture;
    }
}
