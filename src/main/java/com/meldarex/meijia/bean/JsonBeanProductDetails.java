package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanProductDetails extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String album;
    private List<JsonBeanProductDetails.Data> data;

    public String getAlbum() {
        return album;
    }

    public List<JsonBeanProductDetails.Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
