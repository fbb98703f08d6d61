package com.meldarex.meijia.bean;

import java.io.Serializable;

public class XBeanStyle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private int id;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
