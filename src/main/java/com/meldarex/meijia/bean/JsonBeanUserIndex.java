/*
 * Carries one response with an int code, a msg text and a single Data object that summarizes one
 * user's profile. Data keeps every value as a String, including counts such as attention, fans,
 * caseCount and orders, the coordinates and averagePrice. Callers must parse these before doing
 * arithmetic and must handle null or non-numeric text themselves. The accessors follow property
 * naming so a JSON mapper can fill both levels, and nothing validates or converts values.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanUserIndex extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Holds a single object rather than a list, and stays null when the response lacks it.
     */
    private Data data;
    /**
     * code and msg are kept as received, and no method here compares code to a success value.
     */
    private int code;
    private String msg;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Declared static so it can be created without an outer JsonBeanUserIndex instance, which a
     * mapper needs when it builds the nested object on its own.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String face;
        private String attention;
        private String fans;
        private String huabaoNum;
        private String community;
        /**
         * Latitude and longitude are text, so converting them, for example with
         * Double.parseDouble, throws on empty or malformed values.
         */
        private String latitude;
        private String longitude;
        private String love;
        private String caseCount;
        /**
         * averagePrice is text too, so any formatting or rounding of the price is left to the
         * caller.
         */
        private String averagePrice;
        private String orders;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getHuabaoNum() {
            return huabaoNum;
        }

        public void setHuabaoNum(String huabaoNum) {
            this.huabaoNum = huabaoNum;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLove() {
            return love;
        }

        public void setLove(String love) {
            this.love = love;
        }

        public String getCaseCount() {
            return caseCount;
        }

        public void setCaseCount(String caseCount) {
            this.caseCount = caseCount;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public void setAveragePrice(String averagePrice) {
            this.averagePrice = averagePrice;
        }

        public String getOrders() {
            return orders;
        }

        public void setOrders(String orders) {
            this.orders = orders;
        }
    }
}
