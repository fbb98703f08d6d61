/*
 * Adds a boolean status and a String message to JsonBeanBase and carries no data payload.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanNoResponse extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false when never set, so an unset status reads the same as an explicit false.
     */
    private boolean status;
    private String message;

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
}
