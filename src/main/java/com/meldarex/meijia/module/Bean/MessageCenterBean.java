package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class MessageCenterBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String created_at;
    private String content;
    private String name;
    private String updated_at;
    private String avatar_id;
    private String status;
    private String pay_type;

    public String getId() {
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

    public String getPay_type() {
        return pay_type;
    }
}
