/*
 * Full design case data, sharing most fields with NBeanDesignCase and adding description, address,
 * huxingtu and two status strings. NBeanCaseDesign holds one as design_data.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanDesignData extends BaseBean<NBeanDesignData> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String design_name;
    public String rooms_title;
    public long design_style;
    public String design_style_title;
    public String area;
    public String orig_price;
    public long reserves;
    public long quota;
    public String description;
    public String city;
    public String picture;
    public String activity_title;
    public long id;
    public long activity_id;
    public long rooms;
    public String designer_status; //是否显示几个
    public String evaluate_status;
    public String huxingtu;
    public String address;
}
