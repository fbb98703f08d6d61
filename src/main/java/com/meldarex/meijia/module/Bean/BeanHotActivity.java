package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanHotActivity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private NBeanCover cover;
    private NBeanCover popup_pic;
    private String share_title;
    private String url;
    private String share_content;
    private NBeanCover share_pic;
    private String title;
    private String share_display;

    public int getId() {
        return id;
    }

    public NBeanCover getCover() {
        return cover;
    }

    public NBeanCover getPopup_pic() {
        return popup_pic;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_content() {
        return share_content;
    }

    public NBeanCover getShare_pic() {
        return share_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getShare_display() {
        return share_display;
    }
}
