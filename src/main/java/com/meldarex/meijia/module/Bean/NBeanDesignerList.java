/*
 * Pairs a designer with an order count for one list row. It declares no serialVersionUID, so the
 * JVM derives one from the class shape, and any field change alters it.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanDesignerList implements Serializable {
    public NBeanDesigner designer;
    public int order_count;
}
