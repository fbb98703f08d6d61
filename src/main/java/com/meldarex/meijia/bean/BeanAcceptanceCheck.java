package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanAcceptanceCheck implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private BeanSupervisionAccept supervisionAccept;
    private Integer id;
    private BeanMyCheckState myCheck;

    public String getContent() {
        return content;
    }

    public BeanSupervisionAccept getSupervisionAccept() {
        return supervisionAccept;
    }

    public Integer getId() {
        return id;
    }

    public BeanMyCheckState getMyCheck() {
        return myCheck;
    }
}
