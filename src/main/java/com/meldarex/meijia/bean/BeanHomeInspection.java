package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanHomeInspection implements Serializable {
    private static final long serialVersionUID = 1L;

    private String community;
    private String homeInspectionTime;
    private String num;
    private Integer cityId;

    public String getCommunity() {
        return community;
    }

    public String getHomeInspectionTime() {
        return homeInspectionTime;
    }

    public String getNum() {
        return num;
    }

    public Integer getCityId() {
        return cityId;
    }
}
