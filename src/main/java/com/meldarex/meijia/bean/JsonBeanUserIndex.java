package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanUserIndex extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String data;
    private int code;
    private String msg;

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
