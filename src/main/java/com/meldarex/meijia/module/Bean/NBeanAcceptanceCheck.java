/*
 * Serializable record of an id, a content string and a nested NBeanMyCheck under my_check, all
 * public fields.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 验收审核
 */
public class NBeanAcceptanceCheck implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String content;
    public NBeanMyCheck my_check;
}
