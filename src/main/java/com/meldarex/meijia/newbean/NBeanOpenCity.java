/*
 * Two strings, one for the open cities and one for the cities not yet open.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanOpenCity extends BaseBean<NBeanOpenCity> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String no_open;
    public String open;
}
