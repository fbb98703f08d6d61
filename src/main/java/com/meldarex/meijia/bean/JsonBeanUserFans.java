package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanUserFans extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private List<JsonBeanUserFans.Data> data;
    private String pageCount;
    private String message;

    public int getStatus() {
        return status;
    }

    public List<JsonBeanUserFans.Data> getData() {
        return data;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getMessage() {
        return message;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
