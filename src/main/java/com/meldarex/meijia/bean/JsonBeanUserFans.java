package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanUserFans extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private List<JsonBeanUserFans.Data> data;
    private int pageCount;
    private String message;

    public int getStatus() {
        return status;
    }

    public List<JsonBeanUserFans.Data> getData() {
        return data;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getMessage() {
        return message;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String face;
        private String nickname;
        private int isDesigner;
        private int attentioned;
        private String memberID;
        private String typeID;

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }

        public int getIsDesigner() {
            return isDesigner;
        }

        public int getAttentioned() {
            return attentioned;
        }

        public String getMemberID() {
            return memberID;
        }

        public String getTypeID() {
            return typeID;
        }
    }
}
