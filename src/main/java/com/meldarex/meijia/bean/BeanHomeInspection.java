/*
 * Describes one home inspection by community, time and a count, plus the numeric id of a city;
 * every field is a reference type, so each stays null until set.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanHomeInspection implements Serializable {
    private static final long serialVersionUID = 1L;

    private String community;
    /**
     * Time is kept as an unparsed string; no format is enforced here.
     */
    private String homeInspectionTime;
    private String num;
    /**
     * Boxed Integer, so a missing city id stays null instead of becoming zero.
     */
    private Integer cityId;

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getHomeInspectionTime() {
        return homeInspectionTime;
    }

    public void setHomeInspectionTime(String homeInspectionTime) {
        this.homeInspectionTime = homeInspectionTime;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }
}
