/*
 * Declares no fields; instances are serializable but hold no values.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanOrderLog implements Serializable {
    private static final long serialVersionUID = 1L;

}
