/*
 * Hot city with an int id and a name; the fields are public and are also exposed through getId and
 * getName, which return them unchanged.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanHotCity extends BaseBean<NBeanHotCity> implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * id
     * name
     */

    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
