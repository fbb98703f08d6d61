package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class MessageCenterBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String created_at;
    private String content;
    private String name;
    private String updated_at;
    private String avatar_id;
    private String status;
    private PayType pay_type;

    public int getId() {
        return id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getAvatar_id() {
        return avatar_id;
    }

    public String getStatus() {
        return status;
    }

    public PayType getPay_type() {
        return pay_type;
    }

    public static class PayType implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;
        private String design_id;

        public String getUrl() {
            return url;
        }

        public String getDesign_id() {
            return design_id;
        }
    }
}
