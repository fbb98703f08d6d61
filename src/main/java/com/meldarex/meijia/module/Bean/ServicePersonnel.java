package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class ServicePersonnel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private int score;
    private String rolename;
    private Integer id;
    private String avatar;
    private String nickname;
    private String name;

    public String getContent() {
        return content;
    }

    public int getScore() {
        return score;
    }

    public String getRolename() {
        return rolename;
    }

    public Integer getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }
}
