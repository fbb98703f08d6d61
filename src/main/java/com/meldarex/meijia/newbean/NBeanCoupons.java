/*
 * Coupon as shown to a user: id, name, int money, display flag, validity window as start and end
 * strings, url, applicable items and usage notes.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanCoupons extends BaseBean<NBeanCoupons> implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * id
     * name
     * money
     * end_time
     * url
     * invite_count
     */

    public String id;
    public String name;
    public int money;
    public int display;
    public String end_time;
    public String start_time;
    public String url;
    public String use_to; // 适用项目
    public String remark; // 使用说明
    /**
     * Reads 0 until assigned.
     */
    public int invite_count = 0;
}
