package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanUserInfo extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private Date data;
    private String msg;
    private boolean status;
    private String message;

    public int getCode() {
        return code;
    }

    public Date getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public static class Date implements Serializable {
        private static final long serialVersionUID = 1L;

        private String face;
        private String nickname;
        private String sitename;
        private String averagePrice;
        private String affiliations;
        private String style;
        private String styleID;
        private String sign;
        private String phone;
        private String companyName;
        private String shortName;
        private String address;
        private String email;
        private String community;

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSitename() {
            return sitename;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public String getAffiliations() {
            return affiliations;
        }

        public String getStyle() {
            return style;
        }

        public String getStyleID() {
            return styleID;
        }

        public String getSign() {
            return sign;
        }

        public String getPhone() {
            return phone;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getShortName() {
            return shortName;
        }

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getCommunity() {
            return community;
        }
    }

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
