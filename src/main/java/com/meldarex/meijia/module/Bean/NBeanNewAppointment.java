/*
 * Holds one design case appointment: reservation status and time, acceptance text, and the linked
 * case's id, name, picture, activity and style. The case's current and original prices are kept as
 * Strings.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanNewAppointment implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public long reserve_status;
    public String reserve_time;
    public String accept;
    public String accept_title;
    public long design_case_id;
    public String design_name;
    public String picture;
    public long activity_id;
    public String activity_title;
    public long design_style;
    public String design_style_title;
    public String design_case_price;
    public String design_case_orig_price;

}
