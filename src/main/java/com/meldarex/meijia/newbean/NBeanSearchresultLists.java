/*
 * One search hit: room id, city, rooms, small and big picture strings, a numeric area and an
 * address.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanSearchresultLists extends BaseBean<NBeanSearchresultLists> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String rooms_id;
    public String city;
    public String rooms;
    public String smallPics;
    public String bigPics;
    public long area;
    public String address;

    /**
     * Only accessor in the class; it returns the public address field unchanged.
     */
    public String getAddress() {
        return address;
    }
}
