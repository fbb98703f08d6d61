/*
 * Wraps one url string for a photo; it stays null until setUrl is called.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanLifePhoto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
