package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanRegistration implements Serializable {
    private static final long serialVersionUID = 1L;

    private String timeSlot;
    private int registrationCount;
    private String total;

    public String getTimeSlot() {
        return timeSlot;
    }

    public int getRegistrationCount() {
        return registrationCount;
    }

    public String getTotal() {
        return total;
    }
}
