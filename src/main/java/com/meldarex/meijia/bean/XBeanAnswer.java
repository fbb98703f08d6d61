/*
 * Serializable record for one reply entry. It holds the author's name, avatar and id, the
 * recipient's name, avatar and id, the content, the creation time as text, the user and reply
 * types and a havaReply flag. The first six fields have getters and setters, while the fields from
 * user_type onward are written through setters only.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class XBeanAnswer implements Serializable {
    private static final long serialVersionUID = 1L;

    private String u_name;
    /**
     * id is an Integer and may be null, unlike the int u_id and r_id, which default to 0.
     */
    private Integer id;
    private String u_avatar_url;
    private String created_at;
    private String r_name;
    private String content;
    private String user_type;
    /**
     * havaReply is spelled as it stands, and setHavaReply follows that spelling, which matters for
     * mapping by name.
     */
    private boolean havaReply;
    private String reply_type;
    private int u_id;
    private int r_id;
    private String r_avatar_url;

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getU_avatar_url() {
        return u_avatar_url;
    }

    public void setU_avatar_url(String u_avatar_url) {
        this.u_avatar_url = u_avatar_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setHavaReply(boolean havaReply) {
        this.havaReply = havaReply;
    }

    public void setReply_type(String reply_type) {
        this.reply_type = reply_type;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public void setR_avatar_url(String r_avatar_url) {
        this.r_avatar_url = r_avatar_url;
    }
}
