/*
 * Serializable holder of a single city name as a public field.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 城市对应的model
 */
public class NBeanCity implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
}
