/*
 * Holds a goods package's id and name, both initialized so a new instance starts with non-null
 * values.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanGoodsPackage implements Serializable{
    private static final long serialVersionUID = 1L;

    public Integer id = 0;
    public String name = "";
}
