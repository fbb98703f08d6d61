package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanPost extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private String id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
