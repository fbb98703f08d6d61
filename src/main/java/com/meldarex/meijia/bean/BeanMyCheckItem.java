/*
 * Holds just a boxed Integer id, which stays null until setId is called.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanMyCheckItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
