/*
 * Carries a single picture string; JsonBeanDesigner.Data keeps a list of these as its case list.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanDesignerItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String picture;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
