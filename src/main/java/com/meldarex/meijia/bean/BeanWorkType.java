/*
 * Describes a work type by an Integer id, a name and a separate type string.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanWorkType implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    /**
     * A second label beside name; neither is validated, so both accept any text or null.
     */
    private String type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
