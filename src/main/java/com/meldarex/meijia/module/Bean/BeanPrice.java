/*
 * Holds a price entry's type, name, target url and four share values as strings, plus a picture
 * url. All fields but pic_url are private with a getter and setter each.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanPrice implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Public with no accessors, so code reads and writes pic_url directly; adding accessors would
     * not change how it serializes, since Java serialization works on fields.
     */
    public String pic_url;
    private String type;
    private String url;
    /**
     * The share_ fields are independent; setting one leaves the others null until they are set.
     */
    private String share_url;
    private String share_title;
    private String share_content;
    private String share_thumb;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public void setShare_thumb(String share_thumb) {
        this.share_thumb = share_thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
