/*
 * Minimal city record holding only a name, with no id field.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanCity extends BaseBean<NBeanCity> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
}
