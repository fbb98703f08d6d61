package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class SeriesLabelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int top;
    private int left;
    private String id;

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public String getId() {
        return id;
    }
}
