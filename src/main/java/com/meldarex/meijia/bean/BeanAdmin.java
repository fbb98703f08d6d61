package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;

public class BeanAdmin implements Serializable {
    private static final long serialVersionUID = 1L;

    private NBeanUserFile avatar;
    private String realname;
    private String mobile;
    private Integer id;
    private String username;

    public NBeanUserFile getAvatar() {
        return avatar;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public Integer getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
