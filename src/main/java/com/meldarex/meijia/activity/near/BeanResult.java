/*
 * Generic wrapper for nearby-page replies with a success flag and a typed payload. It is
 * Serializable with a fixed serialVersionUID of 1, so a non-null data value must itself be
 * serializable for the wrapper to serialize.
 */
package com.meldarex.meijia.activity.near;

import java.io.Serializable;

/**
 * 附近页接口的返回：success 为请求是否成功，data 为返回的数据
 */
public class BeanResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean success;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
