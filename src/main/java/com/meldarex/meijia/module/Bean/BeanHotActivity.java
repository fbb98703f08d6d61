/*
 * Serializable hot-activity entry: an id, a title, a url, and sharing texts with their own
 * picture. Cover, popup and share images are three separate NBeanCover objects, and each can be
 * null on its own.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanHotActivity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private NBeanCover cover;
    /**
     * Its own NBeanCover, independent of cover; the two can differ or be null separately.
     */
    private NBeanCover popup_pic;
    private String share_title;
    private String url;
    private String share_content;
    /**
     * Image used for sharing, kept apart from both cover and popup_pic.
     */
    private NBeanCover share_pic;
    private String title;
    /**
     * Held as a raw string; nothing in this class interprets its value.
     */
    private String share_display;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public NBeanCover getCover() {
        return cover;
    }

    public void setCover(NBeanCover cover) {
        this.cover = cover;
    }

    public NBeanCover getPopup_pic() {
        return popup_pic;
    }

    public void setPopup_pic(NBeanCover popup_pic) {
        this.popup_pic = popup_pic;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public NBeanCover getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(NBeanCover share_pic) {
        this.share_pic = share_pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShare_display() {
        return share_display;
    }

    public void setShare_display(String share_display) {
        this.share_display = share_display;
    }
}
