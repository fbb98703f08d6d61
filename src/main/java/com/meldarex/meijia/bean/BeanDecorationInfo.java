package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanDecorationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String info;
    private List<String> picture;

    public String getInfo() {
        return info;
    }

    public List<String> getPicture() {
        return picture;
    }
}
