/*
 * Describes one branch by name, address and coordinates, all kept as strings with plain accessors.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BranchBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Latitude and longitude stay text, so callers must parse them, for example with
     * Double.parseDouble, which throws on null or non-numeric values.
     */
    private String lat;
    private String lng;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
