/*
 * Serializable holder of one person's profile: an avatar file object, real name, mobile, username
 * and a nullable Integer id, each with a plain getter and setter.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;

public class BeanAdmin implements Serializable {
    /**
     * A fixed version id keeps earlier serialized instances readable while fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private NBeanUserFile avatar;
    private String realname;
    private String mobile;
    /**
     * Boxed Integer, so an unset id is null rather than 0, and unboxing an unset id throws.
     */
    private Integer id;
    private String username;

    public NBeanUserFile getAvatar() {
        return avatar;
    }

    public void setAvatar(NBeanUserFile avatar) {
        this.avatar = avatar;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
