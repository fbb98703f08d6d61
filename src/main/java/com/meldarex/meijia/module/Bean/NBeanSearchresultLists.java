/*
 * Describes one search hit: big and small picture strings, address, city, an area as a long, and
 * room text with its id.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 搜索返回List接口
 */
public class NBeanSearchresultLists implements Serializable{

    private static final long serialVersionUID = 1L;
    public String bigPics;
    public String smallPics;
    public String address;
    public String city;
    public long area;
    public String rooms;
    public String rooms_id;

}
