package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanIndentInfo extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String phone;
        private String chenghu;
        private String title;
        private String decoration;
        private String mianji;
        private String budget;
        private String demo;

        public String getPhone() {
            return phone;
        }

        public String getChenghu() {
            return chenghu;
        }

        public String getTitle() {
            return title;
        }

        public String getDecoration() {
            return decoration;
        }

        public String getMianji() {
            return mianji;
        }

        public String getBudget() {
            return budget;
        }

        public String getDemo() {
            return demo;
        }
    }
}
