/*
 * Holds a member's nickname, user name and avatar bean. toString prints the avatar first, through
 * its own toString or as "null".
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanMember implements Serializable {

    private static final long serialVersionUID = 1L;

    public String nickname;
    public NBeanAvatar avatar;
    public String user_name;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NBeanMember{");
        sb.append("avatar=").append(avatar);
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", user_name='").append(user_name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
