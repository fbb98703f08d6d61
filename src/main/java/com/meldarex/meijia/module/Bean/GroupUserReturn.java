package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class GroupUserReturn implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private BeanGroupMembers data;
    private String message;

    public int getStatus() {
        return status;
    }

    public BeanGroupMembers getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
