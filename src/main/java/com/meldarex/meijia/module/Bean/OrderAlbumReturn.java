/*
 * Reply wrapper whose data is a single album info object, not a list.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 订单施工进度
 */
public class OrderAlbumReturn implements Serializable {
    private static final long serialVersionUID = 1L;

    public String message;

    public int status;

    public NBeanAlbumInfo data;
}
