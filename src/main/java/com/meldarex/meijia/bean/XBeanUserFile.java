/*
 * Extends NBeanUserFile with image height and width, and adds setters for the inherited url, id
 * and filename fields, which therefore must be visible to this subclass.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;

public class XBeanUserFile extends NBeanUserFile implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Declared as Integer so an unknown size stays null instead of 0.
     */
    private Integer height;
    private Integer width;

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

    public void setId(String id) {
        this.id = id;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
