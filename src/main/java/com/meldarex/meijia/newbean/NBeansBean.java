package com.meldarex.meijia.newbean;

import java.io.Serializable;
import java.util.List;

public class NBeansBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;
    public boolean empty;
    public List<NBeanMsg> data;

    public boolean isSuccess() {
        return success;
    }

    public boolean isEmpty() {
        return empty;
    }

    public List<NBeanMsg> getData() {
        return data;
    }
}
