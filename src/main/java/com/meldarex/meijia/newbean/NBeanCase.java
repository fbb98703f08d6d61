/*
 * Case summary for one home: address, area, step, customer name, cover image and goods package.
 * bedroom_count is a boxed Integer that starts at 0, so it can still become null if null is
 * assigned.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanCase extends BaseBean<NBeanCase> implements Serializable {

    private static final long serialVersionUID = 1L;

    public Integer bedroom_count = 0;
    public NBeanCover cover;
    public String step_alias;
    public String id;
    public String address;
    public String custome_name;
    public String acreage_property;
    public String step_name;
    public NBeanGoodsPackage goods_package;
}
