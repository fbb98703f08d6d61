/*
 * Describes one entry of a paged list, with member, template, designer, order and progress fields
 * as plain public values.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanLiveShowData extends BaseBean<NBeanLiveShowData> implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * my_segment_id is an int while on_segment and new_step are strings, so comparing them needs a
     * conversion first.
     */
    public int my_segment_id;
    public String cover_id;
    public String on_segment;
    public int member_id;
    public float segment_progress;
    public String status;
    public String nickname;
    public String address;
    public String avatar_id;
    public int template_id;
    public int teamer_designer_id;
    public String order_id;
    public String new_step;
}
