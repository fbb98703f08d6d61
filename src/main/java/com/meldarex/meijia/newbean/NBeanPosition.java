/*
 * A serializable record of one place tied to an order: a name, an address, double latitude and
 * longitude, a mobile string and an order id. Every field is public and has a setter. Only the
 * name also has a getter, so the other values are read straight from the fields.
 */
package com.meldarex.meijia.newbean;

import java.io.Serializable;

public class NBeanPosition implements Serializable {
    private static final long serialVersionUID = 1L;

    public String positonName;
    public String positionAddress;
    public double latitude;
    public double longitude;
    public String mobile;
    public String orderid;

    public String getPositonName() {
        return positonName;
    }

    public void setPositonName(String positonName) {
        this.positonName = positonName;
    }

    public void setPositionAddress(String positionAddress) {
        this.positionAddress = positionAddress;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
