/*
 * Minimal reply with only message and status and no data field; toString prints both for logging.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 网络请求的结果
 */
public class NetWorkResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public String message;
    public int status;

    @Override
    public String toString() {
        return "NetWorkResult{" +
                "message='" + message + '\'' +
                ", status=" + status +
                '}';
    }
}
