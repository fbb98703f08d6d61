/*
 * Holds the detail data of one design case and extends BaseBean typed with itself. Its public
 * fields mostly share names and types with NBeanDesignCase, and it adds evaluate_status,
 * designer_status, address, description and huxingtu.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanDesignData extends BaseBean<NBeanDesignData> implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String evaluate_status;
    public String designer_status;
    public String design_name;
    public String address;
    /**
     * Only orig_price is kept here; this class has no price field like the one in NBeanDesignCase.
     */
    public String orig_price;
    public String city;
    public String picture;
    public String description;
    public String huxingtu;
    public long collect_num;
    public long activity_id;
    public String activity_title;
    public long design_style;
    public long quota; // 户型ID
    public long rooms; // 房间的数量
    public String rooms_title;
    public String area; // 面积
    public long reserves; // 预约
    public String design_style_title;
    public long isFavorite;

}
