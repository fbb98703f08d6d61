/*
 * Wraps a response with an int status, default 0, and a BeanPartnerDetail payload that is null
 * until setData runs; both fields serialize with the bean.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class PartnerDetailReturn implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private BeanPartnerDetail data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BeanPartnerDetail getData() {
        return data;
    }

    public void setData(BeanPartnerDetail data) {
        this.data = data;
    }
}
