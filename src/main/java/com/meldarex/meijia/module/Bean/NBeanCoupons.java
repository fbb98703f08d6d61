/*
 * Describes one coupon: id, name, icon url, face value, display flag, applicable items, coupon_id,
 * and start and end times, plus an invite count. toString prints every field.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 优惠券
 */
public class NBeanCoupons implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id; // 编码
    public String name; // 名称
    public String url; // 图标
    /**
     * money is an int, so a face value with a fractional part cannot be held.
     */
    public int money;   // 面值
    public int display;
    public String use_to; // 适用项目
    public int coupon_id;
    /**
     * start_time and end_time are kept as unparsed strings, so checking whether a coupon is valid
     * means parsing them first.
     */
    public String start_time; // 使用开始时间
    public String end_time; // 使用有效期

    /**
     * invite_count starts at 0, so coupons that never set it report zero invites.
     */
    public int invite_count = 0; // 邀请码专属

    @Override
    public String toString() {
        return "NBeanCoupons{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", money=" + money +
                ", display=" + display +
                ", use_to='" + use_to + '\'' +
                ", coupon_id=" + coupon_id +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", invite_count=" + invite_count +
                '}';
    }
}
