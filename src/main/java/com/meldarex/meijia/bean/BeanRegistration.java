/*
 * Holds a time slot string with a registration count and a total for it.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanRegistration implements Serializable {
    private static final long serialVersionUID = 1L;

    private String timeSlot;
    /**
     * Both counts are boxed and may be null, so unboxing either one, say to subtract 3 from 10,
     * throws NullPointerException until it is set.
     */
    private Integer registrationCount;
    private Integer total;

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public Integer getRegistrationCount() {
        return registrationCount;
    }

    public void setRegistrationCount(Integer registrationCount) {
        this.registrationCount = registrationCount;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
