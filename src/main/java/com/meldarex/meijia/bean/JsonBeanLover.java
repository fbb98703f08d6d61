package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanLover extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String face;
        private String nickname;
        private String mark;
        private String picture;
        private String title;
        private String dateline;
        private String groupID;
        private String memberID;

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMark() {
            return mark;
        }

        public String getPicture() {
            return picture;
        }

        public String getTitle() {
            return title;
        }

        public String getDateline() {
            return dateline;
        }

        public String getGroupID() {
            return groupID;
        }

        public String getMemberID() {
            return memberID;
        }
    }
}
