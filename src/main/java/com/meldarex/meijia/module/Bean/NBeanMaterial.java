/*
 * Holds a material's name and type as Strings, on top of BaseBeanLv typed with itself.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanMaterial extends BaseBeanLv<NBeanMaterial> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public String type;
}
