package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanGiftTicket implements Serializable {
    private static final long serialVersionUID = 1L;

    private String money;
    private String use_to;
    private String name;
    private String remark;
    private String start_time;
    private String end_time;

    public String getMoney() {
        return money;
    }

    public String getUse_to() {
        return use_to;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
