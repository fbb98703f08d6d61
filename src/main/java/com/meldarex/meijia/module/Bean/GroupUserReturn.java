package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class GroupUserReturn implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;
    private String data;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
