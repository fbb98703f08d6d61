/*
 * Design case listing: long ids for the case, activity, designer, rooms and style, with title
 * strings for rooms and style. It also holds area, city, picture, design name, current and
 * original price as strings, an activity title, and long quota and reserves counts.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanDesignCase extends BaseBean<NBeanDesignCase> implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public long activity_id;
    public long designer_id;
    public long rooms;
    public String rooms_title;
    public String area;
    public String city;
    public long design_style;
    public String design_style_title;
    public String picture;
    public String design_name;
    public String price;
    public String orig_price;
    public String du;
    public String activity_title;
    public long quota;
    public long reserves;

}
