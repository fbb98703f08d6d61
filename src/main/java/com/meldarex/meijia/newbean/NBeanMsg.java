/*
 * One message with title, content, a read flag kept as text, creation time and order id, plus
 * nested template and mold beans.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanMsg extends BaseBean<NBeanMsg> implements Serializable {
    private static final long serialVersionUID = 1L;
    public NBeanMsgTemplate template;
    public NBeanMsgMold mold;
    public String content;
    public String created_at;
    public String order_id;
    public String read;
    public String id;
    public String title;
}
