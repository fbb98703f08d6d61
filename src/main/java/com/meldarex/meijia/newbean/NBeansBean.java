package com.meldarex.meijia.newbean;

import java.io.Serializable;

public class NBeansBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;
    public boolean empty;
    public String data;

    public boolean isSuccess() {
        return success;
    }

    public boolean isEmpty() {
        return empty;
    }

    public String getData() {
        return data;
    }
}
