package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class ChatGroupOrderReturn implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
