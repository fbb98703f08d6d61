/*
 * Serializable pair of an hx_id and an int status that records one user's blacklist check.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 环信黑名单
 **/
public class BeanCheckBlackUser implements Serializable{
    private static final long serialVersionUID = -8697990732396035468L;

    private String hx_id;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int    status;

    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
