/*
 * Quick construction inquiry holding an id, text, the asking member, attached NBeanCover pictures,
 * replies, creation time and allow_reply as a string.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 快速找施工
 */
public class NBeanConsultation extends BaseBean<NBeanConsultation> implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * id
     * content
     * member  //返回什么status_string
     * reply
     * pictures
     * created_at
     */

    public int id = 0;
    public String content = "";
    public NBeanMember member = null;
    public List<NBeanCover> pictures = null;
    public List<NBeanReply> reply = null;
    public String created_at = "";
    public String allow_reply = "";
}
