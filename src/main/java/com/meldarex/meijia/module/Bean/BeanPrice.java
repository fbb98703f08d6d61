package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanPrice implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pic_url;
    private String type;
    private String url;
    private String share_url;
    private String share_title;
    private String share_content;
    private String share_thumb;
    private String name;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_thumb() {
        return share_thumb;
    }

    public String getName() {
        return name;
    }
}
