/*
 * Wraps a response with an int status, a message string and a BeanGroupMembers payload.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class GroupUserReturn implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    /**
     * Null until setData runs, so callers reading members should check it before use, whatever the
     * status.
     */
    private BeanGroupMembers data;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BeanGroupMembers getData() {
        return data;
    }

    public void setData(BeanGroupMembers data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
