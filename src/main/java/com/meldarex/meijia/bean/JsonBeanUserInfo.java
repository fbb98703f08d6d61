package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanUserInfo extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String data;
    private String msg;
    private boolean status;
    private String message;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public static class Date implements Serializable {
        private static final long serialVersionUID = 1L;
    }

    public static class ImgUrl implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
