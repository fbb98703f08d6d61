/*
 * One material entry, with name and type as free text; NBeanMySegment keeps a list of these as
 * material.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanMaterial extends BaseBean<NBeanMaterial> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String type;
    public String name;
}
