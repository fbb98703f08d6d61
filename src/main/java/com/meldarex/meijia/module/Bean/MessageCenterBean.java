/*
 * Holds one message with an int id, text fields for content, name, avatar id, status and two
 * timestamps, and a nested PayType holding a url and a design id. Each accessor stores or returns
 * the reference unchanged; PayType is static so it can be built and serialized on its own.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class MessageCenterBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int, so an unset id reads as 0, which callers cannot tell from a real id of 0.
     */
    private int id;
    private String created_at;
    private String content;
    private String name;
    private String updated_at;
    private String avatar_id;
    /**
     * Status is a free string; this class does not restrict its values.
     */
    private String status;
    /**
     * Null when no pay details were set, so getPay_type().getUrl() throws NullPointerException
     * unless checked.
     */
    private PayType pay_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(String avatar_id) {
        this.avatar_id = avatar_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PayType getPay_type() {
        return pay_type;
    }

    public void setPay_type(PayType pay_type) {
        this.pay_type = pay_type;
    }

    public static class PayType implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;
        private String design_id;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesign_id() {
            return design_id;
        }

        public void setDesign_id(String design_id) {
            this.design_id = design_id;
        }
    }
}
