package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanZxzxComment extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String createtime;
        private String content;
        private String face;
        private String typeID;

        public String getNickname() {
            return nickname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public String getFace() {
            return face;
        }

        public String getTypeID() {
            return typeID;
        }
    }
}
