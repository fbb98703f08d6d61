/*
 * Holds the member and supervisor values of a check, both as Strings.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 我的查看完成
 */
public class NBeanMyCheck implements Serializable {
    private static final long serialVersionUID = 1L;

    public String member;
    public String supervisor;
}
