/*
 * Serializable bean with one int status, which is 0 until set; no member uses T.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class Base<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
