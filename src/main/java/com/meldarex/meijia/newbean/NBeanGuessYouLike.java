/*
 * Suggested design case carrying the NBeanDesignCase fields except designer_id and du.
 * NBeanCaseDesign holds a list of these in guess.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanGuessYouLike extends BaseBean<NBeanGuessYouLike> implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public long activity_id;
    public long rooms;
    public String rooms_title;
    public String area;
    public String city;
    public long design_style;
    public String design_style_title;
    public String picture;
    public String design_name;
    public String price;
    public String orig_price;
    public String activity_title;
    public long quota;
    public long reserves;

}
