package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanFlashSale extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private JsonBeanFlashSale.Data data;

    public JsonBeanFlashSale.Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
