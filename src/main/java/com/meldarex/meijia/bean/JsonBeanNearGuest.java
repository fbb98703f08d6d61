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

        private String face;
        private String nickname;
        private String formatJuli;
        private String groupID;
        private String memberID;

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFormatJuli() {
            return formatJuli;
        }

        public String getGroupID() {
            return groupID;
        }

        public String getMemberID() {
            return memberID;
        }
    }
}
