/*
 * One design-case appointment: the case, its activity and style, current and original prices as
 * text, the reservation time and status, and the acceptance text.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanNewAppointment extends BaseBean<NBeanNewAppointment> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String accept_title;
    public String design_case_orig_price;
    public long activity_id;
    public long design_case_id;
    public String reserve_time;
    public String picture;
    public String design_name;
    public long id;
    public String activity_title;
    public String design_case_price;
    /**
     * Kept as a long, so an unset status reads 0.
     */
    public long reserve_status;
    public String accept;
    public long design_style;
    public String design_style_title;
}
