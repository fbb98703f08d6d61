package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanRegistration implements Serializable {
    private static final long serialVersionUID = 1L;

    private String timeSlot;
    private Integer registrationCount;
    private Integer total;

    public String getTimeSlot() {
        return timeSlot;
    }

    public Integer getRegistrationCount() {
        return registrationCount;
    }

    public Integer getTotal() {
        return total;
    }
}
