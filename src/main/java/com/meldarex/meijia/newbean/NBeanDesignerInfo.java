/*
 * Designer intro card with name, title, picture and info strings; picture is a plain string here,
 * not an NBeanCover.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanDesignerInfo extends BaseBean<NBeanDesignerInfo> implements Serializable {
    private static final long serialVersionUID = 7198725006922023005L;
    /**
     * name
     * title
     * info
     */

    public String name;
    public String title;
    public String picture;
    public String info;

}
