/*
 * One picture of a design case: its own id, the owning case_id, a numeric space type with its
 * title, the picture url and id, and a description.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanDesignPic extends BaseBean<NBeanDesignPic> implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public long case_id;
    public long space_type;
    public String space_type_title;
    public String picture_url;
    public String picture_id;
    public String description;
}
