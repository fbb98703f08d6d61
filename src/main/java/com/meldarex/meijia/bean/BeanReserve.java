/*
 * Holds one reservation record: name, mobile number, creation time and status, all as strings.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanReserve implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String mobile;
    /**
     * Creation time is raw text; no date parsing or format check happens here.
     */
    private String createdAt;
    /**
     * Status is free text, not an enum, so any value the caller sets is accepted.
     */
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
