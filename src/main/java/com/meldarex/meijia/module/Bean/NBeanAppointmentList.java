/*
 * Holds two appointment lists as public serializable fields: lists of NBeanOldAppointment and
 * design_lists of NBeanNewAppointment.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class NBeanAppointmentList implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<NBeanOldAppointment> lists;
    public List<NBeanNewAppointment> design_lists;
}
