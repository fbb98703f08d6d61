/*
 * Carries a response's int status, message and undecoded data text.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 网络通用返回：data 保留 json 原文，由调用方按需要的类型再解析
 */
public class NBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private String message;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Builds a one-line dump with message and data in single quotes; status 1, message ok and data
     * [] gives NBaseBean{status=1, message='ok', data='[]'}, and a null message prints as 'null'.
     */
    @Override
    public String toString() {
        return "NBaseBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
