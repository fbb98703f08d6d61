/*
 * Goods package reference whose boxed Integer id starts at 0 and whose name starts as an empty
 * string, so an unfilled instance yields 0 and empty text rather than null.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanGoodsPackage extends BaseBean<NBeanGoodsPackage> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id
     * name
     */
    public Integer id = 0;
    public String name = "";
}
