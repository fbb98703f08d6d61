/*
 * Nested in NBeanMsg as mold: a titled item with a cover picture, url, jump_page target, and start
 * and end times, all times kept as strings.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanMsgMold extends BaseBean<NBeanMsgMold> implements Serializable {
    private static final long serialVersionUID = 1L;
    public NBeanCover cover;
    public String start_time;
    public String updated_at;
    public String end_time;
    public String jump_page;
    public String created_at;
    public String user_id;
    public String url;
    public String id;
    public String title;
}
