package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanSupervisionAccept implements Serializable {
    private static final long serialVersionUID = 1L;

    private String projectManager;
    private String member;

    public String getProjectManager() {
        return projectManager;
    }

    public String getMember() {
        return member;
    }
}
