/*
 * Describes one gift ticket with six strings: amount, use scope, name, remark, and start and end
 * times. Setters store values as given.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanGiftTicket implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The amount is text, so arithmetic needs parsing, and a null or non-numeric value fails there
     * rather than here.
     */
    private String money;
    private String use_to;
    private String name;
    private String remark;
    /**
     * Both times are strings; nothing here parses them or checks that start_time comes before
     * end_time.
     */
    private String start_time;
    private String end_time;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUse_to() {
        return use_to;
    }

    public void setUse_to(String use_to) {
        this.use_to = use_to;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
