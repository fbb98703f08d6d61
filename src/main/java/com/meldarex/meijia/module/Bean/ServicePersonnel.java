/*
 * Describes one service person with a role name, name and nickname, an avatar link as text, a
 * score and review content.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class ServicePersonnel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * A primitive int, so an unscored entry reads as 0, while id is an Integer and stays null
     * until set.
     */
    private int score;
    private String rolename;
    /**
     * Unboxing a null id into an int, as in int x = getId(), throws NullPointerException.
     */
    private Integer id;
    /**
     * Here the avatar is a plain string, unlike UserBean, which holds a UserFileBean.
     */
    private String avatar;
    private String nickname;
    private String name;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
