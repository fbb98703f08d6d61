/*
 * Pairs a textual type with an int id to identify an owner record; the id stays 0 when it is never
 * set.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class OwnerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private int id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
