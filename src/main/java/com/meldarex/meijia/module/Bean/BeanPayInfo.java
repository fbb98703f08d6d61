/*
 * Wraps one string, link, in a serializable bean; getLink returns null until setLink has run.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
