/*
 * Pairs a name with a Long id; BeanEvaTag groups a list of these under one title.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanEvaStar implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Boxed Long, so it stays null until set rather than defaulting to zero.
     */
    private Long id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
