/*
 * Serializable holder of a titled text entry with its creation time. All three fields are plain
 * strings with getters and setters.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanAnnouncement implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    /**
     * Kept as the string received, neither parsed nor validated here.
     */
    private String createdAt;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
