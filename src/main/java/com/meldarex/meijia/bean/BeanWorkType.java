package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanWorkType implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private String type;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
