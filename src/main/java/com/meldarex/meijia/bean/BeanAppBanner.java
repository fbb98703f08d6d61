/*
 * A serializable banner entry holding a title, a link URL, a picture file and a jump type; the
 * strings start empty and the picture starts null.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;

public class BeanAppBanner implements Serializable {
    /**
     * Fixed so Java serialization still reads instances written before the class changed.
     */
    private static final long serialVersionUID = 7198725006922023005L;

    private String title = "";

    private String url = "";

    private NBeanUserFile picture = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public NBeanUserFile getPicture() {
        return picture;
    }

    public void setPicture(NBeanUserFile picture) {
        this.picture = picture;
    }

    /**
     * One field per line, with the picture printed through its own toString or as "null".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("BeanAppBanner [\n")
                .append("title=" + title + "\n")
                .append("url=" + url + "\n")
                .append("picture=" + picture + "\n")
                .append("]\n");
        return sb.toString();
    }

    /**
     * 跳转类型，"1" 为打开网页
     */
    private String type;

    public String getType() {
        return type;
    }
}
