/*
 * Holds a hot city's name and int id, extending BaseBeanLv typed with itself.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanHotCity extends BaseBeanLv<NBeanHotCity> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public int id;
}
