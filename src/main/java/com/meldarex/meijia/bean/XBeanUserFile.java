package com.meldarex.meijia.bean;

import java.io.Serializable;

public class XBeanUserFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private Integer height;
    private Integer width;
    private String id;
    private String filename;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
