/*
 * Adds only a String id to what BaseBeanLv, typed with itself, supplies.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 资料Bean
 */
public class NBeanFile extends BaseBeanLv<NBeanFile> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
}
