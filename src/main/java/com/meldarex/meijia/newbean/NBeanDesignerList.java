/*
 * Pairs an NBeanDesigner with its int order_count; with no declared serialVersionUID, Java derives
 * one from the class shape.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanDesignerList extends BaseBean<NBeanDesignerList> implements Serializable {
    public NBeanDesigner designer;
    public int order_count;
}
