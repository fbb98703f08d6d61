/*
 * Holds a pair of title and content text.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanShareContent implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
}
