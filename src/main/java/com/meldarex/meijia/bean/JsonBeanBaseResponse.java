/*
 * Sibling of JsonBean that names its numeric status and its text code and msg instead of status
 * and message.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanBaseResponse extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 when unset, being a primitive int.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
