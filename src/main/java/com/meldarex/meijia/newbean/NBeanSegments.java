/*
 * A segment reference with a name and with check and reward flags as strings; id is an Integer
 * starting at -1.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanSegments extends BaseBean<NBeanSegments> implements Serializable {
    private static final long serialVersionUID = 1L;
    public Integer id = -1;
    public String name;
    public String is_check;
    public String is_reward;
}
