package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanRecInvDetail extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String phone;
        private String address;
        private String mianji;
        private String content;
        private String groupID;
        private String user_id;

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getMianji() {
            return mianji;
        }

        public String getContent() {
            return content;
        }

        public String getGroupID() {
            return groupID;
        }

        public String getUser_id() {
            return user_id;
        }
    }

    public static class Pic implements Serializable {
        private static final long serialVersionUID = 1L;

        private String thumb;

        public String getThumb() {
            return thumb;
        }
    }
}
