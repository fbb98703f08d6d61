/*
 * Generic reply holding status, message and a data payload kept as a raw String, so any structured
 * content in data must be parsed again by the caller.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 网络通用Bean
 */
public class NetWorkInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String message;

    public String data;


    public int status;

    @Override
    public String toString() {
        return "NetWorkInfo{" +
                "message='" + message + '\'' +
                ", data='" + data + '\'' +
                ", status=" + status +
                '}';
    }
}
