package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanDesigner extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String data;

    public String getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
