/*
 * Holds a team member's account data: contact and login fields, type, level, star rating and
 * timestamps, plus an avatar and two NBeanTeamerType values.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanTeamerInfo implements Serializable{
    private static final long serialVersionUID = 1L;

    public int id;
    public String mobile;
    public String remember_token;
    public String avatar_id;
    public String nickname;
    public String account;
    public String address;
    /**
     * type and level exist both as Strings here and as the nested teamer_type and teamer_level
     * beans; nothing in this class keeps the two forms in step.
     */
    public String type;
    public String level;
    public int relation_id;
    public String auth;
    /**
     * star is an int and reads 0 when unset.
     */
    public int star;
    public String created_at;
    public String updated_at;
    public NBeanAvatar avatar;
    public NBeanTeamerType teamer_level;
    public NBeanTeamerType teamer_type;

    /**
     * toString prints every field in declaration order, remember_token and mobile included, and
     * nests avatar, teamer_level and teamer_type through their own toString.
     */
    @Override
    public String toString() {
        return "NBeanTeamerInfo{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", remember_token='" + remember_token + '\'' +
                ", avatar_id='" + avatar_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", account='" + account + '\'' +
                ", address='" + address + '\'' +
                ", type='" + type + '\'' +
                ", level='" + level + '\'' +
                ", relation_id=" + relation_id +
                ", auth='" + auth + '\'' +
                ", star=" + star +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", avatar=" + avatar +
                ", teamer_level=" + teamer_level +
                ", teamer_type=" + teamer_type +
                '}';
    }
}
