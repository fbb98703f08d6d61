package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * Places a label by id at a top and left offset; all three are ints that read as 0 until set, so
 * an unset label reports offsets 0, 0.
 */
public class SeriesLabelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int top;
    private int left;
    private int id;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
