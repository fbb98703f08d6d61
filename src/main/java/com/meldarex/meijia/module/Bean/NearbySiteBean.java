/*
 * Holds one construction site's location and state in public fields; lat and lng are strings, so
 * callers must parse them before using them as coordinates.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 *类描述：工地
 */
public class NearbySiteBean implements Serializable{
    public String order_id;
    public int city_id;
    public String address;
    public String step;
    public String lat;
    public String lng;
    public String live_url;
    public String status;//等于deleted删除

    @Override
    public String toString() {
        // Lists every field in declaration order for logging, with strings quoted and city_id
        // unquoted.
        return "NearbySiteBean{" +
                "order_id='" + order_id + '\'' +
                ", city_id=" + city_id +
                ", address='" + address + '\'' +
                ", step='" + step + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", live_url='" + live_url + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
