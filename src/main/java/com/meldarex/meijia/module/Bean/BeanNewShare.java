/*
 * Carries the title, description and thumbnail reference for one share as three strings, each null
 * until its setter runs and returned exactly as stored.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanNewShare implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    /**
     * Kept as text; this class neither loads nor checks it.
     */
    private String thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
