/*
 * One reply with its author, type and text.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanReply extends BaseBean<NBeanReply> implements Serializable {
    private static final long serialVersionUID = 1L;
    public Integer user_id;
    public String id, user_name, content, user_type, reply;

    /**
     * Sets all five strings to empty strings, so readers never get null from them; user_id, an
     * Integer, still stays null.
     */
    public NBeanReply() {
        id = "";
        content = "";
        user_name = "";
        user_type = "";
        reply = "";
    }
}
