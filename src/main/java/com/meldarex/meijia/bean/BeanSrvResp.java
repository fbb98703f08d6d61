/*
 * Carries a numeric status, a payload held as a single string, and a message.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanSrvResp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an unset status reads as 0.
     */
    private int status;
    /**
     * The payload stays a raw string; turning it into objects is left to the caller.
     */
    private String data;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
