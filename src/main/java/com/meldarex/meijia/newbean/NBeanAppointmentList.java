/*
 * Holds two appointment lists side by side: lists holds NBeanOldAppointment items and design_lists
 * holds NBeanNewAppointment items; each stays null until assigned.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NBeanAppointmentList extends BaseBean<NBeanAppointmentList> implements Serializable {

    private static final long serialVersionUID = 1L;
    public List<NBeanOldAppointment> lists;
    public List<NBeanNewAppointment> design_lists;

}
