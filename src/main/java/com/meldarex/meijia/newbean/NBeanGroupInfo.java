/*
 * Chat group summary with a name, a room and an NBeanCover picture, each null until assigned.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanGroupInfo extends BaseBean<NBeanGroupInfo> implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * name
     * room
     * picture
     */

    public String name;
    public String room;
    public NBeanCover picture;
}
