package com.meldarex.meijia.newbean;

import java.io.Serializable;

public class NBeanOrderPosition implements Serializable {
    private static final long serialVersionUID = 1L;

    public String list;
}
