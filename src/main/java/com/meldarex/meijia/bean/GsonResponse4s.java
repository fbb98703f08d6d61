package com.meldarex.meijia.bean;

import java.io.Serializable;

public class GsonResponse4s<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private String data;

    public String getData() {
        return data;
    }
}
