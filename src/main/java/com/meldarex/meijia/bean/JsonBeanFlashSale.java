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

        private String name;
        private String price;
        private String img;
        private String end_time;
        private String start_time;
        private String id;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getId() {
            return id;
        }
    }
}
