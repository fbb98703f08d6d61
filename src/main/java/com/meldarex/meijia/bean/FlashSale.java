/*
 * Holds the start and end of a flash sale as two strings.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class FlashSale implements Serializable {
    private static final long serialVersionUID = 1L;

    private String start_time;
    /**
     * Nothing checks that end_time comes after start_time; both are stored as given.
     */
    private String end_time;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
