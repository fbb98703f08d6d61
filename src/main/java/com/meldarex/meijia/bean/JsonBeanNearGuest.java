package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanNearGuest extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
