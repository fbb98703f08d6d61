/*
 * Models a response that wraps one profile record and carries two sets of outcome fields: code
 * with msg, and a boolean status with message. The record type is the nested class Date, which is
 * unrelated to java.util.Date and holds text fields for profile, company and contact details.
 * ImgUrl is a second shape that reuses Date for its payload next to its own int code, and it
 * exposes getters only.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanUserInfo extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    /**
     * Date here resolves to the nested class below, not java.util.Date, because that type is not
     * imported in this file.
     */
    private Date data;
    private String msg;
    /**
     * This boolean is read through getStatus rather than isStatus, and bean tools still find it
     * under the property name status.
     */
    private boolean status;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Every field is a String, including averagePrice and styleID, so numeric use needs parsing by
     * the caller, and absent fields stay null.
     */
    public static class Date implements Serializable {
        private static final long serialVersionUID = 1L;

        private String face;
        private String nickname;
        private String sitename;
        private String averagePrice;
        private String affiliations;
        private String style;
        /**
         * style and styleID are stored independently, and nothing here keeps the label consistent
         * with the id.
         */
        private String styleID;
        private String sign;
        private String phone;
        private String companyName;
        private String shortName;
        private String address;
        /**
         * The contact fields phone, email and address are stored as given, without format checks.
         */
        private String email;
        private String community;

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSitename() {
            return sitename;
        }

        public void setSitename(String sitename) {
            this.sitename = sitename;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public void setAveragePrice(String averagePrice) {
            this.averagePrice = averagePrice;
        }

        public String getAffiliations() {
            return affiliations;
        }

        public void setAffiliations(String affiliations) {
            this.affiliations = affiliations;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getStyleID() {
            return styleID;
        }

        public void setStyleID(String styleID) {
            this.styleID = styleID;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }
    }

    /**
     * Pairs an int code with the same Date record, and because it has no setters it cannot be
     * filled through setter calls.
     */
    public static class ImgUrl implements Serializable {
        private static final long serialVersionUID = 1L;

        private int code;
        private Date data;

        public int getCode() {
            return code;
        }

        public Date getData() {
            return data;
        }
    }
}
