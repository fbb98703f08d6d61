/*
 * Serializable holder of one avatar url, exposed both as a public field and through a getter and
 * setter.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 头像
 */
public class NBeanAvatar implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * url starts as an empty string, so getUrl returns "" rather than null unless null is stored
     * explicitly.
     */
    public String url = "";

    @Override
    public String toString() {
        return "NBeanAvatar{" +
                "url='" + url + '\'' +
                '}';
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
