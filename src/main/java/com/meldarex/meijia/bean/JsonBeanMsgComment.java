package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanMsgComment extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private String face;
        private String nickname;
        private String mark;
        private String created;
        private String action;
        private String conID;

        public String getTitle() {
            return title;
        }

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMark() {
            return mark;
        }

        public String getCreated() {
            return created;
        }

        public String getAction() {
            return action;
        }

        public String getConID() {
            return conID;
        }
    }
}
