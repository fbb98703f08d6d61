package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanUserIndex extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private Data data;
    private int code;
    private String msg;

    public Data getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String face;
        private String attention;
        private String fans;
        private String huabaoNum;
        private String community;
        private String latitude;
        private String longitude;
        private String love;
        private String caseCount;
        private String averagePrice;
        private String orders;

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public String getAttention() {
            return attention;
        }

        public String getFans() {
            return fans;
        }

        public String getHuabaoNum() {
            return huabaoNum;
        }

        public String getCommunity() {
            return community;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLove() {
            return love;
        }

        public String getCaseCount() {
            return caseCount;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public String getOrders() {
            return orders;
        }
    }
}
