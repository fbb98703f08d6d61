package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanEvaTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private List<BeanEvaStar> list;

    public String getTitle() {
        return title;
    }

    public List<BeanEvaStar> getList() {
        return list;
    }
}
